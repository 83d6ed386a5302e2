package com.example.main.pregnancyactivityproject.contactus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.main.pregnancyactivityproject.R;

/**
 * Support menu. Each choice stores its number as Choosekey, which Enquiry_message reads to order
 * its steps: 2 = order step then issue step, 4 = issue step then order step, 5 = issue step only.
 * Choice 1 goes to Email_order_Details instead.
 */
public class Choose_Bussiness_support extends Activity {
    ImageView imgback;
    TextView choose1,choose2,choose4,choose5;
    SharedPreferences chooseCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bussiness_support);

        imgback = findViewById(R.id.imgback);
        choose1 = findViewById(R.id.Choose1);
        choose2 = findViewById(R.id.Choose2);
        choose4 = findViewById(R.id.Choose4);
        choose5 = findViewById(R.id.Choose5);

        imgback.setOnClickListener(view -> onBackPressed());

        choose1.setOnClickListener(view -> choose(1, Email_order_Details.class));
        choose2.setOnClickListener(view -> choose(2, Enquiry_message.class));
        choose4.setOnClickListener(view -> choose(4, Enquiry_message.class));
        choose5.setOnClickListener(view -> choose(5, Enquiry_message.class));
    }

    private void choose(int chooseNo, Class<?> next) {
        chooseCategories = getSharedPreferences("Choose",MODE_PRIVATE);
        SharedPreferences.Editor editor = chooseCategories.edit();
        editor.putInt("Choosekey",chooseNo);
        editor.apply();
        // A new request starts from empty answers.
        getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE).edit().clear().apply();

        Intent openNewActivity = new Intent(this, next);
        openNewActivity.putExtra("intent",chooseNo);
        startActivity(openNewActivity);
    }
}
