/*
 * Shows one Private group's members in a grid and lets the user rename the group, remove members
 * and quit it. On create, the group and the user's role are looked up in the group cache by the
 * "identify" intent extra. Each resume calls refreshMembers, which asks TIMGroupManager for the
 * member list with this activity as callback, and onSuccess passes the result to updateMembers.
 * updateMembers fills the grid adapter and then loads friend details for all member ids through
 * AdapterRefreshListener. A separate GroupOperateObserver is registered for group events on create
 * and removed on destroy.
 */
package com.belvaza.imnew.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.FriendListLoader;
import com.belvaza.imnew.adapter.GroupMemberAdapter;
import com.belvaza.imnew.listener.GroupDetailCallback;
import com.belvaza.imnew.logic.group.GroupOperator;
import com.belvaza.imnew.model.GroupCacheManager;
import com.belvaza.imnew.model.GroupInfo2;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.ui.widget.MyGridView;
import com.belvaza.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class WXCgroupOperateyActivity extends AppBaseActivity implements
        View.OnClickListener, TIMValueCallBack<List<TIMGroupMemberInfo>>,
        GroupDetailCallback {

    TextView nameText;
    private MyGridView memberGrid;
    private Button deleteButton;
    private LinearLayout nameLayout;
    MessageDialog2 renameDialog;
    MessageDialog2 confirmDialog;
    /**
     * Looked up from the cache on create; refreshMembers and the rename dialog read its name and
     * identifier.
     */
    GroupInfo2 group;
    private TIMGroupMemberRoleType roleType;
    GroupMemberAdapter memberAdapter;
    LoginUserResult currentUser;
    GroupOperator groupManager;
    SharedPrefsHelper groupListener;
    private GroupOperateObserver groupObserver;

    @Override
    protected int setContentViewId() {
        return R.layout.im_cgroup_operate;
    }


    /**
     * The member's user string is parsed as a long, so a non-numeric user makes parseLong throw.
     * The exception is caught and printed, and no profile opens. The user_flag extra is true only
     * for the user "66".
     */
    void openMemberProfile(int pos) {
        try {
            TIMGroupMemberInfo info = memberAdapter.getItem(pos);
            LogUtils2.printf("打开好友主页：" + info.getUser());
            Intent intent = new Intent(this, BbsHomePageActivity.class);
            intent.putExtra("flag", R.id.my_top);
            intent.putExtra("user_id", Long.parseLong(info.getUser()));
            intent.putExtra("user_flag", "66".equals(info.getUser()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void deleteGroup(String id) {
        // A new GroupOperator is made per call, and QuitGroupCallback handles the outcome.
        new GroupOperator(this).quitGroup(id, new QuitGroupCallback(this));
    }

    private void initViews() {
        deleteButton = (Button) findViewById(R.id.delAndQuit);
        deleteButton.setOnClickListener(this);
        nameLayout = (LinearLayout) findViewById(R.id.llGroupName);
        nameLayout.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.textView1);
        memberGrid = (MyGridView) findViewById(R.id.gvApp);
        memberGrid.setNumColumns(5);
        memberGrid
                .setOnBlankAreaClickListener(new EditModeExitListener(this));
        memberGrid.setOnItemClickListener(new MemberItemClickListener(this));
        memberAdapter = new GroupMemberAdapter(this);
        memberAdapter.setReadOnly(false);
        // Edit mode is on only when the cached role is Owner, so roleType must be assigned before
        // initViews runs, as onCreate does.
        memberAdapter.setEditMode(roleType == TIMGroupMemberRoleType.Owner);
        memberGrid.setAdapter(memberAdapter);
    }

    /**
     * The confirm dialog is shared with confirmQuitGroup and fully reconfigured on each show, so
     * its message and buttons match the last request. Here the negative button removes the member
     * at index and the positive button only closes.
     */
    void confirmRemoveMember(int index) {
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog2(this);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setHeadDividerHidden(true);
        confirmDialog.setMessage("你确定要删除此成员吗？");
        confirmDialog.setCenterLayout(true);
        confirmDialog.setPositiveButton("", new CloseDialogClickListener(this));
        confirmDialog.setNegativeButton("", new GroupMemberDeleteListener(this, index));
        confirmDialog.show();
    }

    private void initTitleBar() {
        setTitleMessage("");
        setBackLineaVisiablity(true);
        setBackSetVisiablity(false);
        setHeadBackClickListener(new FinishClickListener(this));
    }

    private void confirmQuitGroup() {
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog2(this);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setHeadDividerHidden(true);
        confirmDialog.setMessage("同学你确定要退出群吗?");
        confirmDialog.setCenterLayout(true);
        confirmDialog.setPositiveButton("", new DismissDialogClickListener(this));
        // As in confirmRemoveMember, the action sits on the negative button, which dismisses and
        // quits, while the positive one only dismisses.
        confirmDialog.setNegativeButton("", new DismissAndQuitClickListener(this));
        confirmDialog.show();
    }

    final void refreshMembers() {
        nameText.setText(group.getName());
        // The member fetch is asynchronous; onSuccess or onError on this activity is called later.
        TIMGroupManager.getInstance().getGroupMembers(group.getIdentify(), this);
    }


    protected void showRenameDialog() {
        if (this.renameDialog == null) {
            this.renameDialog = new MessageDialog2(this);
        }
        this.renameDialog.setBackgroundResourceId(R.color.white);
        // A fresh view is inflated for each show and pre-filled with the current group name; the
        // input field goes to GroupNameClickListener so it can read the new name.
        View view = getLayoutInflater().inflate(R.layout.dialog_im_cgname, null);
        this.renameDialog.setCustomView(view);
        this.renameDialog.setContentDividerHidden(true);
        EditText nameInput = (EditText) view.findViewById(R.id.etGroupName);
        nameInput.setText(group.getName());
        this.renameDialog.setNegativeButton("", new CancelClickListener(this));
        this.renameDialog.setNegativeButton("", new GroupNameClickListener(this, nameInput));
        this.renameDialog.show();
    }


    @Override
    public void onGroupDetailsLoaded(List<TIMGroupDetailInfo> groups) {
    }

    @Override
    public void onError(int i, String s) {
        // Only logged; the grid keeps whatever members it showed before.
        LogUtils2.log("获取群成员失败：" + s);
    }

    @Override
    public void onSuccess(List<TIMGroupMemberInfo> infos) {
        updateMembers(infos);
    }

    public void updateMembers(List<TIMGroupMemberInfo> members) {
        // A null list leaves the title and grid unchanged.
        if (members != null) {
            setTitleMessage("" + members.size() + ")");
            LogUtils2.log("获取群组成员：" + members.size());
            // Notification is off for the clear and back on for addAll, so the adapter reports the
            // change once the new members are in rather than while it is empty.
            memberAdapter.setNotifyOnChange(false);
            memberAdapter.clear();
            memberAdapter.setNotifyOnChange(true);
            memberAdapter.addAll(members);
            List<String> ids = new ArrayList<String>();
            for (TIMGroupMemberInfo obj : members) {
                ids.add(obj.getUser());
            }
            FriendListLoader loader = new FriendListLoader();
            // Friend details for every member id are fetched after the grid is filled, with
            // AdapterRefreshListener as the loader's listener.
            loader.loadFriendInfo(ids, true, new AdapterRefreshListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llGroupName:
                showRenameDialog();
                break;
            case R.id.delAndQuit:
                confirmQuitGroup();
                break;
        }
    }

    @Override
    protected void onCreate() {
        groupListener = new SharedPrefsHelper(this);
        currentUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        groupManager = new GroupOperator(this);
        String groupId = getIntent().getStringExtra("identify");
        // Both lookups must happen before initViews, which reads roleType, and before
        // refreshMembers, which reads group.
        group = GroupCacheManager.getInstance().findGroup("Private", groupId);
        roleType = GroupCacheManager.getInstance().getRoleType(groupId);
        groupObserver = new GroupOperateObserver(this);
        GroupEvent.getInstance().addObserver(groupObserver);
        initViews();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same observer instance added on create, so group events stop reaching this
        // screen.
        GroupEvent.getInstance().deleteObserver(groupObserver);
    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshMembers();
    }
}
