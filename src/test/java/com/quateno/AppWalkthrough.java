/*
 * Drives a first launch from LaunchActivity to AC_Main on a 360x640dp xhdpi screen with native
 * graphics. It accepts the consent dialog, taps through the intro, skips the category picker and
 * waits for the home tab. At each screen it prints the distinct visible texts, gathered by a
 * depth-first walk of the decor view. Once the home tab has loaded, it renders the decor view into
 * a bitmap and saves it as a PNG. The file has no assertions, so a step that cannot find its
 * dialog or view ends the run with an exception.
 */
package com.quateno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.quateno.activity.AC_Main;
import com.quateno.activity.LaunchActivity;
import com.quateno.project.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The README's start: runs the app from its launcher as a first-time user would, against the stand-in
 * API server, prints the texts each screen shows and writes a screenshot of AC_Main's home tab
 * (target/home.png). Not part of the test suite; run it with -Dtest=AppWalkthrough.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppWalkthrough extends AppTestBase {

    @Test
    public void walkThrough() throws Exception {
        System.out.println("API server: " + server.baseUrl());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // getLatestDialog returns the dialog shown during LaunchActivity's setup; the cast fails
        // if that dialog is not a platform AlertDialog.
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        print("Privacy consent", consent.getWindow().getDecorView());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait is for the intro's quick-start view to exist, so the intro is printed only
        // after accepting consent has led to it.
        idleUntil(() -> launch.findViewById(R.id.tv_quick_start) != null);
        print("Intro", launch);
        tap(launch.findViewById(R.id.tv_quick_start));
        AC_ContainFGBase categories = startNext(AC_ContainFGBase.class);
        // The wait is for content text rather than only inflated views, so the print below does
        // not capture an empty picker.
        idleUntil(() -> findText(categories.getWindow().getDecorView(), "动漫") != null);
        print("Choose categories", categories);
        tap(categories.findViewById(R.id.tv_skip));
        AC_Main main = startNext(AC_Main.class);
        View root = main.getWindow().getDecorView();
        idleUntil(() -> findText(root, "动漫") != null);
        print("Home", main);
        File png = new File("target/home.png");
        // The bitmap takes the decor view's laid-out size, normally 720x1280 pixels for 360x640dp
        // at xhdpi (scale 2); a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect; try-with-resources closes
            // the stream before the path is printed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the home tab: " + png.getAbsolutePath());
    }

    private static void print(String screen, Activity activity) {
        print(screen, activity.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        // A LinkedHashSet keeps first-seen order and drops repeats, so a text shown twice on one
        // screen appears once in the joined line.
        Set<String> texts = new LinkedHashSet<>();
        collect(root, texts);
        System.out.println("== " + screen + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, Set<String> texts) {
        // Hidden branches are pruned: isShown is false if the view or any ancestor is not VISIBLE,
        // and getGlobalVisibleRect is false when nothing of the view is on screen, so the children
        // of such a view are never visited.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Empty TextViews are skipped so blank labels do not add empty entries between the
        // separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
