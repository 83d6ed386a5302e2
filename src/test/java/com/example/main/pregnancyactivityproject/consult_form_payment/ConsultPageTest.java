/*
 * Drives the consult and payment screen through Robolectric with the stub billing client. That
 * client posts its connection and product lookup to the main looper, so each test calls
 * ShadowLooper.idleMainLooper after opening the screen and before it reads skuDetails or clicks
 * Pay. open writes orderConsultNo before setup, so the screen picks it up while it is created. The
 * stub only ever reports cancelled flows, so a paid purchase is passed straight to
 * onPurchasesUpdated. Its Continue intent is then run through SendAllDetails to read the mail
 * text.
 */
package com.example.main.pregnancyactivityproject.consult_form_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.example.main.pregnancyactivityproject.R;
import com.example.main.pregnancyactivityproject.contactus.SendAllDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConsultPageTest {

    /**
     * Mode 0 is MODE_PRIVATE; a file of the same name opened by the activity holds the same
     * values.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static Contact_Dietician_page open(int orderConsultNo) {
        // commit writes synchronously, so the number is in place when the activity's setup runs.
        prefs("orderConsultPref").edit().putInt("orderConsultNo", orderConsultNo).commit();
        return Robolectric.buildActivity(Contact_Dietician_page.class).setup().get();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    // orderConsultNo picks the service shown and the product sold.
    @Test
    public void serviceFollowsOrderConsultNo() {
        // Both screens open before the looper idles, so the preference already holds 2 when the
        // first screen's queued billing tasks run; the chart asserts pass only if each screen took
        // its number during setup.
        Contact_Dietician_page chart = open(1);
        Contact_Dietician_page consult = open(2);
        ShadowLooper.idleMainLooper();
        assertEquals("Order a diet chart", text(chart.findViewById(R.id.ServiceText)));
        assertEquals("diet.chart", chart.skuDetails.getSku());
        assertEquals("Consult a dietitian", text(consult.findViewById(R.id.ServiceText)));
        assertEquals("dietitian.consultation", consult.skuDetails.getSku());
    }

    // Pay without details asks for them; an unpaid purchase saves and opens nothing.
    @Test
    public void payNeedsDetailsAndUnpaidSavesNothing() {
        Contact_Dietician_page a = open(1);
        ShadowLooper.idleMainLooper();
        // With the details field empty, Pay shows an alert instead of starting the billing flow.
        a.findViewById(R.id.PayButton).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("Fill your Details", Shadows.shadowOf(d).getTitle().toString());
        assertEquals("Please enter your details", Shadows.shadowOf(d).getMessage().toString());
        d.dismiss();

        ((TextView) a.findViewById(R.id.DetailsEdit)).setText("Week 20, vegetarian");
        a.findViewById(R.id.PayButton).performClick();
        // Runs the stub's posted USER_CANCELED callback, which comes with a null purchase list.
        ShadowLooper.idleMainLooper();
        // getShownDialogs counts every dialog shown in this test, the dismissed alert included, so
        // a size of 1 means the cancelled purchase opened no dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(prefs("recentPaymentPref").contains("recentOrderId"));
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    // A paid purchase saves its order id (or its token when the id is empty), shows it, and Continue sends
    // the service, the details and the id, without answers left from an earlier request.
    @Test
    public void paidPurchaseSavesIdAndSendsDetails() throws Exception {
        // Each row is purchase JSON and the id expected from it: GPA.1234 from the order id, and
        // tok-2 from the token because that row's orderId is empty.
        String[][] cases = {
                {"{\"orderId\":\"GPA.1234\",\"purchaseToken\":\"tok-1\",\"purchaseState\":1}", "GPA.1234"},
                {"{\"orderId\":\"\",\"purchaseToken\":\"tok-2\",\"purchaseState\":1}", "tok-2"}};
        for (int n = 0; n < cases.length; n++) {
            String[] c = cases[n];
            // A date left over from an earlier request; the expected mail below has no Date of
            // purchase line, so the flow must not carry it over.
            prefs("SHARED_PREFS1").edit().putString("DateTextKEY", "14-February-2025").commit();
            Contact_Dietician_page a = open(n + 1);
            // n + 1 gives orderConsultNo 1 for the first row and 2 for the second, so row two
            // expects the issue "Consult a dietitian: Details tok-2".
            String issue = (n == 0 ? "Order a diet chart" : "Consult a dietitian") + ": Details " + c[1];
            ShadowLooper.idleMainLooper();
            ((TextView) a.findViewById(R.id.DetailsEdit)).setText("Details " + c[1]);
            // Called directly with OK because the stub billing client never reports a purchase.
            a.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                    Collections.singletonList(new Purchase(c[0], "sig")));
            assertEquals(c[1], prefs("recentPaymentPref").getString("recentOrderId", null));

            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertTrue(text(d.findViewById(R.id.Text1)).contains(c[1]));
            d.findViewById(R.id.ContinueButton).performClick();
            assertFalse(d.isShowing());

            // getNextStartedActivity returns the intent Continue queued, or null if nothing was
            // started.
            Intent i = Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(SendAllDetails.class.getName(), i.getComponent().getClassName());
            SendAllDetails s = Robolectric.buildActivity(SendAllDetails.class, i).setup().get();
            s.findViewById(R.id.SendButton).performClick();
            Intent mail = Shadows.shadowOf(s).getNextStartedActivity();
            // For row two the body is the Issue line, then "Order ID: tok-2", each ending in a
            // newline.
            assertEquals("Issue: " + issue + "\nOrder ID: " + c[1] + "\n", mail.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
