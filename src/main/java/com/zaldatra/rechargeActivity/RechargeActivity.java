/*
 * Hosts one of three recharge forms (prepaid, postpaid or DTH) and acts as the view for
 * RechargePresenter. onCreate reads the "type" and "buttonname" extras into static fields, creates
 * the presenter, then asks it to load recent recharges and read the intent extras. The layout and
 * all widgets are bound only inside setupPrepaidScreen, setupPostpaidScreen or setupDthScreen,
 * which this class never calls itself. The view fields therefore stay null until the presenter
 * picks a screen. Each form's recharge button copies its inputs into the static mobileNumber and
 * rechargeAmount fields and then asks the presenter to validate. The presenter answers through the
 * show*Error or show*Confirmation methods, and the confirmation dialog calls back into the
 * presenter to submit.
 */
package com.zaldatra.rechargeActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.ConnectionChecker;
import com.zaldatra.R;
import com.zaldatra.adapters.HistoryItem;
import com.zaldatra.adapters.HistoryListAdapter;
import com.zaldatra.constants.AppConstants;

import java.util.ArrayList;

public class RechargeActivity extends AppCompatActivity implements RechargeView {

    /**
     * Static, so these values are shared by every instance of the activity. mobileNumber and
     * rechargeAmount hold the inputs as they were at the last recharge click, and the confirmation
     * dialogs display these values rather than the live field text.
     */
    static String mobileNumber, rechargeAmount, rechargeType, buttonName;
    RechargePresenter presenter;
    ListView messageList;
    ProgressDialog progressDialog;
    Spinner prepaidOperatorSpinner, postpaidOperatorSpinner, dthOperatorSpinner;
    EditText prepaidNumberField, postpaidNumberField, dthNumber, dthAmount, prepaidAmountField, postpaidAmount;
    ImageView prepaidContactsButton, postpaidContactsButton;
    Button prepaidCancelButton, prepaidRechargeButton, postpaidCancelButton, postpaidRechargeButton, dthCancelButton, dthRechargeButton;
    SwipeRefreshLayout swipeRefresh;
    Context context = this;
    HistoryListAdapter recentAdapter;
    ConnectionChecker connectionChecker = new ConnectionChecker();
    /**
     * Replaced by the operator list for the current screen type; the spinner adapter is built from
     * the same list.
     */
    ArrayList<Operator> operators = new ArrayList<>();
    ArrayList<HistoryItem> recentRecharges = new ArrayList<>();
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Supplies the titles, prompts and messages shown by this screen.
     */
    AppConstants stringRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configureActionBar();

        // The activity is passed twice, once as a Context and once as the RechargeView the
        // presenter drives.
        presenter = new RechargePresenter(this, this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        prefs = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Requires the activity to be started with extras; the "type" and "buttonname" strings are
        // stored before the presenter runs.
        Bundle b = getIntent().getExtras();
        rechargeType = b.getString("type");
        buttonName = b.getString("buttonname");

        // Recent recharges are requested before any screen is chosen, so they can only be shown
        // once a setup method has bound messageList.
        presenter.loadRecentRecharges();
        presenter.readIntentExtras();

        // Indeterminate and not cancelable, so once shown it can only be closed from code.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        context = this;

    }

    /**
     * Shows the launcher icon in the action bar and enables the up button.
     */
    private void configureActionBar() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
    }

    @Override
    public void setupPrepaidScreen() {
        // Replaces the whole content view, so calling a different setup method later would drop
        // the widgets bound here.
        setContentView(R.layout.activity_prepaid);

        prepaidContactsButton = (ImageView) findViewById(R.id.phnbook);
        messageList = (ListView) findViewById(R.id.reachlistMessages);
        prepaidOperatorSpinner = (Spinner) findViewById(R.id.sp_OperatorPrepaid);
        prepaidNumberField = (EditText) findViewById(R.id.edt_mobilenoPrepaid);
        prepaidAmountField = (EditText) findViewById(R.id.edt_amountPrepaid);
        prepaidRechargeButton = (Button) findViewById(R.id.btn_rechargePrepaid);
        prepaidCancelButton = (Button) findViewById(R.id.btn_cancelPrepaid);

        // type 1: prepaid mobile operators
        operators = new OperatorCatalog().getOperatorsByType(1);

        getSupportActionBar().setTitle(stringRes.prepaidRechargeTitle);

        OperatorAdapter adapter = new OperatorAdapter(RechargeActivity.this, R.layout.spinner_layout, R.id.txt, operators);
        prepaidOperatorSpinner.setAdapter(adapter);

        prepaidContactsButton.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v ) {

                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    // Request code 1; the picked contact comes back through onActivityResult,
                    // which does not check the code.
                    startActivityForResult(intent, 1);
                }
                catch (Exception e) {
                    Toast toast = Toast.makeText( context, "Number is not format" + e.getMessage(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        prepaidRechargeButton.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v ) {
                // Captured into the static fields first, so the confirmation dialog can display
                // them after validation.
                mobileNumber = prepaidNumberField.getText().toString().trim();
                rechargeAmount = prepaidAmountField.getText().toString().trim();

                // Validation is reached only when a network is available; otherwise the presenter
                // shows the no-internet message.
                if (connectionChecker.isNetworkAvailable(context)) {
                    presenter.validateMobileRecharge();
                }
                else
                {
                    presenter.showNoInternet();
                }
            }
        });

        prepaidCancelButton.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v )
            {
                presenter.clearPrepaidForm();
            }
        });

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is turned off after a fixed 3000 ms delay, and only then
                // is the reload started. It reflects the delay, not the request.
                swipeRefresh.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                        presenter.loadRecentRecharges();
                    }
                }, 3000);

            }
        });
    }

    @Override
    public void setupPostpaidScreen() {
        // Same layout binding as the prepaid screen, but with the postpaid layout. The contacts
        // button and list share the same view ids.
        setContentView(R.layout.activity_postpaid);

        postpaidContactsButton = (ImageView) findViewById(R.id.phnbook);
        messageList = (ListView) findViewById(R.id.reachlistMessages);
        postpaidOperatorSpinner = (Spinner) findViewById(R.id.sp_OperatorPostpaid);
        postpaidNumberField = (EditText) findViewById(R.id.edt_mobilenoPostpaid);
        postpaidAmount = (EditText) findViewById(R.id.edt_amountPostpaid);
        postpaidRechargeButton = (Button) findViewById(R.id.btn_rechargePostpaid);
        postpaidCancelButton = (Button) findViewById(R.id.btn_cancelPostpaid);

        // type 4: postpaid mobile operators
        operators = new OperatorCatalog().getOperatorsByType(4);

        getSupportActionBar().setTitle(stringRes.postpaidRechargeTitle);
        OperatorAdapter adapter = new OperatorAdapter(RechargeActivity.this, R.layout.spinner_layout, R.id.txt, operators);
        postpaidOperatorSpinner.setAdapter(adapter);

        postpaidContactsButton.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v ) {

                try {
                    Log.e("phone number", "Clicked");
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    // Shares request code 1 with the prepaid picker; onActivityResult decides
                    // which field to fill.
                    startActivityForResult(intent, 1);
                }
                catch (Exception e) {
                    Toast toast = Toast.makeText( context, "Number is not format" + e.getMessage(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        postpaidRechargeButton.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v ){

                // Stored in the same static fields as the prepaid form, so whichever form was
                // clicked last decides what the confirmation shows.
                mobileNumber = postpaidNumberField.getText().toString().trim();
                rechargeAmount = postpaidAmount.getText().toString().trim();

                if (connectionChecker.isNetworkAvailable(context)) {
                    presenter.validatePostpaidRecharge();
                }
                else
                {
                    presenter.showNoInternet();
                }

            }
        });

        postpaidCancelButton.setOnClickListener( new View.OnClickListener() {
            public void onClick( View v )
            {
                presenter.clearPostpaidForm();
            }
        });

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                Log.d("Swipe", "Refreshing Number");
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                        presenter.loadRecentRecharges();
                    }
                }, 3000);

            }
        });
    }

    @Override
    public void clearPrepaidForm() {
        // Errors are cleared as well as text, so no stale validation message remains after the
        // reset.
        prepaidAmountField.setError(null);
        prepaidAmountField.setText("");
        prepaidNumberField.setError(null);
        prepaidNumberField.setText("");
        prepaidOperatorSpinner.setSelection(0);
    }

    @Override
    public void clearPostpaidForm() {
        postpaidAmount.setError(null);
        postpaidAmount.setText("");
        postpaidNumberField.setError(null);
        postpaidNumberField.setText("");
        postpaidOperatorSpinner.setSelection(0);
    }

    /**
     * Removes parentheses, hyphens, spaces and plus signs, one character kind at a time. For
     * example, "+1 (234) 567-8901" becomes "12345678901". If a step throws, the error is logged
     * and the string is returned as stripped so far.
     */
    private String stripPhoneFormatting(String phone){
        try{
            phone=phone.replace("(","");
            phone=phone.replace(")","");
            phone=phone.replace("-","");
            phone=phone.replace(" ", "");
            phone=phone.replace("+","");
        }catch(Exception e){
            Log.e("Cal Reciever_R", e.toString());
        }
        return phone;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Acts as a single if: both paths end in break, so the body runs at most once and only for
        // RESULT_OK.
        while (resultCode == RESULT_OK) {
            // Queries the picked contact's URI; DATA1 is the phone number column for the phone
            // data kind.
            Cursor c = managedQuery(data.getData(), null, null, null, null);

            if (c.moveToFirst()) {

                int column2 =  c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DATA1);
                String phoneNumber = c.getString(column2);
                // get rid of the phone formattting
                phoneNumber=stripPhoneFormatting(phoneNumber);

                // see if there are any characters beyond the 10
                // if so, that is the new number, drop everything
                // before and put it into the text field.
                // start from the right
                int truncLead = Math.max(0, phoneNumber.length()-10);
                String endDigits = phoneNumber.substring(truncLead);

                // the postpaid screen has its own number field
                EditText numberField = prepaidNumberField != null ? prepaidNumberField : postpaidNumberField;
                numberField.setText(endDigits);
                break;

            }
            break; // a contact with no phone row leaves the number as it was
        }
    }

    @Override
    public Operator getPrepaidOperator() {
        // The cast holds because the spinner's adapter is built only from Operator objects.
        return (Operator) prepaidOperatorSpinner.getSelectedItem();
    }

    @Override
    public Integer getPrepaidOperatorPosition() {
        // Boxed to match the interface; it lets the presenter check the chosen position, such as
        // the first entry.
        return prepaidOperatorSpinner.getSelectedItemPosition();
    }

    @Override
    public String getPrepaidNumber() {
        return prepaidNumberField.getText().toString().trim();
    }

    @Override
    public String getPrepaidAmount() {
        return prepaidAmountField.getText().toString().trim();
    }

    @Override
    public void showPrepaidOperatorError() {
        // A spinner cannot show a field error, so a toast is used and focus is moved to the
        // spinner.
        Toast.makeText(context, stringRes.selectOperatorMessage, Toast.LENGTH_SHORT).show();
        prepaidOperatorSpinner.requestFocus();
    }

    @Override
    public void showPrepaidAmountError() {
        // setError shows the message on the field itself, and requestFocus brings it into view.
        prepaidAmountField.setError(stringRes.enterAmountMessage);
        prepaidAmountField.requestFocus();
    }

    @Override
    public void showPrepaidConfirmation() {
        // The dialog shows the static number and amount captured at the click. Confirming
        // dismisses the dialog first and then asks the presenter to submit; cancelling closes it
        // without submitting.
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(stringRes.confirmPrompt)
                .setCustomImage(R.mipmap.ic_launcher)
                .showCancelButton(true)
                .setCancelText(stringRes.cancelLabel)
                .setContentText(String.format("Number: %s\nAmount: %s", mobileNumber, rechargeAmount))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismiss();
                        presenter.submitMobileRecharge();

                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void showPrepaidNumberError() {
        prepaidNumberField.setError(stringRes.enterNumberMessage);
        prepaidNumberField.requestFocus();
    }

    @Override
    public Operator getPostpaidOperator() {
        // Same cast rule as the prepaid spinner; the adapter holds only Operator items.
        return (Operator) postpaidOperatorSpinner.getSelectedItem();
    }

    @Override
    public Integer getPostpaidOperatorPosition() {
        return postpaidOperatorSpinner.getSelectedItemPosition();
    }

    @Override
    public String getPostpaidNumber() {
        return postpaidNumberField.getText().toString().trim();
    }

    @Override
    public String getPostpaidAmount() {
        return postpaidAmount.getText().toString().trim();
    }

    @Override
    public void showPostpaidOperatorError() {
        Toast.makeText(context, stringRes.selectOperatorMessage, Toast.LENGTH_SHORT).show();
        postpaidOperatorSpinner.requestFocus();
    }

    @Override
    public void showPostpaidNumberError() {
        postpaidNumberField.setError(stringRes.enterNumberMessage);
        postpaidNumberField.requestFocus();
    }

    @Override
    public void showPostpaidAmountError() {
        postpaidAmount.setError(stringRes.enterAmountMessage);
        postpaidAmount.requestFocus();
    }

    @Override
    public void showPostpaidConfirmation() {
        // Same dialog as the prepaid confirmation, but here the presenter submits before the
        // dialog is dismissed.
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(stringRes.confirmPrompt)
                .setCustomImage(R.mipmap.ic_launcher)
                .showCancelButton(true)
                .setCancelText(stringRes.cancelLabel)
                .setContentText(String.format("Number: %s\nAmount: %s", mobileNumber, rechargeAmount))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        presenter.submitPostpaidRecharge();
                        sweetAlertDialog.dismiss();

                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showToastMessage() {
        // Shown for a long duration; the presenter's showNoInternet is the caller from the
        // recharge buttons.
        Toast.makeText(context, stringRes.noInternetMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showRecentRecharges( ArrayList<HistoryItem> recentRecharges ) {
        try {
            recentAdapter = new HistoryListAdapter(RechargeActivity.this, recentRecharges);
            messageList.setAdapter(recentAdapter);
            recentAdapter.notifyDataSetChanged();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Operator getDthOperator() {
        // Same cast rule as the other spinners; the adapter holds only Operator items.
        return (Operator) dthOperatorSpinner.getSelectedItem();
    }

    @Override
    public Integer getDthOperatorPosition() {
        return dthOperatorSpinner.getSelectedItemPosition();
    }

    @Override
    public String getDthNumber() {
        return dthNumber.getText().toString().trim();
    }

    @Override
    public String getDthAmount() {
        return dthAmount.getText().toString().trim();
    }

    @Override
    public void setupDthScreen() {
        // Binds the DTH layout. Unlike the mobile screens it has no contacts picker, so the number
        // must be typed in.
        setContentView(R.layout.activity_dth);

        messageList = (ListView) findViewById(R.id.reachlistMessages);

        dthOperatorSpinner = (Spinner) findViewById(R.id.sp_OperatorDth);
        dthNumber = (EditText) findViewById(R.id.edt_DthNumber);
        dthAmount = (EditText) findViewById(R.id.edt_amountDth);
        dthRechargeButton = (Button) findViewById(R.id.btn_rechargeDth);
        dthCancelButton = (Button) findViewById(R.id.btn_cancelDth);

        // type 2: DTH operators
        operators = new OperatorCatalog().getOperatorsByType(2);

        getSupportActionBar().setTitle(stringRes.dthRechargeTitle);

        OperatorAdapter adapter = new OperatorAdapter(RechargeActivity.this, R.layout.spinner_layout, R.id.txt, operators);
        dthOperatorSpinner.setAdapter(adapter);

        dthRechargeButton.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v ) {
                // Reuses mobileNumber for the DTH subscriber number, so the confirmation dialog
                // text is the same for all three forms.
                mobileNumber = dthNumber.getText().toString().trim();
                rechargeAmount = dthAmount.getText().toString().trim();

                if (connectionChecker.isNetworkAvailable(context)) {
                    presenter.validateDthRecharge();
                }
                else
                {
                    presenter.showNoInternet();
                }
            }
        });

        dthCancelButton.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v ) {
                presenter.clearDthForm();
            }
        });

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Same delayed-reload behaviour as the other screens: the indicator is cleared after 3000
        // ms, then recent recharges are reloaded.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                Log.d("Swipe", "Refreshing Number");
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                        presenter.loadRecentRecharges();
                    }
                }, 3000);

            }
        });
    }

    @Override
    public void showDthOperatorError() {
        Toast.makeText(context, stringRes.selectOperatorMessage, Toast.LENGTH_SHORT).show();
        dthOperatorSpinner.requestFocus();
    }

    @Override
    public void showDthNumberError() {
        dthNumber.setError(stringRes.enterNumberMessage);
        dthNumber.requestFocus();
    }

    @Override
    public void showDthAmountError() {
        dthAmount.setError(stringRes.enterAmountMessage);
        dthAmount.requestFocus();
    }

    @Override
    public void showDthConfirmation() {
        // Confirming submits through the presenter and then dismisses the dialog; cancelling only
        // dismisses it.
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(stringRes.confirmPrompt)
                .setCustomImage(R.mipmap.ic_launcher)
                .showCancelButton(true)
                .setCancelText(stringRes.cancelLabel)
                .setContentText(String.format("Number: %s\nAmount: %s", mobileNumber, rechargeAmount))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        presenter.submitDthRecharge();
                        sweetAlertDialog.dismiss();

                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void clearDthForm() {
        // Resets the DTH form the same way as the mobile forms, including moving the spinner back
        // to position 0.
        dthAmount.setError(null);
        dthAmount.setText("");
        dthNumber.setError(null);
        dthNumber.setText("");
        dthOperatorSpinner.setSelection(0);
    }

    @Override
    public Bundle getIntentExtras() {
        // Reads the extras of the current intent each time rather than returning a stored copy.
        return getIntent().getExtras();
    }

    @Override
    public void showSweetAlert(String message) {
        // A success-type dialog whose confirm button only dismisses it; it is used for any message
        // text the presenter passes in.
        SweetAlertDialog sd = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        sd.setTitleText(stringRes.messageTitle);
        sd.setContentText(message);
        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sd.show();
    }
}
