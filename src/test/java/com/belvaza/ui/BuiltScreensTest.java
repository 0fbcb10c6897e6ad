package com.belvaza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldatix.app.selector.CitySelectorActivity;
import com.beldatix.app.selector.SchoolSelectorActivity;
import com.beldatix.app.selector.loc.DataItem;
import com.beldatix.app.support.AppFragmentActivity;
import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.LocalServer;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.server.CampusServer;
import com.belvaza.ui.activity.TestActivity2;
import com.belvaza.ui.activity.link.UrlOpener;
import com.belvaza.ui.fragment.FragmentMyFind;
import com.belvaza.utils.config.UrlConfig;
import com.belvaza.web.api.JsMethodWebViewActivity;
import com.drarara.jinmifeng.ncp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Screens that came into the build late: each opens with its resources and does its first job. */
@RunWith(RobolectricTestRunner.class)
public class BuiltScreensTest {

    @Test
    public void findPageLoadsServerPageWithUserParams() throws Exception {
        CampusServer server = LocalServer.start();
        LoginUserResult user = new LoginUserResult();
        user.setCustomId(2001L);
        ((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(LoginUserResult.class, user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentMyFind find = new FragmentMyFind();
        Bundle args = new Bundle();
        args.putString("URL", UrlConfig.getFindUrl());
        find.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();

        assertEquals("发现", ((TextView) host.findViewById(R.id.activity_head_text_title)).getText().toString());
        String loaded = shadowOf((WebView) host.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.getBaseUrl() + "~/h5/find.html?"));
        assertTrue(loaded, loaded.contains("customerId=2001"));
        LocalServer.stop(server);
    }

    @Test
    public void testScreenPopupMenuShowsToast() {
        TestActivity2 activity = Robolectric.buildActivity(TestActivity2.class).setup().get();
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvPopMenu1).performClick();
        assertEquals("---", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void schoolSelectorShowsNearestSchoolToTheFix() {
        System.setProperty("baidu.location.latitude", "34.7490");
        System.setProperty("baidu.location.longitude", "113.6450");
        SchoolSelectorActivity activity = Robolectric.buildActivity(SchoolSelectorActivity.class).setup().get();
        TextView located = (TextView) activity.findViewById(R.id.lng_city);
        LocalServer.waitFor(() -> located.getText().length() > 0);

        // the second campus of 郑州大学 is a few hundred metres away; the other schools are kilometres off
        assertEquals("郑州大学", located.getText().toString());
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
    }

    @Test
    public void citySelectorListsHotAndAllCities() {
        // the phone has a fix: it closes the screen's wait dialog, which the screen's wait thread
        // would otherwise close 6 s later, in another test
        System.setProperty("baidu.location.latitude", "34.7490");
        System.setProperty("baidu.location.longitude", "113.6450");
        CitySelectorActivity activity = Robolectric.buildActivity(CitySelectorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");

        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertTrue(list.getAdapter().getCount() > 11);
        assertEquals("上海", ((DataItem) list.getAdapter().getItem(1)).getName());
    }

    @Test
    public void appFragmentActivityOpens() {
        AppFragmentActivity activity = Robolectric.buildActivity(AppFragmentActivity.class).setup().get();
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void webLinkOpensInAppWebContainer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlOpener.openUrlOrFallback(activity, "https://news.campus.example/a.html", null, "新闻");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JsMethodWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://news.campus.example/a.html", next.getStringExtra("webpath"));
        assertEquals("新闻", next.getStringExtra("title"));
    }
}
