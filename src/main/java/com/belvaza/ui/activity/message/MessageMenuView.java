/*
 * A vertical menu of four message categories. Each entry has a title and a count badge and opens
 * its own notice screen. initViews inflates the layout into this view and gives each entry a
 * separate click listener object that receives this view. The open methods log a tracking event
 * under a fixed tab label and then start the matching activity. The public set*Count methods
 * update the badges through setBadge.
 */
package com.belvaza.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.imnew.activity.WXNewFriendNoticeActivity;
import com.belvaza.ui.activity.notice.AppNoticeActivity;
import com.belvaza.ui.activity.notice.EcardNoticeActivityNew;
import com.belvaza.ui.activity.notice.SchoolNoticeActivity;
import com.belvaza.utils.BehaviorAnalysisUtil;

public class MessageMenuView extends LinearLayout {
    /**
     * For each entry there is a title view, a badge view (the *Num field) and the clickable row
     * layout. They are protected, so subclasses can reach them.
     */
    protected TextView tvEcard;
    protected TextView tvEcardNum;
    protected LinearLayout ecardLayout;

    protected TextView tvSchoolNotify;
    protected TextView tvSchoolNotifyNum;
    protected LinearLayout schoolNotifyLayout;

    protected TextView tvChatNotify;
    protected TextView tvChatNotifyNum;
    protected LinearLayout chatNotifyLayout;

    protected TextView tvAppNotify;
    protected TextView tvAppNotifyNum;
    protected LinearLayout appNotifyLayout;

    public MessageMenuView(Context context) {
        super(context);
        this.initViews();
    }

    public MessageMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // attachToRoot is true, so the inflated children are added under this LinearLayout, and
        // the findViewById calls below search them.
        inflater.inflate(R.layout.message_menu_container, this, true);

        //校园卡通知
        tvEcard = (TextView) findViewById(R.id.tv_message_menu_ecard);
        tvEcardNum = (TextView) findViewById(R.id.tv_message_menu_ecard_num);
        ecardLayout = (LinearLayout) findViewById(R.id.message_menu_ecard);
        // Four different listener classes handle the four rows, and each one is given this view.
        ecardLayout.setOnClickListener(new MenuPrimaryClickListener(this));
        //学校通知
        tvSchoolNotify = (TextView) findViewById(R.id.tv_message_menu_schoolnotify);
        tvSchoolNotifyNum = (TextView) findViewById(R.id.tv_message_menu_schoolnotify_num);
        schoolNotifyLayout = (LinearLayout) findViewById(R.id.message_menu_schoolnotify);
        schoolNotifyLayout.setOnClickListener(new MenuSecondaryClickListener(this));
        // 聊天
        tvChatNotify = (TextView) findViewById(R.id.tv_message_menu_chatnotify);
        tvChatNotifyNum = (TextView) findViewById(R.id.tv_message_menu_chatnotify_num);
        chatNotifyLayout = (LinearLayout) findViewById(R.id.message_menu_chatnotify);
        chatNotifyLayout.setOnClickListener(new MessageMenuFirstListener(this));
        // 应用通知
        tvAppNotify = (TextView) findViewById(R.id.tv_message_menu_appnotify);
        tvAppNotifyNum = (TextView) findViewById(R.id.tv_message_menu_appnotify_num);
        appNotifyLayout = (LinearLayout) findViewById(R.id.message_menu_appnotify);
        appNotifyLayout.setOnClickListener(new MessageMenuSecondListener(this));
    }

    protected void openEcardNotice(){
        // These label strings are what the tracking records as the tab name, so editing them
        // changes the reported data.
        BehaviorAnalysisUtil.trackMessageNoticeTab(this.getContext(), "校园卡通知");
        Intent intent = new Intent(getContext(), EcardNoticeActivityNew.class);
        // The activity is started from this view's own context.
        getContext().startActivity(intent);
    }

    public void setEcardCount(int count){
        setBadge(tvEcardNum, count);
    }
    
    /**
     * Example: 150 shows "99+", 7 shows "7", and 0 or any negative count hides the badge.
     */
    protected void setBadge(TextView badgeView, int count) {
        if (count > 99) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText("99+");
        } else if(count <= 99 && count > 0){
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(count));
        }else{
        	// Hidden with GONE rather than INVISIBLE, so the badge takes no space when empty.
        	badgeView.setVisibility(View.GONE);
        }
    }

    protected void openSchoolNotice(){
        BehaviorAnalysisUtil.trackMessageNoticeTab(this.getContext(), "学校通知");
        Intent intent = new Intent(getContext(), SchoolNoticeActivity.class);
        getContext().startActivity(intent);
    }

    public void setSchoolNoticeCount(int totalCount){
        setBadge(tvSchoolNotifyNum, totalCount);
    }

    protected void openNewFriendNotice(){
        // This is the only open method whose target screen belongs to the chat package.
        BehaviorAnalysisUtil.trackMessageNoticeTab(this.getContext(), "新的好友");
        Intent intent = new Intent(getContext(), WXNewFriendNoticeActivity.class);
        getContext().startActivity(intent);
    }
    
    public void setChatNoticeCount(int totalCount){
        setBadge(tvChatNotifyNum, totalCount);
    }

    protected void openAppNotice(){
        BehaviorAnalysisUtil.trackMessageNoticeTab(this.getContext(), "应用通知");
        // Unlike the other entries, this intent is built by the target activity's own factory
        // method.
        Intent intent = AppNoticeActivity.createIntent(getContext());
        getContext().startActivity(intent);
    }

    public void setAppNoticeCount(int noticeCount){
        setBadge(tvAppNotifyNum, noticeCount);
    }
}
