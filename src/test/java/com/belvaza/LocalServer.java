package com.belvaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.ChangeKeyAndLoginUtil;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.server.CampusServer;
import com.belvaza.ui.activity.MessageLoginAndRegistActivity;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import net.drarara.pay.util.PreferenceHelper;

import org.robolectric.RuntimeEnvironment;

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
        CampusServer server = CampusServer.start();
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
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
        server.stop();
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
}
