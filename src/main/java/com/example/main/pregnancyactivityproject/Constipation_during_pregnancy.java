/*
 * Shows a fixed page of four pregnancy images with buttons that lead to a dietitian contact form
 * or a pro-features screen, and decides how the screen is left: a rating dialog, an interstitial
 * ad or a plain finish. onCreate reads several SharedPreferences files into fields (ad flag,
 * rating counters, pro flag, stored order text) that later handlers both read and overwrite. When
 * the ad flag is true, it starts loading an interstitial and fills a native-ad placeholder through
 * AdMethod. The billing methods chain as connect, query products, rebind the buttons to purchase
 * flows, then record each result in preferences chosen by the field k. onBackPressed picks the
 * exit path from rate and MainActivity.ShowAdsRemaining.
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
 * Implements PurchasesUpdatedListener so the billing client built in setupBillingClient delivers
 * purchase results to onPurchasesUpdated on this activity.
 */
public class Constipation_during_pregnancy extends Activity implements PurchasesUpdatedListener {
    Button btn3, btn4, btn, btn1;
    BillingClient mBillingClient;
    String orderId, Info;
    SharedPreferences sp;
    SharedPreferences sp1;
    SharedPreferences sp2;
    /**
     * Store page opened by the rating dialog when rate1 is not 0, that is, after the in-app review
     * flow has already completed once.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.pregnancy.healthy.diet_nutrition.tips";
    ImageView promo;
    /**
     * Mirrors "key" in "My Pref"; onBackPressed shows the rating dialog only when it equals 3, and
     * the dialog itself only ever writes 4 or 0.
     */
    int rate;
    /**
     * Mirrors "key1" in "My Pref"; 3 means an in-app review flow completed, and 0 means it did not
     * or was never tried.
     */
    int rate1;
    SharedPreferences pref, pref1;
    /**
     * check mirrors "stop_add" in "payment" (true means ads are shown); check1 mirrors "pro" in
     * "unlock" (true means pro is not unlocked). Both read as true when the key is absent.
     */
    Boolean check, check1;
    /**
     * Chooses which preference the billing callbacks update: 1 is the pro flag, 2 the ad flag, 3
     * the dietitian order text and 4 the diet chart text. Any other value, including the starting
     * 0, makes them write nothing.
     */
    int k = 0;
    private AdView mAdView1, mAdView2;
    TextView back_Activity, Next_Activity;
    ImageView image1, image2, image3, image4;
    /**
     * Stays null until loadAd's callback delivers an ad, and is cleared again once the ad is
     * dismissed or fails to show.
     */
    InterstitialAd mInterstitialAd;
    SharedPreferences sharedPreferences;
    int flag;
    FrameLayout frameLayout;
    LinearLayout linearads1, linearads2, linearads3;
    String appname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constipation_during_pregnancy);
        promo = findViewById(R.id.promo);
        appname = this.getResources().getString(R.string.app_name);


        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // With no stored value this is true, so ads are set up until a purchase writes false.
        check = pref1.getBoolean("stop_add", true);


        sharedPreferences = getSharedPreferences("delay", Context.MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 1);


        pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        rate1 = pref.getInt("key1", 0);

        sp1 = getSharedPreferences("unlock", Context.MODE_PRIVATE);

        // Read once here; a purchase made while this screen is open updates the stored value but
        // not this field until the activity is recreated.
        check1 = sp1.getBoolean("pro", true);


        sp = getSharedPreferences("jonas", Context.MODE_PRIVATE);
        orderId = sp.getString("dietitian", "");
        Info = sp.getString("info", "");

        // sp and sp2 open the same preferences file, and these reads overwrite the ones just
        // above, so after onCreate orderId and Info hold the "diet.chart" and "info1" values.
        sp2 = getSharedPreferences("jonas", Context.MODE_PRIVATE);
        orderId = sp2.getString("diet.chart", "");
        Info = sp2.getString("info1", "");


        promo.setOnClickListener(view -> {
            Intent i = new Intent(Constipation_during_pregnancy.this, Aboutus.class);
            startActivity(i);
        });
        // The header back icon goes through onBackPressed, so it follows the same rating and ad
        // exit logic as the system back key.
        ImageView back = findViewById(R.id.imgback);
        back.setOnClickListener(view -> onBackPressed());

        back_Activity = findViewById(R.id.back_Activity);
        // Both links replace this screen rather than stacking on it, because each one finishes the
        // activity after starting the next page.
        back_Activity.setOnClickListener(view -> {
            Intent intent = new Intent(Constipation_during_pregnancy.this, LBP_during_pregnancy.class);
            startActivity(intent);
            finish();
        });

        Next_Activity = findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(view -> {
            Intent i = new Intent(Constipation_during_pregnancy.this, Swelling_in_ankle.class);
            startActivity(i);
            finish();
        });
        // Both links are hidden right after being wired, so as set up here the previous and next
        // pages can't be reached from this screen.
        Next_Activity.setVisibility(View.GONE);
        back_Activity.setVisibility(View.GONE);

        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);

        image1.setImageResource(R.drawable.i1preg);
        image2.setImageResource(R.drawable.i2preg);
        image3.setImageResource(R.drawable.i3preg);
        image4.setImageResource(R.drawable.i4preg);


        btn = findViewById(R.id.btn);
        btn1 = findViewById(R.id.btn1);
        btn3 = findViewById(R.id.btn3);

        btn4 = findViewById(R.id.btn4);
        // btn and btn3 save consult number 1, and btn1 saves 2, under "orderConsultNo" before
        // opening Contact_Dietician_page. loadAllSKUs replaces these three listeners with purchase
        // flows once product details load.
        btn.setOnClickListener(view -> {
            SharedPreferences pref = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("orderConsultNo", 1);
            editor.apply();
            Intent i = new Intent(Constipation_during_pregnancy.this, Contact_Dietician_page.class);
            startActivity(i);
        });
        btn1.setOnClickListener(view -> {
            SharedPreferences pref = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("orderConsultNo", 2);
            editor.apply();
            Intent i = new Intent(Constipation_during_pregnancy.this, Contact_Dietician_page.class);
            startActivity(i);
        });
        btn3.setOnClickListener(view -> {
            SharedPreferences pref = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("orderConsultNo", 1);
            editor.apply();
            Intent i = new Intent(Constipation_during_pregnancy.this, Contact_Dietician_page.class);
            startActivity(i);
        });
        // btn4 is the only button that loadAllSKUs never rebinds, so it always opens ProFeatures.
        btn4.setOnClickListener(view -> {
            Intent i = new Intent(Constipation_during_pregnancy.this, ProFeatures.class);
            startActivity(i);
        });
        // All three ad containers start hidden; of them, only linearads3 is handed to
        // AdMethod.ShowAds.
        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);
        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);
        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);
        // The interstitial starts loading here so it may be ready by the time onBackPressed asks
        // for it. The banner adView2 stays hidden, and the native placeholder is filled through
        // AdMethod.
        if (check) {
            loadAd();
            mAdView2 = findViewById(R.id.adView2);

            mAdView2.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(Constipation_during_pregnancy.this, frameLayout, linearads3);
        }
    }

    /**
     * Shows a non-cancelable rating dialog whose buttons all close it and end the activity. The
     * star row and the awesome button first try the in-app review when rate1 is 0. Any exception
     * while building the dialog is printed, and the activity stays open.
     */
    public void rateus() {
        try {

            final AlertDialog alertDialog = new AlertDialog.Builder(
                    Constipation_during_pregnancy.this).create();

            alertDialog.show();
            // The custom layout is set after show(), so it replaces the content the dialog
            // installs while it is being shown.
            alertDialog.setContentView(R.layout.rateus);
            alertDialog.setCancelable(false);

            Button awesome = alertDialog.findViewById(R.id.bawesome);
            Button reason = alertDialog.findViewById(R.id.breason);
            Button later = alertDialog.findViewById(R.id.blater);
            LinearLayout sl = alertDialog.findViewById(R.id.StarLinear);

            // When rate1 is 0, showRateApp runs and finishes the activity itself. Otherwise rate
            // is saved as 4, so onBackPressed stops offering this dialog, and the store page opens
            // in a viewer.
            sl.setOnClickListener(v -> {

                if (rate1 == 0) {
                    showRateApp();

                    alertDialog.dismiss();
                } else {

                    alertDialog.dismiss();
                    Constipation_during_pregnancy.this.finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Uri uri = Uri.parse(applink);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }

            });

            // Same two branches as the star row above.
            awesome.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();

                    alertDialog.dismiss();
                } else {

                    alertDialog.dismiss();
                    Constipation_during_pregnancy.this.finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Uri uri = Uri.parse(applink);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }
            });
            // Opens nothing but still saves rate 4, so back no longer brings up the dialog.
            reason.setOnClickListener(v -> {
                alertDialog.dismiss();
                Constipation_during_pregnancy.this.finish();
                rate = 4;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();

            });
            // Saves rate 0, which also keeps the dialog from showing on back, since only a value
            // of 3 triggers it.
            later.setOnClickListener(v -> {
                Constipation_during_pregnancy.this.finish();
                rate = 0;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
                alertDialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks Play for a ReviewInfo and, if that succeeds, launches the review flow. A completed flow
     * sets rate1 to 3 and a failed one to 0, and the result is saved as "key1"; with 3, the next
     * rating dialog sends the user to the store link instead. Every path finishes the activity,
     * but when the request itself fails, rate1 is set to 0 without being saved.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(Constipation_during_pregnancy.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(Constipation_during_pregnancy.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key1", rate1);
                    editor.apply();
                    Constipation_during_pregnancy.this.finish();
                });
            } else {
                rate1 = 0;
                Constipation_during_pregnancy.this.finish();

            }
        });
    }

    /**
     * Three exits in priority order: rate 3 shows the rating dialog, a zero
     * MainActivity.ShowAdsRemaining shows the interstitial, and anything else finishes.
     * super.onBackPressed is not called, so closing the screen is left to these paths.
     */
    @Override
    public void onBackPressed() {
        if (rate == 3) {
            rateus();

        } else if (MainActivity.ShowAdsRemaining == 0) {
            showInterstitial();
        } else {
            finish();

        }
    }

    @Override
    protected void onStart() {

        super.onStart();


    }

    /**
     * Sets resource 0 on each image view, which leaves it empty, so the views no longer hold the
     * drawables once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        image1.setImageResource(0);
        image2.setImageResource(0);
        image3.setImageResource(0);
        image4.setImageResource(0);
    }


    /**
     * Builds the client with this activity as the purchase listener and connects. Products are
     * queried only after a successful setup, and a disconnect is ignored with no retry.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(Constipation_during_pregnancy.this).
                enablePendingPurchases().
                setListener(this).
                build();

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
     * On OK, records the purchase for the product chosen by k, restarts the activity (finish, then
     * start with the same intent) so onCreate rereads the preferences, and consumes each purchase.
     * ITEM_ALREADY_OWNED makes the same preference change without restarting or consuming, and
     * USER_CANCELED only logs.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (k == 2) {

                // The check guard skips the write when ads were already off at onCreate.
                if (check) {

                    SharedPreferences pref = pref1;
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                }

            } else if (k == 1) {
                if (check1) {

                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }

            } else if (k == 3) {
                // Saves the current orderId with a fixed instruction message, then reads both back
                // into the fields; apply updates the in-memory preferences at once, so the " "
                // defaults don't come into play here.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian", orderId);
                editor.putString("info", "you need to email this order number to our support team." +
                        "Please press following Button to send us your order number :-");
                editor.apply();
                orderId = sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");


            } else if (k == 4) {

                // For k equal to 4, both diet-chart keys are cleared to empty strings, and the
                // fields take those empty values.
                SharedPreferences.Editor editor = sp2.edit();
                editor.putString("diet.chart", "");
                editor.putString("info1", "");
                editor.apply();
                orderId = sp2.getString("diet.chart", "");
                Info = sp2.getString("info1", "");


            }
            Constipation_during_pregnancy.this.finish();
            startActivity(getIntent());
            // The purchase list can be null even with an OK response, so the loop is guarded.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("a", "a");

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (k == 2) {

                if (check) {

                    SharedPreferences pref = pref1;
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                }

            } else if (k == 1) {
                if (check1) {

                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }

            } else if (k == 3) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian", orderId);
                editor.putString("info", "you need to email this order number to our support team." +
                        "Please press following Button to send us your order number :-");
                editor.apply();
                orderId = sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");


            } else if (k == 4) {

                SharedPreferences.Editor editor = sp2.edit();
                editor.putString("diet.chart", "");
                editor.putString("info1", "");
                editor.apply();
                orderId = sp2.getString("diet.chart", "");
                Info = sp2.getString("info1", "");


            }

        }
    }

    /**
     * Consumes only purchases in the PURCHASED state, so pending ones are left alone; consuming
     * lets a one-time product be bought again. When the consume succeeds, the same k-based
     * preference update as in onPurchasesUpdated runs once more.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    if (k == 2) {

                        if (check) {

                            SharedPreferences pref = pref1;
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("stop_add", false);
                            editor.apply();
                        }

                    } else if (k == 1) {
                        if (check1) {

                            SharedPreferences.Editor editor = sp1.edit();
                            editor.putBoolean("pro", false);
                            editor.apply();
                        }

                    } else if (k == 3) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("dietitian", orderId);
                        editor.putString("info", "you need to email this order number to our support team." +
                                "Please press following Button to send us your order number :-");
                        editor.apply();
                        orderId = sp.getString("dietitian", " ");
                        Info = sp.getString("info", " ");


                    } else if (k == 4) {

                        SharedPreferences.Editor editor = sp2.edit();
                        editor.putString("diet.chart", "");
                        editor.putString("info1", "");
                        editor.apply();
                        orderId = sp2.getString("diet.chart", "");
                        Info = sp2.getString("info1", "");


                    }
                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);

        }

    }

    /**
     * Queries four in-app products and, once details arrive, rebinds btn, btn3 and btn1 to start
     * purchase flows instead of opening the consult form. The returned list is used by position:
     * btn and btn3 take index 1 and btn1 index 0, so which product each buys follows the order of
     * the results. With fewer than two entries, get throws inside the try, and the exception is
     * only printed.
     */
    public void loadAllSKUs() {


        List<String> smartPurchase = new ArrayList<>();
        smartPurchase.add("dietitian.consultation");
        smartPurchase.add("diet.chart");
        smartPurchase.add("stop.ads");
        smartPurchase.add("unlock.pro");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(smartPurchase).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (skuDetailsList != null) {


                            btn.setOnClickListener(view -> {

                                try {

                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(1))
                                            .build();
                                    BillingResult responseCode = mBillingClient.launchBillingFlow(Constipation_during_pregnancy.this, billingFlowParams);
                                    responseCode.getResponseCode();
                                } catch (Exception e) {

                                    e.printStackTrace();

                                }


                            });
                            btn3.setOnClickListener(view -> {

                                try {

                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(1))
                                            .build();
                                    BillingResult responseCode = mBillingClient.launchBillingFlow(Constipation_during_pregnancy.this, billingFlowParams);
                                    responseCode.getResponseCode();
                                } catch (Exception e) {

                                    e.printStackTrace();

                                }


                            });

                            btn1.setOnClickListener(view -> {

                                try {

                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(0))
                                            .build();
                                    BillingResult responseCode = mBillingClient.launchBillingFlow(Constipation_during_pregnancy.this, billingFlowParams);
                                    responseCode.getResponseCode();
                                } catch (Exception e) {

                                    e.printStackTrace();

                                }


                            });

                        }

                    }

                });
    }

    /**
     * A loaded ad is shown, and its dismiss or failure callback then finishes the activity; with
     * no ad loaded yet, the activity finishes at once.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(Constipation_during_pregnancy.this);
        } else {
            finish();
        }
    }

    /**
     * Loads one interstitial per onCreate. onAdFailedToLoad is not overridden, so a failed load
     * leaves mInterstitialAd null, and back then simply finishes.
     */
    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;


                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // On dismissal, MainActivity.ShowAdsTimer is called before the
                            // activity finishes.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                MainActivity.ShowAdsTimer();
                                finish();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                finish();
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                });

    }
}
