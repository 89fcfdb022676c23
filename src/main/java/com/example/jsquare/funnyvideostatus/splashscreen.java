package com.example.jsquare.funnyvideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * The launcher. Loads the interstitial that the list tap and the caller tune pass through, then
 * opens MainActivity.
 */
public class splashscreen extends AppCompatActivity {
    public static String fb_native = "NATIVE_PLACEMENT_ID";
    public static boolean ads = true;
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(splashscreen.this, "INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loaded again, so that the next tap passes the gate too.
                interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
        startActivity(new Intent(splashscreen.this, MainActivity.class));
        finish();
    }
}
