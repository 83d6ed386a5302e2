/*
 * Runs the app's home screen. It wires fifteen free topic rows, fifteen pro rows, consult, share,
 * contact and about entries to other screens. It also uses the Play Billing library to sell two
 * in-app products: one stops ads and one unlocks the pro rows. Two Boolean flags loaded from
 * private preferences drive the screen: check stays true while ads are shown, and check1 stays
 * true while pro content is locked. The field k records which product the last billing flow was
 * started for, so onPurchasesUpdated, handlePurchase and its consume callback know which flag to
 * clear. Pro rows only set k until loadAllSKUs receives product details and swaps in handlers that
 * launch the purchase.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.example.main.pregnancyactivityproject.consult_form_payment.Contact_Dietician_page;
import com.example.main.pregnancyactivityproject.contactus.Choose_Bussiness_support;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements PurchasesUpdatedListener so the client built in setupBillingClient delivers every
 * purchase result to onPurchasesUpdated on this activity.
 */
public class MainActivity extends Activity implements PurchasesUpdatedListener {
    /**
     * The icon views decorate the topic rows, img1 is the stop-ads trigger, imgabout opens the
     * about screen, and each imgpro view carries the pro badge that onStart clears once check1 is
     * false.
     */
    ImageView icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, icon10, icon11, icon12, icon13, icon14, icon15,
            img1, imgabout, imgpro1, imgpro2, imgpro3, imgpro4, imgpro5, imgpro6, imgpro7, imgpro8, imgpro9, imgpro10, imgpro11,
            imgpro12, imgpro13, imgpro14, imgpro15;
    /**
     * Ad container looked up in showAds and handed to AdMethod.ShowAds; it is distinct from the
     * LinearLayout field below, whose name differs only in case.
     */
    FrameLayout frameLayout;
    /**
     * Banner shown while pro content is locked and hidden once check1 turns false; onCreate,
     * onStart and onPurchasesUpdated each re-apply that rule.
     */
    LinearLayout FrameLayout;
    /**
     * Because this field is named View, expressions such as View.GONE in this class are read
     * through the field; being static constants they still resolve to the View class values.
     */
    View View;

    /**
     * True while ads are shown. It is read from stop_add in the payment preferences with default
     * true, so a fresh install shows ads, and a stop-ads purchase sets it false. It is static, so
     * every instance shares one value and other classes can read it without an instance.
     */
    public static Boolean check;
    /**
     * True while pro content is locked. It is read from pro in the unlock preferences with default
     * true and set false by a pro purchase. It is static like check.
     */
    public static Boolean check1;
    /**
     * Preferences file named My Pref that holds the rate counter under key.
     */
    SharedPreferences pref;
    /**
     * Preferences file that supplies the recentOrderId value read in onCreate.
     */
    SharedPreferences recentPaymentPref;
    /**
     * Payment preferences holding stop_add, the persisted form of check.
     */
    SharedPreferences pref1;
    /**
     * Unlock preferences holding pro, the persisted form of check1.
     */
    SharedPreferences sp1;
    /**
     * line1 to line15 open topic screens, line16 and line17 open the consult page after storing a
     * choice number, and line18 opens the about screen.
     */
    LinearLayout line1, line2, line3, line4, line5, line6, line7, line8, line9, line10, line11, line12, line13, line14, line15,
            line16, line17, line18;
    /**
     * Row that launches the share chooser.
     */
    RelativeLayout line20;
    /**
     * Pro rows. Each one either starts an unlock purchase or, once check1 is false, opens its
     * content screen.
     */
    LinearLayout llpro1, llpro2, llpro3, llpro4, llpro5, llpro6, llpro7, llpro8, llpro9, llpro10, llpro11, llpro12, llpro13, llpro14, llpro15;
    /**
     * Counter stepped by rate_sharedpref from 0 up to 3 and stored under key in My Pref.
     */
    int rate;
    /**
     * key is the key1 extra that can forward the user to a topic screen at start. k is 0 until a
     * product is chosen, 1 after a pro row is tapped while locked and 2 after the stop-ads view is
     * tapped; purchase callbacks use it to decide which flag to clear.
     */
    int key, k = 0;
    /**
     * Loaded from preferences in onCreate and overwritten by handlePurchase with the order id, or
     * with the purchase token when the order id is missing.
     */
    String recentOrderId;
    LinearLayout linearads1, linearads2, linearads3;
    /**
     * Screen width in pixels, measured in onCreate and kept static so it can be read without an
     * instance.
     */
    public static int width;
    TextView pro1, pro2, pro3, pro4, pro5, pro6, pro7, pro8, pro9, pro10, pro11, pro12, pro13, pro14, pro15;
    SharedPreferences sharedPreferences;
    String appname;
    /**
     * 0 until the first free topic row is opened, then 1; ads_pref persists it under ads in the
     * delay preferences.
     */
    int flag;
    /**
     * Billing client created in setupBillingClient; loadAllSKUs, the purchase handlers and
     * handlePurchase all go through it.
     */
    BillingClient mBillingClient;
    /**
     * Holds the timer most recently started by ShowAdsTimer; each call replaces the reference.
     */
    static CountDownTimer countDownTimer;
    /**
     * Seconds left on the ShowAdsTimer countdown, set to 0 when it finishes; static, so it keeps
     * its value across instances.
     */
    static long ShowAdsRemaining;
    /**
     * Set to 0 when ads are active and a network is present, and to 2 otherwise; see onCreate and
     * onStart for how each derives it.
     */
    int exitno=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Billing setup is started first and completes asynchronously. When its OK result arrives
        // it calls loadAllSKUs, which replaces the placeholder click handlers that onCreate
        // installs further down on img1 and the pro rows.
        setupBillingClient();



        // Loads the ads flag; a missing key yields true, so ads show until a stop-ads purchase
        // writes false.
        pref1 = getSharedPreferences("payment", MODE_PRIVATE);
        check = pref1.getBoolean("stop_add", true);

        // Loads the once-set ads flag that ads_pref later moves from 0 to 1.
        sharedPreferences = getSharedPreferences("delay", MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 0);

        // Loads the lock flag; a missing key yields true, so pro rows stay locked until an unlock
        // purchase writes false.
        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);

        // Loads the last stored order id, defaulting to an empty string when none was saved.
        recentPaymentPref = getSharedPreferences("recentPaymentPref", MODE_PRIVATE);
        recentOrderId = recentPaymentPref.getString("recentOrderId", "");

        FrameLayout = findViewById(R.id.FrameLayout);
        View = findViewById(R.id.View);

        // Shows the locked banner and its companion view only while check1 is true.
        if (!check1) {
            FrameLayout.setVisibility(View.GONE);
            View.setVisibility(View.GONE);
        } else {
            FrameLayout.setVisibility(View.VISIBLE);
            View.setVisibility(View.VISIBLE);
        }

       // getExtras returns null when the launching intent has no extras, and the
       // NullPointerException this causes is caught below, so a plain launch skips the forwarding.
       // With extras but no key1 entry, getInt returns 0 and nothing is started.
       try {
            key = getIntent().getExtras().getInt("key1");
            // Values 1, 2 and 3 forward straight to one of three topic screens and pass the same
            // value on as key1; this screen stays underneath, and any other value does nothing.
            if(key==1)
            {
                Intent intent = new Intent(MainActivity.this,Activity6.class);
                intent.putExtra("key1", key);
                startActivity(intent);

            }
            if(key==2)
            {
                Intent intent = new Intent(MainActivity.this,Constipation_during_pregnancy.class);
                intent.putExtra("key1", key);
                startActivity(intent);

            }
            if(key==3)
            {
                Intent intent = new Intent(MainActivity.this,Swelling_in_ankle.class);
                intent.putExtra("key1", key);
                startActivity(intent);

            }    } catch (Exception e) {
            e.printStackTrace();
        }

        Button contact = findViewById(R.id.contact);
        // The contact button opens ProFeatures regardless of the lock flag.
        contact.setOnClickListener(v -> {

            Intent intent3 = new Intent(this,ProFeatures.class);
            startActivity(intent3);

        });

        // The width is read from the default display metrics, so it is in physical pixels, not
        // density-independent units.
        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        line5 = findViewById(R.id.line5);
        line6 = findViewById(R.id.line6);
        line7 = findViewById(R.id.line7);
        line8 = findViewById(R.id.line8);
        line9 = findViewById(R.id.line9);
        line10 = findViewById(R.id.line10);
        line11 = findViewById(R.id.line11);
        line12 = findViewById(R.id.line12);
        line13 = findViewById(R.id.line13);
        line14 = findViewById(R.id.line14);
        line15 = findViewById(R.id.line15);
        line16 = findViewById(R.id.line16);
        line17 = findViewById(R.id.line17);
        line18 = findViewById(R.id.line18);
        line20 = findViewById(R.id.line20);
        pro1 = findViewById(R.id.pro1);
        pro2 = findViewById(R.id.pro2);
        pro3 = findViewById(R.id.pro3);
        pro4 = findViewById(R.id.pro4);
        pro5 = findViewById(R.id.pro5);
        pro6 = findViewById(R.id.pro6);
        pro7 = findViewById(R.id.pro7);
        pro8 = findViewById(R.id.pro8);
        pro9 = findViewById(R.id.pro9);
        pro10 = findViewById(R.id.pro10);
        pro11 = findViewById(R.id.pro11);
        pro12 = findViewById(R.id.pro12);
        pro13 = findViewById(R.id.pro13);
        pro14 = findViewById(R.id.pro14);
        pro15 = findViewById(R.id.pro15);
        llpro1 = findViewById(R.id.llpro1);
        llpro2 = findViewById(R.id.llpro2);
        llpro3 = findViewById(R.id.llpro3);
        llpro4 = findViewById(R.id.llpro4);
        llpro5 = findViewById(R.id.llpro5);
        llpro6 = findViewById(R.id.llpro6);
        llpro7 = findViewById(R.id.llpro7);
        llpro8 = findViewById(R.id.llpro8);
        llpro9 = findViewById(R.id.llpro9);
        llpro10 = findViewById(R.id.llpro10);
        llpro11 = findViewById(R.id.llpro11);
        llpro12 = findViewById(R.id.llpro12);
        llpro13 = findViewById(R.id.llpro13);
        llpro14 = findViewById(R.id.llpro14);
        llpro15 = findViewById(R.id.llpro15);

        // Builds a plain-text share intent with a subject and a store link, shown through a
        // chooser. FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen app open as its own document task
        // rather than inside this app's task.
        line20.setOnClickListener(view1 -> {

            Intent intentShareApp = new Intent(Intent.ACTION_SEND);
            intentShareApp.setType("text/plain");
            intentShareApp.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intentShareApp.putExtra(Intent.EXTRA_SUBJECT,"Pregnancy Care Diet & Nutrition");
            intentShareApp.putExtra(Intent.EXTRA_TEXT, "Hey! I recommend this App for Best Tips and Remedies for women during Pregnancy.Click this link to download now!  \n\n https://play.google.com/store/apps/details?id=com.pregnancy.healthy.diet_nutrition.tips");
            startActivity(Intent.createChooser(intentShareApp, "Share link!"));

        });


        imgpro1 = findViewById(R.id.imgpro1);
        imgpro2 = findViewById(R.id.imgpro2);
        imgpro3 = findViewById(R.id.imgpro3);
        imgpro4 = findViewById(R.id.imgpro4);
        imgpro5 = findViewById(R.id.imgpro5);
        imgpro6 = findViewById(R.id.imgpro6);
        imgpro7 = findViewById(R.id.imgpro7);
        imgpro8 = findViewById(R.id.imgpro8);
        imgpro9 = findViewById(R.id.imgpro9);
        imgpro10 = findViewById(R.id.imgpro10);
        imgpro11 = findViewById(R.id.imgpro11);
        imgpro12 = findViewById(R.id.imgpro12);
        imgpro13 = findViewById(R.id.imgpro13);
        imgpro14 = findViewById(R.id.imgpro14);
        imgpro15 = findViewById(R.id.imgpro15);

        icon1 = findViewById(R.id.icon1);
        icon2 = findViewById(R.id.icon2);
        icon3 = findViewById(R.id.icon3);
        icon4 = findViewById(R.id.icon4);
        icon5 = findViewById(R.id.icon5);
        icon6 = findViewById(R.id.icon6);
        icon7 = findViewById(R.id.icon7);
        icon8 = findViewById(R.id.icon8);
        icon9 = findViewById(R.id.icon9);
        icon10 = findViewById(R.id.icon10);
        icon11 = findViewById(R.id.icon11);
        icon12 = findViewById(R.id.icon12);
        icon13 = findViewById(R.id.icon13);
        icon14 = findViewById(R.id.icon14);
        icon15 = findViewById(R.id.icon15);

        icon1.setImageResource(R.drawable.icon1);
        icon2.setImageResource(R.drawable.icon2);
        icon3.setImageResource(R.drawable.icon3);
        icon4.setImageResource(R.drawable.icon4);
        icon5.setImageResource(R.drawable.icon5);
        icon6.setImageResource(R.drawable.icon6);
        icon7.setImageResource(R.drawable.icon7);
        icon8.setImageResource(R.drawable.icon8);
        icon9.setImageResource(R.drawable.icon9);
        icon10.setImageResource(R.drawable.icon10);
        icon11.setImageResource(R.drawable.icon11);
        icon12.setImageResource(R.drawable.icon12);
        icon13.setImageResource(R.drawable.icon13);
        icon14.setImageResource(R.drawable.icon14);
        icon15.setImageResource(R.drawable.icon15);
        // Every pro row starts with the same badge drawable; onStart sets resource 0 on all
        // fifteen once check1 is false, which removes the badge.
        imgpro1.setImageResource(R.drawable.pro);
        imgpro2.setImageResource(R.drawable.pro);
        imgpro3.setImageResource(R.drawable.pro);
        imgpro4.setImageResource(R.drawable.pro);
        imgpro5.setImageResource(R.drawable.pro);
        imgpro6.setImageResource(R.drawable.pro);
        imgpro7.setImageResource(R.drawable.pro);
        imgpro8.setImageResource(R.drawable.pro);
        imgpro9.setImageResource(R.drawable.pro);
        imgpro10.setImageResource(R.drawable.pro);
        imgpro11.setImageResource(R.drawable.pro);
        imgpro12.setImageResource(R.drawable.pro);
        imgpro13.setImageResource(R.drawable.pro);
        imgpro14.setImageResource(R.drawable.pro);
        imgpro15.setImageResource(R.drawable.pro);
        // Pro row titles are set in code rather than from string resources, so renaming a row
        // means editing these calls.
        pro1.setText("All 7 Days Diet Plan for First Trimester Pregnancy Diet Plan");
        pro2.setText("First Trimester Pregnancy Diet Plan");
        pro3.setText("All 7 Days Diet Plan for Second Trimester Pregnancy Diet Plan");
        pro4.setText("Second trimester Pregnancy Diet Plan");
        pro5.setText("All 7 Days Diet Plan for Third Trimester Pregnancy Diet Plan");
        pro6.setText("Third Trimester Pregnancy Diet Plan");
        pro7.setText("First Time Pregnancy Advice");
        pro8.setText("Foods to Avoid");
        pro9.setText("Foods to Eat");
        pro10.setText("Tips for Exercises during Preganacy");
        pro11.setText("Exercises during Pregnancy");
        pro12.setText("Exercise to Avoid During Pregnancy");
        pro13.setText("Health Tips for Pregnancy");
        pro14.setText("Post Pregnancy Diet plan");
        pro15.setText("Stretch Marks Care");

        imgabout = findViewById(R.id.imgabout);

        // img1 is the stop-ads view. Its first click handler, set near the end of onCreate, only
        // records k = 2.
        img1 = findViewById(R.id.stopadds);
        // All three ad containers start hidden; linearads3 is later handed to AdMethod.ShowAds
        // when ads are active.
        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);
        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);
        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);

        // This first assignment is replaced by the network check just below. onCreate therefore
        // ends with exitno 0 when any network is active and 2 when none is, whatever check holds.
        if (check == false) {
            exitno = 2;
        } else {
            exitno = 0;
        }
        if (isNetworkConnected()) {
            exitno = 0;
        } else {
            exitno = 2;
        }

        // Restores the rate counter so rate_sharedpref continues from the stored step instead of
        // restarting at 0.
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        appname = getResources().getString(R.string.app_name);



        // Until the SKU details are loaded, pro items only remember the pending unlock
        llpro1.setOnClickListener(v -> {
            // While locked, the tap only sets k to 1 so that a later purchase result is treated as
            // the pro unlock. Once check1 is false, the row opens SevenDays with key 1.
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }

            } else {
                Intent intent = new Intent(MainActivity.this, SevenDays.class);
                intent.putExtra("key", 1);
                startActivity(intent);

            }
        });
        // Rows 2, 4 and 6 open Diet and rows 1, 3 and 5 open SevenDays, each passing its own row
        // number as key so the target can tell them apart.
        llpro2.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                }

            } else {

                Intent intent = new Intent(MainActivity.this, Diet.class);
                intent.putExtra("key", 2);
                startActivity(intent);


            }
        });

        llpro3.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                }

            } else {

                Intent intent = new Intent(MainActivity.this, SevenDays.class);
                intent.putExtra("key", 3);
                startActivity(intent);


            }
        });

        llpro4.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                }

            } else {
                Intent intent1 = new Intent(MainActivity.this, Diet.class);
                intent1.putExtra("key", 4);
                startActivity(intent1);


            }
        });

        llpro5.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                }

            } else {
                Intent intent1 = new Intent(MainActivity.this, SevenDays.class);
                intent1.putExtra("key", 5);
                startActivity(intent1);


            }
        });

        llpro6.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }

            } else {
                Intent intent1 = new Intent(MainActivity.this, Diet.class);
                intent1.putExtra("key", 6);
                startActivity(intent1);


            }
        });

        // Rows 7 and 10 to 13 open Comman_Pro and rows 8, 9 and 14 open Exercise, each with its
        // row number as key; row 15 opens its own screen with no extra.
        llpro7.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }

            } else {
                Intent intent3 = new Intent(MainActivity.this, Comman_Pro.class);
                intent3.putExtra("key", 7);
                startActivity(intent3);

            }
        });

        llpro8.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }

            } else {

                Intent intent3 = new Intent(MainActivity.this, Exercise.class);
                intent3.putExtra("key", 8);
                startActivity(intent3);

            }
        });

        llpro9.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }

            } else {

                Intent intent3 = new Intent(MainActivity.this, Exercise.class);
                intent3.putExtra("key", 9);
                startActivity(intent3);

            }
        });

        llpro10.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }

            } else {
                Intent intent3 = new Intent(MainActivity.this, Comman_Pro.class);
                intent3.putExtra("key", 10);
                startActivity(intent3);

            }
        });

        llpro11.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }

            } else {
                Intent intent3 = new Intent(MainActivity.this, Comman_Pro.class);
                intent3.putExtra("key", 11);
                startActivity(intent3);

            }
        });

        llpro12.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }

            } else {
                Intent intent3 = new Intent(MainActivity.this, Comman_Pro.class);
                intent3.putExtra("key", 12);
                startActivity(intent3);

            }
        });

        llpro13.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }

            } else {
                Intent intent3 = new Intent(MainActivity.this, Comman_Pro.class);
                intent3.putExtra("key", 13);
                startActivity(intent3);

            }
        });

        llpro14.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }

            } else {
                Intent intent3 = new Intent(MainActivity.this, Exercise.class);
                intent3.putExtra("key", 14);
                startActivity(intent3);

            }
        });

        llpro15.setOnClickListener(v -> {
            if (check1) {

                try {

                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }

            } else {

                // Unlike the other pro rows, this one passes no key extra.
                startActivity(new Intent(MainActivity.this,Stretch_marks_care_newpro.class));

            }
        });

        // The about icon and line18 both open Aboutus.
        imgabout.setOnClickListener(view -> {

            Intent intent12 = new Intent(MainActivity.this, Aboutus.class);
            startActivity(intent12);

        });

        // Each free topic row advances the rate counter and sets the ads flag before opening its
        // screen. Both writes use apply, so they are queued and do not block the click.
        line1.setOnClickListener(v -> {

            rate_sharedpref();
            ads_pref();
            Intent intent1 = new Intent(MainActivity.this, Activity1.class);
            startActivity(intent1);

        });

        line2.setOnClickListener(v -> {
            rate_sharedpref();
            ads_pref();
            Intent intent2 = new Intent(MainActivity.this, Activity2.class);
            startActivity(intent2);

        });

        line3.setOnClickListener(v -> {
            rate_sharedpref();
            ads_pref();
            Intent intent3 = new Intent(MainActivity.this, Activity3.class);
            startActivity(intent3);

        });

        line4.setOnClickListener(v -> {
            rate_sharedpref();
            ads_pref();
            Intent intent4 = new Intent(MainActivity.this, Activity4.class);
            startActivity(intent4);

        });

        line5.setOnClickListener(v -> {
            rate_sharedpref();
            ads_pref();
            Intent intent5 = new Intent(MainActivity.this, Activity5.class);
            startActivity(intent5);

        });

        line6.setOnClickListener(v -> {
            rate_sharedpref();
            ads_pref();
            // Opens the same Activity6 screen that a launch with key1 = 1 forwards to.
            Intent intent6 = new Intent(MainActivity.this, Activity6.class);
            startActivity(intent6);
        });

        line7.setOnClickListener(v -> {
            rate_sharedpref();
            ads_pref();
            Intent intent7 = new Intent(MainActivity.this, Activity7.class);
            startActivity(intent7);

        });

        line8.setOnClickListener(v -> {
            rate_sharedpref();
            ads_pref();
            Intent intent8 = new Intent(MainActivity.this, Activity8.class);
            startActivity(intent8);

        });

        line9.setOnClickListener(v -> {
            rate_sharedpref();
            ads_pref();
            Intent intent9 = new Intent(MainActivity.this, Activity9.class);
            startActivity(intent9);

        });

        line10.setOnClickListener(v -> {
            rate_sharedpref();
            ads_pref();
            Intent intent10 = new Intent(MainActivity.this, Diarrhea_during_pregnancy.class);
            startActivity(intent10);

        });

        line11.setOnClickListener(v -> {
            rate_sharedpref();
            ads_pref();
            Intent intent11 = new Intent(MainActivity.this, Diabetes_during_pregnancy.class);
            startActivity(intent11);

        });

        line12.setOnClickListener(v -> {
            rate_sharedpref();
            ads_pref();
            Intent intent13 = new Intent(MainActivity.this, HBP_during_pregnancy.class);
            startActivity(intent13);


        });

        line13.setOnClickListener(v -> {
            rate_sharedpref();
            ads_pref();
            Intent intent14 = new Intent(MainActivity.this, LBP_during_pregnancy.class);
            startActivity(intent14);


        });

        line14.setOnClickListener(v -> {

            rate_sharedpref();
            ads_pref();
            Intent intent14 = new Intent(MainActivity.this, Constipation_during_pregnancy.class);
            startActivity(intent14);

        });

        line15.setOnClickListener(v -> {

            rate_sharedpref();
            ads_pref();
            Intent intent15 = new Intent(MainActivity.this, Swelling_in_ankle.class);
            startActivity(intent15);


        });

        line16.setOnClickListener(v -> {

                // Stores 1 under orderConsultNo in orderConsultPref before opening the consult
                // page. apply updates the in-memory preferences at once, so a screen that reads
                // the same file right after already sees the value.
                SharedPreferences sp = getSharedPreferences("orderConsultPref",MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("orderConsultNo", 1);
                editor.apply();

                Intent intent16 = new Intent(MainActivity.this, Contact_Dietician_page.class);
                startActivity(intent16);

            });

            line17.setOnClickListener(view -> {

                // Same path as line16 but stores 2, so the two rows share one consult page and
                // differ only in this stored number.
                SharedPreferences sp = getSharedPreferences("orderConsultPref",MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("orderConsultNo", 2);
                editor.apply();

                Intent intent15 = new Intent(MainActivity.this, Contact_Dietician_page.class);
                startActivity(intent15);


            });

            line18.setOnClickListener(view -> {

                Intent intent16 = new Intent(MainActivity.this, Aboutus.class);
                startActivity(intent16);


            });

            // This row and linearpro are looked up inline because no field keeps them.
            findViewById(R.id.line19).setOnClickListener(view -> {

                startActivity(new Intent(MainActivity.this, Choose_Bussiness_support.class));
            });

            findViewById(R.id.linearpro).setOnClickListener(view -> {

                startActivity(new Intent(MainActivity.this, Unlock_pro_features.class));
            });

            // Placeholder stop-ads handler: it only records k = 2 until loadAllSKUs installs one
            // that also launches the purchase flow.
            img1.setOnClickListener(v -> {

                k = 2;

            });

            // Ads load only while check is true; showAds tests the flag again, so calling it
            // directly is also guarded.
            if (check) {
                showAds();
            }




    }

    @Override
    public void onStart() {
        super.onStart();
        // Both flags are reloaded every time the screen becomes visible, so a value written while
        // the activity was stopped shows up on return.
        pref1 = getSharedPreferences("payment", MODE_PRIVATE);
        check = pref1.getBoolean("stop_add", true);

        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);

        // Re-applies the banner visibility from the freshly loaded check1.
        if (!check1) {

            FrameLayout.setVisibility(View.GONE);
            View.setVisibility(View.GONE);
        } else {
            FrameLayout.setVisibility(View.VISIBLE);
            View.setVisibility(View.VISIBLE);
        }
        // Badges are only cleared here, never restored, so after an unlock the pro rows stay
        // without badges for the life of this activity.
        if (!check1) {
            imgpro1.setImageResource(0);
            imgpro2.setImageResource(0);
            imgpro3.setImageResource(0);
            imgpro4.setImageResource(0);
            imgpro5.setImageResource(0);
            imgpro6.setImageResource(0);
            imgpro7.setImageResource(0);
            imgpro8.setImageResource(0);
            imgpro9.setImageResource(0);
            imgpro10.setImageResource(0);
            imgpro11.setImageResource(0);
            imgpro12.setImageResource(0);
            imgpro13.setImageResource(0);
            imgpro14.setImageResource(0);
            imgpro15.setImageResource(0);

        }
        // Reloads rate so the in-memory counter matches what rate_sharedpref last stored.
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", 0);

        // Unlike onCreate, both conditions count here: exitno is 0 only when ads are active and a
        // network is present. For example, check false while online gives 2.
        if (check == true && isNetworkConnected()) {
            exitno = 0;
        } else {
            exitno = 2;
        }
    }

    /**
     * Returns true when the system reports any active network; it does not test whether that
     * network is actually connected or has internet access.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * super is not called, so this activity is not finished. Back opens Welcome_screen on top of
     * it instead.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MainActivity.this, Welcome_screen.class);
        startActivity(intent);

    }

    /**
     * Advances the rate counter one step per call, 0 to 1, 1 to 2 and 2 to 3, and then holds at 3.
     * The trailing block always writes the current value. For example, rate 1 becomes 2 and is
     * written twice, rate 2 becomes 3 and is written once, and rate 3 is rewritten unchanged.
     */
    public void rate_sharedpref() {
        if (rate == 0) {
            rate = 1;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        } else if (rate == 1) {
            rate = 2;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        } else if (rate == 2) {
            rate = 3;
        }
        // This write runs on every call after the branch above, which is what persists the step
        // from 2 to 3 and re-stores 3 afterwards.
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("key", rate);
        editor.apply();
    }

    /**
     * Sets flag from 0 to 1 the first time a topic row is opened and persists it; later calls
     * change nothing because flag is already 1.
     */
    public void ads_pref() {
        if (flag == 0) {
            flag = 1;
            sharedPreferences = getSharedPreferences("delay", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("ads", flag);
            editor.apply();
        }
    }

    /**
     * Looks up the ad placeholder and asks AdMethod.ShowAds to fill it, passing linearads3 as
     * well; nothing happens while check is false.
     */
    public void showAds() {

        if (check) {
            frameLayout = findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(this, frameLayout, linearads3);
        }
    }


    /**
     * Creates the billing client with pending purchases enabled and this activity as the purchase
     * listener, then starts the service connection asynchronously.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details are requested only after a successful setup; on any other result
                // the pro rows and img1 keep their placeholder handlers, which only set k.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }
        });
    }

    /**
     * Receives the outcome of every billing flow launched from this screen. It picks the flag to
     * clear from k: k = 2 clears check, and k = 1 clears check1. Each write uses apply and only
     * happens if the flag is still true. Flags change before handlePurchase runs, so for a pro
     * purchase handlePurchase already sees check1 false and shows the success dialog.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // A stop-ads result writes stop_add false and clears check, so the next showAds call
            // and any reader of the static flag skip ads.
            if (k == 2) {

                if (check) {
                    SharedPreferences.Editor preferences1 = pref1.edit();
                    preferences1.putBoolean("stop_add", false);
                    preferences1.apply();
                    check = false;
                }


            } else if (k == 1) {
                if (check1) {
                    SharedPreferences.Editor preferences = sp1.edit();
                    preferences.putBoolean("pro", false);
                    preferences.apply();
                    check1 = false;
                }

            }

            // The banner is refreshed here on the OK path; the ITEM_ALREADY_OWNED branch updates
            // flags only, and the banner then follows on the next onStart.
            if (!check1) {
                FrameLayout.setVisibility(View.GONE);
                View.setVisibility(View.GONE);
            } else {
                FrameLayout.setVisibility(View.VISIBLE);
                View.setVisibility(View.VISIBLE);
            }

            // When both products are owned, both files are re-fetched and both false values
            // written again, so each stored pair matches the in-memory pair.
            if (check == false && check1 == false) {
                check = false;
                pref1 = getSharedPreferences("payment", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref1.edit();
                editor.putBoolean("stop_add", false);
                editor.apply();
                check1 = false;
                sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sp1.edit();
                editor1.putBoolean("pro", false);
                editor1.apply();
            }
            // purchases can be null even with an OK code, so it is checked before handing each
            // purchase to handlePurchase.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.d("a", "a");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {


            // An already-owned result is treated like a fresh purchase for k, clearing the same
            // flag, but no purchase is handled or consumed here.
            if (k == 2) {
                if (check) {
                    SharedPreferences.Editor preferences = pref1.edit();
                    preferences.putBoolean("stop_add", false);
                    preferences.apply();
                    check = false;
                }
            } else if (k == 1) {
                if (check1) {
                    SharedPreferences.Editor preferences = sp1.edit();
                    preferences.putBoolean("pro", false);
                    preferences.apply();
                    check1 = false;
                }
            }
            // Same double write as the OK path when both flags are false.
            if (check == false && check1 == false) {
                check = false;
                pref1 = getSharedPreferences("payment", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref1.edit();
                editor.putBoolean("stop_add", false);
                editor.apply();
                check1 = false;
                sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sp1.edit();
                editor1.putBoolean("pro", false);
                editor1.apply();
            }
        }
    }

    /**
     * Handles only purchases in the PURCHASED state; pending or other states are ignored until a
     * later update reports them as purchased. It records an id, shows the success dialog once pro
     * is unlocked, and consumes the purchase asynchronously. The consume callback repeats the flag
     * update chosen by k.
     */
    void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            // Falls back to the purchase token when the order id is null or empty, so
            // recentOrderId always holds some identifier of this purchase.
            recentOrderId = purchase.getOrderId();

            if (recentOrderId == null || recentOrderId.isEmpty()) {
                recentOrderId = purchase.getPurchaseToken();
            }

            // The dialog depends on check1, not on k. A stop-ads purchase made after pro was
            // unlocked also shows it, and a stop-ads purchase while pro is still locked does not.
            if (!check1) {
                paymentSuccessDailog();
            }

            // Consuming the purchase lets the same product be bought again later; after
            // consumption, ownership is kept only through the preference flags this class writes.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();


            // Logs the consume result's debug message and repeats the k-based flag update once
            // consumption succeeds; on failure, the flags keep whatever onPurchasesUpdated already
            // set.
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i("ContentValues", billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    if (k == 2) {
                        if (check) {
                            SharedPreferences.Editor preferences = pref1.edit();
                            preferences.putBoolean("stop_add", false);
                            preferences.apply();
                            check = false;
                        }
                    } else if (k == 1) {
                        if (check1) {
                            SharedPreferences.Editor preferences = sp1.edit();
                            preferences.putBoolean("pro", false);
                            preferences.apply();
                            check1 = false;
                        }
                    }

                    if (check == false && check1 == false) {
                        check = false;
                        pref1 = getSharedPreferences("payment", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref1.edit();
                        editor.putBoolean("stop_add", false);
                        editor.apply();
                        check1 = false;
                        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sp1.edit();
                        editor1.putBoolean("pro", false);
                        editor1.apply();
                    }
                }
            };

            // The consume result arrives later through the listener above, after handlePurchase
            // has returned.
            mBillingClient.consumeAsync(consumeParams,listener);
        }
    }

    /**
     * Requests details for the stop.ads and unlock.pro in-app products. When they arrive with an
     * OK code and a non-null list, it replaces the placeholder handlers on img1 and all fifteen
     * pro rows with versions that start the billing flow. Element 0 of the returned list feeds the
     * stop-ads view and element 1 feeds every pro row.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // INAPP marks both ids as one-time products rather than subscriptions, which matches the
        // consume step in handlePurchase.
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailslist) -> {
            // Process the result.

            if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) && (skuDetailslist != null)) {

                // Sets k to 2 before launching, so the purchase result is routed to the stop-ads
                // flag. Any exception, including one from indexing the details list, is printed
                // and the tap does nothing further.
                img1.setOnClickListener(v -> {

                    k = 2;
                    try{
                        // Uses the first details entry as the stop-ads product.
                        BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailslist.get(0))
                                .build();
                        BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                        responseCode.getResponseCode();}
                    catch (Exception e){
                        e.printStackTrace();

                    }

                });
                // Locked rows set k to 1 and launch the flow with the second details entry.
                // IllegalStateException shows a toast asking the user to add an account; unlocked
                // rows open the same screens as the placeholder handlers.
                llpro1.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            // Every pro row uses the same second entry, so all fifteen sell the
                            // same unlock product.
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Intent intent = new Intent(MainActivity.this, SevenDays.class);
                        intent.putExtra("key", 1);
                        startActivity(intent);

                    }
                });
                llpro2.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {

                        Intent intent = new Intent(MainActivity.this, Diet.class);
                        intent.putExtra("key", 2);
                        startActivity(intent);


                    }
                });

                // From here on, the handlers repeat the llpro1 pattern. Only the screen opened
                // after unlock and its key change, matching the placeholder handlers set in
                // onCreate.
                llpro3.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {

                        Intent intent = new Intent(MainActivity.this, SevenDays.class);
                        intent.putExtra("key", 3);
                        startActivity(intent);


                    }
                });

                llpro4.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Intent intent1 = new Intent(MainActivity.this, Diet.class);
                        intent1.putExtra("key", 4);
                        startActivity(intent1);


                    }
                });

                llpro5.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Intent intent1 = new Intent(MainActivity.this, SevenDays.class);
                        intent1.putExtra("key", 5);
                        startActivity(intent1);


                    }
                });

                llpro6.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Intent intent1 = new Intent(MainActivity.this, Diet.class);
                        intent1.putExtra("key", 6);
                        startActivity(intent1);


                    }
                });
                llpro7.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Intent intent3 = new Intent(MainActivity.this, Comman_Pro.class);
                        intent3.putExtra("key", 7);
                        startActivity(intent3);

                    }
                });

                llpro8.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Intent intent3 = new Intent(MainActivity.this, Exercise.class);
                        intent3.putExtra("key", 8);
                        startActivity(intent3);


                    }
                });

                llpro9.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {

                        Intent intent3 = new Intent(MainActivity.this, Exercise.class);
                        intent3.putExtra("key", 9);
                        startActivity(intent3);


                    }
                });

                llpro10.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Intent intent3 = new Intent(MainActivity.this, Comman_Pro.class);
                        intent3.putExtra("key", 10);
                        startActivity(intent3);

                    }
                });

                llpro11.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Intent intent3 = new Intent(MainActivity.this, Comman_Pro.class);
                        intent3.putExtra("key", 11);
                        startActivity(intent3);

                    }
                });

                llpro12.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Intent intent3 = new Intent(MainActivity.this, Comman_Pro.class);
                        intent3.putExtra("key", 12);
                        startActivity(intent3);

                    }
                });

                llpro13.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Intent intent3 = new Intent(MainActivity.this, Comman_Pro.class);
                        intent3.putExtra("key", 13);
                        startActivity(intent3);

                    }
                });

                llpro14.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Intent intent3 = new Intent(MainActivity.this, Exercise.class);
                        intent3.putExtra("key", 14);
                        startActivity(intent3);

                    }
                });

                llpro15.setOnClickListener(v -> {
                    if (check1) {

                        try {

                            k = 1;
                            BillingFlowParams params1 = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailslist.get(1))
                                    .build();
                            BillingResult responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params1);
                            responseCode.getResponseCode();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }

                    } else {

                        startActivity(new Intent(MainActivity.this,Stretch_marks_care_newpro.class));


                    }
                });

            }

        });
    }

    /**
     * Shows a custom confirmation dialog after a purchase once pro is unlocked; its button
     * dismisses it and opens ProFeatures.
     */
    private void paymentSuccessDailog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        // show comes before setContentView because AlertDialog installs its default layout when
        // first shown; setting the custom layout afterwards replaces it.
        dialog.show();

        dialog.setContentView(R.layout.successful_pay_dialog);


        // Back or an outside tap can dismiss the dialog without opening ProFeatures.
        dialog.setCancelable(true);

        // The views are looked up on the dialog, not the activity, because they belong to the
        // dialog's layout; Text1 is hidden so only the continue button's content shows.
        TextView Text1 = dialog.findViewById(R.id.Text1);
        Button ContinueButton = dialog.findViewById(R.id.ContinueButton);

        Text1.setVisibility(View.GONE);

        ContinueButton.setOnClickListener(v -> {

            dialog.dismiss();
            startActivity(new Intent(MainActivity.this, ProFeatures.class));

        });


    }

    /**
     * Starts a 60-second countdown that ticks every second and publishes the remaining whole
     * seconds to ShowAdsRemaining. Being static, it keeps no link to an activity instance.
     */
    public static void ShowAdsTimer(){

        // 60000 ms total with a 1000 ms interval; the field keeps only the latest timer, and
        // nothing in this class cancels it.
        countDownTimer=new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // toSeconds truncates, so the +1 rounds up. For example, 59500 ms left gives 59 +
                // 1 = 60, and 400 ms left gives 0 + 1 = 1, so the value stays at least 1 until
                // onFinish.
                ShowAdsRemaining = TimeUnit.MILLISECONDS.toSeconds(l) + 1;
                Log.e("Abc", "Time:-"+ShowAdsRemaining);
            }

            @Override
            public void onFinish() {
                // Reset to 0 only when the full countdown completes.
                ShowAdsRemaining = 0;
            }
        }.start();
    }

}
