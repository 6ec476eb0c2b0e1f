/*
 * Checks that SharedPrefsHelper keeps values apart by file name. A value written under USER_INFO
 * is not seen under sugarBean, and clearAll on USER_INFO leaves sugarBean's values. After a put
 * with null, getString returns the given default.
 */
package com.common.android.library_common.util_common;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsHelperTest {

    @Test
    public void valuesAreKeptPerFileName() {
        Application app = RuntimeEnvironment.getApplication();
        // A new helper per call: values must come from storage, not from one helper's state.
        new SharedPrefsHelper(app, "USER_INFO").put("isVip", true);
        new SharedPrefsHelper(app, "sugarBean").put("rewardCountDaily", 3);
        new SharedPrefsHelper(app, "sugarBean").put("FROM_PAGE", "vip");
        assertTrue(new SharedPrefsHelper(app, "USER_INFO").getBoolean("isVip", false));
        assertFalse(new SharedPrefsHelper(app, "sugarBean").getBoolean("isVip", false));
        // as AC_Main signs the user out: only USER_INFO is cleared
        new SharedPrefsHelper(app, "USER_INFO").clearAll();
        assertFalse(new SharedPrefsHelper(app, "USER_INFO").getBoolean("isVip", false));
        assertEquals(3, new SharedPrefsHelper(app, "sugarBean").getInt("rewardCountDaily", 0));
        new SharedPrefsHelper(app, "sugarBean").put("FROM_PAGE", null);
        // The default passed is "", so this shows only that nothing other than "" comes back for
        // the key.
        assertEquals("", new SharedPrefsHelper(app, "sugarBean").getString("FROM_PAGE", ""));
    }
}
