/*
 * Asks whether the user remembers an order ID and a purchase date, requires text behind each Yes
 * answer, and stores the answers before opening Enquiry_message. onCreate reads the saved category
 * and earlier issue and order text from shared preferences, then wires the radio buttons, the date
 * picker and the two Next handlers. The order Next handler writes the yes/no codes to "yesNo", the
 * order and date strings to "SHARED_PREFS1" and category 5 to "Choose". Category 5 makes
 * Enquiry_message open on its issue step. The date picker listener stores the chosen day in
 * myCalendar, and updateLabel formats it into dateEdit.
 */
package com.example.main.pregnancyactivityproject.contactus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.example.main.pregnancyactivityproject.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Order step of the contact form: asks for an order ID and a purchase date, saves the answers to
 * shared preferences and opens Enquiry_message. The issue step's buttons are wired up too, but
 * that step starts hidden.
 */
public class Email_order_Details extends Activity {
    /**
     * Yes/No pairs for the order ID and the purchase date; their checked state decides both the
     * validation on Next and which strings get saved.
     */
    RadioButton orderYRB,orderNRB,dateYRB,dateNRB;
    EditText orderEdit,ExtraTextEdit;
    TextView dateEdit;
    RelativeLayout orderEditLayout,dateEditLayout,back,next,
            issueBack,issueNext,IssueLayout,OrderLayout;
    /**
     * After Next, yesNo and DyesNo hold 1 for Yes and 2 for No; chooseNo starts as the category
     * read from "Choose" and is overwritten with 5 by either Next handler.
     */
    int yesNo,DyesNo,chooseNo;
    /**
     * These sentences are saved in place of an order ID or date when No is chosen; the three
     * get...String fields hold what gets written to "SHARED_PREFS1".
     */
    String noOrderId="No, I do not remember my Order ID.",nodate="No, I do not remember the date of purchase.",
            getDateString,getIssueString,getOrderIdString;
    SharedPreferences yesPref,chooseCategories,getIssueStringPref;
    int nextNo=0;
    ImageView datePickerImg;
    /**
     * Holds the last picked day so the picker reopens on it; it starts at the current time.
     */
    Calendar myCalendar;
    DatePickerDialog.OnDateSetListener date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_order_details);

        chooseCategories = getSharedPreferences("Choose",MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey",0);

//SharedPreferences for getting Issues and OrderID
        getIssueStringPref = getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
        // The empty-string default covers a first visit when nothing has been saved yet.
        getIssueString = getIssueStringPref.getString("IssueTextKEY","");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY","");


        orderYRB = findViewById(R.id.YesRB);
        orderNRB = findViewById(R.id.NoRB);

        dateYRB = findViewById(R.id.DateYesRB);
        dateNRB = findViewById(R.id.DateNoRB);

        orderEdit = findViewById(R.id.OrderExtraTextEdit);
        dateEdit = findViewById(R.id.DateExtraTextEdit);

        ExtraTextEdit = findViewById(R.id.ExtraTextEdit);

        orderEditLayout = findViewById(R.id.OrderEditTextLayout);
        dateEditLayout=findViewById(R.id.DateEditTextLayout);

        datePickerImg = findViewById(R.id.DateImg);
        back = findViewById(R.id.BackLayout);
        next = findViewById(R.id.OrderNextLayout);

        issueBack = findViewById(R.id.IssueBackLayout);
        issueNext = findViewById(R.id.IssuesNextLayout);
        IssueLayout = findViewById(R.id.IssueLayout);
        OrderLayout = findViewById(R.id.OrderLayout);
        IssueLayout.setVisibility(View.GONE);


        findViewById(R.id.back).setOnClickListener(view -> {
            onBackPressed();
        });




        // No only hides the order field and leaves its text alone; that text is then ignored
        // because Next saves noOrderId whenever No is checked.
        orderYRB.setOnClickListener(view -> {
            orderYRB.setChecked(true);
            orderEditLayout.setVisibility(View.VISIBLE);
        });

        orderNRB.setOnClickListener(view -> {
            orderNRB.setChecked(true);
            orderEditLayout.setVisibility(View.GONE);
        });

        dateYRB.setOnClickListener(view -> {
            dateYRB.setChecked(true);
            dateEditLayout.setVisibility(View.VISIBLE);
        });

        dateNRB.setOnClickListener(view -> {
            dateNRB.setChecked(true);
            dateEditLayout.setVisibility(View.GONE);
        });

        NestedScrollView nestedScrollView = findViewById(R.id.nested1);
        // Every touch on the scroll view moves focus to the order field and asks for the keyboard;
        // returning false lets the scroll view still handle the touch.
        nestedScrollView.setOnTouchListener((view, motionEvent) -> {
            // Handle touch events here
            Log.d("YourActivity", "onTouch called on NestedScrollView");
            orderEdit.requestFocus();
            //Show keyboard
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(orderEdit, InputMethodManager.SHOW_IMPLICIT);

            return false;
        });

//        Order Next Layout

    next.setOnClickListener(view -> {

        // && binds tighter than ||, so this reads (order Yes with empty text) or (date Yes with
        // empty text); for example, order No with date Yes and no date picked still opens the
        // dialog.
        if(orderYRB.isChecked() && orderEdit.getText().toString().equals("")||
                dateYRB.isChecked()&&dateEdit.getText().toString().equals("")){
            textDialog1();
        }
        else{
            if(orderYRB.isChecked()){
                yesNo = 1;
                getOrderIdString = orderEdit.getText().toString();
            }
            else{
                yesNo = 2;
                getOrderIdString = noOrderId;
            }
            if(dateYRB.isChecked()){
                DyesNo = 1;
                getDateString = dateEdit.getText().toString();
            }
            else{
                DyesNo = 2;
                getDateString = nodate;
            }

            // Enquiry_message reads yesNokey back from this file in onCreate and onStart.
            yesPref = getSharedPreferences("yesNo",MODE_PRIVATE);
            SharedPreferences.Editor editor = yesPref.edit();
            editor.putInt("yesNokey",yesNo);
            editor.putInt("DyesNokey",DyesNo);
            editor.apply();
            //        Chose no 5 for issue Layout
            chooseNo=5;
            chooseCategories = getSharedPreferences("Choose",MODE_PRIVATE);
            SharedPreferences.Editor editor2 = chooseCategories.edit();
            editor2.putInt("Choosekey",chooseNo);
            editor2.apply();
            // This branch keeps the issue text only in the field and does not write IssueTextKEY,
            // so the stored issue keeps its earlier value until an issue step saves it.
            getIssueString = ExtraTextEdit.getText().toString();

            getIssueStringPref = getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
            SharedPreferences.Editor editor1 = getIssueStringPref.edit();
            // apply() updates the in-memory preferences at once, so Enquiry_message's onCreate
            // sees these values even though the disk write happens later.
            editor1.putString("OrderTextKEY",getOrderIdString);
            editor1.putString("DateTextKEY",getDateString);
            editor1.apply();

            // This activity stays on the back stack, so back from Enquiry_message returns here.
            Intent openNewActivity = new Intent(this, Enquiry_message.class);
            // The started activity keeps this value in its field named in.
            openNewActivity.putExtra("in",1);
            startActivity(openNewActivity);
        }

    });


        back.setOnClickListener(view -> finish());

//        Issues Next Layout

        issueNext.setOnClickListener(view -> {
            //        Chose no 5 for issue Layout
            chooseNo=5;
            chooseCategories = getSharedPreferences("Choose",MODE_PRIVATE);
            SharedPreferences.Editor editor = chooseCategories.edit();
            editor.putInt("Choosekey",chooseNo);
            editor.apply();

            getIssueString = ExtraTextEdit.getText().toString();

            getIssueStringPref = getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
            SharedPreferences.Editor editor1 = getIssueStringPref.edit();
            // getDateString is set only by the order Next handler, so it is still null here if
            // that handler never ran.
            editor1.putString("OrderTextKEY",getOrderIdString);
            editor1.putString("DateTextKEY",getDateString);
            editor1.putString("IssueTextKEY",getIssueString);
            editor1.apply();

            Intent openNewActivity = new Intent(this, SendAllDetails.class);
            openNewActivity.putExtra("in",1);
            startActivity(openNewActivity);
        });
        issueBack.setOnClickListener(view -> onBackPressed());

        // The calendar and the date listener are both assigned before onCreate returns, and clicks
        // arrive only after that, so setDateTimeField always finds them set.
        myCalendar = Calendar.getInstance();

        datePickerImg.setOnClickListener(view -> setDateTimeField());
        dateEdit.setOnClickListener(view -> setDateTimeField());

        // The hint shows today's date as a two-digit day, full month name and four-digit year,
        // with the month name in the device's default locale.
        SimpleDateFormat currentDate = new SimpleDateFormat("dd-MMMM-yyyy");
        Date todayDate = new Date();
        String thisDate1 = currentDate.format(todayDate);
        dateEdit.setHint(thisDate1);

        // DatePickerDialog reports a zero-based month, the same convention as Calendar.MONTH, so
        // the value is stored unchanged.
        date = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        };




    }
//DatePicker Calendar
    private void setDateTimeField() {
        // Opens on the day held in myCalendar: today at first, and later the last date picked.
        DatePickerDialog datePickerDialog = new DatePickerDialog(Email_order_Details.this, date,
                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
    private void updateLabel() {
        String myFormat = "dd-MMMM-yyyy";
        // Locale.US always gives English month names, whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dateEdit.setText(sdf.format(myCalendar.getTime()));
    }
    private void textDialog1() {
        // Create an AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the dialog title and message
        builder.setTitle("Fill your Details");

        // Called only when at least one Yes answer has no text, so one of the three branches sets
        // a message; with order Yes and empty but the date filled, the first two tests fail and
        // "Please enter your Order ID" is shown.
        if((orderYRB.isChecked() && orderEdit.getText().toString().equals("")
                && dateYRB.isChecked()&&dateEdit.getText().toString().equals("")))
            builder.setMessage("Please enter your Order ID and date of purchase");
        else if(dateYRB.isChecked()&&dateEdit.getText().toString().equals(""))
            builder.setMessage("Please enter the Date of Purchase");
        else if(orderYRB.isChecked() && orderEdit.getText().toString().equals(""))
            builder.setMessage("Please enter your Order ID");

        // Add an "OK" button to the dialog
        builder.setPositiveButton("OK", (dialog, which) -> {
            orderEdit.getText();
        });

        // Create and show the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    private void textDialog() {
        // Create an AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the dialog title and message
        builder.setTitle("Fill your Details");

        if((orderYRB.isChecked() && orderEdit.getText().toString().equals("")
                || dateYRB.isChecked()&&dateEdit.getText().toString().equals("")))

            builder.setMessage("Please enter your Order ID and date of purchase");

        else if(dateYRB.isChecked()&&dateEdit.getText().toString().equals(""))
            builder.setMessage("Please enter Purchase Date");
        else if(orderYRB.isChecked() && orderEdit.getText().toString().equals(""))
            builder.setMessage("Please enter your Order ID");


        // Add an "OK" button to the dialog
        builder.setPositiveButton("OK", (dialog, which) -> {
            dateEdit.getText();
        });

        // Create and show the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    @Override
    public void onBackPressed() {
        // Finishing returns to whatever activity started this one.
        finish();

    }
}
