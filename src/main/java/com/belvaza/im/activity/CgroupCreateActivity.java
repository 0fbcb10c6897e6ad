/*
 * Shows the signed-in user's friends in a searchable list with a letter index, so contacts can be
 * picked to start a new chat group or to join a group passed in the intent. initViews chooses the
 * mode from the intent extras. createGroup and addMembers build a member list, broadcast it to a
 * group service, start a MessageTimeoutThread wrapping the ProgressDismissHandler, and show a
 * progress dialog. GroupResultReceiver is registered in onResume and unregistered in onPause. It
 * handles the success or failure broadcast, stops the timeout thread and finishes the activity.
 */
package com.belvaza.im.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.drarara.jinmifeng.ncp.im.entities.CgroupRltUserInfo;
import com.drarara.jinmifeng.ncp.im.entities.ChatGroupInfo;
import com.drarara.jinmifeng.ncp.im.entities.UserInfo;
import com.drarara.jinmifeng.ncp.im.group.GroupOperateReceiver;
import com.drarara.jinmifeng.ncp.im.group.MessageTimeoutThread;
import com.drarara.jinmifeng.ncp.im.group.ProgressDismissHandler;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.FriendDao;
import com.belvaza.db.GroupDao;
import com.belvaza.db.UserDao;
import com.belvaza.im.transform.ChatExtraKeys;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.ui.widget.SideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CgroupCreateActivity extends AppBaseActivity {


	/**
	 * The activity starts in MODE_CREATE and switches to MODE_ADD_MEMBERS only when the intent
	 * carries a chat group; GroupResultReceiver branches on this value.
	 */
	private static final int MODE_CREATE = 1;
	public static final int MODE_ADD_MEMBERS = 2;
	private TextView dialogText;
	private SideBar sideBar;
	XListView listView;
	FriendListAdapter adapter;

	UserDao userDao;
	/**
	 * The field named groupDao holds a FriendDao, and chatGroupDao holds the GroupDao used to
	 * insert new groups.
	 */
	FriendDao groupDao;
	private GroupDao chatGroupDao;
	LoginUserResult loginUser;
	private ChatGroupInfo group;
	/**
	 * addMembers fills this list, and its text form goes both into the add broadcast and into the
	 * activity result on success.
	 */
	private List<CgroupRltUserInfo> selectedMembers;
	
	List<CgroupRltUserInfo> existingMembers;
	private ConnectStatus connectStatus = null;
	
	int mode = MODE_CREATE;
	private SearchView searchView;
	private GroupResultReceiver resultReceiver = null;
	private MessageTimeoutThread groupThread = null;
	private ProgressDismissHandler groupTask = null;
	
	/**
	 * Copies the id, sex, icon, name and pinyin from the given user, but the custom name is taken
	 * from loginUser instead.
	 */
	private FriendInfo convertUser(UserInfo user) {
		FriendInfo info = new FriendInfo();

		info.setId(user.getID());
		info.setSex(user.getSex());
		info.setCustomName_(loginUser.getCustomName_());
		info.setCustomPic(user.getIcon());
		info.setFriendName(user.getName());
		info.setFriendNameJianpin(user.getPinyinJp());
		info.setFriendNamePinyin(user.getPinyin());
		
		return info;
	}

	/* 如果好友姓名为空，使用昵称 */
	private String getDisplayName(FriendInfo friend) {
		// For example, an empty friend name with nickname "Lee" gives "Lee".
		return StringUtils.isNotEmpty(friend.getFriendName()) ? friend
				.getFriendName() : friend.getFriendNickName();
	}

	private void initViews() {
		searchView = (SearchView) findViewById(R.id.searchView1);
		searchView.setHint("姓名/昵称");
		searchView.setOnSearchListener(new SearchTextListener(this));

		dialogText = (TextView) findViewById(com.jd.jdsdk.R.id.dialog);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		sideBar.setTextView(dialogText);
		sideBar.setOnLetterChangedListener(new SideBarLetterListener(this));

		listView = (XListView) findViewById(R.id.xListView1);
		adapter = new FriendListAdapter(this);
		adapter.setHideHeadView(true);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setListViewListener(new ScrollListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		
		// A group extra means members are being added to that group instead of a new group being
		// created.
		if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(ChatExtraKeys.EXTRA_CHAT_GROUP)){
			group = (ChatGroupInfo) getIntent().getSerializableExtra(ChatExtraKeys.EXTRA_CHAT_GROUP);
			mode = MODE_ADD_MEMBERS;
		}
		
		// 获取传入的群组成员数据
		existingMembers = new ArrayList<CgroupRltUserInfo>();
		if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("gmembers")){
			// The extra is a JSON array string that replaces the empty list; without the extra the
			// list stays empty rather than null.
			existingMembers = JSONObject.parseArray(getIntent().getExtras().getString("gmembers"), CgroupRltUserInfo.class);
		}
		// 用作接收用户所选择的联系人的变量
		selectedMembers = new ArrayList<CgroupRltUserInfo>();
	}

	/* 后台执行好友的加载 */
	private void loadFriendsInBackground(Long userId) {
		FriendLoadTask task = new FriendLoadTask(this);
		// Uses the thread pool executor so the load is not queued behind other AsyncTasks on the
		// default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId);
	}
	/**
	 * 创建群聊
	 * 
	 * @param groupName
	 */
	private void createGroup(String groupName, List<FriendInfo> friends) {
		// Without a connection nothing is written to the database and nothing is broadcast.
		if(!connectStatus.isConnected()){
			showToastMessage("网络未连接");
			return;
		}
		List<CgroupRltUserInfo> users = new ArrayList<CgroupRltUserInfo>();
		ChatGroupInfo chatGroup = new ChatGroupInfo();
		String gid = UUID.randomUUID().toString();
		String mname = loginUser.getName();
		// Names are joined with "、" from the creator and at most two friends, e.g. creator A with
		// friends B, C, D gives "A、B、C等"; with no friends the passed groupName is kept.
		if(friends.size() == 1){
			groupName = mname+"、"+getDisplayName(friends.get(0));
		}else if(friends.size() == 2){
			groupName = mname+"、"+getDisplayName(friends.get(0))+"、" +getDisplayName(friends.get(1));
		}else if(friends.size() > 2){
			groupName = mname+"、"+getDisplayName(friends.get(0))+"、" +getDisplayName(friends.get(1))+"等";
		}
		chatGroup.setIndex(gid);
		// 当前创建聊天组的用户为管理者
		chatGroup.setAdmin_id(loginUser.getId());
		chatGroup.setAdmin_name(mname);
		chatGroup.setName(groupName);
		chatGroup.setUserId(loginUser.getId());
		// Counts the friends plus the creator, so three friends give 4.
		chatGroup.setItemCount(friends.size()+1);
		chatGroup.setStatus(0);
		// 将当前聊天组记录插入到数据库表中
		long id = chatGroupDao.insertGroup(chatGroup,loginUser.getId());
		if(id<0){
			return;
		}
		
		// 添加上当前登陆用户作为群成员
		CgroupRltUserInfo ucInfo = new CgroupRltUserInfo();
		ucInfo.setUserId(loginUser.getId());
		ucInfo.setName(mname);
		users.add(ucInfo);

		for (int i = 0; i < friends.size(); i++) {
			CgroupRltUserInfo cInfo = new CgroupRltUserInfo();
			cInfo.setUserId(friends.get(i).getId());
			cInfo.setName(getDisplayName(friends.get(i)));
			cInfo.setIcon(friends.get(i).getCustomPic());
			users.add(cInfo);
		}
		// 调用群操作服务
		Intent result = new Intent("com.drarara.mobile.ncp.service.group_create");
		result.putExtra("gid", gid);
		result.putExtra("gname", groupName);
		// Members travel as the list's toString text, i.e. each CgroupRltUserInfo's toString
		// inside "[...]" separated by ", ".
		result.putExtra("gmembers", users.toString());
		sendBroadcast(result);
		// The thread runs until GroupResultReceiver interrupts it when a result broadcast arrives.
		groupThread = new MessageTimeoutThread(groupTask);
		groupThread.start();
		showProgressDialog("正在创建群组...");
		// Sent straight after the create request, without waiting for the service's result.
		sendBroadcast(new Intent("com.drarara.mobile.ncp.friend.updatechatgroup"));
	
	}
	
	/**
	 * 增加群成员
	 * @param friends
	 */
	private void addMembers(List<FriendInfo> friends){
		// Unlike createGroup, a missing connection returns without a message.
		if(!connectStatus.isConnected()){
			return;
		}
		String gid = group.getIndex();
		// 根据所选择的联系人进行拼接，组成发送服务所需的字符串格式
		for(int i=0;i<friends.size();i++){
			CgroupRltUserInfo cInfo = new CgroupRltUserInfo();
			cInfo.setUserId(friends.get(i).getId());
			// Uses the same name-or-nickname rule as getDisplayName.
			cInfo.setName(TextUtils.isEmpty(friends.get(i).getFriendName()) 
					? friends.get(i).getFriendNickName() : friends.get(i).getFriendName());
			selectedMembers.add(cInfo);
		}
		Intent result = new Intent("com.drarara.mobile.ncp.service.group_add_member");
		result.putExtra("gid", gid);
		result.putExtra("gname", group.getName());
		// Only the newly chosen members are sent; existingMembers is not merged in.
		result.putExtra("gmembers", selectedMembers.toString());
		sendBroadcast(result);
		groupThread = new MessageTimeoutThread(groupTask);
		groupThread.start();
		showProgressDialog("正在添加群成员...");
	}

	private void loadFriends() {
		loadFriendsInBackground(loginUser.getId());
	}

	List<FriendInfo> allFriends;
	private List<FriendInfo> filteredFriends;

	/* 将已在群内的好友标记为已选 */
	public FriendInfo markChecked(FriendInfo friend,
			List<CgroupRltUserInfo> userInfos) {
		for (CgroupRltUserInfo userInfo : userInfos) {
			long userId = userInfo.getUserId();
			if (friend.getId() == userId) {
				friend.setIschecked(-1);
			}
		}
		return friend;
	}

	/**
	 * Returns the first adapter index whose pinyin, or nickname pinyin when the pinyin is empty,
	 * starts with the letter ignoring case. For items "an" and "bo", letter "B" gives 1; an empty
	 * letter, empty list or no match gives -1.
	 */
	public int findPositionByLetter(String letter) {
		int index = -1;
		if (!TextUtils.isEmpty(letter)) {
			if (adapter.getItems().size() > 0) {
				List<FriendInfo> sortedList = adapter.getItems();
				for (int i = 0; i < sortedList.size(); i++) {
					FriendInfo user = sortedList.get(i);
					String friendNamePinyin = StringUtils
							.isEmpty(user.getFriendNamePinyin()) ? user
							.getFriendNickNamePinyin() : user
							.getFriendNamePinyin();
					String item = friendNamePinyin.substring(0, 1);
					if (letter.equalsIgnoreCase(item)) {// 首字母相同
						index = i;
						return index;
					}
				}
			}
		}
		return index;

	}

	/**
	 * Does nothing until allFriends is set. The match is a case-sensitive substring test on pinyin
	 * or name, and an empty keyword puts the full list back.
	 */
	final void filterFriends(String kw) {
		if (allFriends != null) {
			if (StringUtils.isNotEmpty(kw)) {
				filteredFriends = new ArrayList<FriendInfo>();
				for (FriendInfo user : allFriends) {
					String friendNamePinyin = StringUtils
							.isEmpty(user.getFriendNamePinyin()) ? user
							.getFriendNickNamePinyin() : user
							.getFriendNamePinyin();
					if (friendNamePinyin.contains(kw)
							|| user.getFriendName().contains(kw)) {
						filteredFriends.add(user);
					}
				}
			} else {
				filteredFriends = allFriends;
			}
			adapter.replaceItems(filteredFriends);
			if (filteredFriends.size() == 0) {
				adapter.notifyDataSetChanged();
			}
		}

		

		
	}
	
	/**
	 * Turns on the "确定" text on the title bar and gives its clicks to a listener that holds this
	 * activity.
	 */
	private void initTitleBar() {
		setTitleMessage("选择联系人");
		setBackLineaVisiablity(true);
		setSetTextViewContent("确定");
		setBaseBackButtonShow(true);
		setBackSetVisiablity(true);
		setSetTextViewVisiablity(true);
		setSetImageViewVisiablity(false);
		setHeadTitleSetClickListener(new SchoolUpdateCallback(this));
		
	}
	
	@Override
	protected int setContentViewId() {
		return R.layout.activity_im_friend_list;
	}

	@Override
	protected void onCreate() {
		// loginUser must be set before loadFriends, which reads its id.
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		userDao = new UserDao();
		chatGroupDao = new GroupDao();
		groupDao = new FriendDao();
		initViews();
		initTitleBar();
		loadFriends();
		friends = new ArrayList<FriendInfo>();
		connectStatus = BeanFactoryHelper.getBeanFactory().getBean(ConnectStatus.class);
		resultReceiver = new GroupResultReceiver();
		// connectStatus and groupTask are set after the load starts; createGroup and addMembers
		// both need them.
		groupTask = new ProgressDismissHandler(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(resultReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter resultFilter = new IntentFilter();
		resultFilter.addAction("group.operate.success");
		resultFilter.addAction("group.operate.failed");
		// Paired with the unregister in onPause, so results are only handled while the activity is
		// in the foreground.
		registerReceiver(resultReceiver, resultFilter);
	}

	public List<FriendInfo> friends;
	
	private class GroupResultReceiver extends GroupOperateReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			switch (mode) {
			case MODE_CREATE:
				if(intent.getAction().equals("group.operate.success")){
					showToastMessage("创建群组成功！");
				}else if(intent.getAction().equals("group.operate.failed")){
					showToastMessage("创建群组失败！");
				}
				
				break;
			case MODE_ADD_MEMBERS:
				// In add mode, RESULT_OK with the members is returned only for the success action.
				closeProgressDialog();
				if(intent.getAction().equals("group.operate.success")){
					// 将添加的成员传回
					Intent back = new Intent();
					back.putExtra("gmembers", selectedMembers.toString());
					setResult(RESULT_OK, back);
				}
				
				break;
			default:
				break;

			}
			// Stops the timeout thread once a real result has arrived.
			if(groupThread!=null && groupThread.isAlive()){
				groupThread.interrupt();
			}
			closeProgressDialog();
			// Every result, success or failure in either mode, closes the dialog and ends the
			// activity.
			finish();
		}
	}

}
