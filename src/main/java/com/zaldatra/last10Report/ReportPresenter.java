/*
 * Links the report screen and ReportTask. fetchReport starts a fresh task with this presenter as
 * its listener. onReportReceived then passes the outcome to the ReportView, either as a list or as
 * the data-not-available message. Each fetch starts an independent task that is neither tracked
 * nor cancelled.
 */
package com.zaldatra.last10Report;

import com.zaldatra.constants.AppConstants;
import com.zaldatra.response.RechargeRecord;

import java.util.List;

public class ReportPresenter extends android.support.v7.app.AppCompatActivity implements ReportCallback {
    ReportView view;

    public ReportPresenter(ReportView view) {
        this.view = view;
    }

    /*
    *fetch report based on networkchecker
    * fetch report is available in the report task
    * */
    public void fetchReport(){
        ReportTask task=new ReportTask();
        // The listener must be set before execute, because the task calls it from onPostExecute
        // without a null check.
        task.listener=this;
        task.execute();
    }

    /*
    * show report to the user, or the no-data message when ReportTask could not get one (null)
    * @param reports
    * */
    @Override
    public void onReportReceived(List<RechargeRecord> reports) {
        if (reports != null && !reports.equals("Invalid user")&&!reports.equals("No record found")) {
            view.showReport(reports);
        }else {
            // A null list arrives for a non-success status, a failed request and a parse error
            // alike, so the user sees the same message in each case.
            view.showMessage(AppConstants.dataNotAvailableMessage);
        }

    }
    /*
        show empty message to the user
        * */
    public void onNoInternet() {
        view.showNoInternetMessage();
    }
}
