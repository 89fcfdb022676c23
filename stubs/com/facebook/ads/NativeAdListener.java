/*
 * Stand-in for the ad network's SDK, whose ad servers can't be reached here. Only what this app
 * calls: every ad loads at once and carries placeholder texts.
 */
package com.facebook.ads;

public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
