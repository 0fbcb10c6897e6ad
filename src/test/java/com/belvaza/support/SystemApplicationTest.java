package com.belvaza.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.db.DatabaseManager;
import com.beldatix.remote.RemoteAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application from the manifest starts and puts its beans in place. */
@RunWith(RobolectricTestRunner.class)
public class SystemApplicationTest {

    @Test
    public void applicationStartsWithItsBeans() {
        SystemApplication app = (SystemApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SystemApplication.getInstance());
        assertNotNull(BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class));
        assertNotNull(BeanFactoryHelper.getBeanFactory().getBean(UserPreference.class));
        assertNotNull(BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class));
        assertTrue(BeanFactoryHelper.getBeanFactory().getBean(ConnectStatus.class).isConnected());
        assertSame(app, BeanFactoryHelper.getBeanFactory().getBean(SystemApplication.class));
    }
}
