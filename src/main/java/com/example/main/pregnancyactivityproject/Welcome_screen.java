/*
 * Shows activity_welcome_screen, and its start button opens MainActivity on top. Back is
 * overridden with finishAffinity, which finishes this activity and the activities below it in its
 * task instead of returning to a previous screen.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

public class Welcome_screen extends Activity {
    Button start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);
        start = findViewById(R.id.start);
        start.setOnClickListener(v -> startActivity(new Intent(Welcome_screen.this, MainActivity.class)));
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
