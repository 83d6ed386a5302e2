/*
 * Shows a screen of consultation and upgrade offers, with buttons that either open a contact form
 * or, once billing product details arrive, start a Play Billing purchase. Flags read from
 * SharedPreferences in onCreate decide whether ads are shown. Purchase results write these flags
 * back, selected by the field k, and then restart the activity so onCreate reads the new values. A
 * back press chooses between a rating dialog, an interstitial ad and a plain finish. The rating
 * dialog and the in-app review flow store their outcome under "key" and "key1" in "My Pref". These
 * are read again the next time the screen opens.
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
 * Receives purchase results through onPurchasesUpdated, because setupBillingClient registers this
 * instance as the billing listener.
 */
public class Activity3 extends Activity implements PurchasesUpdatedListener  {
    FrameLayout frameLayout;
    /**
     * sp and sp2 both point at the same preferences file; each stores a different pair of keys.
     */
    SharedPreferences pref,pref1,sharedPreferences,sp,sp1,sp2;
    LinearLayout linearads1,linearads2,linearads3;
    /**
     * orderId and Info are loaded in onCreate and rewritten by the purchase callbacks for k 3 and
     * 4.
     */
    String orderId,Info;
    ImageView img1,img2,promo;
    BillingClient mBillingClient;
    Button btn,btn1,btn3,btn4;
    private AdView mAdView2;
    TextView Next_Activity,back_Activity;
    /**
     * k starts at 0, so no branch of the purchase callbacks writes a flag until k is set to a
     * value from 1 to 4; rate and rate1 mirror "key" and "key1" in "My Pref".
     */
    int k=0,flag,rate,rate1;
    /**
     * check starts true unless "stop_add" was stored as false, and check1 likewise with "pro"; a
     * missing key counts as not purchased.
     */
    Boolean check,check1;
    /**
     * Store page opened by the rating dialog when the in-app review has already been recorded.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.pregnancy.healthy.diet_nutrition.tips";
    String appname;
    /**
     * Stays null until loadAd's callback succeeds, and is set back to null after one show or a
     * failed show.
     */
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3);
        promo = findViewById(R.id.promo);
        appname = getResources().getString(R.string.app_name);
        // All preference reads happen before any listener is attached, so the click handlers and
        // purchase callbacks see values from this launch.
        pref1=getSharedPreferences("payment", Context.MODE_PRIVATE);
        check=pref1.getBoolean("stop_add", true);
        sp1=getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1=sp1.getBoolean("pro", true);
        sharedPreferences=getSharedPreferences("delay",MODE_PRIVATE);
        flag=sharedPreferences.getInt("ads",1);
        pref=getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        rate1 = pref.getInt( "key1", 0);

        // Each lambda captures the activity itself as the Intent context.
        promo.setOnClickListener(view -> startActivity(new Intent(this,Aboutus.class)));
        back_Activity=findViewById(R.id.back_Activity);
        back_Activity.setOnClickListener(view -> {
            startActivity(new Intent(this,Activity2.class));
            finish();
        });
        Next_Activity=findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(view -> {
            startActivity(new Intent(this,Activity4.class));
            finish();
        });
        // The next and back arrows are wired up but hidden, so on this screen only the top back
        // image and the system back button can leave.
        Next_Activity.setVisibility(View.GONE);
        back_Activity.setVisibility(View.GONE);
        findViewById(R.id.imgback).setOnClickListener(view -> onBackPressed());

        // The second read below replaces orderId and Info, so after onCreate they hold the diet
        // chart entries, not the consultation ones.
        sp= getSharedPreferences("ashish", Context.MODE_PRIVATE);//dietitian consulatation
        orderId=sp.getString("dietitian", "");
        Info = sp.getString("info", "");

        sp2= getSharedPreferences("ashish", Context.MODE_PRIVATE);//diet chart
        orderId=sp2.getString("diet.chart", "");
        Info = sp2.getString("info1", "");

        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img1.setImageResource(R.drawable.imgt1);
        img2.setImageResource(R.drawable.imgt2);

        btn =findViewById(R.id.btn);
        btn1 =findViewById(R.id.btn1);
        btn3 =findViewById(R.id.btn3);
        btn4 =findViewById(R.id.btn4);

        // These first three handlers record which consultation was picked (1 or 2) for
        // Contact_Dietician_page to read, and then open it. loadAllSKUs replaces them with
        // purchase flows once product details load.
        btn.setOnClickListener(view -> {
            SharedPreferences.Editor editor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            editor.putInt("orderConsultNo", 1);
            editor.apply();
            startActivity(new Intent(this,Contact_Dietician_page.class));
        });

        btn1.setOnClickListener(view -> {
            SharedPreferences.Editor editor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            editor.putInt("orderConsultNo", 2);
            editor.apply();
            startActivity(new Intent(this,Contact_Dietician_page.class));
        });

        // btn3 stores the same number as btn, 1, so the two buttons lead to the same consultation
        // choice.
        btn3.setOnClickListener(view -> {
            SharedPreferences.Editor editor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            editor.putInt("orderConsultNo", 1);
            editor.apply();
            startActivity(new Intent(this,Contact_Dietician_page.class));
        });
        btn4.setOnClickListener(view -> startActivity(new Intent(this,ProFeatures.class)));

        // All three ad containers start hidden; AdMethod.ShowAds receives linearads3 together with
        // the placeholder frame.
        linearads1=findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);
        linearads2=findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);
        linearads3=findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);


        // Only when "stop_add" is not false does this load the interstitial and fill the native ad
        // slot. With check false, mInterstitialAd stays null, so showInterstitial just finishes.
        if (check) {
            loadAd();
            mAdView2 = findViewById(R.id.adView2);
            mAdView2.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(this,frameLayout,linearads3);
        }
    }
    /**
     * Builds a dialog that cannot be dismissed with back. Every button closes the screen or opens
     * a review path, and each path except the review flow writes "key" to 4 or 0.
     */
    public void rateus(){
        try {
            // The dialog is shown before setContentView so the custom layout replaces the content
            // that AlertDialog installs when it is first created; findViewById only works after
            // that.
            AlertDialog d = new AlertDialog.Builder(this).create();
            d.show();
            d.setContentView(R.layout.rateus);
            d.setCancelable(false);
            Button blater,bawesome,breason;
            bawesome = d.findViewById(R.id.bawesome);
            breason = d.findViewById(R.id.breason);
            blater =  d.findViewById(R.id.blater);
            LinearLayout StarLinear =  d.findViewById(R.id.StarLinear);

            // The star row and the awesome button share one rule. With key1 still 0, the in-app
            // review starts and the dialog closes. Otherwise this writes key 4 and opens the store
            // page, so the dialog is not offered again while key stays 4.
            StarLinear.setOnClickListener(v -> {
                if (rate1==0){
                    showRateApp();
                    d.dismiss();
                }
                else {
                    d.dismiss();
                    finish();
                    // onBackPressed only opens the dialog when rate is 3; storing 4 stops it from
                    // coming back on later visits.
                    rate = 4;
                    pref= getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);//rateus pick
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }
            });
            bawesome.setOnClickListener(v -> {
                if (rate1==0){
                    showRateApp();
                    d.dismiss();
                }
                else {
                    d.dismiss();
                    finish();
                    rate = 4;
                    pref= getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);//rateus pick
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }
            });
            // Giving a reason also stores 4, ending the prompts, but opens nothing.
            breason.setOnClickListener(view -> {
                d.dismiss();
                finish();
                rate = 4;
                pref= getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);//rateus pick
                editor.apply();
            });
            // "Later" stores 0, which is also not 3, so this dialog is not shown on later visits
            // either, unless something else writes 3 again.
            blater.setOnClickListener(v -> {
                finish();
                rate = 0;
                pref= getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);//rateus pick
                editor.apply();
                d.dismiss();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Launches the Play in-app review flow. A successful flow only means it ran, not that a rating
     * was given, yet it still stores 3 in "key1". If the request fails, nothing is stored and the
     * screen closes.
     */
    public void showRateApp(){
        ReviewManager manager= ReviewManagerFactory.create(this);
        Task<ReviewInfo> request=manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()){
                ReviewInfo reviewInfo=task1.getResult();
                // The completion listener below closes the screen whether or not the flow
                // succeeded, after storing key1.
                Task<Void> flow=manager.launchReviewFlow(Activity3.this, reviewInfo);
                flow.addOnCompleteListener(task3 -> {
                    if (task3.isSuccessful()){
                        rate1 = 3;
                    }else {
                        rate1 = 0;
                    }
                    pref= getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key1", rate1);//in-app review result
                    editor.apply();
                    finish();
                });
            }
            else {
                rate1 = 0;
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: with key 3 stored, back shows the rating dialog. With key 0 and
        // MainActivity.ShowAdsRemaining at 0, an interstitial is attempted. Otherwise the screen
        // just finishes.
        if (rate==3){
            rateus();
        } else if(MainActivity.ShowAdsRemaining==0){
            showInterstitial();
        }else {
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
        // Clearing both image views drops their drawables when the activity is destroyed.
        img1.setImageResource(0);
        img2.setImageResource(0);
    }

    /**
     * Creates the client with pending purchases enabled and this activity as the listener. It asks
     * for product details only after a successful connection, since querying before setup finishes
     * would fail.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // Any other response code leaves the buttons on their contact-form handlers.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    loadAllSKUs();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Handles the purchase result from the billing flow. On OK it records the entitlement chosen
     * by k, then restarts the activity and consumes each purchase. On ITEM_ALREADY_OWNED it
     * records the same entitlement without a restart or consume. A cancel is only logged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // k 2 clears "stop_add" and k 1 clears "pro". The check and check1 guards skip the
            // write when the flag is already false.
            if(k==2) {
                if (check) {
                    SharedPreferences.Editor editor = pref1.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                }
            }
            else if(k==1) {
                if (check1) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            }
            else if(k==3) {
                // For k 3 this stores the current orderId with a support message, then reads both
                // back into the fields. The " " default there cannot take effect because both keys
                // were just written.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian",orderId);
                editor.putString("info","you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();
                orderId=sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");
            }
            else if(k==4) {
                // For k 4 the diet chart keys are set to empty strings, not removed.
                SharedPreferences.Editor editor = sp2.edit();
                editor.putString("diet.chart","");
                editor.putString("info1","");
                editor.apply();
                orderId=sp2.getString("diet.chart", "");
                Info = sp2.getString("info1", "");
            }
            // finish followed by startActivity(getIntent()) reopens this screen, so onCreate
            // rereads the flags. For example, after an ad-removal purchase check becomes false and
            // no ads load.
            finish();
            startActivity(getIntent());
            // The loop runs after finish has been requested; the activity is still alive here, so
            // consumeAsync and its listener can still run.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if  (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("a","a");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if(k==2) {
                if (check) {
                    SharedPreferences.Editor editor = pref1.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                }
            }
            else if(k==1) {
                if (check1) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            }
            else if(k==3) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian",orderId);
                editor.putString("info","you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();
                orderId=sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");
            }
            else if(k==4) {
                SharedPreferences.Editor editor = sp2.edit();
                editor.putString("diet.chart","");
                editor.putString("info1","");
                editor.apply();
                orderId=sp2.getString("diet.chart", "");
                Info = sp2.getString("info1", "");
            }
        }
    }
    /**
     * Only purchases in the PURCHASED state are consumed; pending ones are left alone, so a later
     * update can deliver them.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Consume the purchase, then grant entitlement to the user.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // After a successful consume, the same k-based writes as in onPurchasesUpdated run
            // again. Repeating them is harmless because each one stores a fixed value.
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if(k==2) {
                        if (check) {
                            SharedPreferences.Editor editor = pref1.edit();
                            editor.putBoolean("stop_add", false);
                            editor.apply();
                        }
                    }
                    else if(k==1) {
                        if (check1) {
                            SharedPreferences.Editor editor = sp1.edit();
                            editor.putBoolean("pro", false);
                            editor.apply();
                        }
                    }
                    else if(k==3) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("dietitian",orderId);
                        editor.putString("info","you need to email this order number to our support team.Please press following Button to send us your order number :-");
                        editor.apply();
                        orderId=sp.getString("dietitian", " ");
                        Info = sp.getString("info", " ");
                    }
                    else if(k==4) {
                        SharedPreferences.Editor editor = sp2.edit();
                        editor.putString("diet.chart","");
                        editor.putString("info1","");
                        editor.apply();
                        orderId=sp2.getString("diet.chart", "");
                        Info = sp2.getString("info1", "");
                    }
                }
            };
            // Consuming makes the item purchasable again, which these in-app products need if they
            // are bought more than once.
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }
    /**
     * Requests details for four in-app product ids in one query. The listener then rebinds the
     * three purchase buttons to billing flows built from the returned list.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("dietitian.consultation");
        skuList.add("diet.chart");
        skuList.add("stop.ads");
        skuList.add("unlock.pro");
        // All four ids are queried as INAPP, so the one-time and consumable products share one
        // details list.
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    // Process the result.
                    if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                            && (skuDetailsList != null)) {
                        // btn and btn3 launch the item at index 1 of the returned list and btn1
                        // the item at index 0. If the list is shorter, get throws, and the catch
                        // only prints the stack trace, so nothing visible happens.
                        btn.setOnClickListener(view -> {
                            try {
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(1)).build();
                                BillingResult responseCode = mBillingClient.launchBillingFlow(Activity3.this, billingFlowParams);
                                responseCode.getResponseCode();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        });
                        btn3.setOnClickListener(view -> {
                            try {
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(1)).build();
                                BillingResult responseCode = mBillingClient.launchBillingFlow(Activity3.this, billingFlowParams);
                                responseCode.getResponseCode();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        });
                        // btn4 is not rebound and keeps opening ProFeatures.
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                                    BillingResult responseCode = mBillingClient.launchBillingFlow(Activity3.this, billingFlowParams);
                                    responseCode.getResponseCode();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise just close the screen.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            finish();
        }
    }
    /**
     * Loads one interstitial with the ad unit id from resources; the load result arrives later, so
     * an early back press can find mInterstitialAd still null.
     */
    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The full-screen callback is attached before the ad can be shown, so its
                        // dismiss and failure handlers always apply to this ad.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissing the ad starts MainActivity's ad timer and then closes
                                // the screen the back press was meant to close.
                                MainActivity.ShowAdsTimer();
                                finish();
                                // An interstitial is shown only once, so the reference is dropped
                                // and a later back press without a new load simply finishes.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show closes the screen, as the back press asked.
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
