/*
 * Shows the completion layout that categoryactivity opens after a caller-tune tap; it keeps no
 * state and reads no extras.
 */
package com.example.jsquare.funnyvideostatus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class complet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complet);
    }
}
