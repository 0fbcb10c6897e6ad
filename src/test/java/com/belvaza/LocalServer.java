package com.belvaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.ChangeKeyAndLoginUtil;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.regist.RegistSendSMSReqData;
import com.belvaza.rest.entities.regist.RegistUserReqData;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.server.CampusServer;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.LoginActivityNew;
import com.belvaza.ui.activity.MessageLoginAndRegistActivity;
import com.belvaza.ui.activity.Register_SelectSchool1Activity;
import com.belvaza.ui.activity.bbs.BbsDetailAdapter;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.fragment.FragmentBbsListItem;
import com.drarara.jinmifeng.ncp.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.drarara.pay.util.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the backend replacement and points the running app at it through its own server settings,
 * as the server-address dialog does; the accessor read its address at start, so it is told again.
 * The pay module's address setting gets the server's pay cloud.
 * Then the session keys are exchanged, as at the app's start.
 */
public final class LocalServer {

    private LocalServer() {
    }

    public static CampusServer start() throws Exception {
        return start(new File("stubs/com/belvaza/server/seed.json"));
    }

    /** Stops the server and starts one seeded from seed.json as the edit changes it. */
    public static CampusServer restart(CampusServer server, Consumer<JSONObject> edit) throws Exception {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/com/belvaza/server/seed.json")), "UTF-8"));
        edit.accept(seed);
        File seedFile = File.createTempFile("seed", ".json");
        Files.write(seedFile.toPath(), seed.toJSONString().getBytes("UTF-8"));
        stop(server);
        return start(seedFile);
    }

    private static CampusServer start(File seedFile) throws Exception {
        CampusServer server = CampusServer.start(seedFile);
        ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        preference.setRemoteAvailable(true);
        preference.setRemoteIp(server.getHost());
        preference.setRemotePort(server.getPort());
        preference.setRemoteService(CampusServer.SERVICE);
        preference.setRemoteHttps(false);
        preference.setTsmServerUrl(server.getTsmUrl());
        // the pay module's address setting, pointed at the pay cloud of this server
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "xq_drarara_pay_domain", server.getPayUrl());
        BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class).setServerUrl(preference.getServerUrl());
        // the session keys, as the splash exchanges them at start
        ChangeKeyAndLoginUtil.exchangeKeys(preference);
        return server;
    }

    /**
     * Ends a test's use of the server so that nothing of the test reaches the next one's main looper:
     * the resend countdowns of the code screens it opened are run out, the unread poller is stopped,
     * its requests still running are waited for and their answers handed to the screens; then the
     * server stops.
     */
    public static void stop(CampusServer server) {
        endCountdowns();
        UnreadPoller.getInstance().stop();
        waitForRequests();
        server.stop();
    }

    /** Waits until the requests running are answered and their answers handed to the screens (chat sign-ins among them). */
    public static void waitForRequests() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * A code screen (MessageLoginAndRegistActivity) counts down its resend time for 90 s on its own
     * thread, which writes each second to the screen's view through the main looper: the count is set
     * to its end, and the thread is woken and waited for.
     */
    private static void endCountdowns() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.getClass().getName().equals(MessageLoginAndRegistActivity.class.getName() + "$CountdownThread")) {
                continue;
            }
            try {
                Field screen = thread.getClass().getDeclaredField("this$0");
                screen.setAccessible(true);
                Object activity = screen.get(thread);
                Field seconds = activity.getClass().getDeclaredField("countdownSeconds");
                seconds.setAccessible(true);
                seconds.setInt(activity, 0);
                thread.interrupt();
                thread.join();
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds; requests run on their own threads meanwhile. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the given one starts, once it has started it. */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that the intent names, as the system would. */
    public static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Registers through the screens: the school near the first one of the seed, phone and password,
     * the code sent by SMS; answers the code screen, which goes on to the main screen.
     */
    public static Activity register(CampusServer server, String mobile, String password) throws Exception {
        System.setProperty("baidu.location.latitude", "34.7466");
        System.setProperty("baidu.location.longitude", "113.6253");
        Register_SelectSchool1Activity school = Robolectric.buildActivity(Register_SelectSchool1Activity.class).setup().get();
        ListView schools = school.findViewById(R.id.listView_schoollist);
        waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getCount() > 0);
        shadowOf(schools).performItemClick(0);
        Activity phone = open(nextStarted(school));
        type(phone, R.id.Activity_login_edit_account, mobile);
        type(phone, R.id.Activity_login_edit_password, password);
        phone.findViewById(R.id.Activity_login_btn_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        Activity code = open(nextStarted(phone));
        type(code, R.id.regist_message_edittext, server.getCaptcha(mobile));
        code.findViewById(R.id.regist_message_login).performClick();
        return code;
    }

    /**
     * Logs in on the login screen and answers what it starts next, past the login screens that
     * refused requests of an old session asked for meanwhile.
     */
    public static Intent login(Activity login, String account, String password) {
        type(login, R.id.Activity_login_edit_account, account);
        type(login, R.id.Activity_login_edit_password, password);
        login.findViewById(R.id.Activity_login_btn_login).performClick();
        Intent next = nextStarted(login);
        while (next != null && LoginActivityNew.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted(login);
        }
        return next;
    }

    /** Registers at the school through the request classes and keeps the user as the login screens do. */
    public static LoginUserResult signUp(CampusServer server, String mobile, String schoolId) {
        RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        RegistSendSMSReqData sms = new RegistSendSMSReqData();
        sms.setMobile(mobile);
        accessor.request(sms.getRequestMethod(), null, sms.toJsonString(), new DefaultResponseData());
        RegistUserReqData register = new RegistUserReqData();
        register.setMobile(mobile);
        register.setPassword("secret1");
        register.setCustomId(schoolId);
        register.setSms(server.getCaptcha(mobile));
        LoginUserResult user = accessor.request(register.getRequestMethod(), null, register.toJsonString(),
                new LoginResponseData());
        ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        preference.setUserInfo(user);
        preference.setToken(user.getToken());
        preference.setLoginName(mobile);
        ((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(LoginUserResult.class, user);
        return user;
    }

    /** Opens the post screen once it has loaded its reply list, which a comment sent from it goes into. */
    public static BbsNoteDetailActivity openPost(long id) {
        BbsNoteDetailActivity detail = Robolectric.buildActivity(BbsNoteDetailActivity.class,
                new Intent().putExtra(BbsNoteDetailActivity.BBS_ID_EXTRA, id)).setup().get();
        ListView replies = detail.findViewById(R.id.xflash_list);
        waitFor(() -> ((BbsDetailAdapter) ((HeaderViewListAdapter) replies.getAdapter()).getWrappedAdapter())
                .getReplyList() != null);
        return detail;
    }

    /** The address Glide was asked to show in the view (its request rides on the view's tag); null before. */
    public static Object glideModel(View view) {
        Object request = view.getTag();
        if (request == null) {
            return null;
        }
        try {
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The feed of the main screen's forum tab, once the tab is open and the feed shows the post with the content. */
    public static ListView feedShowing(IndexActivity index, String content) {
        ListView[] feed = {null};
        waitFor(() -> {
            for (android.support.v4.app.Fragment fragment : index.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FragmentBbsListItem && fragment.getView() != null) {
                    feed[0] = fragment.getView().findViewById(R.id.xflash_list);
                }
            }
            return feed[0] != null && rowOf(feed[0], content) >= 0;
        });
        return feed[0];
    }

    /** The row of the post with the content in the feed's adapter, -1 while it shows none. */
    public static int rowOf(ListView feed, String content) {
        ListAdapter adapter = feed.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof BbsInfoResult
                    && content.equals(((BbsInfoResult) adapter.getItem(i)).getContent())) {
                return i;
            }
        }
        return -1;
    }
}
