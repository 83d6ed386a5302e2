/*
 * Builds the screen and the mail body together in onCreate. It picks the topic from the extra,
 * reads three values from SHARED_PREFS1 and passes each through showDetail, which both fills a
 * view and appends a line to details. The Send handler then uses the finished text as the mail
 * body.
 */
package com.example.main.pregnancyactivityproject.contactus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.main.pregnancyactivityproject.R;

/**
 * Shows the saved issue, order ID and date, and Send opens the mail app addressed to support with
 * them. The subject topic comes from the "intent" extra (the Choosekey); 0 gives a generic topic.
 */
public class SendAllDetails extends Activity {
    ImageView imgback;
    TextView issueText,orderText,dateText;
    Button sendButton;
    SharedPreferences getIssueStringPref;
    String getIssueString,getOrderIdString,getDateString,topic;
    /**
     * Filled only during onCreate, in the order issue, order ID, date, and read later by the Send
     * handler.
     */
    StringBuilder details = new StringBuilder();
    int query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_all_details);

        imgback = findViewById(R.id.imgback);
        issueText = findViewById(R.id.IssueText);
        orderText = findViewById(R.id.OrderText);
        dateText = findViewById(R.id.DateText);
        sendButton = findViewById(R.id.SendButton);

        query = getIntent().getIntExtra("intent",0);
        switch (query) {
            case 2:
                topic = "Order enquiry";
                break;
            case 4:
                topic = "App problem";
                break;
            case 5:
                topic = "Enquiry";
                break;
            default:
                topic = "Support request";
                break;
        }

        // Absent keys read as empty strings, so a value that no earlier screen saved is simply
        // hidden.
        getIssueStringPref = getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY","");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY","");
        getDateString = getIssueStringPref.getString("DateTextKEY","");

        // Example: issue "Order a diet chart: week 12", order "X1" and no date give the body
        // "Issue: Order a diet chart: week 12\nOrder ID: X1\n", with the date view hidden.
        showDetail(issueText, "Issue: ", getIssueString);
        showDetail(orderText, "Order ID: ", getOrderIdString);
        showDetail(dateText, "Date of purchase: ", getDateString);

        imgback.setOnClickListener(view -> onBackPressed());

        sendButton.setOnClickListener(view -> {
            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps. The address comes
            // from the support_email resource, and the subject reads "<app_name> - <topic>".
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - " + topic);
            intent.putExtra(Intent.EXTRA_TEXT, details.toString());
            startActivity(intent);
        });
    }

    // Empty values are hidden and left out of the mail.
    private void showDetail(TextView textView, String label, String value) {
        if (value == null || value.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(label + value);
            details.append(label).append(value).append("\n");
        }
    }
}
