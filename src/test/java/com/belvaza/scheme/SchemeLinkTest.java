package com.belvaza.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.SchemeTransferActivity;

import cn.drarara.nfc.ecard.fzinfolk.ble.FZinfoLKActivityBLE;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Deep links: page and data become the registered screen and its extras; a too-new link is refused. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinkTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the engine is built once per process and keeps that process's application
        Field engine = SchemeHelper.class.getDeclaredField("engine");
        engine.setAccessible(true);
        engine.set(null, null);
        LoginUserResult user = new LoginUserResult();
        user.setId(7L);
        BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).setUserInfo(user);
    }

    private void open(String link) {
        Robolectric.buildActivity(SchemeTransferActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
    }

    @Test
    public void circleLinkOpensTheCircleTab() {
        open("belvaza://campus.example?page=friendCircleHome&data=%7B%22type%22%3A%22school%22%7D");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("arg_tab_index", -1));
        assertEquals(2, started.getIntExtra("arg_bbs_subtab_index", -1));
    }

    @Test
    public void bluetoothReaderLinkOpensTheReaderScreenWhichSaysNoneIsConnected() {
        open("belvaza://campus.example?page=fzinfolkBle");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("7", started.getStringExtra("KEY_PARAM_USERID"));
        Activity reader = Robolectric.buildActivity(FZinfoLKActivityBLE.class, started).setup().get();
        assertEquals("未连接蓝牙读卡器", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void linkNeedingANewerVersionIsRefused() {
        open("belvaza://campus.example?page=friendCircleHome&supportVesion=999");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("亲，你的版本有点老了~~，检查更新吧", ShadowToast.getTextOfLatestToast());
    }
}
