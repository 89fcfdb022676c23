/*
 * Builds the track list shown on the main screen and decorates it with a native ad. onCreate shows
 * a non-cancellable progress hud, fills the static recipeList with one Recipe per name and sound
 * pair, and then calls refresh_check. refresh_check either waits on a Retry dialog until a network
 * is active, or attaches Videolistadapter over recipeList and loads a native ad. The ad's
 * callbacks insert the ad into that same list and dismiss the hud. recipeList is static so
 * categoryactivity can read the entry whose index the adapter's tap reports.
 */
package com.example.jsquare.funnyvideostatus;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class MainActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    ArrayList<String> alName;
    ArrayList<Integer> alSound;
    /**
     * Shared by reference with the adapter and read by categoryactivity; it outlives any one
     * MainActivity, so each onCreate must empty it before refilling.
     */
    public static List<Object> recipeList = new ArrayList<>();
    private KProgressHUD hud;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Nothing in onCreate dismisses this hud; only onError, or an onAdLoaded that runs while
        // the activity is alive, does.
        hud = KProgressHUD.create(MainActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // Index i here pairs with index i in alSound, so both lists must keep the same length and
        // order (34 entries each).
        alName = new ArrayList<>(Arrays.asList(
                "Mere Bhole Bhandari", "KGF Mother Tune Remix", "Pubg Enemy is ahead", "Pubg Remix", "Teri Mitti"
                , "Lili", "I Love U Mummy", "Duniya", "I phone 6 Remix", "Teri Pyari Do Ankhiyan", "Sachhiya Mohabatte", "Jaane Mereyie", "Maa O Meri Ma", "Mere Vala Sardar",
                "Tuj Bin Meri", "Kedarnath", "Nira Ishq", "Teri Galiyo", "Ma Ka Phone", "Photo", "Photo Flute", "She Dont know", "Teri Bina jeena Saja",
                "Let  Me Love You", "Love U Papa", "Shiv Bakt", "Hiyonat", "I Phone X", "KGF", "KGF Mother Theme", "Coka", "Bam Bam", "Mahdev", "Loda Shiva"
        ));


        alSound = new ArrayList<>(Arrays.asList(
                R.raw.ringtone_1, R.raw.ringtone_2,
                R.raw.ringtone_3, R.raw.ringtone_4, R.raw.ringtone_5,
                R.raw.ringtone_6, R.raw.ringtone_7, R.raw.ringtone_8,
                R.raw.ringtone_9, R.raw.ringtone_10, R.raw.ringtone_11,
                R.raw.ringtone_12, R.raw.ringtone_13, R.raw.ringtone_14
                , R.raw.ringtone_15, R.raw.ringtone_16, R.raw.ringtone_17
                , R.raw.ringtone_18, R.raw.ringtone_19, R.raw.ringtone_20, R.raw.ringtone_21
                , R.raw.ringtone_22, R.raw.ringtone_23, R.raw.ringtone_24, R.raw.ringtone_25
                , R.raw.ringtone_26, R.raw.ringtone_27, R.raw.ringtone_28,
                R.raw.ringtone_29, R.raw.ringtone_30, R.raw.ringtone_31,
                R.raw.ringtone_32, R.raw.ringtone_33, R.raw.ringtone_34
        ));
        mRecyclerView = findViewById(R.id.recycler_msg);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        try {
            // Clearing first keeps a recreated activity from appending a second copy of all 34
            // tracks, and of any ad rows, to the static list.
            recipeList.removeAll(recipeList);
            // getRecipeListFromJSON appends into recipeList itself and returns that same list, so
            // the assignment keeps one shared instance.
            recipeList = getRecipeListFromJSON(loadJSONFromAsset(MainActivity.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        refresh_check();

    }



    /**
     * Runs from onCreate and again from each Retry tap. The dialog cannot be dismissed any other
     * way, so no adapter is attached and the list shows nothing until getActiveNetworkInfo reports
     * a network.
     */
    public void refresh_check() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).setTitle(getResources().getString(R.string.app_name)).setMessage("Please check your internet connection.").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    refresh_check();
                }
            }).show();
            alertDialog.setCancelable(false);
        } else {
            // This manager replaces the one set in onCreate; both are vertical and not reversed.
            LinearLayoutManager llm = new LinearLayoutManager(this);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(MainActivity.this,
                    llm.getOrientation());
            // This branch runs at most once per activity, since a retry only comes from the
            // no-network branch, so a single divider is added.
            mRecyclerView.addItemDecoration(dividerItemDecoration);
            mRecyclerView.setLayoutManager(llm);
            final Videolistadapter recipeListAdapters = new Videolistadapter(this, recipeList);
            mRecyclerView.setAdapter(recipeListAdapters);
            NativeAd nativeAd = new NativeAd(MainActivity.this, splashscreen.fb_native);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed load still ends the wait; the list then shows tracks only.
                    hud.dismiss();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A load that ends after this activity was destroyed (say, on rotation) must
                    // leave the shared list to the new activity and its adapter.
                    if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                    // Insert the loaded ad at every sixth position of the list
                    for (int i = 0; i < recipeList.size(); i++) {
                        if (i % 6 == 0) {
                            recipeList.add(i, ad);
                        }
                    }

                    // Notifies once, after all insertions, so the adapter rebinds with the ad
                    // rows; the adapter holds this same list object.
                    recipeListAdapters.notifyDataSetChanged();
                    hud.dismiss();

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            });
            nativeAd.loadAd();

        }
    }


    /**
     * Builds Recipe objects from alName and alSound by index and appends them to recipeList.
     * alSound must have at least as many entries as alName, or get(i) throws.
     */
    public List<Object> getRecipeListFromJSON(String jsonFileString) throws JSONException {

        for (int i = 0; i < alName.size(); i++) {
            Recipe recipe = new Recipe();
            recipe.setSoundId(alSound.get(i));
            recipe.setRecipeName(alName.get(i));
            recipeList.add(recipe);
        }


        return recipeList;
    }


    /**
     * Reads the recipes.json asset in one read sized by available() and decodes it as UTF-8; any
     * IOException is printed and null is returned.
     */
    public String loadJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("recipes.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

}
