package cn.drarara.nfc.ecard.fzinfolk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaza.LocalServer;
import com.belvaza.WithLocalServer;
import com.belvaza.nfc.StandInCard;
import com.belvaza.scheme.SchemeHelper;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.SchemeTransferActivity;
import com.belvaza.ui.activity.ecard.EcardChargeSuccessActivity;
import com.drarara.jinmifeng.ncp.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * NFC claim: the claim screen opened from the top-up success page and from its link, a stand-in card
 * held to the phone, the card-system server replacement answering.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInCard.ShadowCpuCard.class, StandInCard.ShadowMifareCard.class})
public class FZinfoLKActivityTest extends WithLocalServer {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        // the scheme engine is built once per process and keeps that process's application
        Field engine = SchemeHelper.class.getDeclaredField("engine");
        engine.setAccessible(true);
        engine.set(null, null);
        Activity code = LocalServer.register(server, "13900000013", "secret13");
        assertEquals(IndexActivity.class, open(LocalServer.nextStarted(code)).get().getClass());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
    }

    /** Follows a link as the system resolves it: to the scheme activity, which opens the page. */
    private ActivityController<Activity> follow(Intent link) throws Exception {
        link.setClass(app, SchemeTransferActivity.class);
        Activity transfer = open(link).get();
        return open(LocalServer.nextStarted(transfer));
    }

    private ActivityController<Activity> openFromTopUpSuccess() throws Exception {
        Activity success = Robolectric.buildActivity(EcardChargeSuccessActivity.class).setup().get();
        success.findViewById(R.id.ecard_charge_complete).performClick();
        return follow(LocalServer.nextStarted(success));
    }

    private ActivityController<Activity> openFromLink() throws Exception {
        return follow(new Intent(Intent.ACTION_VIEW, Uri.parse("belvaza://app.example?page=fzinfolk")));
    }

    /** The rows the claim list shows (description and amount), waiting for the query to answer. */
    private static String rows(Activity claim) {
        ListView list = claim.findViewById(6);
        LocalServer.waitFor(() -> list.getAdapter().getCount() > 0);
        StringBuilder rows = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            View row = adapter.getView(i, null, list);
            rows.append(((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0)).getText())
                    .append(((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(1)).getText()).append(';');
        }
        return rows.toString();
    }

    /** Whether a text view in the tree shows the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Presses "全部领取" (the list's last row) and returns the completion page's text. */
    private static void pressClaimAll(Activity claim) {
        ListView list = claim.findViewById(6);
        View marker = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("全部领取", ((TextView) marker.findViewById(7)).getText().toString());
        marker.findViewById(7).performClick();
    }

    private static String claimAll(Activity claim) throws Exception {
        pressClaimAll(claim);
        Intent done = LocalServer.nextStarted(claim);
        assertEquals(FZinfoLKCompleteActivity.class.getName(), done.getComponent().getClassName());
        return ((TextView) open(done).get().findViewById(6)).getText().toString();
    }

    @Test
    public void cpuCardFromTopUpSuccessShowsItemsLoadsThemOnceAndTheHomeTabReportsTheClaim() throws Exception {
        StandInCard.Cpu card = new StandInCard.Cpu("04A1B2C3D4E5F6", "00112233445566778899AABBCCDDEEFF",
                "31000000000000000001", "张三", "2019010101", 5000);
        ActivityController<Activity> claim = openFromTopUpSuccess();
        card.tap(claim);
        assertEquals("银行圈存+10.50;奖学金+20.00;", rows(claim.get()));
        assertTrue(shows(claim.get().getWindow().getDecorView(), "张三"));

        assertTrue(claimAll(claim.get()).startsWith("完成2笔领款，共计30.50元"));
        assertEquals(5000 + 1050 + 2000, card.mainBalance());
        LocalServer.waitFor(() -> server.getLkReports().contains(2));
        assertEquals("[2]", server.getLkReports().toString());

        // claimed items are gone: the next tap finds nothing
        ActivityController<Activity> again = openFromLink();
        card.tap(again);
        LocalServer.waitFor(() -> shows(again.get().getWindow().getDecorView(), "您暂无未领款项"));
        assertTrue(shows(again.get().getWindow().getDecorView(), "您暂无未领款项"));
    }

    @Test
    public void mifareCardFromTheLinkIsReadAndClaimed() throws Exception {
        StandInCard.Mifare card = new StandInCard.Mifare("5A6B7C8D", "A0A1A2A3A4A5", "3100000000000003", "王五", "2019010103", 1200);
        ActivityController<Activity> claim = openFromLink();
        card.tap(claim);
        assertEquals("银行圈存+8.00;", rows(claim.get()));
        assertTrue(shows(claim.get().getWindow().getDecorView(), "王五"));

        assertTrue(claimAll(claim.get()).startsWith("完成1笔领款，共计8.00元"));
        assertEquals(1200 + 800, card.mainBalance());
    }

    @Test
    public void mifareCardLostBeforeItsPurseIsWrittenFailsTheClaim() throws Exception {
        StandInCard.Mifare card = new StandInCard.Mifare("5A6B7C8D", "A0A1A2A3A4A5", "3100000000000003", "王五", "2019010103", 1200);
        ActivityController<Activity> claim = openFromLink();
        card.tap(claim);
        assertEquals("银行圈存+8.00;", rows(claim.get()));
        // the claim reads sectors 1-4, then authenticates sector 3 to write the purse: the tag is lost there
        card.dropAfterAuthentications = 5;
        pressClaimAll(claim.get());
        View content = claim.get().getWindow().getDecorView();
        LocalServer.waitFor(() -> shadowOf(claim.get()).peekNextStartedActivity() != null || shows(content, "该手机暂不支持（2103）"));
        Intent done = shadowOf(claim.get()).getNextStartedActivity();
        assertNull(done == null ? "" : ((TextView) open(done).get().findViewById(6)).getText().toString(), done);
        assertTrue(shows(content, "该手机暂不支持（2103）"));
        assertEquals(1200, card.mainBalance());
    }

    @Test
    public void cardWithNothingToClaimShowsTheServersMessage() throws Exception {
        StandInCard.Cpu card = new StandInCard.Cpu("04C1C2C3C4C5C6", "102132435465768798A9BACBDCEDFE0F",
                "31000000000000000002", "李四", "2019010102", 300);
        ActivityController<Activity> claim = openFromLink();
        card.tap(claim);
        View content = claim.get().getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(content, "您暂无未领款项"));
        assertTrue(shows(content, "您暂无未领款项"));
        assertEquals(300, card.mainBalance());
    }

    @Test
    public void loadIsRefusedWhenTheCardsMacDoesNotMatch() throws Exception {
        // the server's card, but its purse keys are not the card system's
        StandInCard.Cpu card = new StandInCard.Cpu("04A1B2C3D4E5F6", "FFEEDDCCBBAA99887766554433221100",
                "31000000000000000001", "张三", "2019010101", 5000);
        ActivityController<Activity> claim = openFromLink();
        card.tap(claim);
        assertEquals("银行圈存+10.50;奖学金+20.00;", rows(claim.get()));
        pressClaimAll(claim.get());
        View content = claim.get().getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(content, "MAC1校验失败"));
        assertTrue(shows(content, "MAC1校验失败"));
        assertEquals(5000, card.mainBalance());
    }
}
