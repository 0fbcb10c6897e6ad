/*
 * Collects feedback text and, when the confirm button is pressed, sends it as a Set001ReqData
 * request with a SuggestAppCallback. onCreate binds the views before setting the title, and empty
 * input is stopped on the device without any request.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.my.Set001ReqData;
import com.belvaza.ui.common.AppBaseActivity;

/**
 * 意见反馈
 */
public class SuggestAppActivity extends AppBaseActivity implements View.OnClickListener {
    //温馨提示
    private TextView   tipsText;
    //意见
    private EditText   suggestEdit;
    //提交
    private Button     confirmButton;

    /**
     * 初始化标题
     */
    private void initTitle() {
        setTitleMessage("意见反馈");
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        tipsText = (TextView) getViewById(R.id.tvTips1);
        suggestEdit = (EditText) getViewById(R.id.etSuggest);
        confirmButton = (Button) getViewById(R.id.btnConfirm);

        //绑定事件
        confirmButton.setOnClickListener(this);
    }

    /**
     * 发送内容
     */
    protected void submitSuggest(String content) {
        // Wraps the raw text in the request object and sends it through requestRemoteText with the
        // base context; the result goes to SuggestAppCallback.
        Set001ReqData reqData = new Set001ReqData(content);
        requestRemoteText(reqData, getBaseContext(), new SuggestAppCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                String content = suggestEdit.getText().toString();
                // When StringUtils.isEmpty reports the text empty, a toast asks for input, focus
                // returns to the field and nothing is sent.
                if (StringUtils.isEmpty(content)) {
                    showToastMessage("编辑信息为空，请输入");
                    suggestEdit.requestFocus();
                    break;
                }
                submitSuggest(content);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate() {

        // initViews must come first so that confirmButton exists and has its listener.
        initViews();
        initTitle();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_app_suggest;
    }
}
