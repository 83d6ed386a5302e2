/*
 * A Contact Us menu screen whose icons open other pages and whose unlock icon buys a product
 * through Play Billing. onCreate starts the billing connection; after a successful setup,
 * loadAllSKUs queries two products and gives the unlock icon a purchase flow. Purchase results set
 * "pro" in the "unlock" preferences to false, and a successful purchase also restarts the screen
 * and consumes the item. onStart rereads that flag each time the screen becomes visible.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
import com.example.main.pregnancyactivityproject.contactus.Choose_Bussiness_support;

import java.util.ArrayList;
import java.util.List;

public class Contact extends Activity implements PurchasesUpdatedListener {

    ImageView sendmail, unlock, dietchart, dietician, imgabout, imgback;
    LinearLayout linearpro;
    TextView tv;
    boolean sub;
    SharedPreferences sharedPreferences;
    SharedPreferences sp1;
    BillingClient mBillingClient;
    /**
     * True, the default, while "pro" in "unlock" has not been set to false; it guards each write
     * of false.
     */
    Boolean check1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // Connection starts before the views are set up, and the unlock icon buys nothing until
        // the product query in its callback succeeds.
        setupBillingClient();

        sharedPreferences = getSharedPreferences("subscribe", 0);
        sub = sharedPreferences.getBoolean("channel", true);


        sp1 = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);

        sendmail = findViewById(R.id.sendmail);
        unlock = findViewById(R.id.unlock);
        dietchart = findViewById(R.id.dietchart);
        dietician = findViewById(R.id.dietician);
        imgabout = findViewById(R.id.imgabout);
        imgback = findViewById(R.id.imgback);
        tv = findViewById(R.id.text_weightmeasure);
        tv.setText("Contact Us");

        imgback.setOnClickListener(view -> onBackPressed());
        imgabout.setOnClickListener(view -> {
            Intent i = new Intent(getApplicationContext(), Aboutus.class);
            startActivity(i);
        });


        linearpro = findViewById(R.id.linearpro);
        linearpro.setOnClickListener(view -> {
            Intent intent = new Intent(Contact.this, Unlock_pro_features.class);
            startActivity(intent);
        });
        dietician.setOnClickListener(view -> {
            Intent i = new Intent(Contact.this, How_it_works.class);
            startActivity(i);
        });

        dietchart.setOnClickListener(view -> {
            Intent i = new Intent(Contact.this, How_can_order_dietchart.class);
            startActivity(i);
        });

        // Replaced with the purchase flow once the SKU details are loaded
        unlock.setOnClickListener(view -> {
        });

        sendmail.setOnClickListener(view -> {
            Intent i = new Intent(Contact.this, Choose_Bussiness_support.class);
            startActivity(i);
        });
    }

    /**
     * Same connect-then-query sequence as other billing screens; a disconnect is ignored with no
     * retry.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(Contact.this).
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
     * On OK, writes the unlock flag, restarts the activity with its own intent and consumes each
     * purchase. ITEM_ALREADY_OWNED only writes the flag, and USER_CANCELED only logs. Whichever
     * product was bought, the result is recorded as the pro unlock.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (check1) {

                SharedPreferences.Editor editor = sp1.edit();

                editor.putBoolean("pro", false);
                editor.apply();
            }
            finish();
            startActivity(getIntent());
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("a", "a");

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (check1) {

                SharedPreferences.Editor editor = sp1.edit();

                editor.putBoolean("pro", false);
                editor.apply();
            }
        }
    }

    /**
     * Consumes only purchases in the PURCHASED state, so the item can be bought again, and writes
     * the flag once more when consuming succeeds.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    if (check1) {
                        SharedPreferences.Editor editor = sp1.edit();
                        editor.putBoolean("pro", false);
                        editor.apply();
                    }

                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);

        }

    }

    /**
     * Queries "stop.ads" and "unlock.pro"; the unlock icon launches the flow for index 1 of the
     * returned list, so the product it buys follows the result order. With fewer than two entries,
     * get throws inside the try, and the exception is only printed.
     */
    public void loadAllSKUs() {


        List<String> smartPurchase = new ArrayList<>();
        smartPurchase.add("stop.ads");
        smartPurchase.add("unlock.pro");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(smartPurchase).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (skuDetailsList != null) {
                            unlock.setOnClickListener(view -> {

                                try {

                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(1))
                                            .build();
                                    BillingResult responseCode = mBillingClient.launchBillingFlow(Contact.this, billingFlowParams);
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
     * Rereads the flag on every start, because a purchase here or on another screen that writes
     * "pro" can change it while this activity is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        sp1 = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);

    }


}
