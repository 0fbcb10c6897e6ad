package com.belvaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.server.CampusServer;
import com.belvaza.ui.activity.SplashNewActivity;
import com.belvaza.ui.activity.guide.GuideInfo;
import com.drarara.jinmifeng.ncp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, as a person would see it: `mvn -B test -Dtest=StartExample`. Starts the backend
 * replacement, points the app at it, fires the launcher intent and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private static void print(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static Activity follow(Activity from) throws Exception {
        Intent intent = LocalServer.nextStarted(from);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        print(next);
        return next;
    }

    @Test
    public void start() throws Exception {
        CampusServer server = LocalServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = Robolectric.buildActivity(SplashNewActivity.class, launcher).setup().get();
            print(splash);
            Activity guide = follow(splash);
            ViewGroup pages = guide.findViewById(R.id.viewflow);
            pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.btnEnter).performClick();
            follow(guide);

            // a saved user: registered earlier, token kept, guide already seen
            LocalServer.signUp(server, "13700000000", "1001");
            ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
            GuideInfo guideInfo = new GuideInfo();
            guideInfo.setShowed(true);
            guideInfo.setVersionCode(AppUtils.getVersionCode(context));
            preference.setUserGuide(guideInfo);
            Activity again = Robolectric.buildActivity(SplashNewActivity.class, launcher).setup().get();
            print(again);
            follow(again);
        } finally {
            LocalServer.stop(server);
        }
    }
}
