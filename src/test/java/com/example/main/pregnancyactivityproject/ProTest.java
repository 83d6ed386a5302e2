/*
 * Exercises the PRO and stop-ads purchase paths of the four buying screens. Locked rows must start
 * nothing, the purchase callbacks must write the unlock and payment files, and unlocked rows must
 * open PRO_SCREENS with their keys. Activities are built either fully by setupMain() or through
 * resume only by beforeSkus(); tests then call idle() when they want queued main-looper work to
 * run. mainLooperIdle() turning false right after a click is read as a purchase flow having
 * started. Purchase answers go straight to onPurchasesUpdated, with paid() as the purchased case.
 */
package com.example.main.pregnancyactivityproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProTest {
    /**
     * Entry i is the screen for PRO row i+1: rows 1, 3 and 5 open SevenDays, rows 2, 4 and 6 open
     * Diet, and row 15 opens Stretch_marks_care_newpro. The order must follow the rows on
     * MainActivity and the ProFeatures list.
     */
    private static final List<Class<? extends Activity>> PRO_SCREENS = List.of(SevenDays.class, Diet.class,
            SevenDays.class, Diet.class, SevenDays.class, Diet.class, Comman_Pro.class, Exercise.class, Exercise.class,
            Comman_Pro.class, Comman_Pro.class, Comman_Pro.class, Comman_Pro.class, Exercise.class,
            Stretch_marks_care_newpro.class);

    // Locked PRO rows open nothing, before the SKUs load and after (the stand-in answers unpaid).
    @Test
    public void lockedProRowsOpenNothingAndUnpaidPurchaseUnlocksNothing() {
        for (Class<? extends Activity> cls : List.of(MainActivity.class, ProFeatures.class)) {
            Activity a = beforeSkus(cls);
            for (boolean loaded : new boolean[]{false, true}) {
                // idle() runs once before the second pass, so that pass sees the SKUs loaded. Only
                // then is a click expected to queue purchase work.
                if (loaded) idle();
                for (int i = 0; i < 15; i++) {
                    clickRow(a, i);
                    if (loaded) {
                        // Running the queued work here lets the unpaid answer arrive before the
                        // next row is clicked.
                        assertFalse(cls.getSimpleName() + " row " + i + " buys", mainLooperIdle());
                        idle();
                    }
                    // getNextStartedActivity is null when nothing was started, so a locked row
                    // that opens its screen fails here.
                    assertNull(cls.getSimpleName() + " row " + i, shadowOf(a).getNextStartedActivity());
                }
            }
            // Neither the clicks nor the purchase answers may write to unlock or show a dialog.
            assertTrue(prefs("unlock").getAll().isEmpty());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    // A paid PRO purchase handed to any of the four buying screens unlocks PRO.
    @Test
    public void paidProPurchaseUnlocksProOnEveryBuyingScreen() throws Exception {
        for (Class<? extends Activity> cls : List.of(MainActivity.class, ProFeatures.class, Contact.class,
                Unlock_pro_features.class)) {
            // Clears unlock so the check below sees only what this screen wrote.
            prefs("unlock").edit().clear().commit();
            Activity a = Robolectric.buildActivity(cls).setup().get();
            // MainActivity's already-owned result depends on which button was clicked, as the k
            // test shows. A PRO row is therefore clicked and its work run first; the other screens
            // need no click.
            if (a instanceof MainActivity) {
                a.findViewById(R.id.llpro1).performClick();
                idle();
            }
            ((PurchasesUpdatedListener) a).onPurchasesUpdated(result(BillingResponseCode.OK), paid());
            idle();
            // The whole file must equal {pro=false}, so an extra key also fails.
            assertEquals(cls.getSimpleName(), Map.of("pro", false), prefs("unlock").getAll());
        }
    }

    // With PRO unlocked every row opens its screen with its key, before and after the SKUs load.
    @Test
    public void unlockedProRowsOpenTheirScreensWithTheirKeys() {
        // pro stored as false is the unlocked state these tests expect.
        prefs("unlock").edit().putBoolean("pro", false).commit();
        for (Class<? extends Activity> cls : List.of(MainActivity.class, ProFeatures.class)) {
            Activity a = beforeSkus(cls);
            for (boolean loaded : new boolean[]{false, true}) {
                if (loaded) idle();
                for (int i = 0; i < 15; i++) {
                    clickRow(a, i);
                    Intent started = shadowOf(a).getNextStartedActivity();
                    String row = cls.getSimpleName() + " row " + i + (loaded ? " loaded" : "");
                    assertEquals(row, PRO_SCREENS.get(i).getName(), started.getComponent().getClassName());
                    // Row i must pass key i+1; for example, row 0 passes 1 to SevenDays. Row 14
                    // passes no key, so the -1 default comes back.
                    assertEquals(row, i < 14 ? i + 1 : -1, started.getIntExtra("key", -1));
                }
            }
        }
    }

    // Ads show until stop-ads is paid for; buying it leaves PRO locked and shows no dialog.
    @Test
    public void paidStopAdsHidesAdsAndLeavesProLocked() throws Exception {
        // Ads are visible on a fresh home screen before any stop-ads payment.
        assertEquals(View.VISIBLE, setupMain().findViewById(R.id.linearads3).getVisibility());
        for (boolean loaded : new boolean[]{false, true}) {
            // Both passes, before and after the SKUs load, start from an empty payment file.
            prefs("payment").edit().clear().commit();
            MainActivity a = beforeSkus(MainActivity.class);
            if (loaded) idle();
            a.findViewById(R.id.stopadds).performClick();
            idle();
            // The click and its queued work must not write payment on their own; only the purchase
            // answer may.
            assertTrue(prefs("payment").getAll().isEmpty());
            a.onPurchasesUpdated(result(BillingResponseCode.OK), paid());
            idle();
            assertEquals(Map.of("stop_add", false), prefs("payment").getAll());
            assertTrue(prefs("unlock").getAll().isEmpty());
            assertNull(ShadowDialog.getLatestDialog());
            // A new MainActivity reads stop_add and must hide linearads3.
            assertEquals(View.GONE, setupMain().findViewById(R.id.linearads3).getVisibility());
        }
    }

    // A paid PRO purchase shows the success dialog, whose Continue opens ProFeatures.
    @Test
    public void paidProPurchaseShowsSuccessDialogThatOpensProFeatures() throws Exception {
        MainActivity a = setupMain();
        // Clicking a PRO row first makes the OK answer count as a PRO purchase.
        a.findViewById(R.id.llpro1).performClick();
        idle();
        // No idle() follows the answer, so the dialog is expected to be showing straight away.
        a.onPurchasesUpdated(result(BillingResponseCode.OK), paid());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.ContinueButton).performClick();
        // Continue must close the dialog and start ProFeatures.
        assertFalse(d.isShowing());
        assertEquals(ProFeatures.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // MainActivity: USER_CANCELED writes nothing; ITEM_ALREADY_OWNED unlocks what k (row = 1, stop-ads = 2) asked for.
    @Test
    public void mainActivityCancelWritesNothingAndAlreadyOwnedUnlocksWhatWasAskedFor() {
        for (int k : new int[]{1, 2}) {
            prefs("unlock").edit().clear().commit();
            prefs("payment").edit().clear().commit();
            MainActivity a = beforeSkus(MainActivity.class);
            // k=1 clicks PRO row 3 and k=2 the stop-ads button. No idle() follows, so the answers
            // arrive before the SKUs load.
            a.findViewById(k == 1 ? R.id.llpro3 : R.id.stopadds).performClick();
            a.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            assertTrue(prefs("unlock").getAll().isEmpty());
            assertTrue(prefs("payment").getAll().isEmpty());
            // The same activity then gets ITEM_ALREADY_OWNED with no purchase list. Only the file
            // for what was clicked may change: unlock for k=1, payment for k=2.
            a.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null);
            assertEquals("k=" + k, k == 1 ? Map.of("pro", false) : Map.of(), prefs("unlock").getAll());
            assertEquals("k=" + k, k == 2 ? Map.of("stop_add", false) : Map.of(), prefs("payment").getAll());
        }
    }

    // ProFeatures: cancel and a pending purchase keep PRO locked; already-owned unlocks; paid unlocks, thanks and reopens.
    @Test
    public void proFeaturesPurchaseResults() throws Exception {
        ProFeatures a = Robolectric.buildActivity(ProFeatures.class).setup().get();
        a.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        // purchaseState 2 is the billing library's pending state, so this OK answer must not
        // unlock PRO.
        a.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(
                new Purchase("{\"orderId\":\"GPA.5\",\"purchaseToken\":\"tok-2\",\"purchaseState\":2}", "sig")));
        idle();
        assertTrue(prefs("unlock").getAll().isEmpty());
        assertFalse(a.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // FrameLayout stays visible while PRO is locked and is hidden once PRO is owned.
        assertEquals(View.VISIBLE, a.findViewById(R.id.FrameLayout).getVisibility());
        a.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null);
        assertEquals(Map.of("pro", false), prefs("unlock").getAll());
        assertEquals(View.GONE, a.findViewById(R.id.FrameLayout).getVisibility());

        prefs("unlock").edit().clear().commit();
        // A fresh ProFeatures keeps the first activity's state out of the paid case.
        ProFeatures b = Robolectric.buildActivity(ProFeatures.class).setup().get();
        b.onPurchasesUpdated(result(BillingResponseCode.OK), paid());
        assertEquals(Map.of("pro", false), prefs("unlock").getAll());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The paid case shows a thank-you dialog, finishes, and starts ProFeatures again.
        assertTrue(b.isFinishing());
        assertEquals(ProFeatures.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    // Unlock_pro_features lists the 15 PRO titles; its button buys (unpaid here); paid or already owned unlocks and thanks.
    @Test
    public void unlockProFeaturesListsProAndUnlocksOnlyWhenPaidOrOwned() throws Exception {
        MainActivity main = setupMain();
        Unlock_pro_features u = Robolectric.buildActivity(Unlock_pro_features.class).setup().get();
        ListView list = u.findViewById(R.id.listview);
        List<String> titles = new ArrayList<>();
        // Collects the adapter's items via toString so they can be compared in order with
        // MainActivity's pro1 to pro15 texts.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(list.getAdapter().getItem(i).toString());
        }
        List<String> mainTitles = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            mainTitles.add(((TextView) main.findViewById(id("pro" + i))).getText().toString());
        }
        assertEquals(mainTitles, titles);

        u.findViewById(R.id.unlock).performClick();
        // The click must queue work on the main looper, read as the purchase flow starting.
        // Running it gives an unpaid answer that writes nothing.
        assertFalse(mainLooperIdle());
        idle();
        assertTrue(prefs("unlock").getAll().isEmpty());
        assertNull(ShadowDialog.getLatestDialog());

        // owned=false feeds a paid OK answer and owned=true feeds ITEM_ALREADY_OWNED with no list.
        // Both must unlock and show the dialog whose Continue finishes the screen.
        for (boolean owned : new boolean[]{false, true}) {
            prefs("unlock").edit().clear().commit();
            Unlock_pro_features v = Robolectric.buildActivity(Unlock_pro_features.class).setup().get();
            v.onPurchasesUpdated(result(owned ? BillingResponseCode.ITEM_ALREADY_OWNED : BillingResponseCode.OK),
                    owned ? null : paid());
            assertEquals(Map.of("pro", false), prefs("unlock").getAll());
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            d.findViewById(R.id.ContinueButton).performClick();
            assertTrue(v.isFinishing());
        }
    }

    /**
     * MainActivity rows are the views llpro1 to llpro15. The other screens use a ListView, where
     * performItemClick with position and id i runs the item click listener as a tap would.
     */
    private static void clickRow(Activity a, int i) {
        if (a instanceof MainActivity) {
            a.findViewById(id("llpro" + (i + 1))).performClick();
        } else {
            ListView list = a.findViewById(R.id.listview);
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
    }

    /**
     * Leaves out visible(). The tests treat the result as not yet having its SKUs and call idle()
     * when they want them loaded.
     */
    private static <T extends Activity> T beforeSkus(Class<T> cls) {
        return Robolectric.buildActivity(cls).create().start().postCreate(null).resume().get();
    }

    private static MainActivity setupMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * True when the main looper has no pending work, so false right after a click means the click
     * queued something.
     */
    private static boolean mainLooperIdle() {
        return shadowOf(Looper.getMainLooper()).isIdle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * One purchase whose purchaseState 1 the billing library reads as purchased. The order id and
     * token are fixed test values.
     */
    private static List<Purchase> paid() throws JSONException {
        return Collections.singletonList(
                new Purchase("{\"orderId\":\"GPA.1234\",\"purchaseToken\":\"tok-1\",\"purchaseState\":1}", "sig"));
    }
}
