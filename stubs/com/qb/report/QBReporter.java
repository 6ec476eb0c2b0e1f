// Stand-in for the QB reporting SDK (com.qb.report): there is no report server here, so events are only logged.
package com.qb.report;

import android.util.Log;

public class QBReporter {
    private static final String TAG = "QBReporter";

    public static void onActivePay(int amount) {
        Log.i(TAG, "onActivePay " + amount);
    }
}
