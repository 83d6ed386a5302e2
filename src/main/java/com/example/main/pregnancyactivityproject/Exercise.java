/*
 * Shows one of three fixed content screens picked by the int extra "key". Keys 8 and 9 fill a
 * title and one body text in activity_exercise. Key 14 instead swaps the whole content to
 * activity_diet, rebinds its views, hides ll1 and fills seven slots. The click listeners are
 * attached only after the switch, so they land on the views of whichever layout is finally
 * showing.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Exercise extends Activity{
    TextView dayname,earlymorning,breakfast,midmorn,lunch,eveningsnacks,dinner,postdinner,tv;
    int i;
    ImageView imgback,imgabout;
    LinearLayout ll1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        tv=findViewById(R.id.text_weightmeasure);
        dayname=findViewById(R.id.dayname);
        breakfast=findViewById(R.id.breakfast);
        imgabout = findViewById(R.id.imgabout);
        imgback = findViewById(R.id.imgback);
        tv.setText("PRO Features");
        Bundle b = getIntent().getExtras();
        // A missing key reads as 0; any value other than 8, 9 or 14 leaves the initial layout's
        // texts unchanged.
        i = b.getInt("key");



        switch (i) {
            case 8:
                dayname.setText(getResources().getString(R.string.diet80));
                breakfast.setText(getResources().getString(R.string.diet81));

                break;

            case 9:
                dayname.setText(getResources().getString(R.string.diet90));
                breakfast.setText(getResources().getString(R.string.diet91));
                break;


            case 14:
                // Replacing the content view discards the views bound above, so every reference,
                // including imgabout and imgback, is looked up again before use.
                setContentView(R.layout.activity_diet);
                tv=findViewById(R.id.text_weightmeasure);
                dayname=findViewById(R.id.dayname);
                earlymorning=findViewById(R.id.earlymorning);
                breakfast=findViewById(R.id.breakfast);
                midmorn=findViewById(R.id.midmorn);
                lunch=findViewById(R.id.lunch);
                eveningsnacks=findViewById(R.id.eveningsnacks);
                dinner=findViewById(R.id.dinner);
                postdinner=findViewById(R.id.postdinner);
                imgabout = findViewById(R.id.imgabout);
                imgback = findViewById(R.id.imgback);
                ll1=findViewById(R.id.ll1);
                // GONE removes ll1 from layout as well as hiding it, so the remaining slots close
                // up its space.
                ll1.setVisibility(View.GONE);

                tv.setText("PRO Features");
                dayname.setText(getResources().getString(R.string.diet140));
                breakfast.setText(getResources().getString(R.string.diet141));
                midmorn.setText(getResources().getString(R.string.diet142));
                lunch.setText(getResources().getString(R.string.diet143));
                eveningsnacks.setText(getResources().getString(R.string.diet144));
                dinner.setText(getResources().getString(R.string.diet145));
                postdinner.setText(getResources().getString(R.string.diet146));

                break;


        }

        //Opening the about us activity on clicking the button.
        imgabout.setOnClickListener(v->{
            startActivity(new Intent(getApplicationContext(),Aboutus.class));
        });
        // Wired after the switch, like the about button, so after key 14 both listeners bind to
        // the images of activity_diet rather than the discarded layout.
        imgback.setOnClickListener(v->{

            onBackPressed();
        });

    }
}
