/*
 * Screen for writing a notification and sending it to the service. The Add button checks
 * connectivity in the activity, then hands the click to AddNotificationPresenter, which reads the
 * trimmed text back through getNotificationText, rejects empty text and starts
 * AddNotificationTask. The presenter then calls back into the show methods here with the outcome.
 * Cancel clears the input through the presenter.
 */
package com.zaldatra.addNotification;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.ConnectionChecker;
import com.zaldatra.ConsistyEditTextView;
import com.zaldatra.R;
import com.zaldatra.constants.AppConstants;

/**
 * Add notification
 */
public class AddNotificationActivity extends android.support.v7.app.AppCompatActivity implements AddNotificationView {

    /**
     * Custom text field holding the notification; its trimmed text is what the presenter sends and
     * what showEmptyError marks.
     */
    ConsistyEditTextView notificationInput;
    Button addButton;
    Button cancelButton;

    /**
     * Created in onCreate before the click listeners that call it are registered, so a click
     * always finds it assigned.
     */
    AddNotificationPresenter presenter;

    Context context = this;
    ConnectionChecker networkUtil = new ConnectionChecker();

    /**
     * Never assigned; only its static fields are read through it, which Java resolves by the
     * declared type, so the null reference is never dereferenced.
     */
    AppConstants messages;

    /**
     * Setup tool bar
     */
    private void setupToolbar() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        getSupportActionBar().setTitle(messages.addNotificationTitle);
    }

    @Override
    public void showSuccess(String message) {
        // Success dialog showing the server's status text; its confirm button only dismisses it,
        // leaving the input as it was.
        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(messages.messageTitle)
                .setContentText(message)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showError(String message) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(messages.messageTitle)
                .setContentText(message)
                .setConfirmText(messages.okLabel)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showNoInternet() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(messages.messageTitle)
                .setContentText(messages.noInternetMessage);
        sweetAlertDialog.show();
    }

    @Override
    public void showEmptyError() {
        // Marks the field and moves focus to it; the presenter calls this when the trimmed text is
        // empty.
        notificationInput.setError(messages.emptyNotificationMessage);
        notificationInput.requestFocus();
    }

    @Override
    public String getNotificationText() {
        // Trimming means whitespace-only input, such as three spaces, becomes "" and is treated as
        // empty by the presenter.
        return notificationInput.getText().toString().trim();
    }

    @Override
    public void showFailure() {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(messages.messageTitle)
                .setContentText(messages.notificationFailedMessage)
                .setConfirmText(messages.okLabel)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showToast() {
        // Always shows the fixed failure text; the presenter calls this from onFailure without
        // passing on the message it received.
        Toast.makeText(this, messages.notificationFailedMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void clearInput() {
        // Clearing the error together with the text removes any earlier empty-input marker.
        notificationInput.setError(null);
        notificationInput.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nofication);

        setupToolbar();

        // The presenter keeps this activity as its view and calls back into it for every outcome.
        presenter = new AddNotificationPresenter(this);

        // Opens the soft keyboard when the screen appears, since the text field is the only input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        notificationInput = (ConsistyEditTextView) findViewById(R.id.edtNotification);
        addButton = (Button) findViewById(R.id.btnAdd);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the presenter sees the click, so with no network
                // the empty-text check never runs and only the no-internet dialog appears.
                if (networkUtil.isConnected(context)) {
                    presenter.onAddClicked();
                } else {
                    presenter.onNoInternet();
                }

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through the presenter, which calls clearInput back; nothing is sent.
                presenter.onCancelClicked();
            }
        });
    }

}
