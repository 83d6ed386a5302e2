/*
 * Robolectric tests for the article screens. Each test starts real activities, clicks their views
 * and checks the resulting Intents, dialogs, finishing state, shared preferences and
 * MainActivity's static ad-timer fields. Helpers start a screen and drain the main looper, pop the
 * next started Intent, count article pictures, set a screen's purchase selector by reflection and
 * deliver a billing result straight to the screen's PurchasesUpdatedListener.
 * MainActivity.countDownTimer and ShowAdsRemaining are static, so they are reset before and after
 * every test.
 */
package com.example.main.pregnancyactivityproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.example.main.pregnancyactivityproject.consult_form_payment.Contact_Dietician_page;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {
    /**
     * These are the nine screens that take purchases and show ads. Most tests loop over all of
     * them, so a change in any one screen fails the whole test, with that screen's name in the
     * message.
     */
    private static final List<Class<? extends Activity>> BILLING = Arrays.asList(Activity1.class, Activity3.class,
            Activity6.class, Activity7.class, Activity8.class, Constipation_during_pregnancy.class,
            Diabetes_during_pregnancy.class, Diarrhea_during_pregnancy.class, Swelling_in_ankle.class);
    /**
     * The store page the rating flow must open with ACTION_VIEW when key1 is 5 and the awesome
     * option is chosen.
     */
    private static final String APPLINK = "https://play.google.com/store/apps/details?id=com.pregnancy.healthy.diet_nutrition.tips";

    @Before
    @After
    public void resetAdTimer() {
        if (MainActivity.countDownTimer != null) {
            MainActivity.countDownTimer.cancel();
            MainActivity.countDownTimer = null;
        }
        MainActivity.ShowAdsRemaining = 0;
    }

    private static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE, and the tests read and write the same files the screens use.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static Activity start(Class<? extends Activity> c) {
        // setup drives the activity from create through resume and makes it visible. Idling the
        // main looper then runs anything the screen posted during startup.
        Activity a = Robolectric.buildActivity(c).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static Class<?> next(Activity a) {
        // getNextStartedActivity removes the Intent it returns from the queue, so repeated calls
        // see successive launches. An empty queue fails the assertion, naming the screen.
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        assertNotNull(a.getClass().getSimpleName() + " started nothing", i);
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // Pictures of the article body: shown images other than the back and about icons.
    private static int pictures(View v) {
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += pictures(((ViewGroup) v).getChildAt(i));
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null && v.getVisibility() == View.VISIBLE
                && v.getId() != R.id.imgback && v.getId() != R.id.imgabout && v.getId() != R.id.promo) {
            n = 1;
        }
        return n;
    }

    private static void assertShowsArticle(Activity a) {
        // The search starts from the decor view, so pictures anywhere in the window count; fewer
        // than two fails.
        assertTrue(a.getClass().getSimpleName() + " shows no article", pictures(a.getWindow().getDecorView()) >= 2);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void setK(Activity a, int k) throws Exception {
        // Tries each candidate name in order and stops at the first declared field. Only
        // NoSuchFieldException moves on, so a field with that name that is not an int makes setInt
        // throw out of the test.
        for (String name : new String[]{"k", "selectedProduct", "pendingPurchase"}) {
            try {
                Field f = a.getClass().getDeclaredField(name);
                f.setAccessible(true);
                f.setInt(a, k);
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new AssertionError("no purchase selector in " + a.getClass().getSimpleName());
    }

    private static void purchaseResult(Activity a, int code) {
        ((PurchasesUpdatedListener) a).onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(), null);
    }

    // Opens the screen with a rating pending ("key" 3) and presses back: the rating dialog shows.
    private static Dialog rateDialog(Class<? extends Activity> c, int key1, Activity[] out) {
        // commit writes synchronously, so the screen created next reads "key" 3 and the given
        // key1.
        prefs("My Pref").edit().putInt("key", 3).putInt("key1", key1).commit();
        out[0] = start(c);
        click(out[0], R.id.imgback);
        // getLatestDialog returns the most recently shown dialog. It must be the rating dialog,
        // still showing, while the screen is not yet finishing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(c.getSimpleName(), d != null && d.isShowing());
        assertFalse(out[0].isFinishing());
        return d;
    }

    // Each screen shows its article; btn/btn3 store consult option 1 and btn1 option 2 before opening the consult page; btn4 opens ProFeatures, promo Aboutus.
    @Test
    public void consultButtonsStoreOptionAndOpenPages() {
        for (Class<? extends Activity> c : BILLING) {
            Activity a = start(c);
            assertShowsArticle(a);
            // Options 2 and 1 alternate, so each click must overwrite the stored orderConsultNo
            // rather than keep the first value. Each next call also consumes that click's Intent.
            int[][] cases = {{R.id.btn1, 2}, {R.id.btn, 1}, {R.id.btn1, 2}, {R.id.btn3, 1}};
            for (int[] bc : cases) {
                click(a, bc[0]);
                assertEquals(c.getSimpleName(), bc[1], prefs("orderConsultPref").getInt("orderConsultNo", 0));
                assertEquals(Contact_Dietician_page.class, next(a));
            }
            click(a, R.id.btn4);
            assertEquals(ProFeatures.class, next(a));
            click(a, R.id.promo);
            assertEquals(Aboutus.class, next(a));
            // None of these buttons may close the article screen.
            assertFalse(a.isFinishing());
        }
    }

    // With a rating pending, back shows the dialog; each of its choices stores the rating state or runs the review flow.
    @Test
    public void backWithRatingPendingShowsRateDialog() {
        SharedPreferences p = prefs("My Pref");
        Activity[] a = new Activity[1];
        for (Class<? extends Activity> c : BILLING) {
            String n = c.getSimpleName();
            // With key1 at 5, the awesome choice stores key 4, opens the store link and finishes
            // the screen at once.
            rateDialog(c, 5, a).findViewById(R.id.bawesome).performClick();
            assertEquals(n, 4, p.getInt("key", 0));
            Intent store = Shadows.shadowOf(a[0]).getNextStartedActivity();
            assertEquals(n, Intent.ACTION_VIEW, store.getAction());
            assertEquals(n, APPLINK, store.getDataString());
            assertTrue(n, a[0].isFinishing());

            // With key1 at 0, both awesome and the star row defer. The screen finishes only after
            // the looper runs, and by then key and key1 are both 3.
            for (int id : new int[]{R.id.bawesome, R.id.StarLinear}) {
                rateDialog(c, 0, a).findViewById(id).performClick();
                assertFalse(n, a[0].isFinishing());
                ShadowLooper.idleMainLooper();
                assertEquals(n, 3, p.getInt("key1", 0));
                assertEquals(n, 3, p.getInt("key", 0));
                assertTrue(n, a[0].isFinishing());
            }

            // breason stores key 4 and finishes without starting any activity.
            rateDialog(c, 0, a).findViewById(R.id.breason).performClick();
            assertEquals(n, 4, p.getInt("key", 0));
            assertNull(n, Shadows.shadowOf(a[0]).getNextStartedActivity());
            assertTrue(n, a[0].isFinishing());

            rateDialog(c, 0, a).findViewById(R.id.blater).performClick();
            // The default -1 makes sure blater actually wrote 0, rather than the key being absent.
            assertEquals(n, 0, p.getInt("key", -1));
            assertTrue(n, a[0].isFinishing());
        }
    }

    // With no ad timer running, back shows the loaded interstitial; its dismissal starts the timer and closes the screen.
    @Test
    public void backShowsInterstitialThenStartsAdTimer() {
        for (Class<? extends Activity> c : BILLING) {
            // The timer is reset for each screen because the previous iteration's dismissal
            // started it.
            resetAdTimer();
            Activity a = start(c);
            click(a, R.id.imgback);
            // The screen must not finish on the tap itself, only after the looper has run the ad's
            // dismissal.
            assertFalse(c.getSimpleName(), a.isFinishing());
            ShadowLooper.idleMainLooper();
            assertTrue(c.getSimpleName(), MainActivity.ShowAdsRemaining > 0);
            assertTrue(c.getSimpleName(), a.isFinishing());
        }
    }

    // While the ad timer runs, back closes the screen at once without an interstitial.
    @Test
    public void backWhileAdTimerRunsJustFinishes() {
        for (Class<? extends Activity> c : BILLING) {
            // A positive counter means a timer is running. The value 30 must survive the looper,
            // which shows that back started no new timer.
            MainActivity.ShowAdsRemaining = 30;
            Activity a = start(c);
            click(a, R.id.imgback);
            assertTrue(c.getSimpleName(), a.isFinishing());
            ShadowLooper.idleMainLooper();
            assertEquals(c.getSimpleName(), 30, MainActivity.ShowAdsRemaining);
        }
    }

    // The hidden Next/back links open the neighbouring article and close the current one.
    @Test
    public void linksOpenNeighbours() {
        // Each row is {screen, link view id, expected next screen}.
        Object[][] links = {
                {Activity1.class, R.id.Next_Activity, Activity2.class},
                {Activity3.class, R.id.back_Activity, Activity2.class},
                {Activity3.class, R.id.Next_Activity, Activity4.class},
                {Activity6.class, R.id.back_Activity, Activity5.class},
                {Activity6.class, R.id.Next_Activity, Activity7.class},
                {Activity7.class, R.id.back_Activity, Activity6.class},
                {Activity7.class, R.id.Next_Activity, Activity8.class},
                {Activity8.class, R.id.back_Activity, Activity7.class},
                {Activity8.class, R.id.Next_Activity, Activity9.class},
                {Diarrhea_during_pregnancy.class, R.id.back_Activity, Activity9.class},
                {Diarrhea_during_pregnancy.class, R.id.Next_Activity, Diabetes_during_pregnancy.class},
                {Diabetes_during_pregnancy.class, R.id.back_Activity, Diarrhea_during_pregnancy.class},
                {Diabetes_during_pregnancy.class, R.id.Next_Activity, HBP_during_pregnancy.class},
                {Constipation_during_pregnancy.class, R.id.back_Activity, LBP_during_pregnancy.class},
                {Constipation_during_pregnancy.class, R.id.Next_Activity, Swelling_in_ankle.class},
                {Swelling_in_ankle.class, R.id.back_Activity, Constipation_during_pregnancy.class},
        };
        for (Object[] l : links) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<? extends Activity>) l[0]);
            click(a, (Integer) l[1]);
            assertEquals(a.getClass().getSimpleName(), l[2], next(a));
            assertTrue(a.getClass().getSimpleName(), a.isFinishing());
        }
    }

    // The plain article screens show their heading and their article; the back arrow closes them, the about icon opens Aboutus.
    @Test
    public void plainArticleScreensShowContent() {
        // Each row pairs a screen with the exact text expected in its text_weightmeasure heading.
        Object[][] screens = {
                {Activity2.class, "Month 2"}, {Activity4.class, "Month 4"}, {Activity5.class, "Month 5"},
                {Activity9.class, "Month 9"}, {HBP_during_pregnancy.class, "High blood pressure during pregnancy"},
                {LBP_during_pregnancy.class, "Low blood pressure during pregnancy"},
        };
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<? extends Activity>) s[0]);
            String n = a.getClass().getSimpleName();
            assertEquals(n, s[1], ((TextView) a.findViewById(R.id.text_weightmeasure)).getText().toString());
            assertShowsArticle(a);
            // imgabout is clicked first because the back click finishes the screen.
            click(a, R.id.imgabout);
            assertEquals(n, Aboutus.class, next(a));
            click(a, R.id.imgback);
            assertTrue(n, a.isFinishing());
        }
    }

    // An OK result (its purchase list may be null) writes the flag k names (2: ads off, 1: pro) and relaunches the screen.
    @Test
    public void okPurchaseWritesFlagAndRelaunches() throws Exception {
        for (Class<? extends Activity> c : BILLING) {
            for (int k : new int[]{2, 1}) {
                // Both files are cleared each round, so an unwritten key reads back as null from
                // getAll, which tells absent apart from false. For example, k=2 must give stop_add
                // false and no pro entry.
                prefs("payment").edit().clear().commit();
                prefs("unlock").edit().clear().commit();
                Activity a = start(c);
                setK(a, k);
                purchaseResult(a, BillingClient.BillingResponseCode.OK);
                String n = c.getSimpleName() + " k=" + k;
                assertEquals(n, k == 2 ? Boolean.FALSE : null, prefs("payment").getAll().get("stop_add"));
                assertEquals(n, k == 1 ? Boolean.FALSE : null, prefs("unlock").getAll().get("pro"));
                assertTrue(n, a.isFinishing());
                // The relaunch is checked by class name: the next started Intent must target the
                // same screen class.
                assertEquals(n, c.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    // A cancelled purchase writes nothing and leaves the screen open.
    @Test
    public void cancelledPurchaseWritesNothing() throws Exception {
        for (Class<? extends Activity> c : BILLING) {
            Activity a = start(c);
            setK(a, 2);
            purchaseResult(a, BillingClient.BillingResponseCode.USER_CANCELED);
            // This relies on Robolectric giving each test fresh shared preferences, since this
            // test clears neither file.
            assertTrue(c.getSimpleName(), prefs("payment").getAll().isEmpty());
            assertTrue(c.getSimpleName(), prefs("unlock").getAll().isEmpty());
            assertFalse(c.getSimpleName(), a.isFinishing());
            assertNull(c.getSimpleName(), Shadows.shadowOf(a).getNextStartedActivity());
        }
    }

    // An already-owned pro unlock is granted without relaunching the screen.
    @Test
    public void alreadyOwnedUnlockGrantsProWithoutRelaunch() throws Exception {
        for (Class<? extends Activity> c : BILLING) {
            prefs("unlock").edit().clear().commit();
            Activity a = start(c);
            setK(a, 1);
            // Unlike OK, ITEM_ALREADY_OWNED with k=1 must store pro false but neither finish the
            // screen nor start anything.
            purchaseResult(a, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED);
            assertEquals(c.getSimpleName(), Boolean.FALSE, prefs("unlock").getAll().get("pro"));
            assertFalse(c.getSimpleName(), a.isFinishing());
            assertNull(c.getSimpleName(), Shadows.shadowOf(a).getNextStartedActivity());
        }
    }

    // Ads follow "stop_add": shown while true; while false no ad container appears and back closes without an interstitial.
    @Test
    public void adsFollowStopAddFlag() {
        for (Class<? extends Activity> c : BILLING) {
            String n = c.getSimpleName();
            prefs("payment").edit().putBoolean("stop_add", true).commit();
            // The ad container must be visible right after start while stop_add is true.
            assertEquals(n, View.VISIBLE, start(c).findViewById(R.id.linearads3).getVisibility());

            prefs("payment").edit().putBoolean("stop_add", false).commit();
            Activity a = start(c);
            assertEquals(n, View.GONE, a.findViewById(R.id.linearads3).getVisibility());
            click(a, R.id.imgback);
            assertTrue(n, a.isFinishing());
            ShadowLooper.idleMainLooper();
            // ShowAdsRemaining is still 0, as set by the reset, which shows that back started no
            // ad timer.
            assertEquals(n, 0, MainActivity.ShowAdsRemaining);
        }
    }
}
