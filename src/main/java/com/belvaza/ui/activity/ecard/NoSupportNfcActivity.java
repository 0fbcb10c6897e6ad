/*
 * Screen shown when NFC is not available, with one button that opens a web page listing phone
 * models that support NFC. onCreate sets the title and wires the button to this activity. The
 * click starts JsMethodWebViewActivity, passing the page address as the "webpath" extra and a
 * title as the "title" extra.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.web.api.JsMethodWebViewActivity;

public class NoSupportNfcActivity extends AppBaseActivity implements View.OnClickListener {
    private TextView seeOtherPhoneButton;//查看支持NFC手机型号按钮
    /**
     * Passed unchanged as the web view's "webpath" extra.
     */
    private static final String NFC_PHONE_URL = "http://m.campus.example/h5/html/nfc_phone/";
    @Override
    protected int setContentViewId() {
        return R.layout.layout_no_support_nfc;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Only this button's id is handled; clicks on other views do nothing.
            case R.id.noSupportNfc_see_otherPhone:
                Intent intent = new Intent(this, JsMethodWebViewActivity.class);
                intent.putExtra("title", "支持NFC的手机型号");
                intent.putExtra("webpath",NFC_PHONE_URL);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onCreate() {
        setTitleMessage("NFC领款");
        seeOtherPhoneButton=(TextView) getViewById(R.id.noSupportNfc_see_otherPhone);
        seeOtherPhoneButton.setOnClickListener(this);
    }

}
