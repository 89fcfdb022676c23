/*
 * Stand-in for the ad network's SDK, whose ad servers can't be reached here. Only what this app
 * calls: every ad loads at once and carries placeholder texts.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
