/*
 * Drives the app through Robolectric the way a user would. startApp builds the launcher activity
 * from the package's launch Intent, then builds MainActivity from the Intent the launcher started.
 * row and tap scroll the list, click a row and drain the main looper so that posted work has run
 * before the started Intent is read. network(false) saves the active NetworkInfo and clears it,
 * and network(true) puts the saved one back, so the two calls must come in that order.
 * noNetworkDialog and retry check the dialog that shows while the network is off, then close it.
 */
package com.example.jsquare.funnyvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app as its user does: from the launcher on, through the Intents the app sends. */
final class AppFlow {
    /**
     * Filled only by network(false). If network(true) runs before it, it sets null, so the app
     * still sees no network.
     */
    private static NetworkInfo network;

    static MainActivity startApp() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, and splashscreen starts MainActivity in onCreate.
        // The Intent it started is then queued on the shadow, ready for the next line to take.
        splashscreen splash = Robolectric.buildActivity(splashscreen.class, launch).setup().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
    }

    static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.recycler_msg);
        // Only rows that are laid out have a holder, so the list scrolls first and the looper is
        // drained. Otherwise findViewHolderForAdapterPosition gives null and the next line fails.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a list row and returns the Intent that the tap sent, or null. */
    static Intent tap(MainActivity main, int position) {
        row(main, position).performClick();
        idle();
        // getNextStartedActivity removes the Intent from the shadow's queue, so a second read
        // gives a later Intent or null. The tests count on this.
        return shadowOf(main).getNextStartedActivity();
    }

    static categoryactivity openTrack(int position) {
        return Robolectric.buildActivity(categoryactivity.class, tap(startApp(), position)).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            network = cm.getActiveNetworkInfo();
        }
        // A null active NetworkInfo is how the shadow reports that no network is up.
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    /** The no-network dialog on screen: it says so, and only its Retry closes it. */
    static Dialog noNetworkDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the framework id of an AlertDialog's message text.
        assertEquals("Please check your internet connection.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    /** Brings the network back and taps Retry. */
    static void retry(Dialog dialog) {
        // The network comes back before the click, so the check that Retry runs finds a
        // connection.
        network(true);
        // button1 is the framework id of an AlertDialog's positive button, here Retry.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
    }
}
