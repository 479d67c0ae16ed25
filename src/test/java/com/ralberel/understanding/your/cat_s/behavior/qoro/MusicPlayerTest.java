/*
 * Drives MediaPlayerActivity and the shared MusicPlayer against Robolectric's media player shadow.
 * setUp imports the data, tells the shadow how to recognise and time the bundled sounds, sets up
 * the player helper and opens the player screen on the meow song. The tests then press buttons or
 * advance the main looper and check which asset the player holds, whether it plays, and which
 * drawable the buttons show.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.widget.SeekBar;

import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.MediaPlayerActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.mediaplayer.MusicPlayer;
import com.ralberel.understanding.your.cat_s.behavior.qoro.mediaplayer.MusicPlayerHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MusicPlayerTest extends AppTest {

    private ActivityController<MediaPlayerActivity> controller;
    private MediaPlayerActivity activity;
    private MusicPlayer player;

    @Before
    public void setUp() throws Exception {
        importData();
        // The device's part: each asset plays for 1.5 s, and an asset is known by its place in the package.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Every source reports 1500 ms, so idling 2 s is enough for a track to finish and for its
        // completion handling to run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        MusicPlayerHelper.initMusicPlayer(app());
        Intent intent = new Intent(app(), MediaPlayerActivity.class).putExtra("SONG_ID", "meow");
        controller = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup();
        activity = controller.get();
        // The player is fetched from the helper only after the activity's setup.
        player = MusicPlayerHelper.getMusicPlayer();
    }

    private void assertPlays(String asset) throws Exception {
        AssetFileDescriptor afd = app().getAssets().openFd(asset);
        // The expected source goes through the same descriptor transform, so the two match only
        // when the player was given this asset's offset.
        assertEquals(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()),
                shadowOf(player).getDataSource());
    }

    private int background(int id) {
        // Returns the drawable resource a button's background was created from, which is how the
        // play and pause states are told apart.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void songIdPlaysThatSoundAndPostsTheNotification() throws Exception {
        assertPlays("sounds/meow.wav");
        assertTrue(player.isPlaying());
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Now playing:", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Unknown artist - Unknown track", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.pause_button_bg, background(R.id.play));
    }

    @Test
    public void controlsToggleWrapAndCycle() throws Exception {
        click(R.id.play);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play_button_bg, background(R.id.play));
        click(R.id.play);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause_button_bg, background(R.id.play));

        // With the two sounds, next goes from meow to purr, back returns to meow, and two nexts
        // wrap round to meow again.
        click(R.id.next);
        assertPlays("sounds/purr.wav");
        click(R.id.back);
        assertPlays("sounds/meow.wav");
        click(R.id.next);
        click(R.id.next);
        assertPlays("sounds/meow.wav");

        // Three presses step through these modes in this order, each with its repeat image; only
        // single-track repeat sets looping on the player.
        int[] modes = {MusicPlayer.REPEATE_ALL, MusicPlayer.SINGLE_TRACK_REPEATE, MusicPlayer.NO_REPEATE};
        int[] images = {R.drawable.repeate_bg, R.drawable.repeate_single_bg, R.drawable.repeate_off};
        for (int i = 0; i < modes.length; i++) {
            click(R.id.repeat);
            assertEquals(modes[i], player.getRepeateMode());
            assertEquals(images[i], background(R.id.repeat));
            assertEquals(modes[i] == MusicPlayer.SINGLE_TRACK_REPEATE, player.isLooping());
        }
    }

    @Test
    public void aFinishedTrackMovesOn_atTheEndWithRepeatOffThePlayerStopsOnTheFirst() throws Exception {
        // Going back from the first track wraps round to the last one, purr.
        click(R.id.back);
        assertPlays("sounds/purr.wav");
        // After 2 s purr has ended, and the player has moved on to meow and is still playing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertPlays("sounds/meow.wav");
        assertTrue(player.isPlaying());

        // When meow ends, the player holds purr again but is no longer playing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertPlays("sounds/purr.wav");
        assertFalse(player.isPlaying());
    }

    @Test
    public void seekBarFollowsTheTrack_untilThePlayerScreenIsClosed() {
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, seekBar.getProgress());
        // Once the screen is destroyed, setting the bar to 0 and idling another second must leave
        // it at 0, so the updates end with the screen.
        controller.pause().stop().destroy();
        player.pause();
        seekBar.setProgress(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, seekBar.getProgress());
    }

    @Test
    public void notificationPlayButtonPausesThePlayingTrack() {
        // WIDGET_BUTTON is the broadcast behind the notification's play button, and the activity's
        // play image follows the pause.
        app().sendBroadcast(new Intent(MusicPlayer.WIDGET_BUTTON));
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play_button_bg, background(R.id.play));
    }
}
