/*
 * Screen operations the report presenter needs: reading the date input, opening the picker,
 * showing the list and showing the error dialogs.
 */
package com.zaldatra.statmentReport;

import java.util.ArrayList;
import java.util.Calendar;

public interface ReportView {

	void showDateError();

	String getDateText();

	void showReport(ArrayList<ReportRow> report);

	Calendar showDatePicker();

	void showFetchError();

	void showNoData();
}
