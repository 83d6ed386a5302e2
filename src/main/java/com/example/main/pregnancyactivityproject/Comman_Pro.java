/*
 * Fills the shared activity_exercise layout with one PRO page. It sets the heading to "PRO
 * Features", reads the int extra "key" and copies the matching pair of diet strings into the
 * dayname and breakfast views. The about icon opens Aboutus, and the back icon closes the page.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows one PRO tips page chosen by the int extra "key" (7, 10, 11, 12 or 13) in the
 * activity_exercise layout.
 */
public class Comman_Pro extends Activity {
    TextView dayname, breakfast, tv;
    int i;
    ImageView imgback, imgabout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        tv = findViewById(R.id.text_weightmeasure);
        dayname = findViewById(R.id.dayname);
        breakfast = findViewById(R.id.breakfast);
        imgabout = findViewById(R.id.imgabout);
        imgback = findViewById(R.id.imgback);
        tv.setText("PRO Features");
        // getExtras returns null when the starting Intent has no extras, so a caller must always
        // put "key". A Bundle that lacks it makes getInt return 0.
        Bundle b = getIntent().getExtras();
        i = b.getInt("key");

        // Each case takes the resource pair named after the key: key 11, for example, gives
        // diet110 as the title and diet111 as the body. A key with no case leaves both views with
        // whatever text the layout defines.
        switch (i) {
            case 7:
                dayname.setText(getResources().getString(R.string.diet70));
                breakfast.setText(getResources().getString(R.string.diet71));
                break;

            case 10:
                dayname.setText(getResources().getString(R.string.diet100));
                breakfast.setText(getResources().getString(R.string.diet101));
                break;

            case 11:
                dayname.setText(getResources().getString(R.string.diet110));
                breakfast.setText(getResources().getString(R.string.diet111));
                break;

            case 12:
                dayname.setText(getResources().getString(R.string.diet120));
                breakfast.setText(getResources().getString(R.string.diet121));
                break;

            case 13:
                dayname.setText(getResources().getString(R.string.diet130));
                breakfast.setText(getResources().getString(R.string.diet131));
                break;
        }

        imgabout.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), Aboutus.class)));
        imgback.setOnClickListener(v -> onBackPressed());
    }
}
