/*
 * Shows a fixed page of six images with buttons that open a dietitian contact screen or a
 * pro-features screen, and it handles ads, app rating and in-app purchases for that page. onCreate
 * reads several SharedPreferences flags; when "stop_add" in "payment" is true it loads an
 * interstitial and fills a native ad placeholder. The back arrow and the system back both go
 * through onBackPressed, which opens the rating dialog, shows the interstitial or simply finishes,
 * depending on stored counters. Purchases flow from setupBillingClient to loadAllSKUs, which
 * rebinds the buttons to billing flows, and then to onPurchasesUpdated and handlePurchase, which
 * write preference flags chosen by the field k.
 */
package com.example.main.pregnancyactivityproject;

import android.annotation.SuppressLint;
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
 * Implementing PurchasesUpdatedListener lets setupBillingClient pass this activity to setListener,
 * so every purchase result arrives in onPurchasesUpdated.
 */
public class Activity6 extends Activity implements PurchasesUpdatedListener {

    ImageView img1, img2, img3, img4, img5, img6,promo;
    LinearLayout linearads1, linearads2,linearads3;

    private AdView mAdView1;
    private AdView mAdView2;

    InterstitialAd mInterstitialAd;
    BillingClient mBillingClient;
    /**
     * sp and sp2 both open the same "devon" preference file; pref is "My Pref", which holds the
     * rating counters "key" and "key1".
     */
    SharedPreferences sp, sp1, sp2, pref,sharedPreferences;
    TextView back_Activity, Next_Activity;
    String applink = "https://play.google.com/store/apps/details?id=com.pregnancy.healthy.diet_nutrition.tips";
    SharedPreferences pref1;
    Button btn, btn1,btn3, btn4;
    /**
     * check mirrors "stop_add" and check1 mirrors "pro", and both default to true when the key is
     * absent; the purchase handlers only write false into these keys, and only while the matching
     * field is still true.
     */
    Boolean check,check1;
    int rate1, rate;
    String appname;
    String orderId, Info;
    /**
     * Chooses which preference a purchase result updates: 1 writes "pro", 2 writes "stop_add", 3
     * writes the dietitian order text and 4 clears the diet chart keys; any other value, including
     * the starting 0, updates nothing.
     */
    int k = 0;
    FrameLayout frameLayout;
    int flag;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_6);

        appname = getResources().getString(R.string.app_name);

        promo=findViewById(R.id.promo);

        pref1 = getSharedPreferences("payment",MODE_PRIVATE);
        // On a fresh install the key is missing, so check is true and the ad block at the end of
        // onCreate runs.
        check = pref1.getBoolean("stop_add", true);

        sharedPreferences=getSharedPreferences("delay",MODE_PRIVATE);
        flag=sharedPreferences.getInt("ads",1);

        sp1 = getSharedPreferences("unlock",MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);

        sp = getSharedPreferences("devon", MODE_PRIVATE);
        orderId = sp.getString("dietitian", "");
        Info = sp.getString("info", "");

        // Because sp2 reads the same "devon" file, these reads replace the values just taken from
        // "dietitian" and "info", so orderId and Info end up holding the "diet.chart" and "info1"
        // entries, or empty strings if those are absent.
        sp2 = getSharedPreferences("devon", MODE_PRIVATE);
        orderId = sp2.getString("diet.chart", "");
        Info = sp2.getString("info1", "");

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        // rate decides the path taken by onBackPressed, and rate1 decides whether the rating
        // dialog buttons start the in-app review or open the store link; both default to 0.
        rate = pref.getInt("key", 0);
        rate1 = pref.getInt("key1", 0);

        ImageView back=findViewById(R.id.imgback);
        // Routing the back arrow through onBackPressed makes it follow the same rating and
        // interstitial rules as the system back button.
        back.setOnClickListener(view -> onBackPressed());

        promo.setOnClickListener(view -> startActivity(new Intent(Activity6.this,Aboutus.class)));

        back_Activity = findViewById(R.id.back_Activity);
        back_Activity.setOnClickListener(v -> {
            // finish after startActivity keeps this page from staying on the back stack behind the
            // previous page.
            Intent intent1=new Intent(Activity6.this,Activity5.class);
            startActivity(intent1);
            finish();
        });
        Next_Activity = findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(v -> {
            Intent intent=new Intent(Activity6.this,Activity7.class);
            startActivity(intent);
            finish();
        });

        // Both navigation links start hidden, so their listeners can only fire if something makes
        // them visible again.
        Next_Activity.setVisibility(View.GONE);
        back_Activity.setVisibility(View.GONE);

        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        img6 = findViewById(R.id.img6);

        img1.setImageResource(R.drawable.imgr1);
        img2.setImageResource(R.drawable.imgr2);
        img3.setImageResource(R.drawable.imgr3);
        img4.setImageResource(R.drawable.imgr4);
        img5.setImageResource(R.drawable.imgr5);
        img6.setImageResource(R.drawable.imgr6);

        btn = findViewById(R.id.btn);
        btn1 = findViewById(R.id.btn1);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);

        // Records choice 1 under "orderConsultNo" before opening Contact_Dietician_page; apply
        // writes to disk in the background, but the in-memory value is already updated when the
        // next activity starts.
        btn.setOnClickListener(v -> {
            SharedPreferences preferences = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("orderConsultNo", 1);
            editor.apply();
            startActivity(new Intent(Activity6.this, Contact_Dietician_page.class));
        });
        btn1.setOnClickListener(v -> {
            SharedPreferences preferences = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // btn1 records choice 2, while btn and btn3 both record 1.
            editor.putInt("orderConsultNo", 2);
            editor.apply();
            startActivity(new Intent(Activity6.this, Contact_Dietician_page.class));
        });

        btn3.setOnClickListener(v -> {
            SharedPreferences preferences = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("orderConsultNo", 1);
            editor.apply();
            startActivity(new Intent(Activity6.this, Contact_Dietician_page.class));
        });

        btn4.setOnClickListener(v -> startActivity(new Intent(Activity6.this, ProFeatures.class)));

        // All three ad containers start hidden; linearads3 is handed to AdMethod.ShowAds along
        // with the placeholder frame.
        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);

        linearads2=findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);

        linearads3=findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);

        // Ads are set up only while "stop_add" is true; when it is false no interstitial is
        // loaded, so mInterstitialAd stays null and showInterstitial just finishes.
        if (check) {
            loadAd();
            mAdView2 = findViewById(R.id.adView2);
            mAdView2.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(Activity6.this,frameLayout,linearads3);
        }
    }

    /**
     * Builds the custom rating dialog; its buttons write "key" in "My Pref" so onBackPressed knows
     * whether to show the dialog again.
     */
    public void rateus() {

        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            // setContentView comes after show because an AlertDialog installs its own layout when
            // it is first shown, which would replace a layout set earlier and leave the
            // findViewById calls below returning null.
            alertDialog.setContentView(R.layout.rateus);
            // The dialog cannot be dismissed by back or outside taps, so the user must pick one of
            // its buttons.
            alertDialog.setCancelable(false);
            Button awesome = alertDialog.findViewById(R.id.bawesome);
            Button reason = alertDialog.findViewById(R.id.breason);
            Button later = alertDialog.findViewById(R.id.blater);
            LinearLayout StarLinear = alertDialog.findViewById(R.id.StarLinear);
            // The star row and the awesome button behave alike: with rate1 at 0 they start the
            // in-app review; otherwise they store 4 under "key", finish and open applink in a
            // viewer such as the store.
            StarLinear.setOnClickListener(view -> {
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
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent1);
                }
            });
            awesome.setOnClickListener(view -> {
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
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent1);
                }
            });
            // Stores 4 without opening any link; since onBackPressed only reacts to 3, the dialog
            // is not offered again after this choice.
            reason.setOnClickListener(view -> {
                alertDialog.dismiss();
                finish();
                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });
            // Stores 0, which also differs from 3, so later back presses go to the interstitial or
            // finish rather than this dialog.
            later.setOnClickListener(view -> {
                finish();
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
     * Requests review info from the Play review API and, on success, launches the review flow; the
     * flow's outcome is stored as "key1" (3 on success, 0 otherwise) and the activity finishes
     * either way.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(Activity6.this, reviewInfo);
                flow.addOnCompleteListener(task12 -> {
                    if (task12.isSuccessful()) {
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key1", rate1);
                    editor.apply();
                    finish();
                });
            } else {
                rate1 = 0;
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: with 3 stored under "key", back opens the rating dialog; with any other value
        // and MainActivity.ShowAdsRemaining at 0 the interstitial is tried; otherwise the page
        // simply closes.
        if (rate == 3) {
            rateus();
        } else {
            if(MainActivity.ShowAdsRemaining==0){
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the image resources drops the drawables held by the six views once the activity
        // is destroyed.
        img1.setImageResource(0);
        img2.setImageResource(0);
        img3.setImageResource(0);
        img4.setImageResource(0);
        img5.setImageResource(0);
        img6.setImageResource(0);
    }

    /**
     * Connects to Play billing with this activity as the purchase listener; only an OK setup
     * result goes on to query products, and a disconnect is ignored without retrying.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases()
                .setListener(this).build();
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
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (k == 2) {
                if (check) {
                    SharedPreferences.Editor editor = pref1.edit();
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
                editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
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
            finish();
            startActivity(getIntent());
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("A", "a");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (k == 2) {
                if (check) {
                    SharedPreferences.Editor editor = pref1.edit();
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
                editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();
                orderId = sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");
            } else if(k==4) {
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
     * Only purchases in the PURCHASED state are consumed, so pending ones are left alone;
     * consuming makes the product purchasable again.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // After a successful consume the same k-based preference writes run again, so a
            // purchase can set its flag up to three times across the handlers without changing the
            // result.
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (k == 2) {
                        if (check) {
                            SharedPreferences.Editor editor = pref1.edit();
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
                        editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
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
     * Queries four in-app product ids and, on a successful non-null reply, replaces the consult
     * buttons' listeners so they launch a billing flow instead of opening Contact_Dietician_page.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("dietitian.consultation");
        skuList.add("diet.chart");
        skuList.add("stop.ads");
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
        skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(),
                (billingResult, list) -> {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && list != null) {
                        // Products are picked by their position in the returned list, not by id;
                        // if the list is shorter than needed, get throws and the catch only prints
                        // the error.
                        btn.setOnClickListener(view -> {
                            try {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(list.get(1))
                                        .build();
                                mBillingClient.launchBillingFlow(Activity6.this, flowParams).getResponseCode();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                        btn3.setOnClickListener(view -> {
                            try {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(list.get(1))
                                        .build();
                                mBillingClient.launchBillingFlow(Activity6.this, flowParams).getResponseCode();
                            } catch (Exception e) {
                              e.printStackTrace();
                            }
                        });

                        // btn1 uses the first returned product, while btn and btn3 both use the
                        // second.
                        btn1.setOnClickListener(view -> {
                            try {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(list.get(0))
                                        .build();
                                mBillingClient.launchBillingFlow(Activity6.this, flowParams).getResponseCode();
                            } catch (Exception e) {
                               e.printStackTrace();
                            }
                        });
                    }
                });
    }

    /**
     * With no loaded ad the page closes at once; with an ad, closing happens in the full-screen
     * callbacks set up in loadAd.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(Activity6.this);
        } else {
            finish();
        }
    }

    /**
     * Loads the interstitial whose unit id comes from a string resource; only onAdLoaded is
     * overridden, so a failed load leaves mInterstitialAd null and back presses simply finish.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // MainActivity.ShowAdsTimer is called only after an ad was actually
                        // dismissed, not when it failed to show.
                        MainActivity.ShowAdsTimer();
                        finish();
                        // Clearing the reference after dismissal or failure prevents the same ad
                        // object from being shown twice.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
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
