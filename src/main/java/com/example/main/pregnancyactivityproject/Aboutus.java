/*
 * Shows the activity_aboutus page. Its imgback icon calls onBackPressed, which is not overridden
 * here, so the page finishes and returns to the screen that opened it.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class Aboutus extends Activity {
    ImageView imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(v -> onBackPressed());
    }
}
