/*
 * Shows a content screen on diabetes in pregnancy, with two illustrations, consultation and
 * pro-feature buttons, and ads while the "stop_add" flag in the "payment" preferences is still
 * true. Leaving the screen goes through onBackPressed: a stored rating value of 3 opens the rating
 * dialog, otherwise an interstitial may be shown before the screen finishes. Billing code connects
 * to Play Billing, fetches in-app product details and rebinds the consultation buttons to start
 * purchase flows. Purchase results write unlock flags or order text to preference files keyed by
 * selectedProduct, and onCreate reads those files again on the next start.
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
 * Also serves as the Play Billing PurchasesUpdatedListener, so purchase results come back into
 * onPurchasesUpdated on this instance.
 */
public class Diabetes_during_pregnancy extends Activity implements PurchasesUpdatedListener {
    ImageView image1, image2,promo;
    String appname;
    FrameLayout frameLayout;
    Button btn,btn1,btn3,btn4 ;
    /**
     * check mirrors "stop_add" in "payment" and check1 mirrors "pro" in "unlock"; both default to
     * true, meaning ads and locked features until a purchase writes false.
     */
    Boolean check,check1;
    TextView back_Activity,Next_Activity;
    SharedPreferences pref1;
    int flag;
    SharedPreferences sharedPreferences,sp,sp1,sp2;
    private AdView mAdView1,mAdView2;
    /**
     * rate holds "key" from "My Pref": 3 makes a back press open the rating dialog, and the dialog
     * buttons store 4 or 0. rate1 holds "key1": 0 until the in-app review flow completes
     * successfully and stores 3.
     */
    int rate,rate1;
    String applink="https://play.google.com/store/apps/details?id=com.pregnancy.healthy.diet_nutrition.tips";
    SharedPreferences pref;
    /**
     * Order text from "orderPrefs"; onCreate reads it twice, and the later "diet.chart" and
     * "info1" reads replace the "dietitian" and "info" values.
     */
    String orderId,Info;

    /**
     * Chooses the preference write in the purchase handlers: 1 clears "pro", 2 clears "stop_add",
     * 3 stores the dietitian order text, 4 blanks the diet chart keys. With the initial 0 no
     * branch matches, but the OK path still restarts the screen and consumes purchases.
     */
    int selectedProduct =0;
    BillingClient mBillingClient;
    LinearLayout linearads1,linearads2,linearads3;

    /**
     * Null until a load succeeds, and set back to null once the ad is dismissed or fails to show;
     * showInterstitial just finishes the screen while it is null.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diabetes_during_pregnancy);

        // The true default means a fresh install shows ads until a purchase stores false.
        pref1=  getSharedPreferences("payment", Context.MODE_PRIVATE);
        check=pref1.getBoolean("stop_add", true);
        sharedPreferences =getSharedPreferences("delay",Context.MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads",1);
        sp1 =getSharedPreferences("unlock",Context.MODE_PRIVATE);
        check1= sp1.getBoolean("pro",true);
        sp =getSharedPreferences("orderPrefs",Context.MODE_PRIVATE);
        orderId = sp.getString("dietitian","");
        Info=sp.getString("info","");
        // sp and sp2 open the same "orderPrefs" file, so writes through either one are seen by
        // both.
        sp2 =getSharedPreferences("orderPrefs",Context.MODE_PRIVATE);
        orderId = sp2.getString("diet.chart","");
        Info=sp2.getString("info1","");
        promo = findViewById(R.id.promo);

        appname=getResources().getString(R.string.app_name);
        pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        // Rating counters are read once here; later handlers update both the field and the stored
        // value so the two stay in step.
        rate=pref.getInt("key",  0);
        rate1=pref.getInt("key1", 0);

        ImageView imgback = findViewById(R.id.imgback);
        // The toolbar arrow goes through onBackPressed, so it applies the same rating and
        // interstitial logic as the system back key.
        imgback.setOnClickListener(view -> onBackPressed());


        promo.setOnClickListener(view -> startActivity(new Intent(Diabetes_during_pregnancy.this,Aboutus.class)));
        back_Activity = findViewById(R.id.back_Activity);
        back_Activity.setOnClickListener(view -> {
            startActivity(new Intent(Diabetes_during_pregnancy.this,Diarrhea_during_pregnancy.class));
            finish();
        });


        Next_Activity = findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(view -> {
            startActivity(new Intent(Diabetes_during_pregnancy.this, HBP_during_pregnancy.class));
            finish();
        });



        // Both navigation links are hidden; their listeners stay attached, but a GONE view
        // receives no clicks.
        Next_Activity.setVisibility(View.GONE);
        back_Activity.setVisibility(View.GONE);

        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);

        image1.setImageResource(R.drawable.b1preg);
        image2.setImageResource(R.drawable.b2preg);
        btn=findViewById(R.id.btn);
        btn1=findViewById(R.id.btn1);
        btn3=findViewById(R.id.btn3);
        btn4=findViewById(R.id.btn4);

        // btn and btn3 store consult number 1 and btn1 stores 2 before opening the contact page.
        // apply() updates the in-memory preferences at once, so the value is set before the next
        // screen starts.
        btn.setOnClickListener(view -> {
            SharedPreferences.Editor editor = getSharedPreferences("orderConsultPref", Context.MODE_PRIVATE).edit();
            editor.putInt("orderConsultNo", 1);
            editor.apply();
            startActivity(new Intent(Diabetes_during_pregnancy.this, Contact_Dietician_page.class));
        });

        btn1.setOnClickListener(view -> {
            SharedPreferences.Editor editor = getSharedPreferences("orderConsultPref", Context.MODE_PRIVATE).edit();
            editor.putInt("orderConsultNo", 2);
            editor.apply();
            startActivity(new Intent(Diabetes_during_pregnancy.this, Contact_Dietician_page.class));
        });

        btn3.setOnClickListener(view -> {
            SharedPreferences.Editor editor = getSharedPreferences("orderConsultPref", Context.MODE_PRIVATE).edit();
            editor.putInt("orderConsultNo", 1);
            editor.apply();
            startActivity(new Intent(Diabetes_during_pregnancy.this, Contact_Dietician_page.class));
        });
        // btn4 only opens ProFeatures; loadAllSKUs does not rebind it.
        btn4.setOnClickListener(view -> {
            startActivity(new Intent(Diabetes_during_pregnancy.this, ProFeatures.class));

        });

        linearads1=findViewById(R.id.linearads1);
        linearads2=findViewById(R.id.linearads2);
        linearads3=findViewById(R.id.linearads3);
        // All ad containers start hidden, so users with ads turned off see no empty space; only
        // linearads3 is handed to AdMethod.ShowAds below.
        linearads1.setVisibility(View.GONE);
        linearads2.setVisibility(View.GONE);
        linearads3.setVisibility(View.GONE);
        if (check) {
            // Starts the asynchronous interstitial load early, so an ad may be ready by the time
            // the user presses back; if it is not, the back press simply finishes.
            loadAd();
            mAdView2 = findViewById(R.id.adView2);
            mAdView2.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(Diabetes_during_pregnancy.this, frameLayout, linearads3);
        }
    }


    /**
     * Shows a custom rating dialog that cannot be cancelled, so the user must pick one of its
     * buttons to close it.
     */
    public void rateus() {
        try {
            AlertDialog alert = new AlertDialog.Builder(Diabetes_during_pregnancy.this).create();
            alert.show();
            // The layout is set after show() and the buttons are looked up from the dialog
            // afterwards, so findViewById searches the custom layout.
            alert.setContentView(R.layout.rateus);
            alert.setCancelable(false);
            Button awesome = alert.findViewById(R.id.bawesome);
            Button reason = alert.findViewById(R.id.breason);
            Button later= alert.findViewById(R.id.blater);
            LinearLayout StarLinear = alert.findViewById(R.id.StarLinear);


            // Star row and "awesome" act the same way: before a completed review (rate1 == 0) they
            // start the in-app review flow; afterwards they store rate 4 and open the store page
            // with ACTION_VIEW. finish() runs first, but startActivity still works because the
            // activity is not destroyed until after this callback returns.
            StarLinear.setOnClickListener(view -> {

                if (rate1==0){
                    showRateApp();
                    alert.dismiss();
                }else{
                    alert.dismiss();
                    finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putInt("key", rate);
                    edit.apply();
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });

            awesome.setOnClickListener(view -> {

                if (rate1==0){
                    showRateApp();
                    alert.dismiss();
                }else{
                    alert.dismiss();

                    finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putInt("key", rate);
                    edit.apply();
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));

                }
            });


            // Stores 4 without opening the store; since only 3 opens the dialog, later back
            // presses take the ad path instead.
            reason.setOnClickListener(view -> {
                alert.dismiss();
                finish();
                rate = 4;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putInt("key", rate);
                edit.apply();
            });


            // Stores 0, which also keeps the dialog from opening again. For example, key 3 opens
            // the dialog, "later" stores 0, and the next back press goes to the interstitial
            // check.
            later.setOnClickListener(view -> {
                finish();

                rate = 0;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putInt("key", rate);
                edit.apply();
                alert.dismiss();

            });




        } catch (Exception e) {

            // Any exception while building or wiring the dialog, such as a missing view id giving
            // a null button, is printed and the screen stays open.
            e.printStackTrace();

        }
    }

    /**
     * Requests review info and then launches the Play in-app review flow. A successful flow task
     * only means the flow ended, not that a review was written. The screen finishes in every path.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(Diabetes_during_pregnancy.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(Diabetes_during_pregnancy.this, reviewInfo);
                flow.addOnCompleteListener(task12 -> {
                    if (task12.isSuccessful()) {
                        // 3 stored in "key1" makes later star or awesome taps open the store page
                        // instead of the review flow.
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putInt("key1", rate1);
                    edit.apply();

                    finish();

                });

            } else {
                // On a failed request only the field is reset; "key1" in preferences is left
                // unchanged.
                rate1 = 0;
                finish();

            }
        });
    }
    /**
     * Replaces the default back handling: every branch ends in finish() directly or through a
     * dialog or ad callback, and super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        if (rate == 3) {
            rateus();

        } else {
            // The interstitial is tried only when MainActivity.ShowAdsRemaining is 0; any other
            // value closes the screen at once.
            if (MainActivity.ShowAdsRemaining ==0) {
                showInterstitial();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Clearing the image resources drops the drawable references held by the two ImageViews when
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        image1.setImageResource(0);
        image2.setImageResource(0);
    }

    /**
     * Builds the client with this activity as the purchase listener; enablePendingPurchases is
     * required by the library before build().
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details are queried only after a successful connection, so the
                // consultation buttons keep their contact-page listeners until then.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            // A disconnect is ignored: there is no reconnect, and the buttons keep whichever
            // listeners they last had.
            @Override
            public void onBillingServiceDisconnected() {

            }


        });

    }


    /**
     * OK writes the flag for selectedProduct, restarts the screen and consumes the purchases.
     * ITEM_ALREADY_OWNED writes the same flags without restarting or consuming. USER_CANCELED only
     * logs, and other codes are ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (selectedProduct == 2){
                // The write happens only while the cached flag is still true, so repeat callbacks
                // do not rewrite an ad removal that was already stored.
                if (check) {
                    SharedPreferences.Editor editor = pref1.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                }
            }
            else if (selectedProduct == 1){
                if (check1) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply ();
                }
            }
            else if (selectedProduct == 3){
                // The order text and the fixed instruction message are stored and then read back
                // into the fields; apply() updates memory at once, so the " " defaults are not
                // used.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian",orderId);
                editor.putString("info","you need to email this order number to our support team." +
                        "Please press following Button to send us your order number :-");
                editor.apply();
                orderId = sp.getString("dietitian"," ");
                Info = sp.getString("info", " ");
            }
            else if (selectedProduct ==4) {
                SharedPreferences.Editor editor2 =sp2.edit();
                editor2.putString("diet.chart","");
                editor2.putString("info1","");
                editor2.apply();
                orderId =sp2.getString("diet.chart","");
                Info = sp2.getString("info1","");
            }
            // Restarting with the same intent reruns onCreate, which reads the new flags; for
            // example, "stop_add" false makes check false, so no ads load.
            finish();
            startActivity(getIntent());
            // The purchase list can be null even on OK, so it is checked before consuming.
            if (list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("a", "a");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (selectedProduct == 2){
                if (check) {
                    SharedPreferences.Editor editor = pref1.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply ();
                }
            }
            else if (selectedProduct == 1){
                if (check1) {
                    SharedPreferences.Editor editor=sp1.edit();
                    editor.putBoolean("pro",false);
                    editor.apply();
                }
            }
            else if (selectedProduct == 3){
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian",orderId);
                editor.putString("info","you need to email this order number to our support team." +
                        "Please press following Button to send us your order number :-");
                editor.apply();
                orderId =sp.getString("dietitian"," ");
                Info=sp.getString("info"," ");
            }
            else if (selectedProduct ==4) {
                SharedPreferences.Editor editor2 =sp2.edit();
                editor2.putString("diet.chart","");
                editor2.putString("info1","");
                editor2.apply();
                orderId =sp2.getString("diet.chart","");
                Info = sp2.getString("info1","");
            }


        }
    }


    /**
     * Only PURCHASED items are consumed, and PENDING ones are skipped. Consuming lets the same
     * in-app item be bought again.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // The callback repeats the selectedProduct preference writes once consumption
            // succeeds. It runs asynchronously, possibly after the restart has finished this
            // instance, but the writes still reach the app's preference files.
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (selectedProduct == 2){
                        if (check) {
                            SharedPreferences.Editor editor = pref1.edit();
                            editor.putBoolean("stop_add", false);
                            editor.apply();
                        }
                    }
                    else if (selectedProduct == 1){
                        if (check1) {
                            SharedPreferences.Editor editor=sp1.edit();
                            editor.putBoolean("pro",false);
                            editor.apply();
                        }
                    }
                    else if (selectedProduct == 3){
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("dietitian",orderId);
                        editor.putString("info","you need to email this order number to our support team." +
                                "Please press following Button to send us your order number :-");
                        editor.apply();
                        orderId = sp.getString("dietitian"," ");
                        Info = sp.getString("info", " ");
                    }
                    else if (selectedProduct ==4) {
                        SharedPreferences.Editor editor2 =sp2.edit();
                        editor2.putString("diet.chart","");
                        editor2.putString("info1","");
                        editor2.apply();
                        orderId =sp2.getString("diet.chart","");
                        Info = sp2.getString("info1","");
                    }
                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }


    /**
     * Queries four in-app product IDs. On success it replaces the click handlers of btn, btn3 and
     * btn1, so they start purchase flows instead of opening the contact page.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("dietitian.consultation");
        skuList.add("diet.chart");
        skuList.add("stop.ads");
        skuList.add("unlock.pro");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            // Process the result.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                btn.setOnClickListener(view -> {
                    try {
                        // Products are picked by their position in the returned list. If fewer
                        // than two details come back, get(1) throws IndexOutOfBoundsException; the
                        // catch prints it, and the click does nothing.
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(1)).build();
                        // The response code is read and discarded; the result of the purchase
                        // arrives later in onPurchasesUpdated.
                        mBillingClient.launchBillingFlow(this, flowParams).getResponseCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });


                btn3.setOnClickListener(view -> {
                    try {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(1)).build();
                        mBillingClient.launchBillingFlow(this, flowParams).getResponseCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });


                btn1.setOnClickListener(view -> {
                    try {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                        mBillingClient.launchBillingFlow(this, flowParams).getResponseCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }


    private void showInterstitial() {
        // Show the ad if it's ready, otherwise close the screen.
        if (mInterstitialAd != null) {
            // Showing the ad does not close the screen; the callbacks set in loadAd call finish()
            // when the ad is dismissed or fails to show.
            mInterstitialAd.show(Diabetes_during_pregnancy.this);
        } else {
            finish();
        }
    }

    /**
     * Loads an interstitial using the ad unit from a string resource. Load failure is not handled,
     * so the field stays null and a back press closes the screen directly.
     */
    private void loadAd() {
        // Request a new interstitial ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(Diabetes_during_pregnancy.this, getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        MainActivity.ShowAdsTimer ();
                        finish ();
                        // An interstitial can be shown only once, so the reference is cleared
                        // after it has been dismissed.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        mInterstitialAd = null;
                        // Finishing here means a back press that triggered a failed ad still
                        // closes the screen.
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
