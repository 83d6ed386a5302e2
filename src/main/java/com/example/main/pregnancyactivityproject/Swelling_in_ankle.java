/*
 * Shows an ankle-swelling advice page with consultation and pro-feature buttons, ads, a
 * rate-the-app prompt and Play Billing purchase handling. onCreate reads purchase, ad and rating
 * flags from several SharedPreferences files, and those flags decide whether ads load and what
 * happens on back. A stored rate of 3 opens the rating dialog; otherwise a loaded interstitial may
 * show before the screen closes. Purchase results arrive in onPurchasesUpdated and handlePurchase,
 * where the field k selects which product's flag or order record to update. After a successful
 * purchase the activity restarts itself, so onCreate rereads the changed flags.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.app.AlertDialog;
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

public class Swelling_in_ankle extends Activity implements PurchasesUpdatedListener {
    TextView back_Activity;
    ImageView image1, image2;
    Button btn1, btn, btn3, btn4;
    int con = 0;
    int flag;
    ImageView promo;
    SharedPreferences dietChartPref;
    SharedPreferences dietitianPref;
    FrameLayout frameLayout;
    SharedPreferences paymentPref;
    SharedPreferences unlockPref;
    /**
     * True until a stop-ads purchase writes stop_add as false. While it is true, onCreate loads
     * the interstitial and the placeholder ads. It is read once in onCreate, so a change takes
     * effect only after the activity restarts.
     */
    Boolean check;
    /**
     * Rating state from the "key" entry of My Pref. A value of 3 makes onBackPressed show the
     * rating dialog, and the dialog's buttons store 4 or 0.
     */
    int rate;
    /**
     * Mirrors the pro unlock flag: true until an unlock purchase writes pro as false.
     */
    Boolean check1;
    /**
     * Stored under key1 of My Pref. A value of 0 makes the dialog try the in-app review flow, 3
     * records a successfully completed review flow, and any other nonzero value sends the user to
     * the store page instead.
     */
    int rate1;
    SharedPreferences ratePref;
    String applink = "https://play.google.com/store/apps/details?id=com.pregnancy.healthy.diet_nutrition.tips";
    SharedPreferences delayPref;
    SharedPreferences myPref1Pref;
    String appname;
    LinearLayout linearads1, linearads2, linearads3;
    String orderId;
    BillingClient mBillingClient;
    /**
     * Selects the product that the billing callbacks update: 1 for the pro unlock, 2 for stop ads,
     * 3 for the dietitian order and 4 for the diet chart. At its initial 0, none of those branches
     * run.
     */
    int k=0;
    String Info;
    InterstitialAd mInterstitialAd;
    private AdView mAdView1;
    private AdView mAdView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swelling_in_ankle);
        promo = findViewById(R.id.promo);
        paymentPref = getSharedPreferences("payment", 0);
        check = paymentPref.getBoolean("stop_add", true);
        appname = getResources().getString(R.string.app_name);
        myPref1Pref = getSharedPreferences("MyPref1", MODE_PRIVATE);
        con = myPref1Pref.getInt("key1", 0);
        delayPref = getSharedPreferences("delay", MODE_PRIVATE);
        flag = delayPref.getInt("ads", 1);
        ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = ratePref.getInt("key", 0);
        rate1 = ratePref.getInt("key1", 0);
        unlockPref = getSharedPreferences("unlock", 0);
        check1 = unlockPref.getBoolean("pro", true);
        dietitianPref = getSharedPreferences("order_store", MODE_PRIVATE);
        orderId = dietitianPref.getString("dietitian", "");
        Info = dietitianPref.getString("info", "");
        // This is the same order_store file as dietitianPref, so these two reads replace orderId
        // and Info. After onCreate both fields hold the diet.chart and info1 values, which are
        // empty when the entries are absent.
        dietChartPref = getSharedPreferences("order_store", MODE_PRIVATE);
        orderId = dietChartPref.getString("diet.chart", "");
        Info = dietChartPref.getString("info1", "");
        promo.setOnClickListener(view -> {
            Intent intent = new Intent(Swelling_in_ankle.this, Aboutus.class);
            startActivity(intent);
        });
        findViewById(R.id.imgback).setOnClickListener(view -> onBackPressed());
        back_Activity = findViewById(R.id.back_Activity);
        // This listener starts the constipation page and then finishes this one. The view is
        // hidden right below, and a GONE view receives no taps.
        back_Activity.setOnClickListener(view -> {
            Intent intent = new Intent(Swelling_in_ankle.this, Constipation_during_pregnancy.class);
            startActivity(intent);
            finish();
        });
        back_Activity.setVisibility(View.GONE);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image1.setImageResource(R.drawable.e1preg);
        image2.setImageResource(R.drawable.e2preg);
        btn = findViewById(R.id.btn);
        btn1 = findViewById(R.id.btn1);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        // Until loadAllSKUs replaces these listeners, btn, btn1 and btn3 only record a consult
        // type in orderConsultPref and open the contact page. btn and btn3 store 1, and btn1
        // stores 2.
        btn.setOnClickListener(view -> {
            SharedPreferences.Editor orderConsultForEditor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            orderConsultForEditor.putInt("orderConsultNo", 1);
            orderConsultForEditor.apply();
            Intent intent = new Intent(Swelling_in_ankle.this, Contact_Dietician_page.class);
            startActivity(intent);
        });



        btn1.setOnClickListener(view -> {
            SharedPreferences.Editor orderConsultForEditor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            orderConsultForEditor.putInt("orderConsultNo", 2);
            orderConsultForEditor.apply();
            Intent intent = new Intent(Swelling_in_ankle.this, Contact_Dietician_page.class);
            startActivity(intent);
        });



        btn3.setOnClickListener(view -> {
            SharedPreferences.Editor orderConsultForEditor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            orderConsultForEditor.putInt("orderConsultNo", 1);
            orderConsultForEditor.apply();
            Intent intent = new Intent(Swelling_in_ankle.this, Contact_Dietician_page.class);
            startActivity(intent);
        });



        btn4.setOnClickListener(view -> {
            Intent intent = new Intent(Swelling_in_ankle.this, ProFeatures.class);
            startActivity(intent);
        });
        // All three ad containers start hidden whatever the purchase state. The ad path below
        // decides what, if anything, appears in linearads3.
        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);
        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);
        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);
        // Runs only while stop_add is still true. The interstitial is loaded early so it can be
        // ready when back is pressed, the second banner stays hidden, and the placeholder frame is
        // passed to AdMethod.ShowAds together with linearads3.
        if (check) {
            loadAd();
            mAdView2 = findViewById(R.id.adView2);
            mAdView2.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(this, frameLayout, linearads3);
        }
    }

    /**
     * Shows a non-cancelable rating dialog whose buttons store the outcome in My Pref and close
     * this activity. Any exception while building the dialog, such as a view missing from the
     * layout, is printed and the screen stays open.
     */
    public void rateus() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(Swelling_in_ankle.this).create();
            dialog.show();
            // The content is set after show, and the findViewById calls below look inside this
            // rateus layout.
            dialog.setContentView(R.layout.rateus);
            dialog.setCancelable(false);

            Button bawesome = dialog.findViewById(R.id.bawesome);
            Button breason = dialog.findViewById(R.id.breason);
            Button blater = dialog.findViewById(R.id.blater);
            LinearLayout StarLinear = dialog.findViewById(R.id.StarLinear);

            // The star row and the awesome button behave the same way. With rate1 at 0 they try
            // the in-app review; otherwise they store a rate of 4, close the screen and open the
            // store page through ACTION_VIEW.
            StarLinear.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    finish();
                    // Once 4 is stored, rate no longer equals 3, so a fresh instance that reads it
                    // in onCreate skips the dialog on back.
                    rate = 4;
                    ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = ratePref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });

            bawesome.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    finish();
                    rate = 4;
                    ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = ratePref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });

            // Stores 4 like the positive buttons but opens no page.
            breason.setOnClickListener(view -> {
                dialog.dismiss();
                finish();
                rate = 4;
                ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = ratePref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });

            // Stores 0 rather than 4, then closes the screen and the dialog.
            blater.setOnClickListener(view -> {
                finish();
                rate = 0;
                ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = ratePref.edit();
                editor.putInt("key", rate);
                editor.apply();
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the Play in-app review flow in two asynchronous steps: it requests a ReviewInfo, then
     * launches the flow with it. The activity finishes when either step ends.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(Swelling_in_ankle.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // A successful flow stores rate1 as 3 and a failed one stores 0, both under
                    // key1. The next time the dialog opens, that stored value decides between the
                    // review flow and the store link.
                    if (task1.isSuccessful()) {
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = ratePref.edit();
                    editor.putInt("key1", rate1);
                    editor.apply();
                    finish();
                });
            } else {
                // When the request itself fails, rate1 is reset in memory only. Nothing is
                // written, so the stored key1 keeps its previous value.
                rate1 = 0;
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The order matters: a pending rating prompt takes priority over the interstitial. The
        // interstitial is tried only when MainActivity.ShowAdsRemaining is 0, and in any other
        // case the screen simply closes.
        if (rate == 3) {
            rateus();
        } else if (MainActivity.ShowAdsRemaining == 0L) {
            showInterstitial();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resource id 0 clears each view's drawable when the activity is destroyed.
        image1.setImageResource(0);
        image2.setImageResource(0);
    }

    /**
     * Builds a billing client with this activity as the purchase listener and pending purchases
     * enabled, then connects. Only an OK setup result loads product details. A disconnect is
     * ignored, so the buttons keep whatever listeners they had.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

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

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // On OK, the flag or order record chosen by k is written. The stop-ads and pro flags are
        // written only while the values read in onCreate are still true.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            if (k==2) {
                if (check) {
                    SharedPreferences.Editor editor = paymentPref.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                }
            }
            else if (k==1){
                if (check1){
                    SharedPreferences.Editor editor = unlockPref.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            }
            else if (k==3){
                // Dietitian purchase: stores the current orderId, which onCreate took from the
                // diet.chart entry, along with an instruction message. Both values are then read
                // back into the fields.
                SharedPreferences.Editor editor = dietitianPref.edit();
                editor.putString("dietitian", orderId);
                editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();
                orderId = dietitianPref.getString("dietitian", " ");
                Info = dietitianPref.getString("info", " ");
            }
            else if (k==4){
                // Diet chart purchase: blanks the diet.chart and info1 entries and reloads them,
                // which leaves both fields empty.
                SharedPreferences.Editor editor = dietChartPref.edit();
                editor.putString("diet.chart",  "");
                editor.putString("info1", "");
                editor.apply();
                orderId = dietChartPref.getString("diet.chart", "");
                Info = dietChartPref.getString("info1", "");
            }


            // Restarts the screen with its original intent so onCreate rereads the updated flags.
            // For example, after a stop-ads purchase check becomes false and no ads load.
            finish();
            Intent intent = getIntent();
            startActivity(intent);

            // Each returned purchase is then passed to handlePurchase for consumption.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancelled purchase is only logged, and no flags change.
            Log.d("a", "a");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already-owned item gets the same flag updates as a success, but with no restart
            // and no consumption. The new flags apply the next time onCreate runs.
            if (k==2) {
                if (check) {
                    SharedPreferences.Editor editor = paymentPref.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                }
            }
            else if (k==1) {
                if (check1) {
                    SharedPreferences.Editor editor = unlockPref.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            }
            else if (k==3){
                SharedPreferences.Editor editor = dietitianPref.edit();
                editor.putString("dietitian", orderId);
                editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();
                orderId = dietitianPref.getString("dietitian", " ");
                Info = dietitianPref.getString("info", " ");
            }
            else if (k==4){
                SharedPreferences.Editor editor = dietChartPref.edit();
                editor.putString("diet.chart",  "");
                editor.putString("info1", "");
                editor.apply();
                orderId = dietChartPref.getString("diet.chart", "");
                Info = dietChartPref.getString("info1", "");
            }
        }
    }

    /**
     * Consumes purchases in the PURCHASED state so the same in-app item can be bought again;
     * pending purchases are left untouched. When consumption succeeds, the k-based updates from
     * onPurchasesUpdated run again and rewrite the same values.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (k==2) {
                        if (check) {
                            SharedPreferences.Editor editor = paymentPref.edit();
                            editor.putBoolean("stop_add", false);
                            editor.apply();
                        }
                    }
                    else if (k==1){
                        if (check1){
                            SharedPreferences.Editor editor = unlockPref.edit();
                            editor.putBoolean("pro", false);
                            editor.apply();
                        }
                    }
                    else if (k==3){
                        SharedPreferences.Editor editor = dietitianPref.edit();
                        editor.putString("dietitian", orderId);
                        editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                        editor.apply();
                        orderId = dietitianPref.getString("dietitian", " ");
                        Info = dietitianPref.getString("info", " ");
                    }
                    else if (k==4){
                        SharedPreferences.Editor editor = dietChartPref.edit();
                        editor.putString("diet.chart",  "");
                        editor.putString("info1", "");
                        editor.apply();
                        orderId = dietChartPref.getString("diet.chart", "");
                        Info = dietChartPref.getString("info1", "");
                    }


                }
            };

            // The outcome arrives on the listener above, not from this call.
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Queries details for four in-app products. On an OK result with a non-null list, it replaces
     * the click listeners of btn, btn3 and btn1 so they launch the purchase flow instead of
     * opening the contact page.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("dietitian.consultation");
        skuList.add("diet.chart");
        skuList.add("stop.ads");
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {

                        btn.setOnClickListener(view -> {
                            try
                            {
                                // btn and btn3 buy the entry at index 1 of the returned list, and
                                // btn1 buys the entry at index 0. If the list is shorter, get
                                // throws and the catch only prints the error, so the tap does
                                // nothing.
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(1))
                                        .build();
                                mBillingClient.launchBillingFlow(Swelling_in_ankle.this, flowParams).getResponseCode();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        });

                        btn3.setOnClickListener(view -> {
                            try
                            {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(1))
                                        .build();
                                mBillingClient.launchBillingFlow(Swelling_in_ankle.this, flowParams).getResponseCode();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        });

                        btn1.setOnClickListener(view -> {
                            try
                            {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                mBillingClient.launchBillingFlow(Swelling_in_ankle.this, flowParams).getResponseCode();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        });
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /////////////// Interstitial ads

    private void showInterstitial() {
        // Shows the loaded ad, whose callbacks then close the screen. Without a loaded ad, the
        // screen closes right away.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(Swelling_in_ankle.this);
        } else {
            finish();
        }
    }

    /**
     * Loads one interstitial using the ad unit id from resources. Only a successful load stores
     * the ad. No load-failure handler is set, so after a failure mInterstitialAd stays null and
     * back simply finishes.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                getString(R.string.interstitial_full_screen),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // A dismissed ad calls MainActivity.ShowAdsTimer, then
                                        // closes this screen and drops the used ad.
                                        MainActivity.ShowAdsTimer();
                                        finish();
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad was dismissed.");
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // A failed show also drops the ad and closes the screen,
                                        // so back still leaves the page.
                                        mInterstitialAd = null;
                                        finish();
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
