/*
 * Plays one track and lets the user set it as ringtone, alarm or notification sound, or move on to
 * the completion screen. onCreate takes the tapped index from the intent, reads that Recipe from
 * MainActivity's static list, and prepares a looping MediaPlayer from its raw sound id; tapping
 * the image toggles play and pause, and icon records which state is current. Each of the four text
 * buttons shows a hud and calls setRingtone with a target from 0 to 3; the hud is dismissed once
 * setRingtone finishes or refresh opens complet. The player is paused in onPause, restarted in
 * onResume if it was playing, and released in onDestroy along with any pending polls.
 */
package com.example.jsquare.funnyvideostatus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

public class categoryactivity extends AppCompatActivity {
    ImageView img;
    /**
     * Created once per screen from the track's raw id and set to loop; it is released in
     * onDestroy, so no call on it may follow that.
     */
    private MediaPlayer mpintro;
    /**
     * 0 means not playing and 1 means playing; onResume restarts playback only when it is 1, so a
     * user's pause survives leaving and returning.
     */
    int icon;
    private KProgressHUD hud;
    int position;
    TextView txt_ringtone,txt_alarm,txt_notification,txt_callertone;
    private Handler handler = new Handler();
    /**
     * Counts the one-second polls of the current caller-tune tap; reset before each new wait
     * starts.
     */
    private int waited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoryactivity);
        icon = 0;
        Intent mainpage = getIntent();
        // The index counts ad rows too, because the adapter passes list positions; it must land on
        // a Recipe, since the cast below requires one.
        position = mainpage.getIntExtra("position",0);
        img=findViewById(R.id.img);
        txt_ringtone=findViewById(R.id.txt_ringtone);
        txt_alarm=findViewById(R.id.txt_alarm);
        txt_notification=findViewById(R.id.txt_notification);
        txt_callertone=findViewById(R.id.txt_callertone);
        final Recipe recipe = (Recipe) MainActivity.recipeList.get(position);
        mpintro = MediaPlayer.create(categoryactivity.this, recipe.getSoundId());
        mpintro.setLooping(true);
        // Toggles between start and pause; pause keeps the playback position, so the next start
        // resumes where playback left off.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (icon == 0) {
                    icon = 1;
                    mpintro.start();
                    img.setImageResource(R.drawable.gopause);

                } else {
                    icon = 0;
                    mpintro.pause();
                    img.setImageResource(R.drawable.goplay);

                }
            }
        });
        txt_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new non-cancellable hud and overwrites the field, and
                // setRingtone then dismisses that hud.
                hud = KProgressHUD.create(categoryactivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                setRingtone(recipe.getSoundId(),0);
            }
        });
        txt_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hud = KProgressHUD.create(categoryactivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                setRingtone(recipe.getSoundId(),1);
            }
        });
        txt_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hud = KProgressHUD.create(categoryactivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                setRingtone(recipe.getSoundId(),2);
            }
        });
        txt_callertone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hud = KProgressHUD.create(categoryactivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                setRingtone(recipe.getSoundId(),3);
            }
        });
        // Both checks run once per screen. The permission result is not kept, so setRingtone asks
        // again at each tap.
        checkSystemWritePermission();
        refresh_check();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stopping right after the back press ends playback at once; the player is still released
        // in onDestroy.
        mpintro.stop();

    }

    /** Pauses the looping player while the screen is hidden; onResume plays it again. */
    @Override
    protected void onPause() {
        super.onPause();
        if (mpintro.isPlaying()) {
            mpintro.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (icon == 1) {
            mpintro.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending polls first keeps a delayed refresh from starting complet or touching
        // the hud after this screen is gone.
        handler.removeCallbacksAndMessages(null);
        mpintro.release();
    }

    private boolean checkSystemWritePermission() {
        boolean retVal = true;
        // Below API 23 the check is skipped and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            retVal = Settings.System.canWrite(this);
            if (!retVal) {
                // Without the grant, a toast shows and the system's write-settings screen for this
                // package opens; false is returned at once, before the user answers.
                Toast.makeText(this, "Allowed Permission", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                this.startActivity(intent);
            }
        }
        return retVal;
    }

    /**
     * soundId is a raw resource id, and target picks what it becomes: 0 ringtone, 1 alarm,
     * 2 notification, 3 caller tune. Other values do nothing and leave the hud showing. Without
     * the write-settings permission, 0 to 2 only send the user to the grant screen.
     */
    public void setRingtone(int soundId,int target) {
        // The URI is the fixed android.resource prefix followed by the raw id in decimal.
        Uri ringUri = Uri.parse("android.resource://com.farukapp.setcalletune/" + soundId);
        // Target 3 changes no system setting, so it skips the permission check. For targets 0 to
        // 2, a missing grant dismisses the hud and returns here, after the settings screen has
        // been opened.
        if (target < 3 && !checkSystemWritePermission()) {
            hud.dismiss();
            return;
        }
        if(target==0) {
            hud.dismiss();
            // setActualDefaultRingtoneUri writes the system default sound for the given type,
            // which is why the write-settings grant is checked above.
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, ringUri);
            Toast.makeText(categoryactivity.this,"successfully set Ringtone",Toast.LENGTH_SHORT).show();
        }else if(target==1) {
            hud.dismiss();
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, ringUri);
            Toast.makeText(categoryactivity.this,"successfully set Alarm",Toast.LENGTH_SHORT).show();
        }else if(target==2) {
            hud.dismiss();
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, ringUri);
            Toast.makeText(categoryactivity.this,"successfully set Notification",Toast.LENGTH_SHORT).show();
        }else if(target==3){
            hud.dismiss();
            // The caller tune is not written to the system; this only leads on to complet. A
            // new tap replaces the wait for an earlier one.
            handler.removeCallbacksAndMessages(null);
            waited = 0;
            refresh();
        }
    }
    /**
     * Only warns: with a network it does nothing, and without one the Retry button of the
     * non-cancellable dialog reruns the check until getActiveNetworkInfo returns a network.
     */
    public void refresh_check() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            AlertDialog alertDialog = new AlertDialog.Builder(categoryactivity.this).setTitle(getResources().getString(R.string.app_name)).setMessage("Please check your internet connection.").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    refresh_check();
                }
            }).show();
            alertDialog.setCancelable(false);
        }
    }

    /**
     * Uses the same ad gate as the list tap. It opens complet directly, or with the interstitial
     * on top, or polls every 1000 ms, five times at most, while ads are on and none is loaded.
     */
    private void refresh() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Retry reruns refresh without resetting waited, and the hud stays up behind the dialog.
        if (activeNetwork == null) {
            android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(categoryactivity.this).setTitle(getResources().getString(R.string.app_name)).setMessage("Please check your internet connection.").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    refresh();
                }
            }).show();
            alertDialog.setCancelable(false);
        } else {
            // Every branch that opens complet dismisses the hud first. The polling branch leaves
            // it showing, so the screen stays blocked during the wait.
            if (!splashscreen.ads) {
                hud.dismiss();
                Intent click = new Intent(categoryactivity.this,complet.class);
                startActivity(click);
            } else if (splashscreen.interstitialAd.isAdLoaded()) {
                hud.dismiss();
                Intent click = new Intent(categoryactivity.this,complet.class);
                startActivity(click);
                splashscreen.interstitialAd.show();

            } else if (splashscreen.ads && waited < 5) {
                // Wait for the interstitial ad to finish loading, then try again
                // After five tries (5 s) the last branch opens complet without the ad.
                waited++;
                // Trace with ads on and no ad loaded: the first call and the polls at 1 to 4 s
                // raise waited to 5, and the poll at 5 s dismisses the hud and opens complet.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        refresh();
                    }
                }, 1000);
            } else {
                hud.dismiss();
                Intent click = new Intent(categoryactivity.this,complet.class);
                startActivity(click);
            }
        }
    }
}
