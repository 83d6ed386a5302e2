/*
 * Shows a seven-row diet-plan menu for one trimester and opens DietPlan for the tapped day.
 * onCreate reads an int "key" extra, and the values 1, 3 and 5 select the first, second and third
 * trimester. The key picks both the heading text and the code that each row forwards. Each row
 * sends the day number plus a trimester offset, so DietPlan receives 1–7, 11–17 or 21–27. The back
 * and about icons are wired the same way for any key.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SevenDays extends Activity {
    ImageView imgabout;
    ImageView imgback;
    /**
     * The seven day rows in layout order: ll1 is day 1 and ll7 is day 7.
     */
    LinearLayout ll1,ll2,ll3,ll4,ll5,ll6,ll7;
    /**
     * Trimester selector from the launching intent. Only 1, 3 and 5 are handled; any other value
     * leaves the layout's own heading text and binds no click listener to the seven rows.
     */
    int key;
    TextView text_weightmeasure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seven_days);
        Intent i = getIntent();
        // getExtras returns null when the intent carries no extras, so the caller must put at
        // least one extra. getInt yields 0 when "key" is absent, and 0 matches none of the
        // branches below.
        Bundle b = i.getExtras();
        key = b.getInt("key");
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll5 = findViewById(R.id.ll5);
        ll6 = findViewById(R.id.ll6);
        ll7 = findViewById(R.id.ll7);
        text_weightmeasure = findViewById(R.id.text_weightmeasure);
        imgback = findViewById(R.id.imgback);
        imgabout = findViewById(R.id.imgabout);
        // Delegates to onBackPressed, which this class does not override, so the default back
        // behavior closes the screen.
        imgback.setOnClickListener(v -> onBackPressed());
        imgabout.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Aboutus.class);
            startActivity(intent);
        });
        // The heading is chosen apart from the listener binding below. Both chains test the same
        // values, so a new trimester has to be added to both.
        if(key == 1){
            text_weightmeasure.setText("All 7 Days Diet Plan for First Trimester Pregnancy Diet Plan");
        }
        else if(key == 3){
            text_weightmeasure.setText("All 7 Days Diet Plan for Second Trimester Pregnancy Diet Plan");
        }
        else if(key == 5){
            text_weightmeasure.setText("All 7 Days Diet Plan for Third Trimester Pregnancy Diet Plan");
        }
        // Each listener sends its day code as the "key" extra to DietPlan. For key 1 the code
        // equals the row's day number, so ll3 sends 3.
        if(key == 1){
            ll1.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 1);
                startActivity(intent);
            });
            ll2.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 2);
                startActivity(intent);
            });
            ll3.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 3);
                startActivity(intent);
            });
            ll4.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 4);
                startActivity(intent);
            });
            ll5.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 5);
                startActivity(intent);
            });
            ll6.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 6);
                startActivity(intent);
            });
            ll7.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 7);
                startActivity(intent);
            });
        }
        else if(key == 3){
            ll1.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 11);
                startActivity(intent);
            });
            ll2.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 12);
                startActivity(intent);
            });
            ll3.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 13);
                startActivity(intent);
            });
            ll4.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 14);
                startActivity(intent);
            });
            ll5.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 15);
                startActivity(intent);
            });
            ll6.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 16);
                startActivity(intent);
            });
            ll7.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 17);
                startActivity(intent);
            });
        }
        else if(key == 5){
            ll1.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 21);
                startActivity(intent);
            });
            ll2.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 22);
                startActivity(intent);
            });
            ll3.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 23);
                startActivity(intent);
            });
            ll4.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 24);
                startActivity(intent);
            });
            ll5.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 25);
                startActivity(intent);
            });
            ll6.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 26);
                startActivity(intent);
            });
            ll7.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), DietPlan.class);
                intent.putExtra("key", 27);
                startActivity(intent);
            });
        }
    }
}
