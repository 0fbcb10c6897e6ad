/*
 * A common header built on AbsLinearLayout. It supplies the layout id through getLayoutId and
 * caches the header's child views in initViews via findView. Title and subtitle have setters. The
 * back bar, setting bar, their icons and text, the shadow and the embedded RemindLineaLayout
 * message menu are exposed through getters for callers to configure.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;

/**
 * 通用top view
 */
public class TitleView extends AbsLinearLayout {
    private FrameLayout shadow;
    private LinearLayout backBar;
    private ImageView backIcon;
    private LinearLayout titleContainer;
    private TextView titleView;
    private TextView subtitleView;


    private LinearLayout settingBar;
    private ImageView settingIcon;
    private TextView settingText;
    private RemindLineaLayout messageMenu;


    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_head;
    }

    @Override
    protected void initViews() {
        // The fields stay null until this runs; the setters and getters rely on it.
        shadow = (FrameLayout) findView(R.id.head_shadow);
        backBar = (LinearLayout) findView(R.id.activity_head_linea_back);
        backIcon = (ImageView) findView(R.id.activity_head_image_back);
        titleContainer = (LinearLayout) findView(R.id.activity_head_textTitleContainer);
        titleView = (TextView) findView(R.id.activity_head_text_title);
        subtitleView = (TextView) findView(R.id.activity_head_text_subtitle);

        messageMenu = (RemindLineaLayout) findView(R.id.activity_head_messageMenu);

        settingBar = (LinearLayout) findView(R.id.activity_head_linea_settig);
        settingIcon = (ImageView) findView(R.id.activity_head_image_setting);
        settingText = (TextView) findView(R.id.activity_head_text_setting);
    }

    public void setTitle(String title) {
        // The title is set as given, with no visibility change.
        titleView.setText(title);

    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        // An empty or null subtitle hides the view with GONE, so it takes no space.
        if (TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public LinearLayout getBackBar() {
        return backBar;
    }

    public ImageView getBackIcon() {
        return backIcon;
    }

    public LinearLayout getSettingBar() {
        return settingBar;
    }

    public ImageView getSettingIcon() {
        return settingIcon;
    }

    public TextView getSettingText() {
        return settingText;
    }

    public RemindLineaLayout getMessageMenu() {
        return messageMenu;
    }

    public FrameLayout getShadow() {
        return shadow;
    }
}
