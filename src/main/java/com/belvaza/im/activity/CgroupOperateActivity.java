/*
 * Shows a chat group's details screen, with a grid of members plus "add" and (for the group admin)
 * "delete" action tiles, and lets the user rename the group, add or remove members, or leave it.
 * Each operation checks connectivity, broadcasts a service action carrying the group index, starts
 * a MessageTimeoutThread bound to the shared ProgressDismissHandler and shows a progress dialog.
 * Replies come back as "group.operate.success" or "group.operate.failed" broadcasts to
 * OperateResultReceiver, which routes them to onOperateResult or onOperateResultWithMembers, then
 * stops the timeout thread and closes the dialog. Group name, member count and admin id are
 * re-read from GroupDao after each change.
 */
package com.belvaza.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.drarara.jinmifeng.ncp.im.entities.CgroupRltUserInfo;
import com.drarara.jinmifeng.ncp.im.entities.ChatGroupInfo;
import com.drarara.jinmifeng.ncp.im.group.GroupOperateReceiver;
import com.drarara.jinmifeng.ncp.im.group.MessageTimeoutThread;
import com.drarara.jinmifeng.ncp.im.group.ProgressDismissHandler;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.GroupDao;
import com.belvaza.im.adapter.GroupMemberAdapter;
import com.belvaza.im.transform.ChatExtraKeys;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.ui.widget.MyGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.drarara.campus.im.message.impl.GroupMessage;

public class CgroupOperateActivity extends AppBaseActivity implements View.OnClickListener{
	private MyGridView appGrid;
	private TextView titleView;
	private Button delAndQuitButton;
	private LinearLayout groupNameLayout;

	/**
	 * Holds the real members followed by the action tiles appended by refreshMembers; it is
	 * replaced, not just mutated, in several places, so the adapter is always handed the list
	 * again after a change.
	 */
	List<CgroupRltUserInfo> memberList;
	GroupMemberAdapter memberAdapter;
	ChatGroupInfo groupInfo;
	private GroupDao dbHelper;
	private ConnectStatus connectStatus = null;
	boolean modified = false;//是否修改了群信息
	MessageDialog2 nameDialog,quitDialog;
	private OperateResultReceiver receiver = null;//消息接收器
	/**
	 * Only the most recent timeout thread is kept; the receiver interrupts it when any reply
	 * arrives, and all operations share groupTask as its handler.
	 */
	private MessageTimeoutThread groupThread = null;
	private ProgressDismissHandler groupTask = null;
	LoginUserResult loginUser;
	
	/**
	 * Builds a fake member used as an action tile; it has no user id, and the rest of the code
	 * recognises it only by comparing its name with the add/delete string resources.
	 */
	private CgroupRltUserInfo createMemberItem(int iconId,int nameId){
		CgroupRltUserInfo addMemberInfo = new CgroupRltUserInfo();
		addMemberInfo.setName(getResources().getString(nameId));
		addMemberInfo.setIconResId(iconId);
		return addMemberInfo;
	}
	
	/**
	 * Asks the service to remove the given user from this group; the outcome arrives later through
	 * the receiver as result "4", which closes this screen.
	 */
	private void quitGroup(long userId) {
		if (!connectStatus.isConnected()) {
			showToastMessage("网络未连接");
		} else {
			Intent quitIntent = new Intent(
					"com.drarara.mobile.ncp.service.group_quit_member");
			quitIntent.putExtra("gid", groupInfo.getIndex());
			quitIntent.putExtra("gname", groupInfo.getName());
			quitIntent.putExtra("gmember", userId);
			sendBroadcast(quitIntent);
			groupThread = new MessageTimeoutThread(groupTask);
			groupThread.start();
			showProgressDialog("正在退出群...");
		}

	}
	
	private void deleteMember(CgroupRltUserInfo cgrui){
		//添加、删除按钮项不是群成员
		if(cgrui.getName().equals(getResources().getString(R.string.friend_add_member))||cgrui.getName().equals(getResources().getString(R.string.friend_del_member)))
			return;
		if (!connectStatus.isConnected()) {
			showToastMessage("网络未连接");
		} else {
			Intent intent = new Intent(
					"com.drarara.mobile.ncp.service.group_del_member");
			intent.putExtra("gid", groupInfo.getIndex());
			intent.putExtra("gname", groupInfo.getName());
			// The member is sent as a Parcelable; the success reply carries the removed member as
			// JSON and is handled under result "3".
			intent.putExtra("gmember", (Parcelable) cgrui);
			sendBroadcast(intent);
			groupThread = new MessageTimeoutThread(groupTask);
			groupThread.start();
			showProgressDialog("正在删除群成员...");
		}

	}
	
	/**
	 * Appends the add tile always and the delete tile only when the logged-in user is the group
	 * admin, so callers must pass a list with the action tiles already stripped or they would
	 * appear twice.
	 */
	private void refreshMembers(Long usId){
		memberList.add(createMemberItem(R.drawable.icon_im_add,R.string.friend_add_member));
		if(loginUser.getId()==groupInfo.getAdmin_id())
			memberList.add(createMemberItem(R.drawable.icon_im_del,R.string.friend_del_member));
		memberAdapter.setMembers(memberList);
	}
	
	private void initViews() {
		//退出
		delAndQuitButton = (Button) findViewById(R.id.delAndQuit);
		delAndQuitButton.setOnClickListener(this);
		groupNameLayout = (LinearLayout)findViewById(R.id.llGroupName);
		groupNameLayout.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.textView1);
		String name = groupInfo.getName();
		// Names longer than 10 characters are cut to 9 plus an ellipsis, e.g. "ABCDEFGHIJKL"
		// becomes "ABCDEFGHI…"; a name of exactly 10 is shown whole.
		titleView.setText(name.length()>10? name.substring(0, 9)+"…":name);
		memberList = new ArrayList<CgroupRltUserInfo>(0);
		appGrid = (MyGridView) findViewById(R.id.gvApp);
		appGrid.setNumColumns(5);
		appGrid.setOnBlankClickListener(new BindCancelCallback(this));
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;  // 屏幕宽度（像素）
		int height = metric.heightPixels;  // 屏幕高度（像素）
		// The adapter gets the shorter screen side so tile sizing is the same in either
		// orientation, e.g. 1080x1920 gives 1080.
		int w = width>height?height:width;
		memberAdapter = new GroupMemberAdapter(CgroupOperateActivity.this,w);
		appGrid.setAdapter(memberAdapter);
		memberAdapter.setAdminId(groupInfo.getAdmin_id());
		memberAdapter.setDeleteMode(false);
		memberAdapter.setOnDeleteListener(new SchoolCancelCallback(this));
		memberAdapter.setOnMemberClickListener(new BindMobileCallback(this));
	}
	
	/**
	 * Routes a grid tap by the tile's name: add opens the create screen with request code 3,
	 * delete toggles delete mode, any other tile opens that user's home page.
	 */
	private void onMemberClick(CgroupRltUserInfo cgrui) {
		if (cgrui.getName().equals(
				getResources().getString(R.string.friend_add_member))) {
			Intent intent = new Intent(CgroupOperateActivity.this,
					CgroupCreateActivity.class);
			intent.putExtra(ChatExtraKeys.GROUP_INFO, groupInfo);
			// Members are passed as the list's toString text, not as JSON.
			intent.putExtra("gmembers", memberList.toString());
			startActivityForResult(intent, 3);
		} else if (cgrui.getName().equals(
				getResources().getString(R.string.friend_del_member))) {
			// Delete mode shows only real members, so the action tiles are removed before the mode
			// flips.
			memberAdapter.setMembers(memberAdapter.getMembersWithoutActions());
			memberAdapter.setDeleteMode(!memberAdapter.isDeleteMode());
		} else {
			Intent intent = new Intent(CgroupOperateActivity.this,
					BbsHomePageActivity.class);
			intent.putExtra("flag", R.id.my_top);
			intent.putExtra("user_id", cgrui.getUserId());
			startActivity(intent);
		}
	}

	private void modifyGroupName(String groupname) {
		if (!connectStatus.isConnected()) {
			showToastMessage("网络未连接");
		} else {
			Intent modifyIntent = new Intent(
					"com.drarara.mobile.ncp.service.group_modifyname");
			modifyIntent.putExtra("gid", groupInfo.getIndex());
			modifyIntent.putExtra("gname", groupname);
			sendBroadcast(modifyIntent);
			groupThread = new MessageTimeoutThread(groupTask);
			groupThread.start();
			showProgressDialog("正在修改群名称...");
		}
	}
	
	/**
	 * Requests the full member list for this group; the reply comes back under
	 * GroupMessage.C_GROUP_MEMBER and fills memberList, so initViews must have created the list
	 * and adapter first.
	 */
	private void initData() {
		connectStatus = BeanFactoryHelper.getBeanFactory().getBean(ConnectStatus.class);
		groupTask = new ProgressDismissHandler(this);
		if (!connectStatus.isConnected()) {
			showToastMessage("网络未连接");
		} else {
			Intent refreshIntent = new Intent(
					"com.drarara.mobile.ncp.service.group_load_byGid");
			refreshIntent.putExtra("gid", groupInfo.getIndex());
			refreshIntent.putExtra("userId", loginUser.getId());
			sendBroadcast(refreshIntent);
			groupThread = new MessageTimeoutThread(groupTask);
			groupThread.start();
		}

	}
	
	//退出群对话框
	private void showQuitDialog(){
		// The dialog is created once and reconfigured on every show.
		if(quitDialog==null)
			quitDialog = new MessageDialog2(this);
		quitDialog.setCancelable(true);
		quitDialog.setMessageVisible(true);
		quitDialog.setMessage("同学你确定要退出群吗?");
		quitDialog.setLeftButtonVisible(true);
		quitDialog.setLeftButton("取消", new BindMobileCancelCallback(this));
		quitDialog.setRightButton("确定并退出", new SwitchUpdateCallback(this));
		quitDialog.show();
	}
	
	//刷新群组信息，主要刷新群名称，人数
	final void refreshGroupInfo() {
		// Refreshes the cached groupInfo from the local database so later admin checks and the
		// title count use current values.
		ChatGroupInfo chatGroupInfo = dbHelper.findGroupByIndex(groupInfo.getIndex());
		titleView.setText(chatGroupInfo.getName());
		groupInfo.setName(chatGroupInfo.getName());
		groupInfo.setItemCount(chatGroupInfo.getItemCount());
		groupInfo.setAdmin_id(chatGroupInfo.getAdmin_id());
		setTitleMessage("群组信息(" + groupInfo.getItemCount()+ ")");
	}
	
	private void initTitleBar() {
		setTitleMessage("群组信息(" + groupInfo.getItemCount()+ ")");
		setBackLineaVisiablity(true);
		setBackSetVisiablity(false);
		this.setHeadBackClickListener(new HeadBackClickListener(this));
	}
	
	protected void showNameDialog() {
		if (nameDialog == null) {
			nameDialog = new MessageDialog2(this);
		}
		nameDialog.setContentBackground(R.color.white);
		View view = getLayoutInflater().inflate(
				R.layout.dialog_im_cgname, null);
		nameDialog.setCustomView(view);
		nameDialog.setCustomViewVisible(true);
		final EditText gremarkEditText = (EditText) view
				.findViewById(R.id.etGroupName);
		// The field starts with the current name; the confirm listener receives the EditText to
		// read the new one.
		gremarkEditText.setText(groupInfo.getName());
		gremarkEditText.addTextChangedListener(new GroupNameTextWatcher(this,gremarkEditText));
		nameDialog.setRightButton("取消", new NameDialogCancelListener(this));
		nameDialog.setRightButton("确定", new NameDialogConfirmListener(this,
				gremarkEditText));
		nameDialog.show();
	}
	
	public void onOperateResult(String resultMessage) {
		//刷新群信息
		if(resultMessage.equals(String.valueOf(5))){
			refreshGroupInfo();
			modified = true;
		}else if(resultMessage.equals(String.valueOf(4))){//退出群
			Intent result = new Intent();
			Bundle resultBund = new Bundle();
			// The caller receives the friend_btnQuit string id as the operation type, with
			// RESULT_OK.
			resultBund.putInt("chatgroup_opertype", R.string.friend_btnQuit);
			result.putExtras(resultBund);
			this.setResult(RESULT_OK, result);
			this.finishActivity();
		}
	}

	@SuppressWarnings("unused")
	public void onOperateResultWithMembers(String resultMessage,String gms) {
		// A full member list replaces memberList; each member gets an icon loaded for the
		// logged-in user before the action tiles are re-appended.
		if(resultMessage.equals(GroupMessage.C_GROUP_MEMBER.toString())){//刷新群成员
			memberList.clear();
			memberList = JSONObject.parseArray(gms, CgroupRltUserInfo.class);
			CgroupRltUserInfo temp;
			for(Iterator<CgroupRltUserInfo> cgr = memberList.iterator();cgr.hasNext();){
				temp = cgr.next();
				temp.setIcon(doRequstUserIcon(temp.getUserId(),loginUser.getId()));
			}
			refreshMembers(loginUser.getId());
			refreshGroupInfo();
		}else if(resultMessage.equals(String.valueOf(3))){//del成功以后删除
			List<CgroupRltUserInfo> tempList = new ArrayList<CgroupRltUserInfo>();
			tempList = JSONObject.parseArray(gms, CgroupRltUserInfo.class);
			// Only the first member whose id matches the first entry in the reply is removed; the
			// loop stops right after removal.
			for(CgroupRltUserInfo member : memberList){
				if(member.getUserId()==tempList.get(0).getUserId()){
					memberList.remove(member);
					break;
				}
			}
			memberAdapter.setMembers(memberList);
			// The list is set once and then reset to its stripped form, so after a delete the grid
			// stays without action tiles, matching delete mode.
			memberAdapter.setMembers(memberAdapter.getMembersWithoutActions());
			memberAdapter.notifyDataSetChanged();
			refreshGroupInfo();
		}else if(resultMessage.equals(String.valueOf(4))){//退出群
			Intent result = new Intent();
			Bundle resultBund = new Bundle();
			resultBund.putInt("chatgroup_opertype", R.string.friend_btnQuit);
			result.putExtras(resultBund);
			this.setResult(RESULT_OK, result);
			this.finishActivity();
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
					// Before merging the new members, the action tiles are dropped from the
					// current list (both for the admin, only the add tile otherwise) so
					// refreshMembers can re-append them once.
					if (data.hasExtra("gmembers")) {
						List<CgroupRltUserInfo> tempChange;
						if(groupInfo.getAdmin_id()==loginUser.getId())
							memberList = memberAdapter.getMembersWithoutActions();
						else
							memberList = memberAdapter.getMembersWithoutAddItem();
						tempChange = JSONObject.parseArray(
								data.getStringExtra("gmembers"),
								CgroupRltUserInfo.class);
						for (CgroupRltUserInfo temp : tempChange) {
							temp.setIcon(doRequstUserIcon(temp.getUserId(),loginUser.getId()));
							memberList.add(temp);
						}
						refreshMembers(loginUser.getId());
						refreshGroupInfo();
					}
                    break;

            }
        }
    }
	
	@Override
	protected boolean onBackClick() {
		// Result code 1 tells the caller the group info changed; otherwise the default result is
		// left as is.
		if(modified){
			Intent result = new Intent();
			this.setResult(1, result);
		}
		return super.onBackClick();
	}
	
	@Override
	public void onBackPressed() {
		if(modified){
			Intent result = new Intent();
			this.setResult(1, result);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.llGroupName:
			// Only the group admin may rename; any open name dialog is dismissed first so a fresh
			// one is built.
			if(loginUser.getId()==groupInfo.getAdmin_id()){
				if(nameDialog!=null&&nameDialog.isShowing())
					nameDialog.dismiss();
				showNameDialog();
			}
			else
				showToastMessage("只有群主才能修改昵称呦~");
			break;
		case R.id.delAndQuit:
			showQuitDialog();
			break;
		}
	}
	
	@Override
	protected int setContentViewId() {
		return R.layout.im_cgroup_operate;
	}
	
	@Override
	protected void onCreate() {
		// groupInfo must be set before initViews, which reads its name and admin id, so a missing
		// extra leaves it null.
		if(this.getIntent().getExtras().containsKey(ChatExtraKeys.GROUP_INFO))
			groupInfo = (ChatGroupInfo)this.getIntent().getSerializableExtra(ChatExtraKeys.GROUP_INFO);
		dbHelper = new GroupDao();
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		initViews();
		initTitleBar();
		initData();
		receiver = new OperateResultReceiver();
		// This replaces the handler made in initData, so the first timeout thread keeps the
		// earlier instance.
		groupTask = new ProgressDismissHandler(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with registration in onResume; replies that arrive while the screen is paused are
		// not received.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter=new IntentFilter();
		filter.addAction("group.operate.success");
		filter.addAction("group.operate.failed");
		registerReceiver(receiver,filter);
	}


	private class OperateResultReceiver extends GroupOperateReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
        	String operateType = null;
        	String gmembers = null;
        	// Replies carrying members are checked first, since a plain success check would also
        	// match them.
        	if(intent.getAction().equals("group.operate.success")&&intent.getExtras().containsKey("gmembers")&&intent.getExtras().containsKey("chatgroup_opertype")){
        		gmembers = intent.getExtras().getString("gmembers");
        		operateType = intent.getExtras().getString("chatgroup_opertype");
        		CgroupOperateActivity.this.onOperateResultWithMembers(operateType, gmembers);
        	}else if(intent.getAction().equals("group.operate.success")&&intent.getExtras().containsKey("chatgroup_opertype")){
        		operateType = intent.getExtras().getString("chatgroup_opertype");
        		CgroupOperateActivity.this.onOperateResult(operateType);
        	}else if(intent.getAction().equals("group.operate.failed")&&intent.getExtras().containsKey("chatgroup_opertype")){
        		operateType = intent.getExtras().getString("chatgroup_opertype");
        		showToastMessage("本次操作标志"+operateType+"失败");
        		// After a failure, the grid is rebuilt from the adapter's current members with the
        		// action tiles restored, e.g. after leaving delete mode.
        		if(groupInfo.getAdmin_id()==loginUser.getId())
        			memberList = memberAdapter.getMembersWithoutActions();
        		else
        			memberList = memberAdapter.getMembersWithoutAddItem();
        		refreshMembers(loginUser.getId());
        	}
    		// Runs for every reply, success or failure, so the timeout thread stops and the
    		// progress dialog closes.
    		if(groupThread!=null&&groupThread.isAlive())
    			groupThread.interrupt();
    		closeProgressDialog();
        }
	}

}
