/*
 * Checks the first-run path: consent, the intro, and the category picker skipped through to
 * AC_Main, followed by AC_Main's back-press exit dialog. Each step waits for the view it will tap.
 * startNext is asked for the class the previous tap is expected to open, so the steps must run in
 * this order.
 */
package com.quateno.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.quateno.AppTestBase;
import com.quateno.project.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstRunGoesThroughIntroAndCategoriesToMain() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> launch.findViewById(R.id.tv_quick_start) != null);
        tap(launch.findViewById(R.id.tv_quick_start));
        AC_ContainFGBase categories = startNext(AC_ContainFGBase.class);
        // This wait covers only the skip button existing, not loaded categories.
        idleUntil(() -> categories.findViewById(R.id.tv_skip) != null);
        tap(categories.findViewById(R.id.tv_skip));
        AC_Main main = startNext(AC_Main.class);
        View root = main.getWindow().getDecorView();
        // FG_Home's top tabs, then the dynamic wallpapers' category strip from GET wallPaper/dynamicCategory
        idleUntil(() -> findText(root, "动漫") != null && findText(root, "风景") != null);
        assertNotNull(findText(root, "动态壁纸"));
        assertNotNull(findText(root, "开通VIP会员，畅享全部壁纸"));
        // back asks first: 再逛逛 keeps the app open, 退出 closes it
        main.onBackPressed();
        assertNotNull(dialogText("确定要退出吗？"));
        tap(dialogText("再逛逛"));
        // Both checks use the same activity: the first choice must leave it running, so that the
        // second back press can show the dialog again.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        tap(dialogText("退出"));
        assertTrue(main.isFinishing());
    }
}
