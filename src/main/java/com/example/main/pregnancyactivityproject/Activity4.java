/*
 * Shows one article page by loading the drawables m4img1 and m4img2 into the img1 and img2 views
 * of activity_4, so the shared view ids carry this page's pictures. The imgback icon closes the
 * page through onBackPressed, and the imgabout icon opens Aboutus on top of it.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class Activity4 extends Activity {
    ImageView img1, img2;
    ImageView imgabout;
    ImageView imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img1.setImageResource(R.drawable.m4img1);
        img2.setImageResource(R.drawable.m4img2);
        imgabout = findViewById(R.id.imgabout);
        imgback = findViewById(R.id.imgback);

        imgback.setOnClickListener(v -> onBackPressed());

        imgabout.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Aboutus.class);
            startActivity(intent);
        });
    }
}
