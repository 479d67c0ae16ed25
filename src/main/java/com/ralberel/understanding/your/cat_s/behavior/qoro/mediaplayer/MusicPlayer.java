/*
 * Plays a list of Sound assets on one MediaPlayer, moves through the list by repeat and shuffle
 * rules, and shows the current track in an ongoing notification. init picks a track and starts it.
 * next, back and onCompletion move currentSound and call loadTrack, which reloads the retriever
 * and the player and resumes only while the static started flag is set. On API 16 and later, the
 * notification buttons send broadcasts to SwitchButtonListener, which routes them back here
 * through a static listener. The caller's MusicPlayerListener is told of track and play-state
 * changes.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.mediaplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.MediaPlayerActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Sound;
import com.ralberel.understanding.your.cat_s.behavior.qoro.interfaces.OnButtonsClickListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Extends MediaPlayer itself, so reset, prepare and start are called on this object. start, stop
 * and pause are overridden to keep the notification and started in step.
 */
@SuppressWarnings("deprecation")
public class MusicPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener, OnButtonsClickListener {

    /**
     * Static so the static receiver can read it. It is true after start or startPlay, and false
     * after stop, pause, stopPlay or a no-repeat end of list. It decides whether loadTrack resumes
     * playback and which way the play button toggles.
     */
    private static boolean started = false;
    /**
     * Actions of the notification button broadcasts. Because each action differs, PendingIntents
     * built with the same request code stay distinct.
     */
    public static final String WIDGET_BUTTON = "com.ralberel.understanding.your.cat_s.behavior.qoro.WIDGET_BUTTON";
    public static final String WIDGET_BUTTON_NEXT = "com.ralberel.understanding.your.cat_s.behavior.qoro.WIDGET_BUTTON_NEXT";
    public static final String WIDGET_BUTTON_BACK = "com.ralberel.understanding.your.cat_s.behavior.qoro.WIDGET_BUTTON_BACK";
    public static final String WIDGET_BUTTON_CLOSE = "com.ralberel.understanding.your.cat_s.behavior.qoro.WIDGET_BUTTON_CLOSE";
    /**
     * Repeat modes for setRepeateMode; other values only advance on completion when shuffle is on.
     */
    public static final int NO_REPEATE = 0;
    public static final int SINGLE_TRACK_REPEATE = 1;
    public static final int REPEATE_ALL = 2;
    private final Context context;
    private List<Sound> sounds;
    /**
     * Index of the loaded track in sounds, kept within 0 to size-1 by next, back, onCompletion and
     * getSound.
     */
    private int currentSound = 0;
    private String artist;
    private MusicPlayerListener musicPlayerListener;
    private int repeateMode = NO_REPEATE;
    private String name;
    private String track;
    private MediaMetadataRetriever mmr;
    private NotificationManager mNotificationManager;
    private Notification musicNotification;
    /**
     * Expanded notification layout, reused across tracks and updated in place.
     */
    private RemoteViews view;
    private PendingIntent resultPendingIntent;
    public boolean shuffleEnabled = false;
    private Random random = new Random();

    /**
     * Registers a new button receiver and points the shared static click listener at this
     * instance, so the most recently built player handles the buttons. The content intent opens
     * MediaPlayerActivity over its parent stack.
     */
    public MusicPlayer(Context context) {
        super();
        this.context = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        sounds = new ArrayList<>();
        setLooping(false);
        setOnCompletionListener(this);

        SwitchButtonListener buttonListener = new SwitchButtonListener();
        SwitchButtonListener.setListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WIDGET_BUTTON);
        intentFilter.addAction(WIDGET_BUTTON_NEXT);
        intentFilter.addAction(WIDGET_BUTTON_BACK);
        intentFilter.addAction(WIDGET_BUTTON_CLOSE);
        context.registerReceiver(buttonListener, intentFilter);

        Intent resultIntent = new Intent(context, MediaPlayerActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MediaPlayerActivity.class);

        stackBuilder.addNextIntent(resultIntent);

        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        view = new RemoteViews(context.getPackageName(), R.layout.player_notification);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (repeateMode) {
            case NO_REPEATE:
                if (!shuffleEnabled) {
                    if (currentSound < sounds.size() - 1) {
                        currentSound += 1;
                        try {
                            loadTrack();
                            musicPlayerListener.onTrackChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        currentSound = 0;
                        started = false;
                        try {
                            loadTrack();
                            musicPlayerListener.onTrackChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    currentSound = random.nextInt(sounds.size());
                    try {
                        loadTrack();
                        musicPlayerListener.onTrackChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // setRepeateMode turned looping on for this mode, so there is nothing to advance.
            case SINGLE_TRACK_REPEATE:
                break;
            case REPEATE_ALL:
                if (!shuffleEnabled) {
                    if (currentSound < sounds.size() - 1) {
                        currentSound += 1;
                        try {
                            loadTrack();
                            musicPlayerListener.onTrackChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        currentSound = 0;
                        try {
                            loadTrack();
                            musicPlayerListener.onTrackChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    currentSound = random.nextInt(sounds.size());
                    try {
                        loadTrack();
                        musicPlayerListener.onTrackChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Unknown mode values land here; without shuffle the player stays on the finished
            // track.
            default:
                if (shuffleEnabled) {
                    currentSound = random.nextInt(sounds.size());
                    try {
                        loadTrack();
                        musicPlayerListener.onTrackChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * Swaps the list by reference and leaves currentSound as it is, so the index must fit the new
     * list.
     */
    public void setSounds(List<Sound> sounds) {
        this.sounds = sounds;
    }


    /**
     * Dispatches button broadcasts to the static listener and skips them while none is set. The
     * play button calls stopPlay while started and startPlay otherwise. The close button calls
     * pause, which also removes the notification.
     */
    public static class SwitchButtonListener extends BroadcastReceiver {
        private static OnButtonsClickListener clickListener;

        private static void setListener(OnButtonsClickListener clickListener) {
            SwitchButtonListener.clickListener = clickListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WIDGET_BUTTON)) {
                if (started) {
                    if (clickListener != null)
                        clickListener.stopPlay();
                } else {
                    if (clickListener != null)
                        clickListener.startPlay();
                }
            } else if (intent.getAction().equals(WIDGET_BUTTON_NEXT)) {
                if (clickListener != null)
                    clickListener.next();
            } else if (intent.getAction().equals(WIDGET_BUTTON_BACK)) {
                if (clickListener != null)
                    clickListener.back();
            } else if (intent.getAction().equals(WIDGET_BUTTON_CLOSE)) {
                if (clickListener != null)
                    clickListener.pause();
            }
            Log.d("BUTTON_INTENT", intent.getAction());
        }
    }

    public boolean isEmpty() {
        return sounds.size() == 0;
    }

    /**
     * Moves currentSound to the first sound with a matching id; with no match the index is
     * unchanged.
     */
    private void getSound(String id) {
        for (int i = 0; i < sounds.size(); i++) {
            if (sounds.get(i).getSoundId().equals(id)) {
                currentSound = i;
                break;
            }
        }
    }

    /**
     * Loads the track at currentSound into the retriever and the player, then refreshes name and
     * the view. reset is needed because setDataSource is allowed only in the idle state. prepare
     * is synchronous, so the descriptor can be closed afterwards. Playback resumes only when
     * started is true, and start then reposts the notification. If the asset cannot be opened,
     * IOException is thrown before the player is touched.
     */
    private void loadTrack() throws IOException {
        AssetFileDescriptor afd = context.getAssets().openFd(
                sounds.get(currentSound).getValue());
        if (mmr != null) {
            mmr.release();
        }
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(),
                afd.getStartOffset(),
                afd.getLength());

        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        reset();
        setDataSource(afd.getFileDescriptor(),
                afd.getStartOffset(),
                afd.getLength());
        prepare();
        afd.close();
        setName();

        byte[] data = mmr.getEmbeddedPicture();
        if (data != null) {
            InputStream istr = new ByteArrayInputStream(data);
            Bitmap bm = BitmapFactory.decodeStream(istr);
            view.setImageViewBitmap(R.id.notificationCover, bm);
        } else {
            // The fallback image replaces the previous track's cover.
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }
        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);

        if (started) {
            start();
        }
    }

    /**
     * Selects the sound by id, or keeps the current index for a null or empty id, then always
     * starts playback. Unlike loadTrack it skips reset, so it expects an idle player, as after
     * construction.
     */
    public void init(String id) throws IOException {
        if (!TextUtils.isEmpty(id))
            getSound(id);
        AssetFileDescriptor afd = context.getAssets().openFd(
                sounds.get(currentSound).getValue());
        if (mmr != null) {
            mmr.release();
        }
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(),
                afd.getStartOffset(),
                afd.getLength());

        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        byte[] data = mmr.getEmbeddedPicture();
        if (data != null) {
            InputStream istr = new ByteArrayInputStream(data);
            Bitmap bm = BitmapFactory.decodeStream(istr);
            view.setImageViewBitmap(R.id.notificationCover, bm);
        } else {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }
        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);

        setDataSource(afd.getFileDescriptor(),
                afd.getStartOffset(),
                afd.getLength());

        prepare();
        afd.close();
        setVolume(1, 1);
        setName();
        start();
    }

    /**
     * This retriever is released and replaced on the next track load.
     */
    public MediaMetadataRetriever getMediaMetadataRetriever() {
        return mmr;
    }

    public void setMusicPlayerListener(MusicPlayerListener listener) {
        this.musicPlayerListener = listener;
    }

    /**
     * onStateChanged(true) follows a pause and false a resume. The calls have no null check, so a
     * listener must be set before controls or completion run.
     */
    public interface MusicPlayerListener {
        public void onStateChanged(boolean isPause);

        public void onTrackChanged();
    }

    /**
     * Fills in missing values: a title of Rain with no artist gives Unknown artist - Rain.
     */
    public void setName() {
        if (TextUtils.isEmpty(artist))
            artist = "Unknown artist";
        if (TextUtils.isEmpty(track))
            track = "Unknown track";
        name = artist + " - " + track;
    }

    /**
     * Only SINGLE_TRACK_REPEATE uses MediaPlayer looping; other modes leave advancing to
     * onCompletion.
     */
    public void setRepeateMode(int repeateMode) {
        this.repeateMode = repeateMode;
        switch (repeateMode) {
            case SINGLE_TRACK_REPEATE:
                setLooping(true);
                break;
            default:
                setLooping(false);
                break;
        }
    }

    public void enableShuffleRepeate(boolean enable) {
        this.shuffleEnabled = enable;
    }

    public boolean isShuffleEnabled() {
        return shuffleEnabled;
    }

    public int getRepeateMode() {
        return this.repeateMode;
    }

    /**
     * Posts the button layout on API 16 and later and a plain notification below. Both use id 0,
     * so each post replaces the last.
     */
    @Override
    public void start() {
        super.start();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            addNotification();
        } else {
            addNotification16();
        }
        started = true;
    }

    /**
     * Wires each button to a broadcast of its action and attaches the layout as the expanded view.
     * The built notification is kept so startPlay and stopPlay can repost it after changing only
     * the play icon.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addNotification16() {
        Intent buttonIntent = new Intent(WIDGET_BUTTON);
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(context,
                0, buttonIntent, 0);
        view.setOnClickPendingIntent(R.id.notificationPlay, buttonPendingIntent);

        buttonIntent = new Intent(WIDGET_BUTTON_NEXT);
        buttonPendingIntent = PendingIntent.getBroadcast(context,
                0, buttonIntent, 0);
        view.setOnClickPendingIntent(R.id.notificationNext, buttonPendingIntent);

        buttonIntent = new Intent(WIDGET_BUTTON_CLOSE);
        buttonPendingIntent = PendingIntent.getBroadcast(context,
                0, buttonIntent, 0);
        view.setOnClickPendingIntent(R.id.notificationClose, buttonPendingIntent);

        buttonIntent = new Intent(WIDGET_BUTTON_BACK);
        buttonPendingIntent = PendingIntent.getBroadcast(context,
                0, buttonIntent, 0);
        view.setOnClickPendingIntent(R.id.notificationBack, buttonPendingIntent);

        musicNotification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.player)
                .setContentTitle("Now playing:")
                .setTicker(name)
                .setContentText(name)
                .setContentIntent(resultPendingIntent)
                .setOngoing(true)
                .build();
        view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
        musicNotification.bigContentView = view;
        mNotificationManager.notify(0, musicNotification);


    }

    /**
     * Notification below API 16: no buttons, and a tap opens the player activity.
     */
    private void addNotification() {
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.player)
                        .setContentTitle("Now playing:")
                        .setContentText(name)
                        .setOngoing(true);

        mBuilder.setContentIntent(resultPendingIntent);

        mNotificationManager.notify(0, mBuilder.build());
    }


    /**
     * Unlike pause, stop does not notify the listener. The play icon is reset for when start posts
     * the view again.
     */
    @Override
    public void stop() {
        // cancelAll removes every notification this app has posted.
        mNotificationManager.cancelAll();
        super.stop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        started = false;
    }

    @Override
    public void pause() {
        mNotificationManager.cancelAll();
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    @Override
    public void next() {
        if (!shuffleEnabled) {
            if (currentSound < sounds.size() - 1) {
                currentSound += 1;
            } else {
                currentSound = 0;
            }
        } else {
            currentSound = random.nextInt(sounds.size());
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    @Override
    public void back() {
        if (!shuffleEnabled) {
            if (currentSound > 0) {
                currentSound -= 1;
            } else {
                currentSound = sounds.size() - 1;
            }
        } else {
            currentSound = random.nextInt(sounds.size());
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    @Override
    public void startPlay() {
        super.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(false);
        started = true;
    }

    @Override
    public void stopPlay() {
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }
}
