/*
 * Shows a content screen with consultation and pro-feature buttons, optional ads, a rating prompt
 * and Google Play Billing purchase handling. onCreate loads several SharedPreferences values into
 * fields and wires navigation and purchase buttons. When the "stop_add" flag in "payment" is still
 * true, it also loads an interstitial and fills the ad placeholder. Back navigation picks the
 * rating dialog, the interstitial or a plain finish, based on the stored rating value and
 * MainActivity's ad counter. After billing connects, loadAllSKUs re-binds the consultation buttons
 * to purchase flows, and onPurchasesUpdated and handlePurchase write unlock flags chosen by the
 * field k.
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
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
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

public class Activity8 extends Activity implements PurchasesUpdatedListener {

    /**
     * Store page opened by the rating dialog's positive choices once the in-app review has already
     * been done.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.pregnancy.healthy.diet_nutrition.tips";
    TextView back_Activity, Next_Activity;
    int flag;
    SharedPreferences sharedPreferences;
    LinearLayout linearads1, linearads2, linearads3;
    /**
     * Holds "stop_add" from "payment" (default true); while true, onCreate loads and shows ads,
     * and a successful k==2 purchase writes false so later launches skip them.
     */
    Boolean check;
    String appname;
    FrameLayout frameLayout;
    private AdView mAdView1, mAdView2;
    /**
     * Holds "key" from "My Pref"; onBackPressed opens the rating dialog only when it equals 3, and
     * the dialog's buttons store 4 or 0, so a later launch that reloads the value will not prompt
     * again.
     */
    int rate;
    SharedPreferences pref;
    int con = 0;
    SharedPreferences pref2;
    /**
     * Holds "key1" from "My Pref"; 0 means the in-app review flow has not completed successfully,
     * and rateus uses it to choose between that flow and opening the store page.
     */
    int rate1;
    /**
     * Order text and instruction text; onCreate leaves the diet-chart values here, and the k==3
     * and k==4 purchase branches overwrite them.
     */
    String orderId,Info;
    SharedPreferences sp, sp1, sp2;
    Button btn, btn1, btn3, btn4;
    /**
     * Holds "pro" from "unlock" (default true); a k==1 purchase writes false.
     */
    Boolean check1;
    /**
     * Stays null until loadAd's callback delivers an ad, and is reset to null after the ad is
     * dismissed or fails to show.
     */
    InterstitialAd mInterstitialAd;
    SharedPreferences pref1;
    /**
     * Only setupBillingClient builds this client, and handlePurchase and loadAllSKUs both call it,
     * so that setup must run before either of them.
     */
    BillingClient mBillingClient;
    /**
     * Selects what a purchase result unlocks: 1 writes "pro", 2 writes "stop_add", 3 stores the
     * consultation order and 4 clears the diet-chart strings. With its starting value 0, none of
     * those branches runs.
     */
    int k =0;
    ImageView promo;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_8);


        promo = findViewById(R.id.promo);



        appname = getResources().getString(R.string.app_name);
        sharedPreferences = getSharedPreferences("delay", MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 1);

        sp = getSharedPreferences("ashish", MODE_PRIVATE);
        // Both reads use the same preferences file, and the second pair replaces orderId and Info,
        // so the fields keep the "diet.chart" and "info1" values (empty string if absent).
        orderId = sp.getString("dietitian", "");
        Info= sp.getString("info","");

        sp2 = getSharedPreferences("ashish", MODE_PRIVATE);
        orderId = sp2.getString("diet.chart", "");
        Info= sp2.getString("info1","");

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        // Both values default to 0 on a first launch, so onBackPressed takes the ad path and
        // rateus would start the in-app review.
        rate = pref.getInt("key", 0);
        rate1 = pref.getInt("key1", 0);
        pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        con = pref2.getInt("key1", 0);

        pref1 = getSharedPreferences("payment", MODE_PRIVATE);
        check = pref1.getBoolean("stop_add", true);

        ImageView imgback;
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(v -> onBackPressed());

        promo.setOnClickListener(view -> startActivity(new Intent(Activity8.this,Aboutus.class)));

        back_Activity = findViewById(R.id.back_Activity);
        // Both navigation handlers finish this screen after starting the next one, so the chain of
        // content screens does not pile up on the back stack.
        back_Activity.setOnClickListener(view -> {
            Intent intent = new Intent(Activity8.this, Activity7.class);
            startActivity(intent);
            finish();
        });

        Next_Activity = findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(view -> {
            Intent intent = new Intent(Activity8.this, Activity9.class);
            startActivity(intent);
            finish();

        });

        // Both arrows are hidden right after being wired, so their listeners only take effect if
        // the views are made visible again.
        Next_Activity.setVisibility(View.GONE);
        back_Activity.setVisibility(View.GONE);


        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);

         btn = findViewById(R.id.btn);
         btn1 = findViewById(R.id.btn1);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);

        // btn and btn3 store consult number 1 and btn1 stores 2 before opening the dietician page,
        // which can read the choice from "orderConsultPref". If loadAllSKUs later succeeds, all
        // three listeners are replaced with purchase-flow launchers.
        btn.setOnClickListener(v -> {
            SharedPreferences.Editor editor2 = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            editor2.putInt("orderConsultNo", 1);
            editor2.apply();
            Intent intent2 = new Intent(Activity8.this, Contact_Dietician_page.class);
            startActivity(intent2);
        });
        btn1.setOnClickListener(v -> {
            SharedPreferences.Editor editor2 = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            editor2.putInt("orderConsultNo", 2);
            editor2.apply();
            Intent intent2 = new Intent(Activity8.this, Contact_Dietician_page.class);
            startActivity(intent2);
        });

        btn3.setOnClickListener(v -> {
            SharedPreferences.Editor editor2 = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            editor2.putInt("orderConsultNo", 1);
            editor2.apply();
            Intent intent2 = new Intent(Activity8.this, Contact_Dietician_page.class);
            startActivity(intent2);
        });
        btn4.setOnClickListener(v -> startActivity(new Intent(Activity8.this, ProFeatures.class)));

        // All three ad containers start hidden; only linearads3 is passed on to AdMethod.ShowAds
        // below.
        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);
        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);
        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);

        // Ads run only while "stop_add" is still true. This also means mInterstitialAd stays null
        // otherwise, so showInterstitial will simply finish.
        if (check) {
            loadAd();
            // The second banner view is hidden and never loaded.
            mAdView2 = findViewById(R.id.adView2);
            mAdView2.setVisibility(View.GONE);

            frameLayout = findViewById(R.id.fl_adplaceholder);
            // Show the native/banner ad inside the placeholder frame
            AdMethod.ShowAds(Activity8.this, frameLayout, linearads3);

        }
    }




    /**
     * Shows a non-cancelable custom dialog. StarLinear and bawesome act the same way: with rate1
     * at 0 they start the in-app review, otherwise they store 4 under "key" and open the store
     * page. breason stores 4 and blater stores 0, and both close the screen. Any exception, such
     * as a view missing from the layout, is caught and printed.
     */
    public void rateus() {
        try {

            AlertDialog alertDialog = new AlertDialog.Builder(Activity8.this).create();
            // The dialog is shown before its custom layout is set, and the buttons are looked up
            // only after that, from the dialog's own content.
            alertDialog.show();
            alertDialog.setContentView(R.layout.rateus);
            alertDialog.setCancelable(false);
            Button bawesome = alertDialog.findViewById(R.id.bawesome);
            Button breason = alertDialog.findViewById(R.id.breason);
            Button blater = alertDialog.findViewById(R.id.blater);
            LinearLayout StarLinear = alertDialog.findViewById(R.id.StarLinear);
            StarLinear.setOnClickListener(v -> {
                // Example: a fresh install has rate1 = 0, so tapping here runs showRateApp; once
                // that flow stores 3, the same tap takes the else branch and opens the store page.
                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    finish();
                    // Storing 4 means that when rate is next loaded from "My Pref", it is not 3
                    // and onBackPressed will not show this dialog again.
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));

                }
            });
            bawesome.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));

                }
            });
            breason.setOnClickListener(v -> {
                alertDialog.dismiss();
                finish();
                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();

            });
            blater.setOnClickListener(v -> {
                finish();
                // Storing 0 also differs from 3, so choosing "later" also stops the dialog on
                // later launches until something stores 3 again.
                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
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
     * Requests ReviewInfo asynchronously. On success it launches the review flow, and when that
     * finishes it saves rate1 under "key1" (3 on success, 0 otherwise) and closes the screen. If
     * the request fails, rate1 is set to 0 only in memory and the screen closes without saving.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(Activity8.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(Activity8.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished; remember whether it completed successfully.
                    if (task1.isSuccessful()) {
                        // A stored 3 makes later rateus taps take the store-page branch, because
                        // rate1 is no longer 0.
                        rate1 = 3;

                    }else {
                        rate1 = 0;
                    }
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key1", rate1);
                    editor.apply();
                    finish();


                });
            } else {
                // There was some problem, continue regardless of the result.
                rate1 = 0;
                finish();

            }
        });
    }


    @Override
    public void onBackPressed() {

        // Only the exact value 3 triggers the rating dialog; every other stored value goes
        // straight to the ad logic.
        if (rate == 3) {
            rateus();
        } else {
            // The interstitial is tried only when MainActivity's shared counter is 0; any other
            // value closes the screen directly.
            if (MainActivity.ShowAdsRemaining==0)
            {
                showInterstitial();
            }
            else {
                finish();
            }//end Ads
        }//end else rate
    }//end onbackpressed


    @Override
    protected void onStart() {
        super.onStart();


    }




    /**
     * Builds the client with this activity as the purchase listener and pending purchases enabled.
     * SKU details are queried only after a setup that returns OK, so on any other result the
     * buttons keep their onCreate behaviour.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(Activity8.this).enablePendingPurchases().setListener(this).build();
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
     * On OK, this writes the flag selected by k, then restarts the screen so onCreate rereads the
     * preferences, then passes each purchase to handlePurchase. A user cancel only logs.
     * ITEM_ALREADY_OWNED writes the same flags but neither restarts nor consumes.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
        {
            if (k==2)
            {

                // The flag is written only while it still reads true, so a repeat purchase leaves
                // the stored false as it is.
                if (check) {
                    SharedPreferences.Editor editor1 = pref1.edit();
                    editor1.putBoolean("stop_add", false);
                    editor1.apply();
                }
            }
            else if (k==1)
            {

                if (check1) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            }
            if (k==3)
            {
                // Stores whatever orderId currently holds, together with fixed instructions, then
                // reads both back with " " as the fallback.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian", orderId);
                editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();
                orderId = sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");
            }

            if (k==4)
            {
                // Clears both diet-chart strings and reloads the now-empty values into the fields.
                SharedPreferences.Editor editor = sp2.edit();
                editor.putString("diet.chart", "");
                editor.putString("info1", "");
                editor.apply();
                orderId = sp2.getString("diet.chart", "");
                Info = sp2.getString("info1", "");
            }
            // The restart comes before the purchase loop; handlePurchase still runs on this
            // instance and uses its mBillingClient.
            finish();
            startActivity(getIntent());
            // The purchase list may be null even when the response is OK, so it is checked before
            // the loop.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        }else  if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){

            Log.d("a","a");
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            if (k==2)
            {

                if (check) {
                    SharedPreferences.Editor editor1 = pref1.edit();
                    editor1.putBoolean("stop_add", false);
                    editor1.apply();
                }
            }
            else if (k==1)
            {

                if (check1) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            }
            if (k==3)
            {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian", orderId);
                editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();
                orderId = sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");
            }


            if (k==4)
            {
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
     * Only purchases in the PURCHASED state are consumed; pending ones are left alone. Consuming
     * lets the same in-app product be bought again. After a successful consume, the listener
     * repeats the k-based flag writes from onPurchasesUpdated.
     */
    void handlePurchase(Purchase purchases) {
        if (purchases.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {


            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchases.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    if (k==2)
                    {

                        if (check) {
                            SharedPreferences.Editor editor1 = pref1.edit();
                            editor1.putBoolean("stop_add", false);
                            editor1.apply();
                        }
                    }
                    else if (k==1)
                    {

                        if (check1) {
                            SharedPreferences.Editor editor = sp1.edit();
                            editor.putBoolean("pro", false);
                            editor.apply();
                        }
                    }
                    if (k==3)
                    {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("dietitian", orderId);
                        editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                        editor.apply();
                        orderId = sp.getString("dietitian", " ");
                        Info = sp.getString("info", " ");
                    }

                    if (k==4)
                    {
                        SharedPreferences.Editor editor = sp2.edit();
                        editor.putString("diet.chart", "");
                        editor.putString("info1", "");
                        editor.apply();
                        orderId = sp2.getString("diet.chart", "");
                        Info = sp2.getString("info1", "");
                    }

                }

            };

            // Runs asynchronously on the client built in setupBillingClient; a non-OK consume
            // result writes nothing.
            mBillingClient.consumeAsync(consumeParams, listener);


        }
    }

    /**
     * Queries the four product IDs as one-time in-app items. When the result is OK and the list is
     * not null, btn, btn3 and btn1 stop opening the dietician page and launch purchase flows
     * instead; btn4 is left unchanged.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("dietitian.consultation");
        skuList.add("diet.chart");
        skuList.add("stop.ads");
        skuList.add("unlock.pro");


        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // Process the result.

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {


                    btn.setOnClickListener(v->{

                        try

                        {
                            // Picks the returned details by position: index 1 is the second entry.
                            // If fewer than two come back, get throws, the catch prints it and the
                            // tap does nothing.
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(list.get(1))
                                    .build();
                            // The launch result code is discarded; the purchase outcome arrives
                            // through onPurchasesUpdated.
                            mBillingClient.launchBillingFlow(Activity8.this, flowParams).getResponseCode();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    });
                    btn3.setOnClickListener(v->{

                        try

                        {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(list.get(1))
                                    .build();
                            mBillingClient.launchBillingFlow(Activity8.this, flowParams).getResponseCode();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    });
                    btn1.setOnClickListener(v->{

                        try

                        {
                            // btn1 uses the first returned entry, so an empty list makes the tap a
                            // no-op after the caught exception.
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(list.get(0))
                                    .build();
                            mBillingClient.launchBillingFlow(Activity8.this, flowParams).getResponseCode();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    });


                }
            }
        });


    }


    /**
     * Reached from onBackPressed; if no ad has loaded yet, or check was false so loading never
     * started, the screen just closes.
     */
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise just close the screen.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            finish();


        }
    }


    private void loadAd() {

        // Uses the interstitial unit ID from string resources; nothing is retried if loading
        // fails, so mInterstitialAd stays null.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The callbacks are registered before the ad is ever shown, so both
                        // dismissal and a failed show end by closing the screen.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                MainActivity.ShowAdsTimer();
                                // After the ad is dismissed, the screen finishes, since the back
                                // press that triggered the ad already meant leaving.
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
                                // If the ad cannot show, the screen still closes, so the back
                                // press is not lost.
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
