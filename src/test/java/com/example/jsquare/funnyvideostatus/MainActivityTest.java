/*
 * Checks how MainActivity lays out the static recipeList: native ads at every sixth index and
 * Recipe items in alName order in between. It also checks how an ad row is bound, that an ad which
 * answers after a rotation leaves the list as it was, and how the list waits behind the hud while
 * there is no network.
 */
package com.example.jsquare.funnyvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void nativeAdStandsAtEverySixthRowAroundTheTracks() {
        MainActivity main = AppFlow.startApp();
        // 41 items = 34 tracks + 7 ads, at indexes 0, 6, …, 36.
        assertEquals(41, MainActivity.recipeList.size());
        int track = 0;
        for (int i = 0; i < 41; i++) {
            Object item = MainActivity.recipeList.get(i);
            if (i % 6 == 0) {
                assertTrue("row " + i, item instanceof NativeAd);
            } else {
                // track moves only on non-ad rows: row 1 must hold alName[0], row 5 alName[4] and
                // row 7 alName[5].
                assertEquals(main.alName.get(track++), ((Recipe) item).getRecipeName());
            }
        }

        NativeAd ad = (NativeAd) MainActivity.recipeList.get(6);
        View row = AppFlow.row(main, 6);
        assertEquals(ad.getAdvertiserName(), text(row, R.id.tvTitle));
        assertEquals(ad.getAdBodyText(), text(row, R.id.tvAdBody));
        assertEquals(ad.getAdCallToAction(), text(row, R.id.btnCTA));
        assertEquals(ad.getSponsoredTranslation(), text(row, R.id.sponsored_label));
        // The stub's registerViewForInteraction sets a click listener on each clickable view, so
        // this shows the button was registered with the ad.
        assertTrue(row.findViewById(R.id.btnCTA).hasOnClickListeners());
        RecyclerView list = main.findViewById(R.id.recycler_msg);
        ViewGroup adChoices = row.findViewById(R.id.adChoicesContainer);
        // Row 6 is bound a second time by hand. A single AdChoicesView afterwards shows that
        // binding again does not stack them.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(6), 6);
        assertEquals(1, adChoices.getChildCount());
        assertTrue(adChoices.getChildAt(0) instanceof AdChoicesView);

        // An ad that answers only after a rotation leaves the new activity's list alone.
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup();
        // recipeList is static, so index 0 now holds the ad of the activity built on the line
        // above, and this takes that ad's listener before the rotation.
        NativeAdListener late = ReflectionHelpers.getField(MainActivity.recipeList.get(0), "listener");
        rotated.recreate();
        late.onAdLoaded(ad);
        // Still 41 after the old activity's callback, so the late answer added nothing to the
        // shared list.
        assertEquals(41, MainActivity.recipeList.size());
    }

    @Test
    public void withoutNetworkTheHudStaysBehindRetryUntilTheAdAnswers() {
        AppFlow.network(false);
        MainActivity main = AppFlow.startApp();
        // The first dialog shown is the hud, which comes up before the no-network dialog.
        Dialog hud = ShadowDialog.getShownDialogs().get(0);
        Dialog dialog = AppFlow.noNetworkDialog();
        RecyclerView list = main.findViewById(R.id.recycler_msg);
        // No adapter is set while the ad request has not answered.
        assertNull(list.getAdapter());
        assertTrue(hud.isShowing());

        AppFlow.retry(dialog);
        assertFalse(dialog.isShowing());
        // The stub NativeAd calls onAdLoaded inside loadAd, so after Retry the list fills and the
        // hud closes at once.
        assertEquals(41, list.getAdapter().getItemCount());
        assertFalse(hud.isShowing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
