/*
 * Fills four image views with fixed drawables, and wires a back icon to the default back behavior
 * and an about icon that opens Aboutus.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class Stretch_marks_care_newpro extends Activity {
    ImageView image1,image2,image3, image4;
    ImageView imgabout;
    ImageView imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stretch_marks_care_newpro);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        // The drawables are assigned in code, one per slot from image1 to image4.
        image1.setImageResource(R.drawable.h1preg);
        image2.setImageResource(R.drawable.h2preg);
        image3.setImageResource(R.drawable.h3preg);
        image4.setImageResource(R.drawable.h4preg);
        imgabout = findViewById(R.id.imgabout);
        imgback = findViewById(R.id.imgback);

        imgback.setOnClickListener(v -> onBackPressed());

        // The application context only supplies the package for the explicit intent. startActivity
        // is still called on this activity, so Aboutus opens above it in the same task.
        imgabout.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Aboutus.class);
            startActivity(intent);
        });
    }
}
