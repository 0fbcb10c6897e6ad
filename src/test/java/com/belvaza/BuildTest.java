package com.belvaza;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource package that aapt builds is the one the app runs with. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void pinnedThemeIdKeepsItsValue() {
        Context context = RuntimeEnvironment.getApplication();
        // UrlOpener hands this number on as the "theme" extra
        assertEquals("com.drarara.jinmifeng.ncp:style/AppTheme", context.getResources().getResourceName(2131296525));
    }
}
