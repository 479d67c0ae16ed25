/*
 * Player screen over a single MusicPlayer shared through MusicPlayerHelper. onCreate creates the
 * player if needed and fills its playlist from the Sound table when the player is empty. If
 * started with extras, it restarts playback on the song named by SONG_ID. It then wires the
 * buttons, applies text styling from the first GlobalOptions row, shows the repeat and shuffle
 * states, fills the track views through initPlayer and starts a one-second polling loop. The seek
 * bar counts seconds while the player uses milliseconds, and the startedTracking flag coordinates
 * the polling loop with the seek callbacks. As the player's listener, this screen reruns
 * initPlayer on track changes and updates the play icon on pause or resume.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.GlobalOptions;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.TextOptions;
import com.ralberel.understanding.your.cat_s.behavior.qoro.mediaplayer.MusicPlayer;
import com.ralberel.understanding.your.cat_s.behavior.qoro.mediaplayer.MusicPlayerHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MediaPlayerActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MusicPlayer.MusicPlayerListener{

    private SeekBar seekBar;
    /**
     * Intent extra key that carries the id of the song to start.
     */
    private static String SONG_ID = "SONG_ID";
    private TextView time;
    private Button play;
    private Button shuffle;
    private Button repeate;
    private MusicPlayer musicPlayer;
    /**
     * Shared by the header label, the seek callbacks and initPlayer. It is created in onCreate
     * before any of them run.
     */
    private SimpleDateFormat sdf;
    private static final String TIME_PATTERN = "mm:ss";
    /**
     * Created while the activity is being constructed on the main thread, so posted runnables run
     * on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * True while the user drags the seek thumb, which makes the polling loop leave the progress
     * alone.
     */
    private boolean startedTracking;
    private TextView artistText;
    private TextView titleText;
    /**
     * Pre-formatted total length, set by initPlayer and read by the time label, so initPlayer must
     * run before startListener.
     */
    private String duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_activity);

        sdf = new SimpleDateFormat(TIME_PATTERN);
        // UTC keeps a millisecond count from being shifted by the local offset, so 65400 formats
        // as "01:05". An hour or more shows only the minutes and seconds past the hour.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        if(MusicPlayerHelper.getMusicPlayer() == null){
            // Created with the application context, so the shared player does not hold on to this
            // activity.
            MusicPlayerHelper.initMusicPlayer(this.getApplicationContext());
        }

        musicPlayer = MusicPlayerHelper.getMusicPlayer();

        // The playlist is loaded only when the player is empty. A failed query is logged and
        // leaves it empty.
        if(musicPlayer.isEmpty()){
            try {
                musicPlayer.setSounds(HelperFactory.getHelper().getSoundDao().getAllSounds());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        Bundle bundle = getIntent().getExtras();

        // Any extras bundle triggers a restart. bundle.getString returns null when SONG_ID is
        // absent.
        if(bundle != null){
            try{
                if(!musicPlayer.isPlaying()){
                    musicPlayer.reset();
                    musicPlayer.init(bundle.getString(SONG_ID));
                }else{
                    // A playing track is stopped before reset. Both branches then reinitialise on
                    // the requested song.
                    musicPlayer.stop();
                    musicPlayer.reset();
                    musicPlayer.init(bundle.getString(SONG_ID));
                }
                musicPlayer.start();
            }catch (IOException e){
                // If init throws, start is skipped and only the trace is printed.
                e.printStackTrace();
            }
        }

        musicPlayer.setMusicPlayerListener(this);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        time = (TextView) findViewById(R.id.time);
        play = (Button) findViewById(R.id.play);
        repeate = (Button) findViewById(R.id.repeat);
        shuffle = (Button) findViewById(R.id.shuffle);

        titleText = (TextView) findViewById(R.id.title);
        artistText = (TextView) findViewById(R.id.artist);

        play.setOnClickListener(this);
        repeate.setOnClickListener(this);
        shuffle.setOnClickListener(this);

        try {
            List<GlobalOptions> globalOptions = HelperFactory.getHelper().getGlobalOptionsDao().getAllGlobalOptions();
            // Without an options row, the text keeps the colours and fonts from the layout.
            if(globalOptions.size() != 0){
                initText(globalOptions.get(0).getPlayerText());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        // Any mode other than these three leaves the button background from the layout.
        switch (musicPlayer.getRepeateMode()){
            case MusicPlayer.NO_REPEATE:
                repeate.setBackgroundResource(R.drawable.repeate_off);
                break;
            case MusicPlayer.SINGLE_TRACK_REPEATE:
                repeate.setBackgroundResource(R.drawable.repeate_single_bg);
                break;
            case MusicPlayer.REPEATE_ALL:
                repeate.setBackgroundResource(R.drawable.repeate_bg);
                break;
        }
        if(musicPlayer.isShuffleEnabled()){
            shuffle.setBackgroundResource(R.drawable.shuffle_on_bg);
        }else{
            shuffle.setBackgroundResource(R.drawable.shuffle_off);
        }
        // Must come before startListener, which reads the duration that initPlayer formats.
        initPlayer();
        startListener();
    }

    /**
     * Color.parseColor throws on an unrecognised string, and the exception reaches the catch in
     * onCreate, so a bad colour also skips the font step.
     */
    private void initText(TextOptions playerText) {
        if(playerText != null){
            if(!TextUtils.isEmpty(playerText.getColor())){
                artistText.setTextColor(Color.parseColor(playerText.getColor()));
                titleText.setTextColor(Color.parseColor(playerText.getColor()));
                time.setTextColor(Color.parseColor(playerText.getColor()));
            }
            if(!TextUtils.isEmpty(playerText.getFont())){
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), playerText.getFont());
                artistText.setTypeface(myTypeface);
                titleText.setTypeface(myTypeface);
                time.setTypeface(myTypeface);
            }
        }

    }

    /**
     * Shows "00:00 / duration", then re-posts itself every 1000 ms until onDestroy. The seek bar
     * counts whole seconds, so 65400 ms becomes 65. Updates are skipped while the user drags, so
     * the thumb does not jump back.
     */
    private void startListener(){
        time.setText(sdf.format(new Date(0)) + " / " + duration);

        // onCreate already runs on the UI thread, so the first pass runs at once. Later passes
        // come from mHandler.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (musicPlayer != null) {
                    if(!startedTracking) {
                        int mCurrentPosition = musicPlayer.getCurrentPosition();
                        // Integer division drops the milliseconds, for example 65400 becomes 65.
                        seekBar.setProgress(mCurrentPosition / 1000);
                    }
                    mHandler.postDelayed(this, 1000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every callback ends the polling loop. Otherwise the runnable would keep
        // reposting after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.play:
                // One button toggles play and pause, and its icon shows the action the next tap
                // will take.
                if(musicPlayer.isPlaying()){
                    musicPlayer.pause();
                    play.setBackgroundResource(R.drawable.play_button_bg);
                }else{
                    musicPlayer.start();
                    play.setBackgroundResource(R.drawable.pause_button_bg);
                }
                break;
            case R.id.repeat:
                // Each tap moves the mode in the order off → all → single → off.
                switch (musicPlayer.getRepeateMode()){
                    case MusicPlayer.NO_REPEATE:
                        musicPlayer.setRepeateMode(MusicPlayer.REPEATE_ALL);
                        repeate.setBackgroundResource(R.drawable.repeate_bg);
                        break;
                    case MusicPlayer.SINGLE_TRACK_REPEATE:
                        musicPlayer.setRepeateMode(MusicPlayer.NO_REPEATE);
                        repeate.setBackgroundResource(R.drawable.repeate_off);
                        break;
                    case MusicPlayer.REPEATE_ALL:
                        musicPlayer.setRepeateMode(MusicPlayer.SINGLE_TRACK_REPEATE);
                        repeate.setBackgroundResource(R.drawable.repeate_single_bg);
                        break;
                }
                break;
            case R.id.shuffle:
                // The shuffle state is flipped and then read back, so the icon follows what the
                // player reports.
                musicPlayer.enableShuffleRepeate(!musicPlayer.isShuffleEnabled());
                if(musicPlayer.isShuffleEnabled()){
                    shuffle.setBackgroundResource(R.drawable.shuffle_on_bg);
                }else{
                    shuffle.setBackgroundResource(R.drawable.shuffle_off);
                }
                break;
            case R.id.back:
                musicPlayer.back();
                break;
            case R.id.next:
                musicPlayer.next();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also fires on each polling update, so the label advances every second. For example,
        // progress 65 gives "01:05 / " plus the duration.
        time.setText(sdf.format(new Date(progress*1000)) + " / " +duration);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        startedTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A playing track is paused around the seek and then resumed. A paused track only seeks,
        // so it stays paused.
        if(musicPlayer.isPlaying()) {
            musicPlayer.pause();
            musicPlayer.seekTo(seekBar.getProgress() * 1000);
            musicPlayer.start();
        }else{
            musicPlayer.seekTo(seekBar.getProgress() * 1000);
        }
        // Cleared after the seek so that polling takes over the thumb again.
        startedTracking = false;
    }

    public void initPlayer(){
        // Player durations are in milliseconds. They are formatted here for the label and divided
        // by 1000 below for the bar's maximum.
        duration = sdf.format(new Date(musicPlayer.getDuration()));
        ImageView imageView = (ImageView) findViewById(R.id.cover);

        try {
            // If the metadata cannot be read, the error is logged, and the title, artist and cover
            // keep whatever they showed before.
            MediaMetadataRetriever mmr = musicPlayer.getMediaMetadataRetriever();
            String track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

            if (TextUtils.isEmpty(artist)) {
                artist = "Unknown artist";
            }

            if (TextUtils.isEmpty(track)) {
                track = "Unknown track";
            }

            byte[] artBytes = mmr.getEmbeddedPicture();

            // Embedded art is decoded and center-cropped. Without it, the bundled disk image is
            // fitted inside the view.
            if (artBytes != null) {
                InputStream is = new ByteArrayInputStream(artBytes);
                Bitmap bm = BitmapFactory.decodeStream(is);
                imageView.setImageBitmap(bm);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.music_disk));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            titleText.setText(track);
            artistText.setText(artist);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Repeated here so the icon is correct after every track change, not only when the screen
        // opens.
        if(musicPlayer.isPlaying()){
            play.setBackgroundResource(R.drawable.pause_button_bg);
        }else{
            play.setBackgroundResource(R.drawable.play_button_bg);
        }

        // Uses the same seconds scale as the polling loop, so 65400 ms gives a maximum of 65.
        seekBar.setMax(musicPlayer.getDuration()/1000);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onTrackChanged() {
        initPlayer();
    }

    @Override
    public void onStateChanged(boolean isPause) {
        if(isPause){
            play.setBackgroundResource(R.drawable.play_button_bg);
        }else{
            play.setBackgroundResource(R.drawable.pause_button_bg);
        }
    }
}
