/*
 * Shows a screen of paid consultation and feature offers, sends its buttons to a consultation form
 * or a pro-features screen, and handles leaving through a rating dialog or an interstitial ad. Its
 * state comes from several SharedPreferences files that onCreate reads once: a rating stage, a
 * review stage, an ads switch, a pro switch and order details. Once Play Billing connects,
 * loadAllSKUs rebinds the purchase buttons to launch billing flows. The billing callbacks then use
 * k to choose which preference to write, and the purchase is consumed afterwards. Ads load only
 * while the stop_add flag is true.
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

/**
 * Implements PurchasesUpdatedListener so the client built in setupBillingClient reports each
 * billing flow result to onPurchasesUpdated on this activity.
 */
public class Activity7 extends Activity  implements PurchasesUpdatedListener {

    FrameLayout frameLayout;
    TextView back_Activity, Next_Activity;
    ImageView promo;
    String appname;
    InterstitialAd mInterstitialAd;
    LinearLayout linearads1,linearads2,linearads3;
    private AdView mAdView1,mAdView2;
    Button btn,btn1,btn3,btn4;
    BillingClient mBillingClient;
    /**
     * Selects what the billing callbacks record: 1 writes pro=false to "unlock", 2 writes
     * stop_add=false to "payment", 3 stores orderId and a message under "dietitian" and "info",
     * and 4 blanks "diet.chart" and "info1"; any other value, including the initial 0, writes
     * nothing.
     */
    int k = 0;
    String orderId, Info;
    /**
     * check mirrors stop_add and check1 mirrors pro, and both are true when the key is absent;
     * check decides whether ads load in onCreate, and both guard the writes that turn their key to
     * false.
     */
    Boolean check,check1;
    SharedPreferences pref,pref1;
    public static final String MyPREFERENCES = "My Pref";
    /**
     * rate and rate1 hold the stored "key" and "key1" stages of the rating prompt; onBackPressed
     * shows the dialog only when rate is 3, and the dialog uses the in-app review only while rate1
     * is 0.
     */
    int rate,rate1,flag;
    SharedPreferences sharedPreferences,sp1, sp,sp2;
    /**
     * Opened with ACTION_VIEW from the rating dialog once rate1 is non-zero.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.pregnancy.healthy.diet_nutrition.tips";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_7);

        promo = findViewById(R.id.promo);

        appname = this.getResources().getString(R.string.app_name);

        pref = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        rate1 = pref.getInt("key1", 0);

        pref1 = getSharedPreferences("payment", MODE_PRIVATE);
        // A missing key reads as true, so ads show until a billing callback writes false here.
        check = pref1.getBoolean("stop_add", true);

        sharedPreferences = getSharedPreferences("delay", MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 1);

        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);

        sp = getSharedPreferences("ashish", MODE_PRIVATE);
        orderId = sp.getString("dietitian", "");
        Info = sp.getString("info", "");

        // sp2 opens the same "ashish" file as sp, so these reads replace the values read just
        // above, and orderId and Info end up holding "diet.chart" and "info1".
        sp2 = getSharedPreferences("ashish", MODE_PRIVATE);
        orderId = sp2.getString("diet.chart", "");
        Info = sp2.getString("info1", "");

        promo.setOnClickListener(view -> {
            Intent i = new Intent(Activity7.this, Aboutus.class);
            startActivity(i);
        });

        back_Activity = findViewById(R.id.back_Activity);
        back_Activity.setOnClickListener(view -> {
            Intent intent = new Intent(Activity7.this, Activity6.class);
            startActivity(intent);
            finish();
        });

        Next_Activity = findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(view -> {
            Intent intent = new Intent(Activity7.this, Activity8.class);
            startActivity(intent);
            finish();
        });
        // With both arrows hidden, leaving this screen goes through imgback or the system back,
        // and both reach onBackPressed.
        Next_Activity.setVisibility(View.GONE);
        back_Activity.setVisibility(View.GONE);

        btn = findViewById(R.id.btn);
        btn1 = findViewById(R.id.btn1);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);

        // btn and btn3 store consultation number 1 and btn1 stores 2 in "orderConsultPref" before
        // opening the form; apply() updates the in-memory preferences at once, so the next screen
        // reading that file sees the new value; loadAllSKUs later replaces these three listeners.
        btn.setOnClickListener(view -> {
            SharedPreferences.Editor editor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            editor.putInt("orderConsultNo", 1);
            editor.apply();
            Intent intent= new Intent(Activity7.this, Contact_Dietician_page.class);
            startActivity(intent);
        } );

        btn1.setOnClickListener(view -> {
            SharedPreferences.Editor editor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            editor.putInt("orderConsultNo", 2);
            editor.apply();
            Intent intent= new Intent(Activity7.this, Contact_Dietician_page.class);
            startActivity(intent);
        });

        btn3.setOnClickListener(view -> {
            SharedPreferences.Editor editor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            editor.putInt("orderConsultNo", 1);
            editor.apply();
            Intent intent= new Intent(Activity7.this, Contact_Dietician_page.class);
            startActivity(intent);
        } );

        // btn4 is never rebound by loadAllSKUs, so it always opens ProFeatures.
        btn4.setOnClickListener(v -> {
            startActivity(new Intent(Activity7.this, ProFeatures.class));
        });

        ImageView imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(view -> Activity7.this.onBackPressed());

        // All three ad containers start hidden whatever check is, so an ad shows only if code
        // outside this class makes one visible.
        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);
        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);
        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);
        // The interstitial is preloaded here so it is ready when onBackPressed asks for it; when
        // check is false it is never loaded, and showInterstitial just finishes.
        if (check) {
            loadAd();
            mAdView2 = findViewById(R.id.adView2);
            mAdView2.setVisibility(View.GONE);

            frameLayout = findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(Activity7.this, frameLayout, linearads3);
        }
    }


    public void rateus() {
        try {
            final AlertDialog dialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(Activity7.this);

            // show() comes before setContentView because an AlertDialog builds its own content
            // when first shown, and the custom rateus layout must replace it afterwards.
            dialog = builder.create();
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            // Not cancelable, so the dialog closes only through one of its three buttons or the
            // star row.
            dialog.setCancelable(false);

            Button bawesome = dialog.findViewById(R.id.bawesome);
            Button breason = dialog.findViewById(R.id.breason);
            Button blater = dialog.findViewById(R.id.blater);
            LinearLayout StarLinear = dialog.findViewById(R.id.StarLinear);

            // The star row and bawesome act the same: the first time (rate1 is 0) they start the
            // in-app review, which finishes the activity itself; later they open the store page.
            StarLinear.setOnClickListener(view -> {
                if (rate1 == 0){
                    showRateApp();
                    dialog.dismiss();
                }else{
                    dialog.dismiss();
                    finish();
                    // Storing 4 means the next onCreate reads a rate that is not 3, so
                    // onBackPressed goes to the ad path instead of this dialog.
                    rate = 4;
                    pref = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = pref.edit();
                    editor1.putInt("key", rate);
                    editor1.apply();

                    // Opens the store page through whatever app handles ACTION_VIEW for this URI,
                    // after finish() has already been requested for this activity.
                    String appLink = applink;
                    Uri uri = Uri.parse(appLink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });

            bawesome.setOnClickListener(view -> {
                if (rate1 == 0){
                    showRateApp();
                    dialog.dismiss();
                }else{
                    dialog.dismiss();
                    finish();
                    rate = 4;
                    pref = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = pref.edit();
                    editor1.putInt("key", rate);
                    editor1.apply();

                    String appLink = applink;
                    Uri uri = Uri.parse(appLink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });

            // breason closes the screen and stops further prompts the same way, but opens nothing.
            breason.setOnClickListener(view -> {
                dialog.dismiss();
                finish();
                rate = 4;
                pref = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                SharedPreferences.Editor editor1 = pref.edit();
                editor1.putInt("key", rate);
                editor1.apply();
            });

            // blater stores 0, which also keeps the dialog from showing on later visits, because
            // only 3 triggers it.
            blater.setOnClickListener(view -> {
                finish();
                rate = 0;
                pref = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                SharedPreferences.Editor editor1 = pref.edit();
                editor1.putInt("key", rate);
                editor1.apply();
                dialog.dismiss();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks Play for a ReviewInfo and launches the in-app review with it; when the flow finishes,
     * it records the outcome in "key1" and finishes the activity, so the back press that led here
     * still closes the screen.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);

        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task12 -> {
                    // The flow has finished; the activity is closed whatever the result.
                    if (task12.isSuccessful()){
                        // Storing 3 makes rate1 non-zero on later visits, so the rating dialog
                        // then opens the store page instead of repeating the in-app review.
                        rate1 = 3;
                    }else rate1 = 0;

                    pref = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = pref.edit();
                    editor1.putInt("key1", rate1);
                    editor1.apply();
                    finish();
                });

            } else {
                // There was some problem, continue regardless of the result.
                rate1 = 0;
                // This branch resets rate1 only in memory and writes nothing, so the stored "key1"
                // keeps its earlier value.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Stage 3 diverts the back press into the rating dialog, and every other stage goes to the
        // ad logic.
        if (rate == 3) {
            rateus();
        } else {
            // When MainActivity's counter is 0 the interstitial is tried; the ad's dismiss
            // callback calls MainActivity.ShowAdsTimer, and any other count leaves straight away.
            if (MainActivity.ShowAdsRemaining == 0) {
                showInterstitial();
            } else finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Builds a client that reports purchases to this activity, with pending purchases enabled as
     * the builder requires, and loads product details only when setup ends with OK.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Handles three outcomes: OK records the entitlement for k, restarts the screen and consumes
     * the purchases; ITEM_ALREADY_OWNED records it without restart or consuming; USER_CANCELED
     * only logs.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (k==2){
                if (check) {
                    SharedPreferences.Editor editor = pref1.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                }
            } else if (k==1){
                if (check1){
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            } else if (k==3){
                // The order id is written and read straight back; apply() updates memory
                // synchronously, so the " " defaults apply only if the write did not happen.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian",orderId);
                editor.putString("info","you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();
                orderId = sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");
            }else if (k==4){
                SharedPreferences.Editor editor = sp2.edit();
                editor.putString("diet.chart","");
                editor.putString("info1","");
                editor.apply();
                orderId = sp2.getString("diet.chart","");
                Info = sp2.getString("info1", "");
            }
            // finish() followed by startActivity(getIntent()) recreates the screen, so onCreate
            // rereads the preferences; for example, stop_add now false means no ads load. Code
            // after finish() still runs, so the purchases below are handled too.
            finish();
            startActivity(getIntent());

            // purchases may be null even with OK, hence the check before the loop.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("a", "A");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (k==2){
                if (check) {
                    SharedPreferences.Editor editor = pref1.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                }
            } else if (k==1){
                if (check1){
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            } else if (k==3){
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian",orderId);
                editor.putString("info","you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();
                orderId = sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");
            }else if (k==4){
                SharedPreferences.Editor editor = sp2.edit();
                editor.putString("diet.chart","");
                editor.putString("info1","");
                editor.apply();
                orderId = sp2.getString("diet.chart","");
                Info = sp2.getString("info1", "");
            }
        }
    }

    /**
     * Only purchases in the PURCHASED state are consumed, so pending ones are skipped until a
     * later update. Consuming lets the one-time product be bought again. The listener repeats the
     * k-based preference writes after a successful consume, so they also happen when this runs
     * outside onPurchasesUpdated.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (k == 2) {
                        if (check) {
                            SharedPreferences.Editor editor = pref1.edit();
                            editor.putBoolean("stop_add", false);
                            editor.apply();
                        }
                    } else if (k == 1) {
                        if (check1){
                            SharedPreferences.Editor editor = sp1.edit();
                            editor.putBoolean("pro", false);
                            editor.apply();
                        }
                    } else if (k == 3) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("dietitian",orderId);
                        editor.putString("info","you need to email this order number to our support team.Please press following Button to send us your order number :-");
                        editor.apply();
                        orderId = sp.getString("dietitian", " ");
                        Info = sp.getString("info", " ");
                    }else if (k==4){
                        SharedPreferences.Editor editor = sp2.edit();
                        editor.putString("diet.chart","");
                        editor.putString("info1","");
                        editor.apply();
                        orderId = sp2.getString("diet.chart","");
                        Info = sp2.getString("info1", "");
                    }
                }
            };
            // Runs asynchronously, so the listener may fire after the activity has been finished
            // and restarted.
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Requests details for four one-time ("inapp") products; on an OK result with a list, it swaps
     * the purchase buttons' listeners so they start billing flows instead of opening the
     * consultation form.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("dietitian.consultation");
        skuList.add("diet.chart");
        skuList.add("stop.ads");
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("inapp");
        mBillingClient.querySkuDetailsAsync(
                params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        // Replaces the listener set in onCreate, so once details arrive btn no
                        // longer stores orderConsultNo or opens the form.
                        btn.setOnClickListener(view -> {
                            try {
                                // btn and btn3 both buy the entry at index 1, and btn1 buys index
                                // 0; if the list has fewer entries, get throws, the catch prints
                                // it and the tap does nothing.
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(1)).build();
                                int responseCode = mBillingClient.launchBillingFlow(Activity7.this, flowParams).getResponseCode();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        btn3.setOnClickListener(view -> {
                            try {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(1))
                                        .build();
                                int responseCode = mBillingClient.launchBillingFlow(Activity7.this, flowParams).getResponseCode();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        btn1.setOnClickListener(view -> {
                            try {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                int responseCode = mBillingClient.launchBillingFlow(Activity7.this, flowParams).getResponseCode();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
        );
    }

    /**
     * Falls back to finish() when no ad has loaded yet or the last one was already used, so a back
     * press always leaves on this path.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(Activity7.this);
        } else {
            finish();
        }
    }

    /**
     * Loads an interstitial asynchronously into mInterstitialAd; it stays null until the load
     * callback runs, and it is set back to null after the ad is dismissed or fails, so each loaded
     * ad is shown at most once.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(Activity7.this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Both dismissal and failure finish the activity, so the back press that
                        // showed the ad still closes the screen; only dismissal restarts
                        // MainActivity's ad timer.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                MainActivity.ShowAdsTimer();
                                finish();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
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
