/*
 * Stand-in for the ad network's SDK, whose ad servers can't be reached here. Only what this app
 * calls: every ad loads at once and carries placeholder texts.
 */
package com.facebook.ads;

import android.content.Context;

/** Loaded from loadAd until show, which reports the ad shown and then closed by the user. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
