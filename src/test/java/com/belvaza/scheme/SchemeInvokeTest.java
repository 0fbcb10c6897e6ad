package com.belvaza.scheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.beldatix.schema.core.SchemeAppReceivor;
import com.belvaza.ui.activity.notice.SchoolNoticeActivity;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The INVOKE broadcast that other apps send: page and data open the registered screen. */
@RunWith(RobolectricTestRunner.class)
public class SchemeInvokeTest {

    /** As in a fresh process: the engine is built once per process, by the application this test starts. */
    @BeforeClass
    public static void freshProcess() throws Exception {
        Field engine = SchemeHelper.class.getDeclaredField("engine");
        engine.setAccessible(true);
        engine.set(null, null);
    }

    @Test
    public void invokeBroadcastOpensTheRegisteredScreenWithTheData() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("page", "schoolNoticeCenter");
        datas.put("data", "{\"id\":3}");
        app.sendBroadcast(new Intent(SchemeAppReceivor.ACTION_INVOKE).putExtra("datas", datas));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SchoolNoticeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"id\":3}", started.getStringExtra("data"));
    }
}
