/*
 * Shows one diet plan chosen by the int "key" in the launching intent's extras, filling text
 * fields from string resources. Plan 2 fills all eight fields and reveals ll1, plans 4 and 6 fill
 * seven fields and leave ll1 hidden, and any other value keeps the layout's own text. The header
 * icons go back or open Aboutus.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Diet extends Activity {
    TextView tv,dayname,breakfast,midmorn,lunch,dinner,earlymorning,eveningsnacks,postdinner;
    ImageView imgabout,imgback;
    int dietPlan;
    LinearLayout ll1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet);

        tv= findViewById(R.id.text_weightmeasure);
        dayname = findViewById(R.id.dayname);
        earlymorning= findViewById(R.id.earlymorning);
        breakfast= findViewById(R.id.breakfast);
        midmorn= findViewById(R.id.midmorn);
        lunch= findViewById(R.id.lunch);
        eveningsnacks= findViewById(R.id.eveningsnacks);
        dinner= findViewById(R.id.dinner);
        postdinner= findViewById(R.id.postdinner);
        ll1 = findViewById(R.id.ll1);
        // ll1 starts hidden and only plan 2 reveals it.
        ll1.setVisibility(View.GONE);
        tv.setText("PRO Features");

        // Callers must pass extras: if there are none, b is null and getInt throws. If extras
        // exist but "key" is absent, getInt returns 0, which falls through to the default case.
        Bundle b = getIntent().getExtras();
        dietPlan = b.getInt("key");

        // For example, key 4 sets dayname from diet40 and breakfast through postdinner from diet41
        // to diet46, while earlymorning keeps its layout text because only case 2 sets it.
        switch(dietPlan) {
            case 2:
                ll1.setVisibility(View.VISIBLE);
                dayname.setText(getResources().getString(R.string.diet20));
                earlymorning.setText(getResources().getString(R.string.diet21));
                breakfast.setText(getResources().getString(R.string.diet22));
                midmorn.setText(getResources().getString(R.string.diet23));
                lunch.setText(getResources().getString(R.string.diet24));
                eveningsnacks.setText(getResources().getString(R.string.diet25));
                dinner.setText(getResources().getString(R.string.diet26));
                postdinner.setText(getResources().getString(R.string.diet27));
                break;
            // Cases 4 and 6 do not set earlymorning and leave ll1 hidden.
            case 4:
                dayname.setText(getResources().getString(R.string.diet40));
                breakfast.setText(getResources().getString(R.string.diet41));
                midmorn.setText(getResources().getString(R.string.diet42));
                lunch.setText(getResources().getString(R.string.diet43));
                eveningsnacks.setText(getResources().getString(R.string.diet44));
                dinner.setText(getResources().getString(R.string.diet45));
                postdinner.setText(getResources().getString(R.string.diet46));
                break;
            case 6:
                dayname.setText(getResources().getString(R.string.diet60));
                breakfast.setText(getResources().getString(R.string.diet61));
                midmorn.setText(getResources().getString(R.string.diet62));
                lunch.setText(getResources().getString(R.string.diet63));
                eveningsnacks.setText(getResources().getString(R.string.diet64));
                dinner.setText(getResources().getString(R.string.diet65));
                postdinner.setText(getResources().getString(R.string.diet66));
                break;
            default:
                break;
            }
        imgabout=findViewById(R.id.imgabout);

        imgback =  findViewById(R.id.imgback);

        // With no override of onBackPressed in this class, the header icon behaves like the system
        // back key.
        imgback.setOnClickListener(v -> {
            onBackPressed();

        });

        imgabout.setOnClickListener(v -> {
            Intent i3 = new Intent(getApplicationContext(), Aboutus.class);
            startActivity(i3);
        });

    }
}
