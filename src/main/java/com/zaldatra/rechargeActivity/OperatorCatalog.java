/*
 * Holds the fixed table of recharge operators and filters it by service group. Each entry's id is
 * its group (1, 4 or 2, in listing order), and id 0 marks a placeholder row. getOperatorsByType
 * rebuilds the full table on every call and keeps the placeholder plus one group's entries.
 * Callers therefore always get a fresh list whose position 0 is the placeholder.
 */
package com.zaldatra.rechargeActivity;

import com.zaldatra.R;

import java.util.ArrayList;

public class OperatorCatalog {
    /**
     * Entries are created anew on each call, in display order. The placeholder must stay first
     * because the recharge forms treat a selected position above 0 as a real choice.
     */
    public ArrayList<Operator> getAllOperators() {
        ArrayList<Operator> array = new ArrayList<Operator>();
        // Its id 0 matches no group, so only the id-0 rule in getOperatorsByType keeps it.
        array.add(new Operator(0, "Select Operator", "-1", R.mipmap.operater));
        array.add(new Operator(1, "Airtel", "AT", R.mipmap.airtel));
        array.add(new Operator(1, "Idea", "ID", R.mipmap.idea));
        array.add(new Operator(1, "Vodafone", "VF", R.mipmap.vodafone));
        array.add(new Operator(1, "Jio", "RJ", R.mipmap.jio));
        array.add(new Operator(1, "Aircel", "AC", R.mipmap.aircel));
        array.add(new Operator(1, "BSNL Topup", "BT", R.mipmap.bsnl));
        array.add(new Operator(1, "BSNL Recharge", "BS", R.mipmap.bsnl));
        array.add(new Operator(1, "Docomo Normal", "TD", R.mipmap.docomo));
        array.add(new Operator(1, "Docomo Special", "TDS", R.mipmap.docomo));
        array.add(new Operator(1, "Loop", "LP", R.mipmap.loop));
        array.add(new Operator(1, "Tata Indicom", "TI", R.mipmap.tataindicom_logo));
        array.add(new Operator(1, "Telenor Topup", "TN", R.mipmap.telenor));
        array.add(new Operator(1, "Telenor Special", "TNS", R.mipmap.telenor));
        array.add(new Operator(1, "Reliance", "RG", R.mipmap.reliance));

        array.add(new Operator(4, "Aircel Postpaid", "PAC", R.mipmap.aircel));
        array.add(new Operator(4, "Airtel Postpaid", "PAT", R.mipmap.airtel));
        array.add(new Operator(4, "Idea Postpaid", "PID", R.mipmap.idea));
        array.add(new Operator(4, "Reliance Postpaid", "PRG", R.mipmap.reliance));
        array.add(new Operator(4, "Vodafone Postpaid", "PVF", R.mipmap.vodafone));
        array.add(new Operator(4, "Docomo Postpaid", "PTD", R.mipmap.docomo));
        array.add(new Operator(4, "BSNL Postpaid", "PBM", R.mipmap.bsnl));
        array.add(new Operator(4, "MTS Postpaid", "mtp", R.mipmap.mts));

        array.add(new Operator(2, "Airtel DTH", "ADT", R.mipmap.airtel));
        array.add(new Operator(2, "TATASKY", "TS", R.mipmap.tatasky));
        array.add(new Operator(2, "Videocon D2H", "VDT", R.mipmap.videocondth));
        array.add(new Operator(2, "Dish TV / Zing TV", "DT", R.mipmap.dishtv));
        array.add(new Operator(2, "Jio Dishtv", "JDT", R.mipmap.jio));
        array.add(new Operator(2, "SUN TV", "SD", R.mipmap.sundirect));
        array.add(new Operator(2, "Big TV", "RDT", R.mipmap.bigtv));

        return array;

    }

    /**
     * Example: type 2 yields 8 entries, the placeholder followed by the 7 id-2 entries in table
     * order. Type 1 yields 15 and type 4 yields 9. Any other type, such as 3, yields just the
     * placeholder.
     */
    public ArrayList<Operator> getOperatorsByType(int type)
    {
        ArrayList<Operator> arrayOperators = getAllOperators();
        ArrayList<Operator> orderList = new ArrayList<Operator>();
        for (Operator operator : arrayOperators) {
            // The placeholder entry (id 0) is always kept at the top
            if (operator.getId()==0||operator.getId() == type) {
                orderList.add(operator);
            }
        }
        return orderList;
    }
}
