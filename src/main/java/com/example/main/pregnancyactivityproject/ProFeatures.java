/*
 * Shows a list of fifteen PRO items with icons and decides on each tap whether to open the item's
 * screen or, while the stored "pro" flag in the "unlock" preferences is still true, to start an
 * in-app purchase of the "unlock.pro" product. onCreate reads that flag into the static check1,
 * fills the list, installs a first click listener and opens the billing connection. Once the
 * connection reports OK, loadAllSKUs queries the product and swaps in a second listener whose
 * locked taps launch the purchase flow. Purchase results arrive in onPurchasesUpdated, which hands
 * each one to handlePurchase (success dialog plus consume), writes "pro" = false and restarts the
 * activity. onStart and onResume re-read the flag and show or hide the two overlay views to match
 * it.
 */
package com.example.main.pregnancyactivityproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

public class ProFeatures extends Activity implements PurchasesUpdatedListener {
    /**
     * The item list; its click listener is set twice, first in onCreate and then replaced inside
     * the loadAllSKUs callback once product details are known.
     */
    ListView listView;
    /**
     * Item labels from R.array.category, read by list position alongside img, so both arrays must
     * stay in the same order.
     */
    String[] category;
    TextView tv;
    /**
     * One icon per list position; MyAdapter reads img[position] for every row the adapter reports,
     * so this array needs at least as many entries as category has labels (fifteen here, matching
     * switch cases 0 to 14).
     */
    Integer[] img=new Integer[]{R.drawable.icon1,R.drawable.icon2,R.drawable.icon3,R.drawable.icon4,R.drawable.icon5,R.drawable.icon6,R.drawable.icon7,R.drawable.icon8,R.drawable.icon9,R.drawable.icon10,R.drawable.icon11,R.drawable.icon12,R.drawable.icon13,R.drawable.icon14,R.drawable.icon15};
    /**
     * The "unlock" preferences; key "pro" holds the lock flag and is read with default true, so a
     * device that never stored it is treated as locked.
     */
    SharedPreferences sp1;
    // true while the PRO features are still locked
    public static Boolean check1;
    /**
     * Overlay container that is visible while locked and gone once unlocked; every visibility
     * toggle in this class sets it together with the View field below.
     */
    LinearLayout FrameLayout;
    /**
     * Because this field is named View, an expression such as View.GONE inside this class names
     * the field first and reaches the static constant through it, which yields the same constant
     * value.
     */
    View View;
    ImageView imgback,imgabout;
    LinearLayout linearpro;
    /**
     * Built in setupBillingClient and used later for the product query, launchBillingFlow and
     * consumeAsync.
     */
    BillingClient mBillingClient;
    /**
     * Loaded from the "recentPaymentPref" preferences on each create, start and resume;
     * handlePurchase overwrites it in memory with the order id or purchase token.
     */
    String recentOrderId;
    SharedPreferences recentPaymentPref;
    /**
     * Order matters here: the billing connection is started before the views are wired, but its
     * result comes back through a callback, and only an OK result leads to loadAllSKUs replacing
     * the click listener set up at the end of this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_features);
        recentPaymentPref = getSharedPreferences("recentPaymentPref",MODE_PRIVATE);
        // An empty string is returned when no order id has been stored yet.
        recentOrderId = recentPaymentPref.getString("recentOrderId","");
        // Starts the asynchronous billing connection; until it reports OK, the listener installed
        // below is the only one, and locked taps on it only log.
        setupBillingClient();
        listView= findViewById(R.id.listview);
        category = getResources().getStringArray(R.array.category);
        tv=findViewById(R.id.text_weightmeasure);
        tv.setText("PRO Features");
        sp1 =getSharedPreferences("unlock", Context.MODE_PRIVATE);
        // check1 is static, so every instance and any other code reading ProFeatures.check1 sees
        // the value loaded last; it is reloaded here, in onStart, in onResume and after purchase
        // results.
        check1=sp1.getBoolean("pro", true);
        FrameLayout  = findViewById(R.id.FrameLayout);
        View  = findViewById(R.id.View);

        // Unlocked (false) hides the overlay pair and locked (true) shows it; the same test is
        // repeated in onStart, onResume, onPurchasesUpdated and the dialog's Continue button.
        if (check1 == false) {


            FrameLayout.setVisibility(View.GONE);
            View.setVisibility(View.GONE);

        } else {
            FrameLayout.setVisibility(View.VISIBLE);
            View.setVisibility(View.VISIBLE);
        }
        imgabout = findViewById(R.id.imgabout);
        imgback=findViewById(R.id.imgback);
        // The back arrow goes through onBackPressed, which this class overrides to call finish
        // only.
        imgback.setOnClickListener(v -> onBackPressed());

        // The about icon opens Aboutus using the application context.
        imgabout.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), Aboutus.class)));
        linearpro = findViewById(R.id.linearpro);
        // The PRO banner opens the separate Unlock_pro_features screen.
        linearpro.setOnClickListener(view -> startActivity(new Intent(ProFeatures.this, Unlock_pro_features.class)));
        // The adapter gets category as its items, so the list shows one row per label; getView
        // draws each row itself from category and img.
        MyAdapter adapter = new MyAdapter(this, R.layout.vitaminlist,category);
        listView.setAdapter(adapter);


        // First click listener, active until loadAllSKUs replaces it. Positions 0, 2, 4 open
        // SevenDays; 1, 3, 5 open Diet; 6, 9, 10, 11, 12 open Comman_Pro; 7, 8, 13 open Exercise;
        // 14 opens Stretch_marks_care_newpro. While check1 is true each case stops before starting
        // any screen.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    // In this listener a locked tap at most logs and then leaves the switch, so no
                    // screen opens before the billing connection and product query have succeeded.
                    if(check1){
                        try {

                            Log.d("a","a");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    Intent intent=new Intent(ProFeatures.this,SevenDays.class);
                    // The extra "key" is the 1-based position, so the target can tell which row
                    // was tapped; tapping position 0 sends key 1, and position 2 sends key 3 to
                    // the same SevenDays screen.
                    intent.putExtra("key",position+1);
                    startActivity(intent);
                    break;

                case 1:

                    if(check1){
                        try {

                            Log.d("a","a");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    Intent intent2=new Intent(ProFeatures.this,Diet.class);
                    // Diet receives keys 2, 4 and 6 from positions 1, 3 and 5.
                    intent2.putExtra("key",position+1);
                    startActivity(intent2);
                    break;

                case 2:
                    if(check1){
                        try {

                            Log.d("a","a");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    Intent intent3 = new Intent(ProFeatures.this,SevenDays.class);
                    intent3.putExtra("key",position+1);
                    startActivity(intent3);
                    break;

                case 3:
                    if(check1){
                        try {

                            Log.d("a","a");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    Intent intent4 =new Intent(ProFeatures.this,Diet.class);
                    intent4.putExtra("key",position+1);
                    startActivity(intent4);
                    break;

                case 4:
                    if(check1){
                        try {

                            Log.d("a","a");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    Intent intent5 = new Intent(ProFeatures.this,SevenDays.class);
                    intent5.putExtra("key",position+1);
                    startActivity(intent5);
                    break;

                case 5:

                    // When locked, this case runs an empty branch and then the break below, so the
                    // tap has no effect.
                    if(check1){

                    }
                    else {
                        Intent intent6 = new Intent(ProFeatures.this, Diet.class);
                        intent6.putExtra("key", position + 1);
                        startActivity(intent6);
                    }
                    break;

                case 6:
                    if(check1){
                        try {

                            Log.d("a","a");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    // Comman_Pro is reached from positions 6, 9, 10, 11 and 12, receiving keys 7,
                    // 10, 11, 12 and 13.
                    Intent intent7 = new Intent(ProFeatures.this,Comman_Pro.class);
                    intent7.putExtra("key",position+1);
                    startActivity(intent7);
                    break;

                case 7:
                    if(check1){
                        try {

                            Log.d("a","a");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    // Exercise receives keys 8, 9 and 14 from positions 7, 8 and 13.
                    Intent intent8 = new Intent(ProFeatures.this,Exercise.class);
                    intent8.putExtra("key",position+1);
                    startActivity(intent8);
                    break;

                case 8:
                    if(check1){
                        try {

                            Log.d("a","a");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    Intent intent9 = new Intent(ProFeatures.this,Exercise.class);
                    intent9.putExtra("key",position+1);
                    startActivity(intent9);
                    break;

                case 9:
                    // Locked taps at this position fall through the empty branch to break and do
                    // nothing.
                    if(check1){}
                    else {
                        Intent intent10 = new Intent(ProFeatures.this, Comman_Pro.class);
                        intent10.putExtra("key", position + 1);
                        startActivity(intent10);
                    }
                    break;

                case 10:

                    if(check1){

                        // Unlike the other cases, this locked branch logs at error level under a
                        // different tag before leaving the switch.
                        Log.e("A","AB");
                        break;
                    }
                    Intent intent11 = new Intent(ProFeatures.this,Comman_Pro.class);
                    intent11.putExtra("key",position+1);
                    startActivity(intent11);
                    break;

                case 11:

                    if(check1){
                        Log.d("a","a");
                        break;
                    }
                    Intent intent12=new Intent(ProFeatures.this,Comman_Pro.class);
                    intent12.putExtra("key",position+1);
                    startActivity(intent12);
                    break;

                case 12:
                    if(check1){

                        Log.d("a","a");
                        break;
                    }
                    Intent intent13 = new Intent(ProFeatures.this,Comman_Pro.class);
                    intent13.putExtra("key",position+1);
                    startActivity(intent13);
                    break;

                case 13:

                    if(check1){

                        try {

                            Log.d("a","a");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    Intent intent14 = new Intent(ProFeatures.this,Exercise.class);
                    intent14.putExtra("key",position+1);
                    startActivity(intent14);
                    break;

                case 14:
                    if(check1){
                        try {
                            Log.d("a","a");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    // Position 14 is the only case that starts its screen without a "key" extra.
                    Intent intest=new Intent(ProFeatures.this, Stretch_marks_care_newpro.class);
                    startActivity(intest);
                    break;
            }
        });


    }
    /**
     * Reloads the order id and lock flag each time the activity becomes visible, so a value
     * written to the shared preferences while this screen was in the background changes the
     * overlays without recreating the activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        recentPaymentPref = getSharedPreferences("recentPaymentPref",MODE_PRIVATE);
        recentOrderId = recentPaymentPref.getString("recentOrderId","");
        sp1 =getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1=sp1.getBoolean("pro", true);
        if (check1 == false) {

            FrameLayout.setVisibility(View.GONE);
            View.setVisibility(View.GONE);

        } else {
            FrameLayout.setVisibility(View.VISIBLE);
            View.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs right after onStart on every return to the foreground and repeats the same reload and
     * overlay toggle, using the negated form of the same test.
     */
    @Override
    protected void onResume() {
        super.onResume();
        recentPaymentPref = getSharedPreferences("recentPaymentPref",MODE_PRIVATE);
        recentOrderId = recentPaymentPref.getString("recentOrderId","");
        sp1 =getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);
        if (!check1 ) {

            FrameLayout.setVisibility(View.GONE);
            View.setVisibility(View.GONE);

        } else {
            FrameLayout.setVisibility(View.VISIBLE);
            View.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Adapter that inflates a fresh row for every call and ignores convertView; labels and icons
     * come from the outer class's category and img arrays by position rather than from the
     * adapter's own item list.
     */
    private class MyAdapter extends ArrayAdapter<String>{
        public MyAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);

        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row is inflated without a parent, so the list view attaches it when getView
            // returns it.
            View row =getLayoutInflater().inflate(R.layout.vitaminlist,null);
            TextView textView =row.findViewById(R.id.vitaminname);
            ImageView imageView = row.findViewById(R.id.appimg);
            // Position 0 uses icon1 and position 14 uses icon15; a position beyond img's length
            // would throw ArrayIndexOutOfBoundsException.
            imageView.setImageResource(img[position]);
            textView.setText(category[position]);
            return row;



        }



    }

    /**
     * Creates the billing client with this activity as the purchase listener, so every purchase
     * result is delivered to onPurchasesUpdated; the Play Billing library requires
     * enablePendingPurchases to be called before build.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            // Only an OK setup result queries product details; any other code leaves the first
            // click listener in place, so locked items keep doing nothing.
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready.
                    loadAllSKUs();
                }
            }
            // A disconnect is not handled here; any listener already installed by loadAllSKUs
            // stays set.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
    /**
     * Receives the result of a purchase flow. On OK every purchase goes through handlePurchase,
     * and if at least one is in the PURCHASED state the flag is stored as unlocked and the
     * activity restarts. On ITEM_ALREADY_OWNED the flag is stored as unlocked without a restart,
     * and a cancelled flow only logs.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Stays false when purchases is null or when every purchase is still pending, so a
            // pending purchase does not unlock anything here.
            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // Called before the state check for each purchase; handlePurchase itself acts
                    // only on PURCHASED ones, so two purchased entries would each show a dialog
                    // and each be consumed.
                    handlePurchase(purchase);
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }

            if (purchased) {
                SharedPreferences.Editor editor;
                editor = sp1.edit();
                // Writing false is what marks the features as unlocked, since the "pro" key is
                // true while they are locked.
                editor.putBoolean("pro", false);
                editor.apply();
                check1 = false;
                // Finishing and relaunching with the same intent makes the new instance read the
                // updated flag in onCreate and rebuild the overlays and click listeners.
                finish();
                startActivity(getIntent());
            }
        } else if (billingResult.getResponseCode() ==BillingClient.BillingResponseCode.USER_CANCELED) {
            // The user cancelled the purchase flow.
            Log.d("a","a");
        } else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            // The product is already owned, so the flag is stored as unlocked and check1 updated
            // in place; the activity is not restarted, and only the overlay refresh below reflects
            // the change.
            SharedPreferences.Editor editor;
            editor = sp1.edit();
            editor.putBoolean("pro", false);
            editor.apply();
            check1 = false;
        }
        // Runs after every branch, including on the instance that has just called finish, so the
        // overlays match check1 for this final result.
        if (check1 == false) {

            FrameLayout.setVisibility(View.GONE);
            View.setVisibility(View.GONE);

        } else {
            FrameLayout.setVisibility(View.VISIBLE);
            View.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Acts only on purchases in the PURCHASED state: it records an identifier, shows the success
     * dialog and then asks the billing service to consume the purchase by its token.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Falls back to the purchase token when the order id is null or empty, so
            // recentOrderId always ends up non-empty for a completed purchase.
            recentOrderId = purchase.getOrderId();
            if (recentOrderId == null || recentOrderId.isEmpty()) {
                recentOrderId = purchase.getPurchaseToken();
            }
            // The dialog is shown before the consume request is sent; its Continue button writes
            // the flag and restarts the activity independently of the consume result.
            paymentSuccessDailog();
            // Consuming a one-time in-app product lets it be bought again, so what this class
            // reads to decide unlocking is the local "pro" flag rather than ownership of the
            // product.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // On a successful consume the flag is written as unlocked a further time; neither
            // check1 nor the overlays are touched here, and a failed consume only logs its debug
            // message.
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i("ContentValues",billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    SharedPreferences.Editor editor;
                    editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }
    /**
     * Queries details for the single in-app product "unlock.pro" and, when the query returns OK
     * with a non-null list, replaces the list's click listener with one that launches the purchase
     * flow for locked taps.
     */
    public void loadAllSKUs() {

        List<String> skuList = new ArrayList<>();
        skuList.add("unlock.pro");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    // Once the SKU is known, locked items start the purchase flow instead of doing nothing.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && skuDetailsList != null) {

                        // Replacement listener with the same position-to-screen mapping and "key"
                        // extras as the one in onCreate; every locked case builds flow params from
                        // skuDetailsList.get(0), the only product requested above.
                        listView.setOnItemClickListener((parent, view, position, id) -> {
                            switch (position) {

                                case 0:
                                    if(check1) {
                                        try {

                                            // launchBillingFlow shows the Play purchase screen,
                                            // and the outcome is delivered later to
                                            // onPurchasesUpdated rather than through the returned
                                            // response code.
                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            // An IllegalStateException raised while building or
                                            // launching the flow is caught here and answered with
                                            // a toast asking the user to add a Google account.
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    Intent intent=new Intent(ProFeatures.this,SevenDays.class);
                                    intent.putExtra("key",position+1);
                                    startActivity(intent);
                                    break;

                                case 1:

                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    Intent intent2=new Intent(ProFeatures.this,Diet.class);
                                    intent2.putExtra("key",position+1);
                                    startActivity(intent2);
                                    break;

                                case 2:
                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    Intent intent3 = new Intent(ProFeatures.this,SevenDays.class);
                                    intent3.putExtra("key",position+1);
                                    startActivity(intent3);
                                    break;

                                case 3:
                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    Intent intent4 =new Intent(ProFeatures.this,Diet.class);
                                    intent4.putExtra("key",position+1);
                                    startActivity(intent4);
                                    break;

                                case 4:
                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    Intent intent5 = new Intent(ProFeatures.this,SevenDays.class);
                                    intent5.putExtra("key",position+1);
                                    startActivity(intent5);
                                    break;

                                case 5:

                                    // Unlike the first listener, a locked tap at position 5 now
                                    // starts the purchase flow instead of doing nothing.
                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    else {
                                        Intent intent6 = new Intent(ProFeatures.this, Diet.class);
                                        intent6.putExtra("key", position + 1);
                                        startActivity(intent6);
                                    }
                                    break;

                                case 6:
                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    Intent intent7 = new Intent(ProFeatures.this,Comman_Pro.class);
                                    intent7.putExtra("key",position+1);
                                    startActivity(intent7);
                                    break;

                                case 7:
                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    Intent intent8 = new Intent(ProFeatures.this,Exercise.class);
                                    intent8.putExtra("key",position+1);
                                    startActivity(intent8);
                                    break;

                                case 8:
                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    Intent intent9 = new Intent(ProFeatures.this,Exercise.class);
                                    intent9.putExtra("key",position+1);
                                    startActivity(intent9);
                                    break;

                                case 9:
                                    // A locked tap at position 9 also starts the purchase flow
                                    // here, where the first listener ignored it.
                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    Intent intent10 = new Intent(ProFeatures.this, Comman_Pro.class);
                                    intent10.putExtra("key", position + 1);
                                    startActivity(intent10);
                                    break;

                                case 10:

                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    Intent intent11 = new Intent(ProFeatures.this,Comman_Pro.class);
                                    intent11.putExtra("key",position+1);
                                    startActivity(intent11);
                                    break;

                                case 11:

                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    Intent intent12=new Intent(ProFeatures.this,Comman_Pro.class);
                                    intent12.putExtra("key",position+1);
                                    startActivity(intent12);
                                    break;

                                case 12:
                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    Intent intent13 = new Intent(ProFeatures.this,Comman_Pro.class);
                                    intent13.putExtra("key",position+1);
                                    startActivity(intent13);
                                    break;

                                case 13:

                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    Intent intent14 = new Intent(ProFeatures.this,Exercise.class);
                                    intent14.putExtra("key",position+1);
                                    startActivity(intent14);
                                    break;

                                case 14:
                                    if(check1){
                                        try {

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            int responseCode = mBillingClient.launchBillingFlow(ProFeatures.this, billingFlowParams).getResponseCode();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                    // As in the first listener, position 14 starts its screen
                                    // without a "key" extra.
                                    Intent intest=new Intent(ProFeatures.this, Stretch_marks_care_newpro.class);
                                    startActivity(intest);
                                    break;
                            }
                        });

                    }
                });
    }
    /**
     * Finishes the activity directly instead of calling the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Shows a non-cancelable success dialog with a custom layout; its Continue button is the only
     * way out, and pressing it stores the unlocked flag and restarts the activity.
     */
    private void paymentSuccessDailog(){

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its content view is replaced, so the custom layout is set on
        // a window that already exists, and the findViewById calls below search that layout.
        dialog.show();

        dialog.setContentView(R.layout.successful_pay_dialog);
        // With cancelling disabled, back presses and outside taps do not close the dialog, so the
        // restart below always follows a dismissal.
        dialog.setCancelable(false);



        TextView Text11 = dialog.findViewById(R.id.Text1);
        Button Continue = dialog.findViewById(R.id.ContinueButton);
        Text11.setVisibility(View.GONE);

        // The overlays are toggled with the current check1 before the flag is written, and the
        // restart that follows makes the new instance load the stored value in onCreate.
        Continue.setOnClickListener(view -> {
            dialog.dismiss();

            if (check1 == false) {

                FrameLayout.setVisibility(View.GONE);
                View.setVisibility(View.GONE);

            } else {
                FrameLayout.setVisibility(View.VISIBLE);
                View.setVisibility(View.VISIBLE);
            }
            // The preferences are fetched again here, so the write below goes to the "unlock"
            // file.
            sp1 = getSharedPreferences("unlock", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor;
            editor = sp1.edit();
            editor.putBoolean("pro", false);
            editor.apply();
            // Finishing and relaunching with the same intent reloads the flag and rebuilds the
            // list, overlays and billing connection in a new instance.
            finish();
            startActivity(getIntent());
        });
    }}
