/*
 * Runs the member-to-member transfer screen and implements TransferView for a TransferPresenter.
 * onCreate binds the form and, when online, starts loading the downline suggestions and the recent
 * history. It also wires the buttons, the pull-to-refresh, and a watcher that recomputes the final
 * amount from the amount and percent fields. Picking a suggestion stores its member id, and the
 * transfer button validates the form and asks the presenter to submit. The presenter then calls
 * back into the show and clear methods here; the amount it sends is the computed final amount, not
 * the amount typed.
 */
package com.zaldatra.balanceTransfer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.ConnectionChecker;
import com.zaldatra.ConsistyAutoCompletTextView;
import com.zaldatra.R;
import com.zaldatra.adapters.HistoryItem;
import com.zaldatra.adapters.HistoryListAdapter;
import com.zaldatra.adapters.MemberSuggestionAdapter;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.downline.DownlineMember;
import com.zaldatra.response.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

//MEMBER TO MEMBER TRANSFER ACTIVITY
public class BalanceTransferActivity extends android.support.v7.app.AppCompatActivity implements TransferView {

    ConsistyAutoCompletTextView memberIdField;
    EditText amountField, pinField, perAmountField, finalAmountField;
    Button transferButton, clearButton;
    ListView messageList;
    TransferPresenter presenter;
    HistoryListAdapter listAdapter;
    /**
     * Field initialisers run once the Activity object exists, so this is the Activity itself, used
     * wherever a Context is needed.
     */
    Context context = this;
     /**
      * Holds the last amount the watcher parsed successfully. It keeps that value when a later
      * parse fails.
      */
     Double baseAmount;
    ConnectionChecker connectivityChecker = new ConnectionChecker();
    /**
     * Set only by picking a suggestion. validateInputs compares it with the field text, and
     * getMemberId returns it instead of the field text. clearForm does not reset it.
     */
    String selectedMemberId;
    SwipeRefreshLayout refreshLayout;
    /**
     * Backs the member suggestions. showDownline appends to it and nothing here clears it, so each
     * downline load adds to the entries from earlier loads.
     */
    ArrayList<ResponseMessage> suggestions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_transfer);
        messageList = (ListView)findViewById(R.id.reachlistMessages);
        setupToolbar();
       getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        perAmountField = (EditText)findViewById(R.id.edtperamount);
        finalAmountField = (EditText)findViewById(R.id.edtfinalamount);
        memberIdField = (ConsistyAutoCompletTextView)findViewById(R.id.edtmemberid);
        amountField = (EditText)findViewById(R.id.edtamount);
        pinField = (EditText)findViewById(R.id.edtpin);
        messageList = (ListView)findViewById(R.id.reachlistMessages);
        transferButton = (Button)findViewById(R.id.btn_transfer);
        clearButton = (Button)findViewById(R.id.btn_clear);



        //Presenter is initialized here as well as Data is being fetched from the Presenter and relayed back to the view
        presenter = new TransferPresenter(this);
        // Both loads start only when the device is online. Offline, the lists stay empty until a
        // swipe refresh, and that refresh reloads only the history.
        if (connectivityChecker.isConnected(context)) {
            presenter.loadDownline();
            presenter.loadLastFive();
        }
        else {
            presenter.onNoInternet();
        }

        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner shows for a fixed 3000 ms, and the history reload starts only after
                // that delay. The Handler is created on the UI thread, so the Runnable also runs
                // there.
                refreshLayout.setRefreshing(true);
                Log.d("Swipe", "Refreshing Number");
                (new Handler()).postDelayed(new Runnable() {
                    @Override public void run() {
                        refreshLayout.setRefreshing(false);
                        presenter.loadLastFive();
                    }
                }, 3000);
            }
        });

        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, so an incomplete form never reaches the presenter.
                // Connectivity is checked only once validation passes.
                if (validateInputs()) {
                    if (connectivityChecker.isConnected(context)) {
                        presenter.submitTransfer();
                    }
                    else {
                        presenter.onNoInternet();
                    }

                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                     presenter.onClear();
            }
        });

        // The final amount follows both the percent and the base amount
        TextWatcher finalAmountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("User before",s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{

                    // Both fields are parsed again on every change in either one. While either
                    // field is empty or not a number, parseDouble throws, the catch logs it, and
                    // the final field keeps its previous value.
                    Double percent =  Double.parseDouble(perAmountField.getText().toString());
                    baseAmount =  Double.parseDouble(amountField.getText().toString());

                            // Adds the percent of the base and truncates toward zero. E.g. base
                            // 200 at 5 gives 200 + 5 × 2 = 210, and base 99 at 10.5 gives 109.395,
                            // which is stored as 109.
                            int fullAmount  =  (int)(baseAmount +  percent *  (baseAmount / 100.0));
                            finalAmountField.setText(fullAmount + "");

                    Log.i("User entered", String.format("Amount:%s, per:%s, Final:%s",amountField.getText().toString(),perAmountField.getText().toString(),finalAmountField.getText()));
                }catch(Exception ex){
                    ex.printStackTrace();
                Log.v("State",ex.getMessage());}
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("User After ",s.toString());
            }
        };
        // The same watcher is attached to both inputs, so editing either one refreshes the final
        // amount. The final field itself is not watched, so writing to it does not trigger the
        // watcher again.
        perAmountField.addTextChangedListener(finalAmountWatcher);
        amountField.addTextChangedListener(finalAmountWatcher);


        memberIdField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ResponseMessage response = (ResponseMessage) parent.getItemAtPosition(position);
                // The suggestion text is taken as the id, then " - ", then the rest; e.g. "M12 -
                // Name" gives "M12". Text without that separator is kept whole.
                String[] memData =   response.getMessage().split(" - ");
               selectedMemberId = memData[0];
                Log.i("mem",selectedMemberId);
            }
        });

    }

    //Sets up the action bar with the app icon and the screen title
    private void setupToolbar() {

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle(AppConstants.balanceTransferTitle);
    }


    AppConstants strings;
    @Override
    public void showDialog(String message) {
        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(strings.messageTitle)
                .setContentText(message)
                .show();
    }

    /*This method is used to populate the report inside the listview
       which we push to the adapter from here, that is in the view*/
    @Override
    public void showLastFive(ArrayList<HistoryItem> adapter) {
        // A new adapter is built on every call, so the list is replaced rather than appended to.
        listAdapter = new HistoryListAdapter(this,adapter);
        messageList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }



    /*This method is used to populate the downline to the member id suggestions
              which we push to the adapter from here, that is in the view*/
    @Override
    public void showDownline(List<DownlineMember> downlineMembers) {
        for (DownlineMember item : downlineMembers) {
            suggestions.add(new ResponseMessage(item.getMemberIdName()));
           // The adapter is rebuilt and reattached once for every member in the loop, each time
           // over the whole list so far, and the last pass leaves one adapter over all entries. A
           // threshold of 1 makes suggestions appear after one typed character.
           MemberSuggestionAdapter adapter = new MemberSuggestionAdapter(context, R.layout.activity_adasdf, suggestions);
           memberIdField.setAdapter(adapter);
           memberIdField.setThreshold(1);
          adapter.notifyDataSetChanged();
        }
    }



    /*This method is responsible to validate the member to member transfer form entries,
                  the form fields are validated, a member must be selected properly: the field must
                  still show the id of the suggestion picked*/
    public boolean validateInputs() {
        boolean memOK = false;
        // Splitting with limit 2 takes only the text before the first " - ". The check therefore
        // holds only while the field still starts with the chosen id: picking "M12 - Name" and
        // then editing it to "M13 - Name" is rejected. The null check has to come before the
        // comparison.
        if (!memberIdField.getText().toString().equals("") && selectedMemberId != null
                && memberIdField.getText().toString().split(" - ", 2)[0].equals(selectedMemberId)) {
            // Fields are checked in screen order, and only the first empty one gets an error and
            // focus. A value made only of spaces passes this check.
            if (amountField.getText().toString().equals("")) {
                amountField.setError(strings.enterAmountMessage);
                amountField.requestFocus();
            } else if (perAmountField.getText().toString().equals("")) {
                perAmountField.setError(strings.enterAmountMessage);
                perAmountField.requestFocus();
            }
            else if (finalAmountField.getText().toString().equals("")) {
                finalAmountField.setError(strings.enterAmountMessage);
                finalAmountField.requestFocus();
            }
            else if (pinField.getText().toString().equals("")) {
                pinField.setError(strings.enterPinMessage);
                pinField.requestFocus();
            }
            else {
                memOK = true;
            }
        }

        else {
            memberIdField.setError(strings.selectMemberIdMessage);
            memberIdField.requestFocus();
        }
        return memOK;
    }

    /*This is a toast message which is showed out when there is no internet*/
    @Override
    public void showNoInternet() {
        Toast.makeText(context,strings.noInternetMessage,Toast.LENGTH_LONG).show();
    }

    /*This is a method which clears the form fields after a valid event or
                 it can also reset the form when necessary*/
    @Override
    public void clearForm() {
        // Emptying the percent and amount fields fires the watcher, whose parse fails and is
        // caught, so the final field stays empty as set here.
        perAmountField.setText("");
        perAmountField.setError(null);
        finalAmountField.setError(null);
        finalAmountField.setText("");
        memberIdField.setText("");
        memberIdField.setError(null);
        amountField.setText("");
        amountField.setError(null);
        pinField.setText("");
        pinField.setError(null);
        memberIdField.requestFocus();
    }

    /*This is a member Id getter which fetches the selected member id*/
    @Override
    public String getMemberId() {
        return selectedMemberId;

    }

    /*This is the amount getter which retrieves the final amount field from the form*/
    @Override
    public String getAmount() {
        // Returns the final amount trimmed, e.g. " 210 " becomes "210". This value, not the typed
        // amount, is what submitTransfer sends.
        return finalAmountField.getText().toString().trim();
    }


    /*This is a pin field getter, which fetches the pin field from the form*/
    @Override
    public String getPin() {
            return pinField.getText().toString().trim();
    }

    @Override
    public void showError() {
        // The same fixed message appears for every failure, and the server's text is not shown.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(strings.messageTitle)
                .setContentText(strings.dataNotAvailableMessage).show();
    }

}
