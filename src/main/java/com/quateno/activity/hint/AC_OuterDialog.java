/*
 * Hosts the fragment named in the intent in a full-screen window with no status bar and no
 * transition on finish. The three factories differ only in whether a title and extra arguments are
 * passed; when they are not, an empty title and null extras are used.
 */
package com.quateno.activity.hint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.quateno.project.R;

public class AC_OuterDialog extends AC_ContainFGBase {
    public static Intent createIntent(Context context, String fragmentName) {
        return buildIntent(context, fragmentName, "", null, AC_OuterDialog.class);
    }

    public static Intent createIntentWithBundle(Context context, String fragmentName, Bundle extras) {
        return buildIntent(context, fragmentName, "", extras, AC_OuterDialog.class);
    }

    public static Intent createIntentWithTitle(Context context, String fragmentName, String title, Bundle extras) {
        return buildIntent(context, fragmentName, title, extras, AC_OuterDialog.class);
    }

    @Override
    public void finish() {
        super.finish();
        // This must follow super.finish to take effect, and using the same empty animation for
        // both directions means the exit shows no visible motion.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All window setup comes before super.onCreate, so the base class starts with the status
        // bar turned off and the window already full screen.
        this.statusBarEnabled = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Content lays out behind the system bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Not-touch-modal lets touches outside the window pass to the windows behind it, and
        // no-limits lets the window extend past the screen edges.
        attrs.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        super.onCreate(savedInstanceState);
    }
}
