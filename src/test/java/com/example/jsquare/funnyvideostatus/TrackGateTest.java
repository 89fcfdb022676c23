/*
 * Checks how a track tap passes the interstitial gate. A loaded ad is shown and the tap then opens
 * categoryactivity with the row's position. splashscreen's listener loads the ad again after it is
 * dismissed. Once that listener is replaced, a tap waits until the ad loads or 5 s pass, and a
 * newer tap replaces the waiting one. With splashscreen.ads set to false, the gate is passed at
 * once.
 */
package com.example.jsquare.funnyvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A track tap opens categoryactivity through the interstitial gate (Videolistadapter.refresh). */
@RunWith(RobolectricTestRunner.class)
public class TrackGateTest {
    /**
     * Set only by the replacement listener when the interstitial is shown.
     */
    private boolean shown;

    @After
    public void adsOn() {
        // splashscreen.ads is static and outlives each test, so it is set back here.
        splashscreen.ads = true;
    }

    @Test
    public void tapOpensTheTrackThroughTheInterstitialGate() {
        MainActivity main = AppFlow.startApp();
        assertOpens(1, AppFlow.tap(main, 1));
        // The stub's show calls displayed and then dismissed right away, and splashscreen's
        // listener reloads on dismiss, so the ad is loaded again as soon as the tap returns.
        assertTrue("loaded again after it was shown", splashscreen.interstitialAd.isAdLoaded());

        // This listener does not reload on dismiss, so after the tap on row 7 the ad stays
        // unloaded (the stub's show clears loaded).
        splashscreen.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onAdLoaded(Ad ad) {
            }

            public void onInterstitialDisplayed(Ad ad) {
                shown = true;
            }

            public void onInterstitialDismissed(Ad ad) {
            }
        });
        assertOpens(7, AppFlow.tap(main, 7));
        assertTrue(shown);

        // The tap on row 2 opens nothing at first or after 1 s. Once loadAd runs, the screen opens
        // within a second without another tap.
        assertNull(AppFlow.tap(main, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(main).getNextStartedActivity());
        splashscreen.interstitialAd.loadAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertOpens(2, shadowOf(main).getNextStartedActivity());

        // An interstitial that never loads holds a tap back 5 s at most, and a second tap
        // replaces the first.
        assertNull(AppFlow.tap(main, 2));
        // Row 2 and then row 4 are tapped while nothing is loaded. After 6 s only row 4 opens, and
        // the next read is null, so the tap on row 2 was dropped.
        assertNull(AppFlow.tap(main, 4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertOpens(4, shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedActivity());

        splashscreen.ads = false;
        assertFalse(splashscreen.interstitialAd.isAdLoaded());
        // With ads off, row 3 opens on the tap even though the ad is not loaded.
        assertOpens(3, AppFlow.tap(main, 3));
    }

    @Test
    public void tapWithoutNetworkOpensTheTrackOnRetry() {
        MainActivity main = AppFlow.startApp();
        // The network goes off after launch, so only the tap meets it. The track opens once Retry
        // brings the network back.
        AppFlow.network(false);
        assertNull(AppFlow.tap(main, 1));
        AppFlow.retry(AppFlow.noNetworkDialog());
        assertOpens(1, shadowOf(main).getNextStartedActivity());
    }

    private static void assertOpens(int position, Intent intent) {
        assertEquals(categoryactivity.class.getName(), intent.getComponent().getClassName());
        // −1 as the default makes a missing "position" extra fail against any real row.
        assertEquals(position, intent.getIntExtra("position", -1));
    }
}
