/*
 * Screen for reversing balance from a downline member. On start, if online, it asks
 * ReversePresenter to load the downline list, which fills the member-id suggestions, and the last
 * five history entries, which fill the list; a swipe reloads that history. The user picks a
 * member, enters a base amount and a percent from which the final amount is computed, and enters a
 * pin. Reverse validates the form, checks connectivity and calls submitReverse, while the
 * ReverseView getters supply the picked id, the negated final amount and the pin.
 */
package com.zaldatra.balanceReverse;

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

public class BalanceReverseActivity extends android.support.v7.app.AppCompatActivity implements ReverseView {

    EditText finalAmountInput;

    EditText perAmountInput;

    EditText amountInput;

    ConsistyAutoCompletTextView memberIdInput;

    EditText pinInput;

    Button reverseButton;

    Button clearButton;

    ListView messagesList;

    /**
     * Never assigned; only its static fields are read, which Java resolves by type.
     */
    AppConstants messages;

    Context context = this;

    /**
     * Id part of the last picked suggestion, set by the item click listener; it is null until a
     * pick and is not reset by clearForm.
     */
    String selectedMemberId;

    ConnectionChecker networkUtil = new ConnectionChecker();

    /**
     * Last value built by getAmount: the negated final amount as text.
     */
    String reverseAmount;

    HistoryListAdapter reverseAdapter;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing list for the member suggestion adapter; showDownline appends one entry per member.
     */
    ArrayList<ResponseMessage> memberItems = new ArrayList<>();

    private void setupToolbar() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        getSupportActionBar().setTitle(messages.balanceReverseTitle);
    }

    @Override
    public void showDialog(String message) {

        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(messages.messageTitle)
                .setContentText(message)
                .show();

    }


    @Override
    public void showLastFive(ArrayList<HistoryItem> reverseItems) {
        // A new adapter replaces any earlier one, so the list shows exactly the items passed in
        // this call.
        reverseAdapter = new HistoryListAdapter(this, reverseItems);
        messagesList.setAdapter(reverseAdapter);
        reverseAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDownline(List<DownlineMember> downlineMembers) {
        // Each suggestion is the member's id-and-name text; the item click listener and
        // validateForm take the part before the first " - " as the id, so the text must keep that
        // format.
        for (DownlineMember member : downlineMembers) {
            memberItems.add(new ResponseMessage(member.getMemberIdName()));

            MemberSuggestionAdapter suggestionAdapter =
                    new MemberSuggestionAdapter(
                            context, R.layout.activity_adasdf, memberItems);
            memberIdInput.setAdapter(suggestionAdapter);
            // Suggestions start to appear after one typed character.
            memberIdInput.setThreshold(1);
            suggestionAdapter.notifyDataSetChanged();


        }
    }

    SwipeRefreshLayout.OnRefreshListener onSwipe = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            swipeRefreshLayout.setRefreshing(true);
            final Handler handler = new Handler();
            // The handler is created on the main thread inside onRefresh, so run executes there
            // too; after 3000 ms the spinner is stopped and only then is the history reload
            // requested.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    swipeRefreshLayout.setRefreshing(false);
                    presenter.loadLastFive();

                }
            }, 3000);
        }
    };

    @Override
    public void showNoInternet() {
        Toast.makeText(context, messages.noInternetMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void clearForm() {
        // selectedMemberId is kept, but the emptied member field fails validateForm's text check
        // until a suggestion is picked again.
        perAmountInput.setText("");
        perAmountInput.setError(null);
        finalAmountInput.setError(null);
        finalAmountInput.setText("");
        memberIdInput.setText("");
        memberIdInput.setError(null);
        amountInput.setText("");
        amountInput.setError(null);
        pinInput.setText("");
        pinInput.setError(null);
        memberIdInput.requestFocus();
    }

    public boolean validateForm() {
        // Checks run in form order and stop at the first empty field, which alone gets the error
        // and focus; for example, with member and amount filled but the percent empty, only the
        // percent field is marked.
        boolean isValid = false;
        // Needs visible text that still shows the id of the picked suggestion, so editing the text
        // after picking fails until a suggestion is picked again.
        if (memberIdInput.getText().toString().equals("") || selectedMemberId == null
                || !memberIdInput.getText().toString().split(" - ", 2)[0].equals(selectedMemberId)) {
            memberIdInput.setError(messages.selectMemberIdMessage);
            memberIdInput.requestFocus();
        } else if (amountInput.getText().toString().equals("")) {
            amountInput.setError(messages.enterAmountMessage);
            amountInput.requestFocus();
        } else if (perAmountInput.getText().toString().equals("")) {
            perAmountInput.setError(messages.enterAmountMessage);
            perAmountInput.requestFocus();
        } else if (finalAmountInput.getText().toString().equals("")) {
            finalAmountInput.setError(messages.enterAmountMessage);
            finalAmountInput.requestFocus();
        } else if (pinInput.getText().toString().equals("")) {
            pinInput.setError(messages.enterPinMessage);
            pinInput.requestFocus();
        } else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    public String getMemberId() {
        // Returns the picked id rather than the field text; on the Reverse click path,
        // validateForm has already checked that the two agree.
        return selectedMemberId;
    }

    @Override
    public void showError() {
        // An error is shown as the failure message; the form stays for the user to correct.
        showFailure();
    }

    /**
     * Base amount parsed by the final-amount watcher; it stays null until the watcher has parsed
     * both fields once.
     */
    Double amount;

    @Override
    public String getAmount() {
        // Reads the final field rather than the base, so the percent is included; for example, a
        // final of "205" is returned as "-205". The text must be a whole number within int range,
        // because a decimal such as "205.5" typed by hand makes parseInt throw, and this method
        // does not catch it.
        String enteredAmount = finalAmountInput.getText().toString().trim();
        // A reversal is sent as the negated final amount
        reverseAmount = String.valueOf(-Integer.parseInt(enteredAmount));
        Log.i("Amount", enteredAmount);
        Log.i("Reverse Amount", reverseAmount);
        return reverseAmount;
    }

    @Override
    public String getPin() {
        // Trimmed so that surrounding spaces are not sent with the pin.
        return pinInput.getText().toString().trim();
    }

    ReversePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_balreverse);
        messagesList = (ListView) findViewById(R.id.reachlistMessages);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        perAmountInput = (EditText) findViewById(R.id.edtperamount);
        finalAmountInput = (EditText) findViewById(R.id.edtfinalamount);
        memberIdInput = (ConsistyAutoCompletTextView) findViewById(R.id.edtmemberid);
        amountInput = (EditText) findViewById(R.id.edtamount);
        pinInput = (EditText) findViewById(R.id.edtpin);

        messagesList = (ListView) findViewById(R.id.reachlistMessages);
        reverseButton = (Button) findViewById(R.id.btnReverse);
        clearButton = (Button) findViewById(R.id.btn_clear);
        String currentAmount = finalAmountInput.getText().toString().trim();

        setupToolbar();

        // Created before the load calls below and before any listener that uses it is registered.
        presenter = new ReversePresenter(this);

        // Connectivity is checked once here; with no network neither load is requested, and a
        // later swipe requests only the history.
        if (networkUtil.isConnected(context)) {
            presenter.loadDownline();
            presenter.loadLastFive();
        } else {
            presenter.onNoInternet();
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(onSwipe);

        reverseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs first, so an incomplete form never reaches the connectivity
                // check or a send.
                if (validateForm()) {
                    if (networkUtil.isConnected(context)) {
                        presenter.submitReverse();
                    } else {
                        presenter.onNoInternet();
                    }
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onClear();
            }
        });

        // Both the percent and the base amount recompute the final amount.
        TextWatcher finalAmountWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Log.i("User After ", s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Log.i("User before", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Any parse failure, such as an empty field or a partial entry like ".", is caught
                // and leaves the final field unchanged.
                try {

                    Double perAmount = Double.parseDouble(perAmountInput.getText().toString());
                    amount = Double.parseDouble(amountInput.getText().toString());


                    //Calculating final amount
                    int finalAmount = (int) (amount + perAmount * (amount / 100.00));
                    // The int cast truncates toward zero: amount 200 with percent 2.5 gives 200 +
                    // 2.5 * 2 = 205, and amount 99 with percent 3 gives 101.97, shown as 101.
                    finalAmountInput.setText(finalAmount + "");
                    Log.i("User entered",
                            String.format("Amount:%s, per:%s, Final:%s", amountInput.getText().toString(),
                                    perAmountInput.getText().toString(), finalAmountInput.getText()));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.v("State", e.getMessage());
                }
            }

        };
        // The watcher is attached only to the percent and base fields, so writing the final field
        // does not re-enter it; a hand edit of the final field is overwritten on the next change
        // to either input.
        perAmountInput.addTextChangedListener(finalAmountWatcher);
        amountInput.addTextChangedListener(finalAmountWatcher);
        memberIdInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Items are ResponseMessage entries from memberItems; the text before the first "
                // - " becomes selectedMemberId, so "M12 - Name" gives "M12".
                ResponseMessage msg = (ResponseMessage) arg0.getItemAtPosition(position);
                String name = msg.getMessage();
                String member[] = name.split(" - ");
                selectedMemberId = member[0];
                Log.i("mem", selectedMemberId);
            }
        });

    }

    @Override
    public void showFailure() {
        // Fixed data-not-available text; showError routes here as well.
        Toast.makeText(context, messages.dataNotAvailableMessage, Toast.LENGTH_LONG).show();
    }
}
