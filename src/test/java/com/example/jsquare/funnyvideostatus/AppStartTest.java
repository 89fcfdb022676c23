/*
 * Launches the app and walks every adapter row. Rows that have R.id.txt count as tracks, and other
 * rows are printed by their ad title. The test then checks the track count and the first and last
 * names.
 */
package com.example.jsquare.funnyvideostatus;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start, as the launcher starts it; prints each row that the list shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheTrackList() {
        MainActivity main = AppFlow.startApp();
        RecyclerView list = main.findViewById(R.id.recycler_msg);
        List<String> tracks = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppFlow.row(main, i);
            TextView name = row.findViewById(R.id.txt);
            // A row without R.id.txt is taken to be a native ad row and is read through
            // R.id.tvTitle. A row with neither view fails with a NullPointerException.
            if (name != null) {
                tracks.add(name.getText().toString());
            }
            System.out.println("row " + i + ": " + (name != null ? name.getText()
                    : "[ad] " + ((TextView) row.findViewById(R.id.tvTitle)).getText()));
        }
        // With ads at rows 0, 6, 12, 18, 24, 30 and 36, the 41 list items hold 7 ads and 41 − 7 =
        // 34 tracks.
        assertEquals(34, tracks.size());
        assertEquals("Mere Bhole Bhandari", tracks.get(0));
        assertEquals("Loda Shiva", tracks.get(33));
    }
}
