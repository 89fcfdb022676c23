/*
 * Binds the shared mixed list from MainActivity, where Recipe and native Ad objects sit side by
 * side, to two row layouts. getItemViewType picks the layout from each element's class,
 * onCreateViewHolder inflates it, and onBindViewHolder casts the element back to fill the row. A
 * tap on a track row goes through refresh, which checks the network and the static ad flags in
 * splashscreen, then opens categoryactivity with the tapped index. The handler and the waited
 * counter are shared by all rows, so only one tap's wait is pending at a time.
 */
package com.example.jsquare.funnyvideostatus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

class Videolistadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object that MainActivity fills and later inserts ads into, not a copy;
     * positions here are the indexes categoryactivity reads.
     */
    private List<Object> recipeList;
    private Context context;
    private static final int RECIPE = 0;
    private static final int NATIVE_AD = 1;
    /**
     * Created with the adapter on the main thread, so delayed retries of refresh run on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Counts the one-second polls made for the current tap; reset to 0 on each tap.
     */
    private int waited;

    Videolistadapter(Context context, List<Object> recipeList) {
        this.recipeList = recipeList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Any Ad counts as an ad row; every other element is treated as a Recipe and cast to one
        // in onBindViewHolder.
        return (recipeList.get(position) instanceof Ad) ? NATIVE_AD : RECIPE;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == NATIVE_AD) {
            View v2 = inflater.inflate(R.layout.ad_item, parent, false);
            viewHolder = new NativeAdViewHolder(v2);
        } else {
            View v1 = inflater.inflate(R.layout.gridviewvalue, parent, false);
            viewHolder = new MyViewHolder1(v1);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case RECIPE:

                MyViewHolder1 recipeViewHolder = (MyViewHolder1) holder;
                final Recipe recipe = (Recipe) recipeList.get(position);
                TextView txttitle = recipeViewHolder.txttitle;
                RelativeLayout rel = recipeViewHolder.rel;
                txttitle.setText(recipe.getRecipeName());
                // A new listener is set on every bind and captures that bind's position. After ads
                // are inserted and notifyDataSetChanged runs, rows rebind and pick up their
                // shifted index.
                rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the list index, ad rows included, and categoryactivity reads
                        // MainActivity.recipeList at that index. A new tap replaces the wait
                        // for an earlier one.
                        handler.removeCallbacksAndMessages(null);
                        waited = 0;
                        refresh(position);
                    }

                });

                break;

            case NATIVE_AD:

                NativeAdViewHolder nHolder = (NativeAdViewHolder) holder;
                // Ad rows hold the object passed to onAdLoaded, which is the NativeAd that
                // MainActivity loaded; that one object fills every ad row.
                NativeAd nativeAd = (NativeAd) recipeList.get(position);

                AdIconView adIconView = nHolder.adIconView;
                TextView tvAdTitle = nHolder.tvAdTitle;
                TextView tvAdBody = nHolder.tvAdBody;
                Button btnCTA = nHolder.btnCTA;
                LinearLayout adChoicesContainer = nHolder.adChoicesContainer;

                MediaView mediaView = nHolder.mediaView;
                TextView sponsorLabel = nHolder.sponsorLabel;

                tvAdTitle.setText(nativeAd.getAdvertiserName());
                tvAdBody.setText(nativeAd.getAdBodyText());
                btnCTA.setText(nativeAd.getAdCallToAction());
                sponsorLabel.setText(nativeAd.getSponsoredTranslation());

                // Holders are recycled, so the previous AdChoices view is removed before a new one
                // is added; otherwise each rebind would stack another.
                adChoicesContainer.removeAllViews();
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the call-to-action button and the media view are passed as clickable; the
                // title, body and icon are not.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(btnCTA);
                clickableViews.add(mediaView);
                // Because one NativeAd fills several rows, each bind registers it against the
                // views of the row being bound.
                nativeAd.registerViewForInteraction(nHolder.container, mediaView, adIconView, clickableViews);
                break;

        }

    }


    @Override
    public int getItemCount() {

        return recipeList.size();
    }

    private static class MyViewHolder1 extends RecyclerView.ViewHolder {
        RelativeLayout rel;
        TextView txttitle;


        MyViewHolder1(View itemView) {
            super(itemView);
            rel = itemView.findViewById(R.id.rel);
            txttitle = itemView.findViewById(R.id.txt);

        }

    }

    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {

        AdIconView adIconView;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView sponsorLabel;
        Button btnCTA;
        LinearLayout adChoicesContainer;
        MediaView mediaView;
        View container;

        NativeAdViewHolder(View view) {
            super(view);
            container = view;
            adIconView = view.findViewById(R.id.adIconView);
            tvAdTitle = view.findViewById(R.id.tvTitle);
            tvAdBody = view.findViewById(R.id.tvAdBody);
            btnCTA = view.findViewById(R.id.btnCTA);
            adChoicesContainer = view.findViewById(R.id.adChoicesContainer);
            mediaView = view.findViewById(R.id.mediaView);
            sponsorLabel = view.findViewById(R.id.sponsored_label);

        }

    }

    /**
     * Retry from the dialog calls refresh again without resetting waited, so a wait already
     * counted carries over.
     */
    private void refresh(final int position) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setMessage("Please check your internet connection.").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    refresh(position);
                }
            }).show();
            alertDialog.setCancelable(false);
        } else {
            // splashscreen.ads and splashscreen.interstitialAd are static state of splashscreen;
            // when ads are off, no interstitial is consulted.
            if (!splashscreen.ads) {
                Intent activity=new Intent(context, categoryactivity.class);
                activity.putExtra("position",position);
                context.startActivity(activity);
            } else if (splashscreen.interstitialAd.isAdLoaded()) {
                Intent activity=new Intent(context, categoryactivity.class);
                activity.putExtra("position",position);
                context.startActivity(activity);
                // Starts the track screen before showing the interstitial, the same order
                // categoryactivity.refresh uses for complet.
                splashscreen.interstitialAd.show();

            } else if (splashscreen.ads && waited < 5) {
                // Wait for the interstitial ad to finish loading, then try again
                // After five tries (5 s) the last branch opens the track without the ad.
                waited++;
                // Trace with ads on and no ad ever loading: the calls at 0, 1, 2, 3 and 4 s each
                // raise waited, reaching 5, and the call at 5 s opens the track.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        refresh(position);
                    }
                }, 1000);
            } else {
                Intent activity=new Intent(context, categoryactivity.class);
                activity.putExtra("position",position);
                context.startActivity(activity);
            }
        }
    }
}
