/*
 * Walks the contact-us flow from start to finish. Choose_Bussiness_support stores the chosen
 * number under Choosekey and passes it as an intent extra. Email_order_Details or Enquiry_message
 * then collect the answers step by step, and SendAllDetails turns them into a mailto intent.
 * Choice 1 starts on the order-and-date screen, while choices 2, 4 and 5 start on Enquiry_message,
 * whose issue and order steps come in an order set by the choice. The tests check the mail body
 * and subject, the messages that refuse empty fields, the fixed sentences stored for No answers,
 * and where Back leads from each step.
 */
package com.example.main.pregnancyactivityproject.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.example.main.pregnancyactivityproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * Mode 0 is MODE_PRIVATE; Robolectric gives each test a fresh application, so these files
     * start empty in every test.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * Removes and returns the next intent the activity started, or null when it started none, so
     * each intent is seen by one call only.
     */
    private static Intent next(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /**
     * performClick returns true only when a click listener ran, so clicking a view without a
     * handler fails the test.
     */
    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Clicks a support choice and checks what it stores and passes on.
    private static Intent choose(int choice, Class<?> expected) {
        // Maps a choice to its button, so choice 4, for example, picks R.id.Choose4; slots 0 and 3
        // hold 0 because no button is used for them.
        int id = new int[]{0, R.id.Choose1, R.id.Choose2, 0, R.id.Choose4, R.id.Choose5}[choice];
        Activity menu = Robolectric.buildActivity(Choose_Bussiness_support.class).setup().get();
        click(menu, id);
        // A default of -1 makes a missing value fail against any choice.
        assertEquals(choice, prefs("Choose").getInt("Choosekey", -1));
        Intent i = next(menu);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        assertEquals(choice, i.getIntExtra("intent", -1));
        return i;
    }

    /**
     * Opens Enquiry_message with exactly the intent the menu produced, extras included.
     */
    private static Enquiry_message enquiry(int choice) {
        return Robolectric.buildActivity(Enquiry_message.class, choose(choice, Enquiry_message.class)).setup().get();
    }

    /**
     * On the issue step IssueLayout is visible and OrderLayout gone, and the reverse holds on the
     * order step; no other visibility pair passes.
     */
    private static void assertIssueStep(Activity a, boolean issue) {
        assertEquals(issue ? View.VISIBLE : View.GONE, a.findViewById(R.id.IssueLayout).getVisibility());
        assertEquals(issue ? View.GONE : View.VISIBLE, a.findViewById(R.id.OrderLayout).getVisibility());
    }

    // Opens SendAllDetails from its Intent, presses Send and returns the mail Intent.
    private static Intent send(Intent toSend) {
        assertEquals(SendAllDetails.class.getName(), toSend.getComponent().getClassName());
        Activity s = Robolectric.buildActivity(SendAllDetails.class, toSend).setup().get();
        click(s, R.id.SendButton);
        Intent mail = next(s);
        // Every mail must be an ACTION_SENDTO to the support address from resources, with a
        // subject that starts with the app name.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + s.getString(R.string.support_email), mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(s.getString(R.string.app_name)));
        return mail;
    }

    /**
     * The dismiss matters: if a later click shows no alert, getLatestAlertDialog returns this one
     * again, and the isShowing check then fails.
     */
    private static void assertDialog(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(message, Shadows.shadowOf(d).getMessage().toString());
        d.dismiss();
    }

    // Choice 1: order id and date on Email_order_Details, then the message alone, then the mail with all three.
    @Test
    public void choiceOneMailsOrderDateAndMessage() {
        Activity order = Robolectric.buildActivity(Email_order_Details.class, choose(1, Email_order_Details.class)).setup().get();
        assertIssueStep(order, false);
        type(order, R.id.OrderExtraTextEdit, "GPA.42");
        type(order, R.id.DateExtraTextEdit, "05-March-2024");
        click(order, R.id.OrderNextLayout);
        Intent i = next(order);
        assertEquals(Enquiry_message.class.getName(), i.getComponent().getClassName());
        // An "in" extra of 1 makes Enquiry_message open on the issue step, as the next assert
        // checks.
        assertEquals(1, i.getIntExtra("in", 0));

        Activity enquiry = Robolectric.buildActivity(Enquiry_message.class, i).setup().get();
        assertIssueStep(enquiry, true);
        type(enquiry, R.id.ExtraTextEdit, "Chart not received");
        click(enquiry, R.id.IssuesNextLayout);
        Intent mail = send(next(enquiry));
        // The body lists the issue, the order id and the date, each on its own line ending in a
        // newline.
        assertEquals("Issue: Chart not received\nOrder ID: GPA.42\nDate of purchase: 05-March-2024\n",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    // A new request starts from empty answers: the second mail holds none of the first one's.
    @Test
    public void nextRequestMailsOnlyItsOwnAnswers() {
        // Runs the whole choice 1 flow first in this same test, so its order id and date are still
        // stored when choice 5 starts.
        choiceOneMailsOrderDateAndMessage();
        Enquiry_message e = enquiry(5);
        type(e, R.id.ExtraTextEdit, "Other question");
        click(e, R.id.IssuesNextLayout);
        // Only the issue line appears, so neither GPA.42 nor the date from the first request may
        // leak into this mail.
        assertEquals("Issue: Other question\n", send(next(e)).getStringExtra(Intent.EXTRA_TEXT));
    }

    // Choices 2, 4 and 5: their step order on Enquiry_message and the mail each one sends.
    @Test
    public void enquiryChoicesRunTheirStepsAndMail() {
        // Indexed by choice, so choice 2 gives the subject "app name - Order enquiry"; the null
        // slots belong to choices this test does not run.
        String[] topics = {null, null, "Order enquiry", null, "App problem", "Enquiry"};
        for (int choice : new int[]{2, 4, 5}) {
            Enquiry_message e = enquiry(choice);
            // Choice 2 starts on the order step; 4 and 5 start on the issue step.
            assertIssueStep(e, choice != 2);
            if (choice == 2) {
                type(e, R.id.OrderExtraTextEdit, "GPA.2");
                // For choice 2, Next on the order step starts no activity; it only switches to the
                // issue step on the same screen.
                click(e, R.id.OrderNextLayout);
                assertNull(next(e));
                assertIssueStep(e, true);
            }
            type(e, R.id.ExtraTextEdit, "Question " + choice);
            click(e, R.id.IssuesNextLayout);
            // Choice 4 asks for the order id after the message, so its first Next also stays on
            // the screen.
            if (choice == 4) {
                assertNull(next(e));
                assertIssueStep(e, false);
                type(e, R.id.OrderExtraTextEdit, "GPA.4");
                click(e, R.id.OrderNextLayout);
            }
            Intent mail = send(next(e));
            // For choice 4 this is "Issue: Question 4" then "Order ID: GPA.4"; choice 5 sends only
            // the issue line.
            String expected = "Issue: Question " + choice + "\n" + (choice == 5 ? "" : "Order ID: GPA." + choice + "\n");
            assertEquals(expected, mail.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(e.getString(R.string.app_name) + " - " + topics[choice], mail.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    // Email_order_Details: each empty Yes field gives its own message and blocks Next; No answers pass with fixed sentences.
    @Test
    public void orderDetailsBlocksEmptyFieldsButNotNoAnswers() {
        Activity a = Robolectric.buildActivity(Email_order_Details.class, choose(1, Email_order_Details.class)).setup().get();
        // Each empty Yes field gets its own message: first both are empty, then only the date,
        // then only the order id.
        click(a, R.id.OrderNextLayout);
        assertDialog("Please enter your Order ID and date of purchase");
        type(a, R.id.OrderExtraTextEdit, "GPA.1");
        click(a, R.id.OrderNextLayout);
        assertDialog("Please enter the Date of Purchase");
        type(a, R.id.OrderExtraTextEdit, "");
        type(a, R.id.DateExtraTextEdit, "01-May-2024");
        click(a, R.id.OrderNextLayout);
        assertDialog("Please enter your Order ID");
        // None of the refused clicks started an activity.
        assertNull(next(a));

        type(a, R.id.DateExtraTextEdit, "");
        // Answering No to both questions hides the two text fields, so their empty contents no
        // longer block Next.
        click(a, R.id.NoRB);
        click(a, R.id.DateNoRB);
        assertEquals(View.GONE, a.findViewById(R.id.OrderEditTextLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.DateEditTextLayout).getVisibility());
        click(a, R.id.OrderNextLayout);
        assertEquals(Enquiry_message.class.getName(), next(a).getComponent().getClassName());
        assertEquals("No, I do not remember my Order ID.", prefs("SHARED_PREFS1").getString("OrderTextKEY", null));
        assertEquals("No, I do not remember the date of purchase.", prefs("SHARED_PREFS1").getString("DateTextKEY", null));
        // Passing with No answers changes the stored choice from 1 to 5.
        assertEquals(5, prefs("Choose").getInt("Choosekey", -1));
    }

    // Enquiry_message: empty message and empty Yes order id are refused; No stores the fixed sentence and goes on.
    @Test
    public void enquiryBlocksEmptyMessageAndOrderId() {
        // Choice 5 shows only the issue step; an empty message is refused before anything is
        // stored under IssueTextKEY.
        Enquiry_message issueOnly = enquiry(5);
        click(issueOnly, R.id.IssuesNextLayout);
        assertDialog("Please enter your message");
        assertNull(next(issueOnly));
        assertNull(prefs("SHARED_PREFS1").getString("IssueTextKEY", null));

        // Choice 2 starts on the order step, where an empty Yes order id is refused and the screen
        // stays on that step.
        Enquiry_message e = enquiry(2);
        click(e, R.id.OrderNextLayout);
        assertDialog("Please enter your Order ID");
        assertIssueStep(e, false);
        // No passes without an id, stores the fixed sentence and moves to the issue step on the
        // same screen without starting anything.
        click(e, R.id.NoRB);
        click(e, R.id.OrderNextLayout);
        assertIssueStep(e, true);
        assertEquals("No, I have not purchased yet.", prefs("SHARED_PREFS1").getString("OrderTextKEY", null));
        assertNull(next(e));
    }

    // Back returns from the second step to the first for 4 and the default order, and closes for 5.
    @Test
    public void backStepsFollowTheChoice() {
        // Choice 4 runs issue then order: BackLayout1 on the order step goes back to the issue
        // step, and BackLayout on that first step finishes the screen.
        Enquiry_message four = enquiry(4);
        type(four, R.id.ExtraTextEdit, "Crash");
        click(four, R.id.IssuesNextLayout);
        click(four, R.id.BackLayout1);
        assertIssueStep(four, true);
        assertFalse(four.isFinishing());
        click(four, R.id.BackLayout);
        assertTrue(four.isFinishing());

        // Choice 2 runs order then issue, so the two back buttons swap roles.
        Enquiry_message two = enquiry(2);
        type(two, R.id.OrderExtraTextEdit, "GPA.7");
        click(two, R.id.OrderNextLayout);
        click(two, R.id.BackLayout);
        assertIssueStep(two, false);
        assertFalse(two.isFinishing());
        click(two, R.id.BackLayout1);
        assertTrue(two.isFinishing());

        Enquiry_message five = enquiry(5);
        // Choice 5 has a single step, and its back button closes the screen.
        click(five, R.id.back);
        assertTrue(five.isFinishing());
    }
}
