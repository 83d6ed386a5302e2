/*
 * Runs a consult order in stages. onCreate picks the product from the stored option and opens the
 * billing connection, and loadAllSKUs caches that product's details. The pay button launches the
 * purchase once the form has text, and onPurchasesUpdated hands each bought purchase to
 * handlePurchase. A dialog then shows the order reference, and its Continue button saves the
 * request and opens SendAllDetails.
 */
package com.example.main.pregnancyactivityproject.consult_form_payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.example.main.pregnancyactivityproject.R;
import com.example.main.pregnancyactivityproject.contactus.SendAllDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Consult form with its payment. orderConsultNo 1 orders a diet chart ("diet.chart"), 2 a
 * dietitian consultation ("dietitian.consultation"). After a purchase the order ID and the details
 * are saved, in place of any earlier answers, and SendAllDetails sends them to support.
 */
public class Contact_Dietician_page extends Activity implements PurchasesUpdatedListener {
    ImageView imgback;
    TextView serviceText;
    EditText detailsET;
    Button payButton;
    int orderConsultNo;
    String sku,recentOrderId,getIssueString;
    SharedPreferences orderConsultPref,recentPaymentPref,getIssueStringPref;
    BillingClient mBillingClient;
    SkuDetails skuDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_dietician_page);

        orderConsultPref = getSharedPreferences("orderConsultPref",MODE_PRIVATE);
        // The screen that opens this page writes the option. With no stored value the default 1
        // selects the diet chart, and so does any value other than 2.
        orderConsultNo = orderConsultPref.getInt("orderConsultNo",1);
        recentPaymentPref = getSharedPreferences("recentPaymentPref",MODE_PRIVATE);

        imgback = findViewById(R.id.imgback);
        serviceText = findViewById(R.id.ServiceText);
        detailsET = findViewById(R.id.DetailsEdit);
        payButton = findViewById(R.id.PayButton);

        if (orderConsultNo == 2) {
            sku = "dietitian.consultation";
            serviceText.setText("Consult a dietitian");
        } else {
            sku = "diet.chart";
            serviceText.setText("Order a diet chart");
        }

        setupBillingClient();

        imgback.setOnClickListener(view -> onBackPressed());

        payButton.setOnClickListener(view -> {
            // An empty field only shows the reminder dialog. Whitespace counts as filled, because
            // the text is compared without trimming.
            if (detailsET.getText().toString().equals("")) {
                textDialog();
            } else if (skuDetails != null) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();
                // The outcome of the purchase is not taken from this call. It arrives later in
                // onPurchasesUpdated.
                mBillingClient.launchBillingFlow(Contact_Dietician_page.this, billingFlowParams).getResponseCode();
            }
        });
    }

    /**
     * setListener(this) sends every purchase result to onPurchasesUpdated. Only an OK connection
     * result goes on to load the product details.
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

    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        // The query asks only for the product chosen in onCreate, so sku must be set before
        // setupBillingClient runs.
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            // The empty-list check avoids reading index 0 when the store returns no details for
            // the SKU; skuDetails then stays null.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                skuDetails = skuDetailsList.get(0);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only OK results reach handlePurchase, and a null purchase list is skipped. Other codes,
        // ITEM_ALREADY_OWNED included, change nothing on this page.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Not paid: the form stays as it is.
            Log.d("a", "a");
        }
    }

    void handlePurchase(Purchase purchase) {
        // Pending purchases are ignored, so nothing is saved or shown for a purchase that is not
        // yet in the PURCHASED state.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            recentOrderId = purchase.getOrderId();
            // When the order ID is missing or empty, the purchase token is used instead, so the
            // dialog and the preferences always receive a non-empty reference.
            if (recentOrderId == null || recentOrderId.isEmpty()) {
                recentOrderId = purchase.getPurchaseToken();
            }
            // Each purchase overwrites recentOrderId in recentPaymentPref, so only the latest
            // reference is kept there.
            SharedPreferences.Editor editor = recentPaymentPref.edit();
            editor.putString("recentOrderId", recentOrderId);
            editor.apply();

            // The dialog opens before the purchase is consumed. Consuming it makes the same
            // product buyable again for a later order.
            paymentSuccessDailog(recentOrderId);

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) ->
                    Log.d("Contact_Dietician_page", "consume: " + billingResult.getResponseCode());

            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    private void paymentSuccessDailog(String orderId) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show precedes setContentView because showing an AlertDialog installs its own layout,
        // which would replace a custom layout set earlier. setCancelable(false) leaves Continue as
        // the only way to close the dialog.
        dialog.show();

        dialog.setContentView(R.layout.successful_pay_dialog);
        dialog.setCancelable(false);

        TextView Text1 = dialog.findViewById(R.id.Text1);
        Button ContinueButton = dialog.findViewById(R.id.ContinueButton);
        Text1.setText("Your order id: " + orderId);

        ContinueButton.setOnClickListener(view -> {
            // The request text is built when Continue is tapped, from the service label and the
            // form: for example "Consult a dietitian: week 20, back pain".
            getIssueString = serviceText.getText() + ": " + detailsET.getText().toString();

            // Only this order's answers go into the mail.
            getIssueStringPref = getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
            // clear takes effect before the puts in the same editor, whatever order they were
            // called in, so only these two keys remain. DateTextKEY is not written, so
            // SendAllDetails hides the date.
            SharedPreferences.Editor editor1 = getIssueStringPref.edit().clear();
            editor1.putString("IssueTextKEY", getIssueString);
            editor1.putString("OrderTextKEY", orderId);
            editor1.apply();

            dialog.dismiss();

            Intent openNewActivity = new Intent(this, SendAllDetails.class);
            // SendAllDetails takes its topic from the "intent" extra, which this Intent does not
            // set, so the default "Support request" topic applies. This form page stays open
            // underneath.
            openNewActivity.putExtra("in", 1);
            startActivity(openNewActivity);
        });
    }

    private void textDialog() {
        // Create an AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the dialog title and message
        builder.setTitle("Fill your Details");

        builder.setMessage("Please enter your details");

        // Add an "OK" button to the dialog
        builder.setPositiveButton("OK", (dialog, which) -> {
            detailsET.getText();
        });

        // Create and show the AlertDialog
        AlertDialog dialog = builder.create();
        // Pressing OK only closes the dialog; the form keeps its text and no purchase starts.
        dialog.show();
    }
}
