/*
 * Presents paid diet consultation options with two images and several buttons, and handles ads,
 * in-app purchases and a rating prompt for that screen. onCreate reads purchase and rating flags
 * from several SharedPreferences files. When the ad flag is set, it loads an interstitial and
 * fills a native ad placeholder. The purchase path runs setupBillingClient, then loadAllSKUs,
 * which rebinds buttons to launch purchase flows; results arrive in onPurchasesUpdated and
 * handlePurchase, which use the field k to pick which preference to write. The back path runs
 * onBackPressed, then rateus or showInterstitial, with rateus able to reach showRateApp; rate and
 * rate1 mirror values kept in the "My Pref" file.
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

public class Activity1 extends Activity implements PurchasesUpdatedListener {
    ImageView img1, img2, promo;
    /**
     * Preference handles: pref holds the rating values, pref1 the stop_add ad flag, sp1 the pro
     * flag, and sp and sp2 both open the same "jdoe" file.
     */
    SharedPreferences pref, pref1, sp, sp1, sp2;
    /**
     * Rating state mirrored from "My Pref". rate, stored as "key", decides whether back press
     * shows the rating dialog. rate1, stored as "key1", is 3 after a completed in-app review flow
     * and 0 otherwise.
     */
    int rate, rate1;
    Button btn, btn1, btn3,btn4;

    TextView Next_Activity;

    /**
     * Chooses the branch the purchase callbacks take: 1 clears pro, 2 clears stop_add, 3 stores
     * the consultation order text and 4 empties the diet chart entries. Any other value, including
     * the starting 0, writes nothing.
     */
    int k = 0;
    String orderId, Info, appname;
    LinearLayout linearads1, linearads2, linearads3;
    FrameLayout frameLayout;
    BillingClient mBillingClient;
    SharedPreferences sharedPreferences;
    InterstitialAd mInterstitialAd;
    /**
     * Flags cached in onCreate. Both default to true when absent, and the purchase callbacks write
     * false only while the cached value is still true.
     */
    Boolean check, check1;

    String applink = "https://play.google.com/store/apps/details?id=com.pregnancy.healthy.diet_nutrition.tips";

    private AdView mAdView1, mAdView2;
    int flag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_1);

        promo = findViewById(R.id.promo);

        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // stop_add defaults to true, so ads run until a purchase stores false.
        check = pref1.getBoolean("stop_add", true);
        sp1 = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);

        sharedPreferences = getSharedPreferences("delay", Context.MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 1);

        appname = getResources().getString(R.string.app_name);
        sp = getSharedPreferences("jdoe", Context.MODE_PRIVATE);
        orderId = sp.getString("dietitian", "");
        Info = sp.getString("info", "");
        sp2 = getSharedPreferences("jdoe", Context.MODE_PRIVATE);
        // sp and sp2 open the same file, so these later reads replace the two above. orderId and
        // Info end up holding the diet.chart and info1 entries.
        orderId = sp2.getString("diet.chart", "");
        Info = sp2.getString("info1", "");
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        rate1 = pref.getInt("key1", 0);

        promo.setOnClickListener(v -> startActivity(new Intent(Activity1.this,Aboutus.class)));

        ImageView imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(v -> onBackPressed());
        Next_Activity = findViewById(R.id.Next_Activity);
        // Hidden at start. If it is shown and tapped, it opens Activity2 and finishes this screen,
        // so back from Activity2 does not return here.
        Next_Activity.setVisibility(View.GONE);

        Next_Activity.setOnClickListener(v -> {
            startActivity(new Intent(Activity1.this, Activity2.class));
            finish();

        });

        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img1.setImageResource(R.drawable.imgw1);
        img2.setImageResource(R.drawable.imgw2);

        btn = findViewById(R.id.btn);
        btn1 = findViewById(R.id.btn1);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);

        // orderConsultNo tells Contact_Dietician_page which option was picked: btn and btn3 write
        // 1 and btn1 writes 2. apply() updates the in-memory preferences at once, so the next
        // screen sees the value even though the disk write is asynchronous.
        btn.setOnClickListener(view -> {
            SharedPreferences.Editor spEditor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            spEditor.putInt("orderConsultNo", 1);
            spEditor.apply();
            startActivity(new Intent(Activity1.this, Contact_Dietician_page.class));
        });

        btn1.setOnClickListener(view -> {
            SharedPreferences.Editor spEditor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            spEditor.putInt("orderConsultNo", 2);
            spEditor.apply();
            startActivity(new Intent(Activity1.this, Contact_Dietician_page.class));
        });

        btn3.setOnClickListener(view -> {
            SharedPreferences.Editor spEditor = getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit();
            spEditor.putInt("orderConsultNo", 1);
            spEditor.apply();
            startActivity(new Intent(Activity1.this, Contact_Dietician_page.class));
        });

        // Unlike the other buttons, btn4 writes no preference before opening ProFeatures.
        btn4.setOnClickListener(view -> {
            startActivity(new Intent(Activity1.this, ProFeatures.class));
        });

        linearads1 = findViewById(R.id.linearads1);
        // All three ad containers start hidden; linearads3 is handed to AdMethod.ShowAds together
        // with the placeholder.
        linearads1.setVisibility(View.GONE);
        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);
        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);

        // Only while stop_add is still true are the interstitial loaded and the native placeholder
        // filled; the adView2 banner is kept hidden either way.
        if (check) {
            loadAd();
            mAdView2 = findViewById(R.id.adView2);
            mAdView2.setVisibility(View.GONE);

            frameLayout = findViewById(R.id.fl_adplaceholder);
            AdMethod.ShowAds(Activity1.this, frameLayout, linearads3);
        }
    }

    /**
     * Shows a non-cancelable dialog with a custom rating layout. The star row and the awesome
     * button behave the same way. If rate1 is 0, they start the in-app review. Otherwise they
     * close the screen, save rate as 4 and open the app listing through ACTION_VIEW. reason saves
     * 4 and closes, and later saves 0 and closes. onBackPressed only shows this dialog when rate
     * equals 3, so either saved value keeps it from showing on the next load of key. Any exception
     * during setup is only printed.
     */
    public void rateus() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(Activity1.this);
            final AlertDialog AD = builder.create();
            AD.show();
            // The custom layout is set after show(), and the findViewById calls below look up
            // their buttons in that layout.
            AD.setContentView(R.layout.rateus);
            AD.setCancelable(false);
            Button awesome = AD.findViewById(R.id.bawesome);
            Button reason = AD.findViewById(R.id.breason);
            Button later = AD.findViewById(R.id.blater);
            LinearLayout StarLinear = AD.findViewById(R.id.StarLinear);
            StarLinear.setOnClickListener(v -> {
                // A rate1 of 0 means no completed review is recorded, so the in-app review is
                // tried instead of sending the user to the listing.
                if (rate1 == 0) {
                    showRateApp();
                    AD.dismiss();
                } else {
                    AD.dismiss();
                    finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Uri uri = Uri.parse(applink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            awesome.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    AD.dismiss();
                } else {
                    AD.dismiss();
                    finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Uri uri = Uri.parse(applink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            reason.setOnClickListener(v -> {
                AD.dismiss();
                finish();
                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });
            later.setOnClickListener(v -> {
                finish();
                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
                AD.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests review info and, if that succeeds, launches the review flow. When the flow ends,
     * rate1 becomes 3 on success or 0 otherwise, is saved as key1, and the activity finishes. A
     * successful flow only means the flow completed; it does not show whether a review was
     * written.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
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
                // If the review request fails, rate1 is reset only in memory; nothing is saved and
                // the activity closes.
                rate1 = 0;
                finish();
            }
        });
    }

    /**
     * A rate of 3 shows the rating dialog instead of leaving. Otherwise, a
     * MainActivity.ShowAdsRemaining of 0 tries the interstitial, and any other count closes at
     * once. When the ad does show, finish runs from its callbacks, so the screen stays behind the
     * ad until then.
     */
    @Override
    public void onBackPressed() {
        if (rate == 3) {
            rateus();
        } else {
            if (MainActivity.ShowAdsRemaining == 0) {
                showInterstitial();
            } else {
                finish();
            }
        }
    }

    /**
     * Setting the resource to 0 clears the drawables the two ImageViews hold once the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        img1.setImageResource(0);
        img2.setImageResource(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds the client with this activity as purchase listener and with pending purchases
     * enabled, then connects. Only an OK setup result goes on to loadAllSKUs. The disconnect
     * callback is empty, so a dropped connection is not re-established here.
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
     * On OK, writes the entry chosen by k, restarts the activity so onCreate rereads the flags,
     * then passes each purchase to handlePurchase. ITEM_ALREADY_OWNED writes the same entries but
     * neither restarts nor consumes. USER_CANCELED only logs, and other codes do nothing.
     */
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
                // With k of 3, orderId still holds what onCreate read last, the diet.chart entry,
                // so that value is stored under dietitian. The reads after apply() return the
                // values just written, because apply updates memory at once.
                editor.putString("dietitian", orderId);
                editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();
                orderId = sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");
            } else if (k == 4) {
                SharedPreferences.Editor editor = sp2.edit();
                // With k of 4, both diet chart entries become empty, so orderId and Info are read
                // back as empty strings.
                editor.putString("diet.chart", "");
                editor.putString("info1", "");
                editor.apply();
                orderId = sp2.getString("diet.chart", "");
                Info = sp2.getString("info1", "");
            }

            // finish() followed by starting the same intent replaces this instance with a fresh
            // one. The purchase loop below still runs on the finishing instance.
            finish();
            startActivity(getIntent());

            // The purchase list may be null even with an OK result, hence the check before
            // looping.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // The user cancelled the purchase flow.
            Log.d("a", "a");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already-owned item unlocks the same entries as a fresh purchase, using the same k
            // branch as above.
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

    }

    /**
     * Consumes only purchases in the PURCHASED state, so pending ones are left alone; a consumed
     * product can be bought again. On an OK consume result, the same k branch as in
     * onPurchasesUpdated writes its entry again. mBillingClient must already have been built by
     * setupBillingClient for consumeAsync to run.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            // The first lambda parameter is the BillingResult of the consume call, and its code
            // decides whether anything is written.
            ConsumeResponseListener listener = (responseCode, purchaseToken) -> {
                if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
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
     * Queries four one-time product ids. On an OK result with a non-null list, it rebinds btn and
     * btn3 to buy the second returned entry and btn1 to buy the first. This replaces the onCreate
     * listeners that wrote orderConsultNo and opened the contact page. Entries are picked by
     * position in the returned list, not by id. If fewer than two come back, get throws inside the
     * click handler and the catch only prints it.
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
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList.get(1))
                                .build();

                        // The outcome of the purchase is not known here; it arrives later through
                        // onPurchasesUpdated.
                        mBillingClient.launchBillingFlow(this, flowParams).getResponseCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                btn3.setOnClickListener(view -> {
                    try {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList.get(1))
                                .build();

                        mBillingClient.launchBillingFlow(this, flowParams).getResponseCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                btn1.setOnClickListener(view -> {
                    try {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList.get(0))
                                .build();

                        mBillingClient.launchBillingFlow(this, flowParams).getResponseCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * With a loaded ad, closing is left to the ad's dismiss or failure callback. With none, for
     * example because the load failed or the ad was already used, the screen finishes at once.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(Activity1.this);
        } else {
            finish();
        }
    }

    /**
     * Loads an interstitial using the unit id from resources. mInterstitialAd is set only on a
     * successful load, so a failed load leaves it null and back press simply finishes.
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
                        // Dismissal restarts MainActivity's ad timer before closing the screen.
                        MainActivity.ShowAdsTimer();
                        Activity1.this.finish();
                        // Dropping the reference after use means a repeated back press finishes
                        // the screen instead of showing the same ad again.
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
