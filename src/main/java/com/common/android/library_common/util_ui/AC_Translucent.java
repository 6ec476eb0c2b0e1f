package com.common.android.library_common.util_ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * AC_ContainFGBase over a see-through window (manifest theme LibCommon.Translucent), without
 * status bar handling.
 */
public class AC_Translucent extends AC_ContainFGBase {

    public static Intent createIntent(Context context, String fragmentName) {
        return buildIntent(context, fragmentName, "", null, AC_Translucent.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarEnabled = false;
        super.onCreate(savedInstanceState);
    }
}
