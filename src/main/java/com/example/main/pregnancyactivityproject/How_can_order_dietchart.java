/*
 * Displays the activity_how_can_order_dietchart layout. The only wired control is the imgback
 * icon, whose tap calls onBackPressed and so finishes this page.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class How_can_order_dietchart extends Activity {
    ImageView imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_can_order_dietchart);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(v -> onBackPressed());
    }
}
