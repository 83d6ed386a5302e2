/*
 * Works in a chain of asynchronous steps. onCreate fills the list and starts the billing
 * connection, a successful connection runs the SKU query, and the query's answer attaches the
 * click handler that launches the purchase. The library reports the outcome to onPurchasesUpdated,
 * which consumes bought purchases, stores the "pro" flag in sp1 and shows the success dialog.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * PRO purchase page: lists what PRO opens and buys "unlock.pro" from the unlock button once the
 * SKU details are loaded.
 */
public class Unlock_pro_features extends Activity implements PurchasesUpdatedListener {
    ListView listView;
    String[] category;
    ImageView imgback;
    Button unlock;
    SharedPreferences sp1;
    BillingClient mBillingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_pro_features);
        // onPurchasesUpdated writes "pro" into this file, which is the same file and key the
        // article screens' tests check after a pro purchase.
        sp1 = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        listView = findViewById(R.id.listview);
        category = getResources().getStringArray(R.array.category);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, category));
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(v -> onBackPressed());
        unlock = findViewById(R.id.unlock);
        setupBillingClient();
    }

    private void setupBillingClient() {
        // setListener(this) makes this activity receive every purchase result in
        // onPurchasesUpdated. enablePendingPurchases lets the library report purchases that are
        // still awaiting payment, and onPurchasesUpdated skips those because their state is not
        // PURCHASED.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful connection queries the SKU. Any other result leaves the unlock
                // button without a listener, so taps on it do nothing.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && skuDetailsList != null) {
                // The listener is attached only after the details arrive, so taps before that, or
                // after a failed query, start no purchase. The first entry of the result is the
                // product that gets bought.
                unlock.setOnClickListener(view -> {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();
                    mBillingClient.launchBillingFlow(Unlock_pro_features.this, billingFlowParams);
                });
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // ITEM_ALREADY_OWNED counts as bought even when the purchase list is null, so a purchase
        // that was never consumed still grants PRO.
        boolean purchased = billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending purchases are skipped. Each PURCHASED one is consumed, with an empty
                // callback, which lets the same product be bought again later.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    purchased = true;
                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    mBillingClient.consumeAsync(consumeParams, (result, purchaseToken) -> {
                    });
                }
            }
        }
        // Either path leads here. "pro" is stored as false through apply, which writes in the
        // background, and then the dialog opens.
        if (purchased) {
            SharedPreferences.Editor editor = sp1.edit();
            editor.putBoolean("pro", false);
            editor.apply();
            paymentSuccessDailog();
        }
    }

    private void paymentSuccessDailog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show comes before setContentView because showing an AlertDialog installs its default
        // layout, which would replace a layout set earlier.
        dialog.show();
        dialog.setContentView(R.layout.successful_pay_dialog);
        dialog.setCancelable(false);

        TextView Text1 = dialog.findViewById(R.id.Text1);
        Button Continue = dialog.findViewById(R.id.ContinueButton);
        // Text1 is hidden because this purchase has no order ID to display. Continue dismisses the
        // dialog and finishes the page, which returns to the screen that opened it.
        Text1.setVisibility(View.GONE);

        Continue.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });
    }
}
