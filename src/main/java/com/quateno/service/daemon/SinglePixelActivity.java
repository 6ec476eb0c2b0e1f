package com.quateno.service.daemon;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quateno.service.daemon.utils.ScreenActivityManager;

/**
 * One-pixel activity shown while the screen is off, so the process keeps foreground priority;
 * ScreenActivityManager finishes it when the screen turns on.
 */
public class SinglePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        ScreenActivityManager.getInstance(this).setActivity(this);
    }
}
