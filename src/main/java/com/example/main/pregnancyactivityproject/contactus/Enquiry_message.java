/*
 * Runs up to two enquiry steps, an issue message and an order-ID answer, as two panels on one
 * screen, with their order chosen by the category stored under "Choose". Category 4 shows the
 * issue panel and then the order panel, 5 shows only the issue panel, and any other value shows
 * the order panel and then the issue panel; finishing the last step starts SendAllDetails. Each
 * step saves its text to "SHARED_PREFS1", and the order step also saves its yes/no code to
 * "yesNo". Moving forward sets backNo to 2, which onBackPressed uses to go back one panel before
 * it finishes the activity.
 */
package com.example.main.pregnancyactivityproject.contactus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.example.main.pregnancyactivityproject.AdMethod;
import com.example.main.pregnancyactivityproject.R;

public class Enquiry_message extends Activity {
    /**
     * backNo is 0 on entry, 2 after a forward step and 1 after stepping back; query holds the
     * "intent" extra and is passed on to SendAllDetails.
     */
    int yesNo=1, backNo=0,query,chooseNo;
    RelativeLayout issueLayout,orderLayout,issuesNextLayout,orderNextLayout,orderEditLayout,issuesEditTextLayout,back,back1;
    RadioButton yesRB,noRB;
    /**
     * Saved as the order ID when the user answers No.
     */
    String noOrderId="No, I have not purchased yet.";
    boolean check;
    SharedPreferences yesPref,getIssueStringPref,chooseCategories,pref;
    String getIssueString,getOrderIdString;
    EditText issueET,orderET;
    FrameLayout frameLayout;
    LinearLayout linearads3;
    int in;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_message);

        issueLayout = findViewById(R.id.IssueLayout);
        orderLayout = findViewById(R.id.OrderLayout);
        issuesNextLayout = findViewById(R.id.IssuesNextLayout);
        orderNextLayout = findViewById(R.id.OrderNextLayout);
        issueET = findViewById(R.id.ExtraTextEdit);
        orderET = findViewById(R.id.OrderExtraTextEdit);

        //Adpart
        pref = getSharedPreferences("payment",0);
        // Defaults to true, so ads are shown when the "payment" file has no stop_add value.
        check = pref.getBoolean("stop_add",true);


        chooseCategories = getSharedPreferences("Choose",MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey",0);

        orderEditLayout = findViewById(R.id.OrderEditTextLayout);
        issuesEditTextLayout = findViewById(R.id.IssuesEditTextLayout);
        yesRB = findViewById(R.id.YesRB);
        noRB = findViewById(R.id.NoRB);
        back = findViewById(R.id.BackLayout);
        back1 = findViewById(R.id.BackLayout1);
        Intent i = getIntent();
        in = i.getIntExtra("in", 0);
        // Defaults to 0 when the starting intent carries no "intent" extra.
        query =getIntent().getIntExtra("intent",0);
        // Categories 4 and 5 both open on the issue panel; they differ only in what the Next and
        // Back handlers do afterwards.
        if(chooseNo==4) {
            issueLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
        }
        else if(chooseNo==5){
            issueLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
        } else{
            issueLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.VISIBLE);
        }

//SharedPreferences for getting Issues and OrderID
        getIssueStringPref = getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY","");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY","");

        yesPref = getSharedPreferences("yesNo",MODE_PRIVATE);
        yesNo = yesPref.getInt("yesNokey",0);

        NestedScrollView nestedScrollView = findViewById(R.id.nested);
        // Each touch focuses the issue field and asks for the keyboard; returning false lets the
        // scroll view still scroll.
        nestedScrollView.setOnTouchListener((view, motionEvent) -> {
            // Handle touch events here
            Log.d("YourActivity", "onTouch called on NestedScrollView");
            issueET.requestFocus();
            //Show keyboard
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(issueET, InputMethodManager.SHOW_IMPLICIT);

            return false;
        });

        NestedScrollView nestedScrollView1 = findViewById(R.id.nested1);
        nestedScrollView1.setOnTouchListener((view, motionEvent) -> {
            // Handle touch events here
            Log.d("YourActivity", "onTouch called on NestedScrollView");
            orderET.requestFocus();
            //Show keyboard
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(orderET, InputMethodManager.SHOW_IMPLICIT);

            return false;
        });

        findViewById(R.id.back).setOnClickListener(view -> {
            onBackPressed();
        });

        back.setOnClickListener(view -> {
            onBackPressed();
        });

        // Clearing the order text and hiding the keyboard first means a typed order ID does not
        // linger when the order panel is shown again.
        back1.setOnClickListener(view -> {

            orderET.setText("");
            orderET.requestFocus();
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(orderET.getWindowToken(), 0);

            onBackPressed();
        });

//        Issue Next Layout

        issuesNextLayout.setOnClickListener(view -> {

            // The keyboard is hidden before validation, so it is already closed when the
            // empty-message dialog appears.
            issueET.requestFocus();
            //Hide keyboard
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(issueET.getWindowToken(), 0);
            // Only a truly empty message is rejected; text made only of spaces passes and is
            // saved.
            if(issueET.getText().toString().equals("")){
                textDialog();
            }else {

                backNo = 2;

                getIssueString = issueET.getText().toString();

                getIssueStringPref = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = getIssueStringPref.edit();
                editor1.putString("IssueTextKEY", getIssueString);
                editor1.apply();

                // Category 4 moves on to the order panel, 5 leaves for SendAllDetails, and any
                // other category has already shown the order step, so it also leaves for
                // SendAllDetails.
                if (chooseNo == 4) {
                    issueLayout.setVisibility(View.GONE);
                    orderLayout.setVisibility(View.VISIBLE);

                } else if (chooseNo == 5) {
                    // This activity stays underneath SendAllDetails; for category 5, Back here
                    // still finishes even though backNo is 2.
                    Intent openNewActivity = new Intent(this, SendAllDetails.class);
                    openNewActivity.putExtra("in", 1);
                    openNewActivity.putExtra("intent",query);
                    startActivity(openNewActivity);
                } else {
                    issueLayout.setVisibility(View.VISIBLE);
                    orderLayout.setVisibility(View.GONE);

                    Intent openNewActivity = new Intent(this, SendAllDetails.class);
                    openNewActivity.putExtra("in", 1);
                    openNewActivity.putExtra("intent",query);
                    startActivity(openNewActivity);

                }
            }
        });

//        Order Next Layout
        orderNextLayout.setOnClickListener(view -> {
            // Only a Yes answer needs text; No saves noOrderId without checking the field.
            if(yesRB.isChecked() && orderET.getText().toString().equals("")){
                textDialog1();
            }else{
                if(yesRB.isChecked()){
                    yesNo = 1;
                    getOrderIdString = orderET.getText().toString();
                }
                else{
                    yesNo = 2;
                    getOrderIdString = noOrderId;
                }
                // The code 1 or 2 written here is what onStart reloads into yesNo.
                yesPref = getSharedPreferences("yesNo",MODE_PRIVATE);
                SharedPreferences.Editor editor = yesPref.edit();
                editor.putInt("yesNokey",yesNo);
                editor.apply();
                backNo = 2;

                getIssueStringPref = getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
                SharedPreferences.Editor editor1 = getIssueStringPref.edit();
                editor1.putString("OrderTextKEY",getOrderIdString);
                editor1.apply();

                // The issue panel is shown first, then category 4 switches back to the order panel
                // before leaving, so returning from SendAllDetails shows the order panel with
                // backNo still at 2.
                issueLayout.setVisibility(View.VISIBLE);
                orderLayout.setVisibility(View.GONE);

                if(chooseNo==4){

                    issueLayout.setVisibility(View.GONE);
                    orderLayout.setVisibility(View.VISIBLE);

                    Intent openNewActivity = new Intent(this, SendAllDetails.class);
                    openNewActivity.putExtra("in", 1);
                    openNewActivity.putExtra("intent",query);
                    startActivity(openNewActivity);


                }
                else{
                    issueLayout.setVisibility(View.VISIBLE);
                    orderLayout.setVisibility(View.GONE);

                }
            }

        });

        // Runs once at creation, so the initial panel follows whichever radio button the layout
        // starts checked.
        if(yesRB.isChecked()){
            orderEditLayout.setVisibility(View.VISIBLE);
            issuesNextLayout.setVisibility(View.VISIBLE);

        }
        else{
            orderEditLayout.setVisibility(View.GONE);
        }

        yesRB.setOnClickListener(view -> {
            yesRB.setChecked(true);
            orderEditLayout.setVisibility(View.VISIBLE);
        });

        noRB.setOnClickListener(view -> {
            noRB.setChecked(true);
            orderEditLayout.setVisibility(View.GONE);
        });
//Ads
        linearads3 = findViewById(R.id.linearads3);
        // The ad container starts hidden and is handed to AdMethod.ShowAds along with the
        // placeholder frame.
        linearads3.setVisibility(View.GONE);
        frameLayout = findViewById(R.id.fl_adplaceholder1);
        if (check){ AdMethod.ShowAds(this, frameLayout, linearads3);}

    }

    private void textDialog() {
        // Create an AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the dialog title and message
        builder.setTitle("Fill your Details");

        builder.setMessage("Please enter your message");

        // Add an "OK" button to the dialog
        builder.setPositiveButton("OK", (dialog, which) -> {
            issueET.getText();
        });

        // Create and show the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void textDialog1() {
        // Create an AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the dialog title and message
        builder.setTitle("Fill your Details");

        builder.setMessage("Please enter your Order ID");
        // Add an "OK" button to the dialog
        builder.setPositiveButton("OK", (dialog, which) -> {
            issueET.getText();
        });

        // Create and show the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // For category 4 after the issue step, the first Back shows the issue panel again and sets
        // backNo to 1, and the second Back finishes; other categories do the same with the order
        // panel, while category 5 always finishes.
        if(chooseNo==4){
            if(backNo==2){
                backNo=1;
                issueLayout.setVisibility(View.VISIBLE);
                orderLayout.setVisibility(View.GONE);
            }else{
                finish();
            }
        }
        else if(chooseNo == 5){
            finish();
        }
        else{
            if(backNo==2){
                backNo=1;
                issueLayout.setVisibility(View.GONE);
                orderLayout.setVisibility(View.VISIBLE);
            }
            else{
                finish();
            }
        }
    }
    @Override
    protected void onStart(){
        // These values are reread each time the activity becomes visible, so values written by
        // other activities are picked up on return; on first launch they are read twice, once in
        // onCreate and again here.
        getIssueStringPref = getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY","");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY","");

        yesPref = getSharedPreferences("yesNo",MODE_PRIVATE);
        yesNo = yesPref.getInt("yesNokey",0);
        super.onStart();
    }


}
