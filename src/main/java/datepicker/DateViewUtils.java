/*
 * Helpers for date picker views: hiding views and matching a DateParts against a leading run of
 * fields.
 */
package datepicker;

import android.view.View;

import time.DateParts;

public class DateViewUtils {

    //隐藏传入的 View
    public static void hideViews(View... views) {
        // GONE also removes each view from layout, not just from sight.
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }

    /**
     * The number of values chooses how many leading fields are compared, from year through hour.
     * For example, (2020, 5) is true for any day in May 2020. With no values or more than four the
     * result is false, and minute is never compared.
     */
    public static boolean matchesDate(DateParts dateParts, int... dateCount){
        switch (dateCount.length){
            case 1:
                return dateParts.year == dateCount[0];
            case 2:
                return dateParts.year == dateCount[0] &&
                        dateParts.month == dateCount[1];
            case 3:
                return dateParts.year == dateCount[0] &&
                        dateParts.month == dateCount[1] &&
                        dateParts.day == dateCount[2];
            case 4:
                return dateParts.year == dateCount[0] &&
                        dateParts.month == dateCount[1] &&
                        dateParts.day == dateCount[2] &&
                        dateParts.hour == dateCount[3];
            default:
                return false;
        }
    }
}
