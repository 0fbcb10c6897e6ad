/*
 * Edits one profile text field, either the nickname or the personal signature, chosen by the
 * "flag" intent extra and prefilled from "itemInfo". onCreate reads both extras.
 * initTitleAndFilters then picks the title, a hard input length cap and the limit handed to
 * NicknameTextWatcher. On confirm, the trimmed text is sent in a GRZL002 request for a nickname or
 * a GRZL003 request for a signature, each with a callback that holds the value sent.
 */
package com.belvaza.ui.activity.mysetting;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.profile.GRZL002ReqData;
import com.belvaza.rest.entities.profile.GRZL003ReqData;
import com.belvaza.ui.common.AppBaseActivity;

public class ModifyNickNameActivity extends AppBaseActivity implements
        View.OnClickListener {

    /**
     * Holds a layout id used as a field selector; it stays on the nickname when no flag extra is
     * given.
     */
    private int fieldId = R.id.my_profile_nickname;
    EditText nicknameEdit;
    private Button confirmButton;
    private TextView tipsView;
    private int maxLength = 140;
    private String initialValue;

    private void initTitleAndFilters() {
        // Nickname: typing stops at 15 characters and the watcher gets 10. Signature: the cap is
        // 55, the watcher gets 50 and the tips line is hidden. Any other flag only sets the title
        // and attaches no listeners.
        if (fieldId == R.id.my_profile_nickname) {
            setTitleMessage("修改昵称");
            nicknameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
            bindInputListeners(nicknameEdit, 10);
        } else if (fieldId == R.id.my_profile_signsay) {
            setTitleMessage("个性签名");
            tipsView.setVisibility(View.GONE);
            nicknameEdit.setHint("请输入个性签名，限50个字符");
            nicknameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(55) });
            bindInputListeners(nicknameEdit, 50);
        } else {
            setTitleMessage(com.jd.jdsdk.R.string.app_name);
        }
        // Moving the selection to the text's length puts the cursor after the prefilled text.
        nicknameEdit.setText(initialValue);
        Editable etext = nicknameEdit.getText();
        Selection.setSelection(etext, etext.length());
    }

    /**
     * The editor-action listener is attached together with the watcher, so both exist only for the
     * nickname and signature cases.
     */
    private void bindInputListeners(EditText editText, int maxLength) {
        editText.addTextChangedListener(new NicknameTextWatcher(this, maxLength));
        editText.setOnEditorActionListener(new SubmitEditorActionListener(this));
    }

    private void initViews() {
        tipsView = (TextView) getViewById(R.id.tvTips1);
        nicknameEdit = (EditText) getViewById(R.id.etSuggest);
        confirmButton = (Button) getViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
    }

    protected void saveNickname(String nickname) {
        GRZL002ReqData reqData = new GRZL002ReqData(nickname);
        requestRemoteText(reqData, getBaseContext(),
                new NicknameSaveCallback(this, nickname));
    }

    protected void saveSignature(String signature) {
        GRZL003ReqData reqData = new GRZL003ReqData(signature);
        requestRemoteText(reqData, getBaseContext(),
                new SignatureSaveCallback(this, signature));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnConfirm:
            String nickname = nicknameEdit.getText().toString().trim();
            // Empty input is rejected only for the nickname; an empty signature is sent as it is.
            // Because of the trim, all-space input counts as empty.
            if (StringUtils.isEmpty(nickname)
                    && fieldId == R.id.my_profile_nickname) {
                showToastMessage("编辑信息为空，请输入");
                nicknameEdit.requestFocus();
                return;
            }

            // With a flag other than nickname or signature, nothing is sent.
            if (fieldId == R.id.my_profile_nickname) {
                saveNickname(nickname);
            } else if (fieldId == R.id.my_profile_signsay) {
                saveSignature(nickname);
            }
            break;
        }
    }

    @Override
    protected void onCreate() {

        // Extras are read before the views are set up, because initTitleAndFilters branches on
        // fieldId and fills the field with initialValue.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("flag")) {
            fieldId = getIntent().getExtras().getInt("flag");
        }
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("itemInfo")) {
            initialValue = getIntent().getExtras().getString("itemInfo");
        } else {
            // The empty default keeps setText from getting null when no item info was passed.
            initialValue = "";
        }
        initViews();
        initTitleAndFilters();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_nickname;
    }

}
