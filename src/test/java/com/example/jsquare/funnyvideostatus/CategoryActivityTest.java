/*
 * Opens the player screen the way a user reaches it: launcher, list, then a tap on row 1. The
 * tests cover playback across lifecycle changes, writing the track into three system sound
 * settings, the caller-tune path to complet, the request for write-settings permission, and the
 * no-network dialog. Each test starts the app again, so splashscreen.interstitialAd is rebuilt for
 * each one.
 */
package com.example.jsquare.funnyvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.facebook.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The player screen, opened by a tap on the list's first track (row 1). */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    /**
     * The value the screen is expected to write into each sound setting for track 1: an
     * android.resource URI ending in the raw resource id of ringtone_1.
     */
    private static final String TRACK_1 = "android.resource://com.farukapp.setcalletune/" + R.raw.ringtone_1;

    /** Robolectric's MediaPlayer plays only the media that a test registers. */
    @Before
    public void registerMedia() {
        // The provider answers every data source with an empty MediaInfo, so whatever URI the
        // screen sets is accepted without being registered one by one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void imageTapsPlayAndPauseTheTrackAndBackStopsIt() {
        ActivityController<categoryactivity> controller =
                Robolectric.buildActivity(categoryactivity.class, AppFlow.tap(AppFlow.startApp(), 1)).setup();
        categoryactivity screen = controller.get();
        // The player is read from the private field mpintro so that its state can be checked
        // directly rather than through the views.
        MediaPlayer player = ReflectionHelpers.getField(screen, "mpintro");
        ImageView img = screen.findViewById(R.id.img);

        // The first tap must start looping playback and switch the image to gopause.
        img.performClick();
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(R.drawable.gopause, shadowOf(img.getDrawable()).getCreatedFromResId());
        // Pausing the activity must pause the player, and resuming must start it again.
        controller.pause();
        assertFalse("paused while the screen is hidden", player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());
        img.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.goplay, shadowOf(img.getDrawable()).getCreatedFromResId());
        screen.onBackPressed();
        // Back must only stop the player. It reaches END only after release, which the next lines
        // expect from destroy.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void setsTheTrackAsRingtoneAlarmAndNotificationSound() {
        categoryactivity screen = AppFlow.openTrack(1);
        // The three arrays are parallel by index: a click on views[i] must write TRACK_1 under
        // settings[i] and show toasts[i].
        int[] views = {R.id.txt_ringtone, R.id.txt_alarm, R.id.txt_notification};
        String[] settings = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT,
                Settings.System.NOTIFICATION_SOUND};
        String[] toasts = {"successfully set Ringtone", "successfully set Alarm", "successfully set Notification"};
        for (int i = 0; i < 3; i++) {
            screen.findViewById(views[i]).performClick();
            assertEquals(TRACK_1, Settings.System.getString(screen.getContentResolver(), settings[i]));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // The last dialog the screen showed must be closed again once the sound is set.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void callerTuneOpensTheFinalScreen() {
        categoryactivity screen = AppFlow.openTrack(1);
        screen.findViewById(R.id.txt_callertone).performClick();
        // After the first tap the dialog is closed and complet has been started, while the
        // interstitial from startApp is loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(complet.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(complet.class, next).setup();

        // With an interstitial that never loads, complet opens once, 5 s after the last tap.
        splashscreen.interstitialAd = new InterstitialAd(screen, "INTERSTITIAL_PLACEMENT_ID");
        screen.findViewById(R.id.txt_callertone).performClick();
        screen.findViewById(R.id.txt_callertone).performClick();
        // Six seconds passes the 5 s limit. The two reads that follow show one complet start and
        // then nothing, so the second tap replaced the first instead of queueing behind it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(complet.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void asksForTheWriteSettingsPermissionOnlyWhenMissing() {
        categoryactivity screen = AppFlow.openTrack(1);
        // By default the write-settings op is allowed, so opening the screen starts no Intent and
        // shows no toast.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        Context app = RuntimeEnvironment.getApplication();
        // Sets the write-settings app op to MODE_ERRORED for this app's uid and package, so the
        // app is seen as lacking the permission.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, app.getApplicationInfo().uid, app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        // A new screen is opened because the check runs while the screen is created. The screen
        // built earlier does not see the change.
        screen = AppFlow.openTrack(1);
        assertEquals("Allowed Permission", ShadowToast.getTextOfLatestToast());
        Intent grant = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        // The grant Intent points its package: URI at com.farukapp.setcalletune.
        assertEquals("package:com.farukapp.setcalletune", grant.getDataString());

        screen.findViewById(R.id.txt_ringtone).performClick();
        // Without the permission the ringtone tap writes nothing. It starts the settings request
        // again and leaves no dialog showing.
        assertNull(Settings.System.getString(screen.getContentResolver(), Settings.System.RINGTONE));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutNetworkRetryGoesOn() {
        // The Intent is taken while the network is up, so only the player screen's own check meets
        // the missing network.
        Intent open = AppFlow.tap(AppFlow.startApp(), 1);
        AppFlow.network(false);
        categoryactivity screen = Robolectric.buildActivity(categoryactivity.class, open).setup().get();
        Dialog dialog = AppFlow.noNetworkDialog();
        AppFlow.retry(dialog);
        assertFalse(dialog.isShowing());
        // The latest dialog is still the one that was closed, so Retry did not open a second one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        AppFlow.network(false);
        // With the network off, the caller-tune tap starts nothing until Retry is tapped on the
        // new dialog.
        screen.findViewById(R.id.txt_callertone).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        AppFlow.retry(AppFlow.noNetworkDialog());
        assertEquals(complet.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
