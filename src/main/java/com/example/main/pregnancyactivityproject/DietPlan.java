/*
 * Shows one day of a meal plan chosen by an integer passed in the launching intent. onCreate
 * inflates the layout and reads the int extra "key". It then binds seven text views, one for the
 * day title and six for meal slots, and a switch copies seven string resources into them. The tens
 * digit of the key picks one of three resource groups and the units digit picks the day. Two image
 * buttons are wired last: one behaves like the system back action and the other opens the Aboutus
 * screen.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Every view it touches must exist in activity_diet_plan, or findViewById returns null and the
 * later setText or setOnClickListener call fails.
 */
public class DietPlan extends Activity {
    /**
     * Day title and six meal-slot views, filled in this order from resources whose last digit runs
     * 0 through 6; tv is the header view whose text is overwritten below.
     */
    TextView dayname,breakfast,midmorn,lunch,eveningsnacks,dinner, postdinner,tv;
    /**
     * Plan selector read from the intent; valid values are 1–7, 11–17 and 21–27, and any other
     * value leaves the layout's own texts in place.
     */
    int key;
    /**
     * Header image buttons; their click handlers are set only after the switch has filled the
     * texts.
     */
    ImageView imgback,imgabout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate before any lookup, since findViewById searches only the content view set here.
        setContentView(R.layout.activity_diet_plan);
        // The launcher must supply extras holding an int under "key"; Bundle.getInt returns 0 when
        // that key is absent, and 0 matches no case below.
        Bundle b = getIntent().getExtras();
        key = b.getInt("key");
        b = getIntent().getExtras();
        key = b.getInt("key");
        dayname = findViewById(R.id.dayname);
        breakfast = findViewById(R.id.breakfast);
        midmorn = findViewById(R.id.midmorn);
        lunch = findViewById(R.id.lunch);
        eveningsnacks = findViewById(R.id.eveningsnacks);
        dinner = findViewById(R.id.dinner);
        postdinner = findViewById(R.id.postdinner);
        tv=findViewById(R.id.text_weightmeasure);
        // The header text is forced here, replacing whatever the layout holds for this view.
        tv.setText("PRO Features");
        imgabout = findViewById(R.id.imgabout);
        imgback = findViewById(R.id.imgback);
        // Mapping traced for key 23: tens digit 2 selects the weekt group and units digit 3
        // selects the day, so weekt30 to weekt36 land in dayname, breakfast, midmorn, lunch,
        // eveningsnacks, dinner and postdinner in that order. Keys 1–7 use weekf and 11–17 use
        // weeks in the same way.
        switch (key) {
            // Key 1 is the first day of the weekf group and reads resources weekf10 through
            // weekf16.
            case 1:
                dayname.setText(getResources().getString(R.string.weekf10));
                breakfast.setText(getResources().getString(R.string.weekf11));
                midmorn.setText(getResources().getString(R.string.weekf12));
                lunch.setText(getResources().getString(R.string.weekf13));
                eveningsnacks.setText(getResources().getString(R.string.weekf14));
                dinner.setText(getResources().getString(R.string.weekf15));
                postdinner.setText(getResources().getString(R.string.weekf16));
                // Each case ends in break; without it control would fall into the next case and
                // overwrite all seven texts with the next day's strings.
                break;


            // Same seven-slot order as every case; only the day digit in the resource name
            // changes, here to 2.
            case 2:
                dayname.setText(getResources().getString(R.string.weekf20));
                breakfast.setText(getResources().getString(R.string.weekf21));
                midmorn.setText(getResources().getString(R.string.weekf22));
                lunch.setText(getResources().getString(R.string.weekf23));
                eveningsnacks.setText(getResources().getString(R.string.weekf24));
                dinner.setText(getResources().getString(R.string.weekf25));
                postdinner.setText(getResources().getString(R.string.weekf26));
                break;

            case 3:
                dayname.setText(getResources().getString(R.string.weekf30));
                breakfast.setText(getResources().getString(R.string.weekf31));
                midmorn.setText(getResources().getString(R.string.weekf32));
                lunch.setText(getResources().getString(R.string.weekf33));
                eveningsnacks.setText(getResources().getString(R.string.weekf34));
                dinner.setText(getResources().getString(R.string.weekf35));
                postdinner.setText(getResources().getString(R.string.weekf36));
                break;


            case 4:
                dayname.setText(getResources().getString(R.string.weekf40));
                breakfast.setText(getResources().getString(R.string.weekf41));
                midmorn.setText(getResources().getString(R.string.weekf42));
                lunch.setText(getResources().getString(R.string.weekf43));
                eveningsnacks.setText(getResources().getString(R.string.weekf44));
                dinner.setText(getResources().getString(R.string.weekf45));
                postdinner.setText(getResources().getString(R.string.weekf46));
                break;

            case 5:
                dayname.setText(getResources().getString(R.string.weekf50));
                breakfast.setText(getResources().getString(R.string.weekf51));
                midmorn.setText(getResources().getString(R.string.weekf52));
                lunch.setText(getResources().getString(R.string.weekf53));
                eveningsnacks.setText(getResources().getString(R.string.weekf54));
                dinner.setText(getResources().getString(R.string.weekf55));
                postdinner.setText(getResources().getString(R.string.weekf56));
                break;


            case 6:
                dayname.setText(getResources().getString(R.string.weekf60));
                breakfast.setText(getResources().getString(R.string.weekf61));
                midmorn.setText(getResources().getString(R.string.weekf62));
                lunch.setText(getResources().getString(R.string.weekf63));
                eveningsnacks.setText(getResources().getString(R.string.weekf64));
                dinner.setText(getResources().getString(R.string.weekf65));
                postdinner.setText(getResources().getString(R.string.weekf66));
                break;

            // Last day of the weekf group; keys 8 to 10 have no case and leave the layout
            // defaults.
            case 7:
                dayname.setText(getResources().getString(R.string.weekf70));
                breakfast.setText(getResources().getString(R.string.weekf71));
                midmorn.setText(getResources().getString(R.string.weekf72));
                lunch.setText(getResources().getString(R.string.weekf73));
                eveningsnacks.setText(getResources().getString(R.string.weekf74));
                dinner.setText(getResources().getString(R.string.weekf75));
                postdinner.setText(getResources().getString(R.string.weekf76));
                break;








            // Keys 11–17 switch to the weeks group; key 11 is its day 1, so it reads weeks10 to
            // weeks16 rather than anything built from 11.
            case 11:
                dayname.setText(getResources().getString(R.string.weeks10));
                breakfast.setText(getResources().getString(R.string.weeks11));
                midmorn.setText(getResources().getString(R.string.weeks12));
                lunch.setText(getResources().getString(R.string.weeks13));
                eveningsnacks.setText(getResources().getString(R.string.weeks14));
                dinner.setText(getResources().getString(R.string.weeks15));
                postdinner.setText(getResources().getString(R.string.weeks16));
                break;

            // Key 12 is day 2 of the weeks group, resources weeks20 through weeks26.
            case 12:
                dayname.setText(getResources().getString(R.string.weeks20));
                breakfast.setText(getResources().getString(R.string.weeks21));
                midmorn.setText(getResources().getString(R.string.weeks22));
                lunch.setText(getResources().getString(R.string.weeks23));
                eveningsnacks.setText(getResources().getString(R.string.weeks24));
                dinner.setText(getResources().getString(R.string.weeks25));
                postdinner.setText(getResources().getString(R.string.weeks26));
                break;

            case 13:
                dayname.setText(getResources().getString(R.string.weeks30));
                breakfast.setText(getResources().getString(R.string.weeks31));
                midmorn.setText(getResources().getString(R.string.weeks32));
                lunch.setText(getResources().getString(R.string.weeks33));
                eveningsnacks.setText(getResources().getString(R.string.weeks34));
                dinner.setText(getResources().getString(R.string.weeks35));
                postdinner.setText(getResources().getString(R.string.weeks36));
                break;


            case 14:
                dayname.setText(getResources().getString(R.string.weeks40));
                breakfast.setText(getResources().getString(R.string.weeks41));
                midmorn.setText(getResources().getString(R.string.weeks42));
                lunch.setText(getResources().getString(R.string.weeks43));
                eveningsnacks.setText(getResources().getString(R.string.weeks44));
                dinner.setText(getResources().getString(R.string.weeks45));
                postdinner.setText(getResources().getString(R.string.weeks46));
                break;

            case 15:
                dayname.setText(getResources().getString(R.string.weeks50));
                breakfast.setText(getResources().getString(R.string.weeks51));
                midmorn.setText(getResources().getString(R.string.weeks52));
                lunch.setText(getResources().getString(R.string.weeks53));
                eveningsnacks.setText(getResources().getString(R.string.weeks54));
                dinner.setText(getResources().getString(R.string.weeks55));
                postdinner.setText(getResources().getString(R.string.weeks56));
                break;



            case 16:
                dayname.setText(getResources().getString(R.string.weeks60));
                breakfast.setText(getResources().getString(R.string.weeks61));
                midmorn.setText(getResources().getString(R.string.weeks62));
                lunch.setText(getResources().getString(R.string.weeks63));
                eveningsnacks.setText(getResources().getString(R.string.weeks64));
                dinner.setText(getResources().getString(R.string.weeks65));
                postdinner.setText(getResources().getString(R.string.weeks66));
                break;


            // Key 17 is the last weeks case; keys 18 to 20 are unmatched and change nothing.
            case 17:
                dayname.setText(getResources().getString(R.string.weeks70));
                breakfast.setText(getResources().getString(R.string.weeks71));
                midmorn.setText(getResources().getString(R.string.weeks72));
                lunch.setText(getResources().getString(R.string.weeks73));
                eveningsnacks.setText(getResources().getString(R.string.weeks74));
                dinner.setText(getResources().getString(R.string.weeks75));
                postdinner.setText(getResources().getString(R.string.weeks76));
                break;






            // Keys 21–27 use the weekt group, with the key minus 20 giving the day digit, so 21
            // reads weekt10 through weekt16.
            case 21:
                dayname.setText(getResources().getString(R.string.weekt10));
                breakfast.setText(getResources().getString(R.string.weekt11));
                midmorn.setText(getResources().getString(R.string.weekt12));
                lunch.setText(getResources().getString(R.string.weekt13));
                eveningsnacks.setText(getResources().getString(R.string.weekt14));
                dinner.setText(getResources().getString(R.string.weekt15));
                postdinner.setText(getResources().getString(R.string.weekt16));
                break;

            // Key 22 follows the same pattern, filling the seven slots from weekt20 through
            // weekt26.
            case 22:
                dayname.setText(getResources().getString(R.string.weekt20));
                breakfast.setText(getResources().getString(R.string.weekt21));
                midmorn.setText(getResources().getString(R.string.weekt22));
                lunch.setText(getResources().getString(R.string.weekt23));
                eveningsnacks.setText(getResources().getString(R.string.weekt24));
                dinner.setText(getResources().getString(R.string.weekt25));
                postdinner.setText(getResources().getString(R.string.weekt26));
                break;


            case 23:
                dayname.setText(getResources().getString(R.string.weekt30));
                breakfast.setText(getResources().getString(R.string.weekt31));
                midmorn.setText(getResources().getString(R.string.weekt32));
                lunch.setText(getResources().getString(R.string.weekt33));
                eveningsnacks.setText(getResources().getString(R.string.weekt34));
                dinner.setText(getResources().getString(R.string.weekt35));
                postdinner.setText(getResources().getString(R.string.weekt36));
                break;


            case 24:
                dayname.setText(getResources().getString(R.string.weekt40));
                breakfast.setText(getResources().getString(R.string.weekt41));
                midmorn.setText(getResources().getString(R.string.weekt42));
                lunch.setText(getResources().getString(R.string.weekt43));
                eveningsnacks.setText(getResources().getString(R.string.weekt44));
                dinner.setText(getResources().getString(R.string.weekt45));
                postdinner.setText(getResources().getString(R.string.weekt46));
                break;


            case 25:
                dayname.setText(getResources().getString(R.string.weekt50));
                breakfast.setText(getResources().getString(R.string.weekt51));
                midmorn.setText(getResources().getString(R.string.weekt52));
                lunch.setText(getResources().getString(R.string.weekt53));
                eveningsnacks.setText(getResources().getString(R.string.weekt54));
                dinner.setText(getResources().getString(R.string.weekt55));
                postdinner.setText(getResources().getString(R.string.weekt56));
                break;


            case 26:
                dayname.setText(getResources().getString(R.string.weekt60));
                breakfast.setText(getResources().getString(R.string.weekt61));
                midmorn.setText(getResources().getString(R.string.weekt62));
                lunch.setText(getResources().getString(R.string.weekt63));
                eveningsnacks.setText(getResources().getString(R.string.weekt64));
                dinner.setText(getResources().getString(R.string.weekt65));
                postdinner.setText(getResources().getString(R.string.weekt66));
                break;

            // Last case; keys above 27 leave the switch without changing any text.
            case 27:
                dayname.setText(getResources().getString(R.string.weekt70));
                breakfast.setText(getResources().getString(R.string.weekt71));
                midmorn.setText(getResources().getString(R.string.weekt72));
                lunch.setText(getResources().getString(R.string.weekt73));
                eveningsnacks.setText(getResources().getString(R.string.weekt74));
                dinner.setText(getResources().getString(R.string.weekt75));
                postdinner.setText(getResources().getString(R.string.weekt76));
                break;



        }
        // The back image runs the same path as the system back key, which by default finishes this
        // activity and returns to the screen that launched it.
        imgback.setOnClickListener(v->{

            onBackPressed();
        });
            //Opening the about us activity on clicking the button.
            imgabout.setOnClickListener(v->{
                // Starts Aboutus on top of this screen without finishing it, so backing out of
                // Aboutus returns to this plan.
                startActivity(new Intent(getApplicationContext(),Aboutus.class));
            });




    }
}
