/*
 * Callbacks from ReportFetchTask after parsing: either a non-empty list of rows or the raw body on
 * failure.
 */
package com.zaldatra.statmentReport;

import java.util.ArrayList;

public interface ReportResultListener{
	 public void onSuccess(ArrayList<ReportRow> report);
	 public void onError(String msg);
}
