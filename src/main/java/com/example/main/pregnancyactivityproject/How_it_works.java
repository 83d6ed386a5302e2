/*
 * Displays the activity_how_it_works layout. The only wired control is the imgback icon, whose tap
 * calls onBackPressed and so finishes this page.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class How_it_works extends Activity {
    ImageView imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_works);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(v -> onBackPressed());
    }
}
