/*
 * Drives the app's screens under Robolectric. Each test builds an activity, clicks a view or calls
 * a callback, then checks one of three things: the intent the activity asked to start, the
 * preference file it wrote, or whether it is finishing. Clicks go through click(), which pairs
 * performClick with next(), so each started intent is read and removed from the activity's queue
 * before the next click. Purchase results are handed straight to Contact.onPurchasesUpdated with
 * results from result(). Only the last test runs queued main-looper work around a click.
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
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.example.main.pregnancyactivityproject.consult_form_payment.Contact_Dietician_page;
import com.example.main.pregnancyactivityproject.contactus.Choose_Bussiness_support;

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

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String APP_LINK = "https://play.google.com/store/apps/details?id=com.pregnancy.healthy.diet_nutrition.tips";

    /**
     * Runs both before and after every test. A value left in the static
     * MainActivity.ShowAdsRemaining by one test, such as the 30 set in thirdArticleAsksForRating,
     * therefore cannot change how another test's activities behave.
     */
    @Before
    @After
    public void resetStatics() {
        MainActivity.ShowAdsRemaining = 0;
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible. A null
     * intent makes Robolectric build a default one for the class.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls after one click give the
     * intent and then null. The assertion makes a click that starts nothing fail here with a clear
     * message.
     */
    private static Intent next(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /**
     * Compares class names only. It dereferences getComponent(), so it suits explicit intents and
     * not the share chooser, whose action is checked instead.
     */
    private static void assertOpens(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /**
     * Looks up ids such as pro7 or line16 by name so loops can build them. An unknown name gives
     * 0, findViewById then returns null, and the following click throws instead of passing.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Mode 0 is MODE_PRIVATE. The names must match the files the activities write, such as unlock
     * or My Pref.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * Builds a result carrying only a response code, which is all the purchase callbacks here are
     * fed.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static Intent click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return next(activity);
    }

    // Start opens the home screen with the 15 PRO titles; home's back goes to the welcome screen, whose back closes the app.
    @Test
    public void startOpensHomeAndBackReturnsToWelcome() {
        Welcome_screen welcome = start(Welcome_screen.class, null);
        Intent home = click(welcome, R.id.start);
        assertOpens(MainActivity.class, home);
        MainActivity main = start(MainActivity.class, home);
        // The 15 TextViews pro1 to pro15 must show the category array in order; for example, pro1
        // shows titles[0].
        String[] titles = main.getResources().getStringArray(R.array.category);
        assertEquals(15, titles.length);
        for (int n = 1; n <= 15; n++) {
            assertEquals("pro" + n, titles[n - 1], ((TextView) main.findViewById(id("pro" + n))).getText().toString());
        }
        // Back on home is expected to start the welcome screen rather than just finish. A second
        // back on welcome must then finish it.
        main.onBackPressed();
        Intent back = next(main);
        assertOpens(Welcome_screen.class, back);
        Welcome_screen again = start(Welcome_screen.class, back);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    // Every home row and button opens its screen; the consult rows store their choice; share offers the app's link.
    @Test
    public void homeRowsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class, null);
        Class<?>[] articles = {Activity1.class, Activity2.class, Activity3.class, Activity4.class, Activity5.class,
                Activity6.class, Activity7.class, Activity8.class, Activity9.class, Diarrhea_during_pregnancy.class,
                Diabetes_during_pregnancy.class, HBP_during_pregnancy.class, LBP_during_pregnancy.class,
                Constipation_during_pregnancy.class, Swelling_in_ankle.class};
        for (int n = 1; n <= 15; n++) {
            assertOpens(articles[n - 1], click(main, id("line" + n)));
        }
        // line16 and line17 are the two consult rows: after n=1 orderConsultNo must be 1, after
        // n=2 it must be 2. The default 0 tells a missing write apart.
        for (int n = 1; n <= 2; n++) {
            assertOpens(Contact_Dietician_page.class, click(main, id("line" + (15 + n))));
            assertEquals(n, prefs("orderConsultPref").getInt("orderConsultNo", 0));
        }
        assertOpens(Aboutus.class, click(main, R.id.line18));
        assertOpens(Choose_Bussiness_support.class, click(main, R.id.line19));
        assertOpens(Unlock_pro_features.class, click(main, R.id.linearpro));
        assertOpens(ProFeatures.class, click(main, R.id.contact));

        // line20 starts a chooser, so its inner ACTION_SEND intent is read from EXTRA_INTENT. The
        // typed getParcelableExtra overload exists from API 33, so the Robolectric SDK must be at
        // that level or above.
        Intent chooser = click(main, R.id.line20);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(APP_LINK));
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    // Home started with "key1" 1, 2 or 3 opens the matching article at once.
    @Test
    public void homeWithKeyOpensItsArticle() {
        Class<?>[] targets = {Activity6.class, Constipation_during_pregnancy.class, Swelling_in_ankle.class};
        // A fresh MainActivity is built per key. Key 1 must open Activity6, 2
        // Constipation_during_pregnancy and 3 Swelling_in_ankle, each with key1 passed on
        // unchanged.
        for (int key = 1; key <= 3; key++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key1", key);
            MainActivity main = start(MainActivity.class, intent);
            Intent article = next(main);
            assertOpens(targets[key - 1], article);
            assertEquals(key, article.getIntExtra("key1", 0));
        }
    }

    // Each opened article counts up to 3; from then on leaving an article asks for a rating, before that it just closes.
    @Test
    public void thirdArticleAsksForRating() {
        MainActivity.ShowAdsRemaining = 30;
        SharedPreferences rate = prefs("My Pref");
        MainActivity main = start(MainActivity.class, null);
        // Only the click's intent is read here and Activity1 is never started, yet the count under
        // key in My Pref must already be 1.
        click(main, R.id.line1);
        assertEquals(1, rate.getInt("key", 0));

        Activity3 second = start(Activity3.class, click(main, R.id.line3));
        assertEquals(2, rate.getInt("key", 0));
        // With the count at 2, back must finish the article and show no dialog. getLatestDialog is
        // null here because nothing in this test has shown one yet.
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        Activity3 third = start(Activity3.class, click(main, R.id.line3));
        assertEquals(3, rate.getInt("key", 0));
        // At 3, back must show the rating dialog, recognised by its bawesome view, and keep the
        // article open.
        third.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(dialog.findViewById(R.id.bawesome));
        assertFalse(third.isFinishing());

        // A fourth article leaves the count at 3, so the counter stops at 3.
        click(main, R.id.line4);
        assertEquals(3, rate.getInt("key", 0));
    }

    // Contact's icons open their pages, and those info pages close on their back arrow.
    @Test
    public void contactIconsOpenTheirPages() {
        Contact contact = start(Contact.class, null);
        // icons[i] pairs with pages[i]. Only the three info pages are started, to check that
        // imgback finishes them; the other two only have their target checked.
        int[] icons = {R.id.dietician, R.id.dietchart, R.id.sendmail, R.id.linearpro, R.id.imgabout};
        Class<?>[] pages = {How_it_works.class, How_can_order_dietchart.class, Choose_Bussiness_support.class,
                Unlock_pro_features.class, Aboutus.class};
        for (int i = 0; i < icons.length; i++) {
            Intent intent = click(contact, icons[i]);
            assertOpens(pages[i], intent);
            if (pages[i] == How_it_works.class || pages[i] == How_can_order_dietchart.class || pages[i] == Aboutus.class) {
                Activity page = start(pages[i].asSubclass(Activity.class), intent);
                page.findViewById(R.id.imgback).performClick();
                assertTrue(pages[i].getSimpleName(), page.isFinishing());
            }
        }
    }

    // Contact's purchase results: a paid one unlocks PRO and relaunches, cancel writes nothing, already owned unlocks.
    @Test
    public void contactPurchaseResults() throws Exception {
        SharedPreferences unlock = prefs("unlock");
        Contact contact = start(Contact.class, null);
        // USER_CANCELED with a null purchase list must not create the pro key at all.
        contact.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertFalse(unlock.contains("pro"));
        assertFalse(contact.isFinishing());

        contact.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        // The default true makes this pass only when pro is stored as false, which is the value
        // these tests treat as unlocked.
        assertFalse(unlock.getBoolean("pro", true));
        assertFalse(contact.isFinishing());

        // commit() writes synchronously, so the file is empty before the second Contact is built.
        // Using a new activity keeps the first one's state out of the paid case.
        unlock.edit().clear().commit();
        Contact paying = start(Contact.class, null);
        // The JSON holds purchaseState 1, which the billing library reads as purchased. The
        // expected relaunch shows up as this Contact finishing and starting a new Contact.
        paying.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(
                new Purchase("{\"orderId\":\"GPA.1234\",\"purchaseToken\":\"tok-1\",\"purchaseState\":1}", "sig")));
        assertFalse(unlock.getBoolean("pro", true));
        assertTrue(paying.isFinishing());
        assertOpens(Contact.class, next(paying));
    }

    // Once the SKUs are loaded, Contact's unlock icon starts the purchase; the unpaid answer leaves PRO locked.
    @Test
    public void contactUnlockUnpaidKeepsProLocked() {
        Contact contact = start(Contact.class, null);
        // Runs the work queued during setup, which the test counts on to load the SKUs, so the
        // looper is idle before the click.
        ShadowLooper.idleMainLooper();
        assertTrue(Shadows.shadowOf(Looper.getMainLooper()).isIdle());
        contact.findViewById(R.id.unlock).performClick();
        // If the click queued no work the looper would stay idle, so a busy looper is taken as the
        // purchase flow having begun. Running that work gives the unpaid answer, after which pro
        // must still be absent.
        assertFalse("no purchase flow started", Shadows.shadowOf(Looper.getMainLooper()).isIdle());
        ShadowLooper.idleMainLooper();
        assertFalse(prefs("unlock").contains("pro"));
        assertFalse(contact.isFinishing());
    }
}
