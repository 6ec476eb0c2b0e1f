/*
 * Opens AC_ContainFGBase with an intent naming FG_Setting and checks that it hosts that fragment,
 * resumed. It also checks that the fragment's 关于我们 text is shown in the window.
 */
package com.common.android.library_common.util_ui;

import android.view.View;

import com.quateno.AppTestBase;
import com.quateno.activity.my.FG_Setting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ContainerTest extends AppTestBase {

    @Test
    public void showsTheFragmentItsIntentNames() {
        // as MineFragment opens 关于我们
        AC_ContainFGBase container = Robolectric.buildActivity(AC_ContainFGBase.class, AC_ContainFGBase.createIntent(
                RuntimeEnvironment.getApplication(), FG_Setting.class.getName(), "")).setup().get();
        // setup() takes the activity through create, start and resume, so the fragment must
        // already be attached and resumed.
        assertTrue(container.fragment instanceof FG_Setting);
        assertTrue(container.fragment.isResumed());
        View root = container.getWindow().getDecorView();
        assertNotNull(findText(root, "关于我们"));
    }
}
