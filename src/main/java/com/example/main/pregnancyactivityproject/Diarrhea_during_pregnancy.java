/*
 * Shows a fixed article screen with three images, consultation and pro buttons and, while the
 * stored ad flag is true, a preloaded interstitial plus an ad placeholder. onCreate reads several
 * SharedPreferences files into fields that the back-press logic, the rating dialog and the billing
 * callbacks later read and rewrite. A back press chooses between the rating dialog, an
 * interstitial ad or a plain finish, and each of those paths ends by finishing the activity. The
 * billing code connects, queries four in-app products and rebinds the consultation buttons to
 * purchase flows. Purchase results then change the stored flag that the pendingPurchase code
 * selects.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing PurchasesUpdatedListener lets the BillingClient built in setupBillingClient deliver
 * purchase results straight to onPurchasesUpdated.
 */
public class Diarrhea_during_pregnancy extends Activity implements PurchasesUpdatedListener {
    TextView Next_Activity, back_Activity;
    InterstitialAd mInterstitialAd;
    ImageView image1, image2, image3, promo;
    LinearLayout linearads1, linearads2, linearads3;
    FrameLayout frameLayout;
    Button btn, btn1, btn3, btn4;
    private AdView mAdView1, mAdView2;

    /**
     * dietitianPrefs and dietChartPrefs open the same preferences file, so a write through either
     * one can be read back through the other.
     */
    SharedPreferences myPrefs, delayPrefs, paymentPrefs, dietitianPrefs, unlockPrefs, dietChartPrefs;
    /**
     * Both flags default to true, which means "ads still shown" and "pro not yet unlocked";
     * purchase handling writes false to turn them off.
     */
    Boolean stopAds, proUnlock;
    /**
     * rateStep and reviewStep mirror the ints "key" and "key1" in "My Pref"; rateStep 3 triggers
     * the rating dialog and reviewStep 0 means no in-app review has succeeded yet.
     */
    int adsDelay, rateStep, reviewStep;
    String appname, orderId, Info;
    String applink = "https://play.google.com/store/apps/details?id=com.pregnancy.healthy.diet_nutrition.tips";
    BillingClient mBillingClient;
    /**
     * Selects which stored value a purchase result changes: 1 pro unlock, 2 ad removal, 3
     * dietitian order, 4 diet chart; 0 matches no branch, so nothing is written.
     */
    int pendingPurchase = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diarrhea_during_pregnancy);


        dietitianPrefs = getSharedPreferences("alex", Context.MODE_PRIVATE);
        orderId = dietitianPrefs.getString("dietitian", "");
        Info = dietitianPrefs.getString("info", "");

        // Both pairs of reads use the same file, so after this second pair orderId and Info hold
        // the "diet.chart" and "info1" values, or empty strings when those keys are absent.
        dietChartPrefs = getSharedPreferences("alex", Context.MODE_PRIVATE);
        orderId = dietChartPrefs.getString("diet.chart", "");
        Info = dietChartPrefs.getString("info1", "");

        promo = findViewById(R.id.promo);

        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // With no stored purchase the default true applies, so a fresh install shows ads.
        stopAds = paymentPrefs.getBoolean("stop_add", true);

        delayPrefs = getSharedPreferences("delay", Context.MODE_PRIVATE);
        adsDelay = delayPrefs.getInt("ads", 1);

        unlockPrefs = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        proUnlock = unlockPrefs.getBoolean("pro", true);

        appname = getResources().getString(R.string.app_name);
        // rateus
        myPrefs = this.getSharedPreferences("My Pref", MODE_PRIVATE);
        // onBackPressed reads this value to decide whether the rating dialog appears.
        rateStep = myPrefs.getInt("key", 0);
        reviewStep = myPrefs.getInt("key1", 0);


        promo.setOnClickListener(v -> {
            Intent intent = new Intent(Diarrhea_during_pregnancy.this, Aboutus.class);
            startActivity(intent);
        });


        back_Activity = findViewById(R.id.back_Activity);

        // Opens Activity9 and finishes this screen so it is not left underneath on the back stack.
        back_Activity.setOnClickListener(v -> {

            Intent i = new Intent(Diarrhea_during_pregnancy.this, Activity9.class);
            startActivity(i);
            finish();
        });

        ImageView imgback = findViewById(R.id.imgback);

        imgback.setOnClickListener(v -> {
            // Routing the header icon through onBackPressed gives it the same rating, ad or finish
            // decision as the system back key.
            onBackPressed();
        });

        Next_Activity = findViewById(R.id.Next_Activity);

        Next_Activity.setOnClickListener(v -> {
            Intent i = new Intent(Diarrhea_during_pregnancy.this, Diabetes_during_pregnancy.class);
            startActivity(i);
            finish();
        });
        // Both arrow links are hidden right after being wired, so their listeners only take effect
        // if the views are made visible again.
        Next_Activity.setVisibility(View.GONE);
        back_Activity.setVisibility(View.GONE);


        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);

        image1.setImageResource(R.drawable.a1preg);
        image2.setImageResource(R.drawable.a2preg);
        image3.setImageResource(R.drawable.a3preg);

        btn = findViewById(R.id.btn);
        btn1 = findViewById(R.id.btn1);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);

        // btn and btn3 store 1 and btn1 stores 2 in orderConsultPref before opening the same page,
        // so the stored number is the only thing that tells these entry points apart; loadAllSKUs
        // replaces these listeners with purchase flows when it runs.
        btn.setOnClickListener(v -> {
            SharedPreferences.Editor editor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            editor.putInt("orderConsultNo", 1);
            editor.apply();

            Intent i = new Intent(Diarrhea_during_pregnancy.this, Contact_Dietician_page.class);
            startActivity(i);
        });

        btn1.setOnClickListener(v -> {
            SharedPreferences.Editor editor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            editor.putInt("orderConsultNo", 2);
            editor.apply();

            Intent i = new Intent(Diarrhea_during_pregnancy.this, Contact_Dietician_page.class);
            startActivity(i);
        });

        btn3.setOnClickListener(v -> {

            SharedPreferences.Editor editor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            editor.putInt("orderConsultNo", 1);
            editor.apply();

            Intent i = new Intent(Diarrhea_during_pregnancy.this, Contact_Dietician_page.class);
            startActivity(i);
        });


        // btn4 is the only button whose listener loadAllSKUs leaves in place.
        btn4.setOnClickListener(v -> {
            Intent i = new Intent(Diarrhea_during_pregnancy.this, ProFeatures.class);
            startActivity(i);
        });

        linearads1 = findViewById(R.id.linearads1);
        linearads2 = findViewById(R.id.linearads2);
        linearads3 = findViewById(R.id.linearads3);

        // hide all ad containers
        linearads1.setVisibility(View.GONE);
        linearads2.setVisibility(View.GONE);
        linearads3.setVisibility(View.GONE);

        // All ad work depends on stopAds; loadAd starts the interstitial preload here so that
        // showInterstitial can usually find a loaded ad by the time back is pressed.
        if (stopAds) {

            loadAd();

            mAdView2 = findViewById(R.id.adView2);
            // The second banner stays hidden; the visible ad content is handed to AdMethod.ShowAds
            // together with the placeholder frame and the third container.
            mAdView2.setVisibility(View.GONE);

            frameLayout = findViewById(R.id.fl_adplaceholder);

            AdMethod.ShowAds(this, frameLayout, linearads3);


        }
    }

    /**
     * Builds a non-cancelable custom rating dialog. setContentView is called after show() so that
     * it replaces the content AlertDialog installs when it is first shown. Every button path
     * finishes the activity, and any exception thrown while building the dialog, such as a missing
     * view, is only printed.
     */
    public void rateus() {
        try {
            AlertDialog rateus = new AlertDialog.Builder(Diarrhea_during_pregnancy.this).create();
            rateus.show();
            rateus.setContentView(R.layout.rateus);
            rateus.setCancelable(false);

            final Button awesome = rateus.findViewById(R.id.bawesome);
            final Button reason = rateus.findViewById(R.id.breason);
            final Button later = rateus.findViewById(R.id.blater);
            LinearLayout StarLinear = rateus.findViewById(R.id.StarLinear);


            // reviewStep 0 means no successful in-app review has been recorded, so the in-app flow
            // is tried; otherwise the user is sent to the store page, and rateStep 4 is saved so
            // onBackPressed stops opening this dialog.
            StarLinear.setOnClickListener(v -> {
                if (reviewStep == 0) {
                    showRateApp();
                    rateus.dismiss();

                } else {
                    //review already access so don't show review,goto play store.
                    rateus.dismiss();
                    finish();
                    rateStep = 4;
                    myPrefs = Diarrhea_during_pregnancy.this.getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("key", rateStep);
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });


            // Same decision as the star row, so a tap on either one leads to the same result.
            awesome.setOnClickListener(v -> {
                if (reviewStep == 0) {
                    showRateApp();
                    rateus.dismiss();

                } else {
                    //review already access so don't show review,goto play store.
                    rateus.dismiss();
                    finish();
                    rateStep = 4;
                    myPrefs = Diarrhea_during_pregnancy.this.getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("key", rateStep);
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });

            // Records rateStep 4 without opening anything, which also keeps the dialog from
            // reappearing on later back presses.
            reason.setOnClickListener(v -> {
                rateus.dismiss();
                finish();
                rateStep = 4;
                myPrefs = Diarrhea_during_pregnancy.this.getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putInt("key", rateStep);
                editor.apply();
            });
            // Stores 0, which is not 3 either, so onBackPressed will not show the dialog while
            // "key" stays 0.
            later.setOnClickListener(v -> {
                finish();
                rateStep = 0;
                myPrefs = Diarrhea_during_pregnancy.this.getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putInt("key", rateStep);
                editor.apply();
                rateus.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests ReviewInfo asynchronously and launches the review flow only if that request
     * succeeds. On completion reviewStep is saved as "key1" (3 on success, 0 on failure) and the
     * activity finishes.
     */
    public void showRateApp() {
        // In-App rating
        ReviewManager manager = ReviewManagerFactory.create(Diarrhea_during_pregnancy.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();

                Task<Void> flow = manager.launchReviewFlow(Diarrhea_during_pregnancy.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        // Saving 3 makes later star or "awesome" taps skip the in-app review and
                        // open the store page.
                        reviewStep = 3;
                    } else {
                        reviewStep = 0;
                    }
                    myPrefs = Diarrhea_during_pregnancy.this.getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("key1", reviewStep);
                    editor.apply();
                    Diarrhea_during_pregnancy.this.finish();
                });
            } else {
                // This failure path sets only the field and saves nothing, so "key1" keeps its
                // previous stored value.
                reviewStep = 0;
                Diarrhea_during_pregnancy.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Checks run in order: rateStep 3 opens the rating dialog, otherwise
        // MainActivity.ShowAdsRemaining equal to 0 tries the interstitial, otherwise the activity
        // just finishes. For example, rateStep 0 with ShowAdsRemaining 0 calls showInterstitial,
        // which still finishes if no ad has loaded.
        if (rateStep==3)
        {
            rateus();
        }
        else if (MainActivity.ShowAdsRemaining==0) {
            showInterstitial();
        }else{
            finish();

        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting resource 0 clears the three drawables when the activity is destroyed.
        image1.setImageResource(0);
        image2.setImageResource(0);
        image3.setImageResource(0);
    }

    /**
     * Enables pending purchases and registers this activity as the purchase listener, then loads
     * the products only when setup returns OK; a disconnect is ignored and no reconnection is
     * attempted.
     */
    private void setupBillingClient() {

        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * On OK the stored flag selected by pendingPurchase is written, the activity is restarted, and
     * each returned purchase is consumed. ITEM_ALREADY_OWNED writes the same flag but neither
     * restarts nor consumes anything, and USER_CANCELED is only logged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (pendingPurchase == 2) {
                // The stopAds field itself is not changed here; the restart below makes onCreate
                // read the new stored value.
                if (stopAds) {
                    SharedPreferences.Editor editor = paymentPrefs.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                }
            } else if (pendingPurchase == 1) {
                if (proUnlock) {
                    SharedPreferences.Editor editor = unlockPrefs.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            } else if (pendingPurchase == 3) {
                // Saves whatever orderId currently holds together with a fixed instruction
                // message, then reads both back, with a single-space default.
                SharedPreferences.Editor editor = dietitianPrefs.edit();
                editor.putString("dietitian", orderId);
                editor.putString("info", "you need to email this order number to our support team." +
                        "Please press following Button to send us your order number :-");
                editor.apply();
                orderId = dietitianPrefs.getString("dietitian", " ");
                Info = dietitianPrefs.getString("info", " ");
            } else if (pendingPurchase == 4) {
                SharedPreferences.Editor editor = dietChartPrefs.edit();
                // Case 4 writes empty strings to both diet-chart keys.
                editor.putString("diet.chart", "");
                editor.putString("info1", "");
                editor.apply();
                orderId = dietChartPrefs.getString("diet.chart", "");
                Info = dietChartPrefs.getString("info1", "");
            }


            // finish followed by startActivity(getIntent()) rebuilds the screen so onCreate
            // rereads the flags just written, for example so ads disappear after ad removal is
            // bought.
            finish();
            startActivity(getIntent());

            // The purchase list may be null even when the result is OK, so it is checked before
            // the loop.
            if (list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

            Log.d("a", "a");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (pendingPurchase == 2) {
                if (stopAds) {
                    SharedPreferences.Editor editor = paymentPrefs.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                }
            } else if (pendingPurchase == 1) {
                if (proUnlock) {
                    SharedPreferences.Editor editor = unlockPrefs.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            } else if (pendingPurchase == 3) {
                SharedPreferences.Editor editor = dietitianPrefs.edit();
                editor.putString("dietitian", orderId);
                editor.putString("info", "you need to email this order number to our support team." +
                        "Please press following Button to send us your order number :-");
                editor.apply();
                orderId = dietitianPrefs.getString("dietitian", " ");
                Info = dietitianPrefs.getString("info", " ");
            } else if (pendingPurchase == 4) {
                SharedPreferences.Editor editor = dietChartPrefs.edit();
                editor.putString("diet.chart", "");
                editor.putString("info1", "");
                editor.apply();
                orderId = dietChartPrefs.getString("diet.chart", "");
                Info = dietChartPrefs.getString("info1", "");
            }
        }
    }

    /**
     * Only purchases in the PURCHASED state are consumed, so pending ones are skipped. Consuming
     * an in-app item allows the same product to be bought again, and the listener repeats the
     * stored-flag update once consumption returns OK.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    if (pendingPurchase == 2) {
                        if (stopAds) {
                            SharedPreferences.Editor editor = paymentPrefs.edit();
                            editor.putBoolean("stop_add", false);
                            editor.apply();
                        }
                    } else if (pendingPurchase == 1) {
                        if (proUnlock) {
                            SharedPreferences.Editor editor = unlockPrefs.edit();
                            editor.putBoolean("pro", false);
                            editor.apply();
                        }
                    } else if (pendingPurchase == 3) {
                        SharedPreferences.Editor editor = dietitianPrefs.edit();
                        editor.putString("dietitian", orderId);
                        editor.putString("info", "you need to email this order number to our support team." +
                                "Please press following Button to send us your order number :-");
                        editor.apply();
                        orderId = dietitianPrefs.getString("dietitian", " ");
                        Info = dietitianPrefs.getString("info", " ");
                    } else if (pendingPurchase == 4) {
                        SharedPreferences.Editor editor = dietChartPrefs.edit();
                        editor.putString("diet.chart", "");
                        editor.putString("info1", "");
                        editor.apply();
                        orderId = dietChartPrefs.getString("diet.chart", "");
                        Info = dietChartPrefs.getString("info1", "");
                    }

                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Queries the four product ids as INAPP items. On OK, btn and btn3 buy the item at position 1
     * of the returned list and btn1 buys the item at position 0, so which product each button
     * sells depends on the order of the returned list, not on skuList. If fewer items come back,
     * get throws IndexOutOfBoundsException inside the catch; with a single result, btn and btn3
     * fail and btn1 still works.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("dietitian.consultation");
        skuList.add("diet.chart");
        skuList.add("stop.ads");
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), (billingResult, myList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (myList != null) {
                    btn.setOnClickListener(v -> {
                        try {
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(myList.get(1)).build();

                            // The response code is read and discarded; the purchase outcome
                            // arrives later in onPurchasesUpdated.
                            mBillingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    btn3.setOnClickListener(v -> {
                        try {
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(myList.get(1)).build();

                            mBillingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                    btn1.setOnClickListener(v -> {
                        try {
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(myList.get(0)).build();

                            mBillingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        });
    }


    /**
     * If the interstitial has not loaded yet, or was cleared after an earlier show, the activity
     * finishes directly so back still leaves the screen.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            finish();
        }
    }

    /**
     * Loads the interstitial using the ad unit id from the string resources. Only onAdLoaded is
     * overridden, so after a load failure mInterstitialAd stays null and showInterstitial takes
     * its finish branch.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                mInterstitialAd = ad;
                //Ad fullscreen callback
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // After dismissal MainActivity.ShowAdsTimer is called and the activity
                        // finishes; the reference is cleared because an interstitial object is
                        // shown only once.
                        MainActivity.ShowAdsTimer();
                        Diarrhea_during_pregnancy.this.finish();
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Clearing the ad and finishing here means a failed show still ends the
                        // back navigation.
                        mInterstitialAd = null;
                        Diarrhea_during_pregnancy.this.finish();
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }

}
