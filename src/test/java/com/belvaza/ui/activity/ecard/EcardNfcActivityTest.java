package com.belvaza.ui.activity.ecard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belvaza.nfc.StandInCard;
import com.drarara.jinmifeng.ncp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The card reader screen, opened from the card home's "NFC读卡器" entry, reads a tapped card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInCard.ShadowCpuCard.class})
public class EcardNfcActivityTest {

    @Test
    public void tappedCardShowsItsNameAndBalance() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        StandInCard.Cpu card = new StandInCard.Cpu("04D1D2D3D4D5D6", "00112233445566778899AABBCCDDEEFF",
                "31000000000000000009", "赵六", "2019010109", 12345);

        EcardHomeActivity home = Robolectric.buildActivity(EcardHomeActivity.class).setup().get();
        GridView apps = home.findViewById(R.id.gvApp);
        apps.performItemClick(null, 4, 4);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EcardNfcActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<EcardNfcActivity> reader = Robolectric.buildActivity(EcardNfcActivity.class, next).setup();
        card.tap(reader);
        assertEquals("赵六", ((TextView) reader.get().findViewById(R.id.tvNfcName)).getText().toString());
        assertEquals("2019010109", ((TextView) reader.get().findViewById(R.id.tvNfcStuno)).getText().toString());
        assertEquals("123.45元", ((TextView) reader.get().findViewById(R.id.tvNfcMainfare)).getText().toString());
    }
}
