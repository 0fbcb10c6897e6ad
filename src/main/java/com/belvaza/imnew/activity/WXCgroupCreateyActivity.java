/*
 * Lets the user pick friends from their friendship list, either to invite them to an existing
 * group or to create a new Private group from them. The friend list is fetched asynchronously on
 * create and delivered through FriendListLoadCallback. The search box rebuilds the adapter over a
 * filtered subset, and the side bar jumps using findLetterPosition over whatever the current
 * adapter holds. A groupId passed with the start(Activity, ...) overload is read on create and
 * used by createGroup as the target of invitations, while createGroupFromSelection builds a group
 * name from the current user and the selected friends.
 */
package com.belvaza.imnew.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMFriendshipManager;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.imnew.adapter.FriendListAdapter;
import com.belvaza.imnew.listener.MarkerCallback;
import com.belvaza.imnew.logic.group.GroupOperator;
import com.belvaza.imnew.model.FriendItem;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.ui.widget.SideBar;
import com.belvaza.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class WXCgroupCreateyActivity extends AppBaseActivity implements MarkerCallback {
    /**
     * Read from the intent extra on create; the start(Context) overload does not set it, so
     * getStringExtra yields null in that case.
     */
    String groupId;
    private static final String GROUP_ID_EXTRA = "groupId";
    List<FriendItem> friends = new ArrayList<FriendItem>();
    XListView friendListView;
    FriendListAdapter adapter;
    private GroupOperator groupCreator;
    private LoginUserResult loginUser;
    /**
     * Both group actions turn this list into identifiers in its own order.
     */
    ArrayList<FriendItem> selectedFriends = new ArrayList<FriendItem>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_im_friend_list;
    }

    /**
     * Returns the index of the first item whose sort letter equals the letter ignoring case, or -1
     * for an empty letter, an empty list or no match; for sort letters A, A, B and letter "b" the
     * result is 2. It searches the current adapter, so after filtering the index refers to the
     * filtered rows.
     */
    public int findLetterPosition(String letter) {
        LogUtils2.printf("滑动字母到：" + letter);
        if (!TextUtils.isEmpty(letter)) {
            if (adapter.getItems().size() > 0) {
                List<FriendItem> friends = adapter.getItems();
                for (int i = 0; i < friends.size(); i++) {
                    FriendItem friendItem = friends.get(i);
                    if (letter.equalsIgnoreCase(friendItem.getSortLetter())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    private void initTitleBar() {
        this.setTitleMessage("");
        this.setBackLineaVisiablity(true);
        this.setSetTextViewContent("");
        this.setBaseBackButtonShow(true);
        this.setBackSetVisiablity(true);
        this.setSetTextViewVisiablity(true);
        this.setSetImageViewVisiablity(false);
        this.setHeadTitleSetClickListener(new CreateGroupSubmitListener(this));
    }


    public static void start(Activity context, String groupId, int requestCode) {
        Intent intent = new Intent(context, WXCgroupCreateyActivity.class);
        intent.putExtra(GROUP_ID_EXTRA, groupId);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WXCgroupCreateyActivity.class));
    }

    @Override
    protected void onCreate() {
        groupId = getIntent().getStringExtra(GROUP_ID_EXTRA);
        this.loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        initViews();
        initTitleBar();
        loadFriendList();
        // groupCreator is used only by createGroup, so it must be set before any invitation is
        // sent.
        groupCreator = new GroupOperator(this);
    }

    private void initViews() {
        SearchView searchView = (SearchView) findViewById(R.id.searchView1);
        searchView.setHint("");
        searchView.setOnSearchListener(new GroupSearchTextListener(this));
        TextView dialog = (TextView) findViewById(com.jd.jdsdk.R.id.dialog);
        SideBar bar = (SideBar) findViewById(R.id.sidebar);
        bar.setHintView(dialog);
        bar.setOnLetterChangedListener(new GroupSideBarListener(this));
        friendListView = (XListView) findViewById(R.id.xListView1);
        friendListView.setOnItemClickListener(new GroupMemberToggleListener(this));
        adapter = new FriendListAdapter(this, friends);
        adapter.setSelectable(true);
        friendListView.setAdapter(adapter);
        // Paging and pull-to-refresh are switched off; the list is filled only through
        // loadFriendList.
        friendListView.setLoadMoreEnabled(false);
        friendListView.setPullDownEnabled(false);
    }

    /**
     * Matches the keyword as a substring of name, pinyin or pinyin initials; an empty keyword
     * shows the full friends list itself. A null friends list returns before the adapter is
     * touched, leaving the current one in place.
     */
    final void filterFriends(String keyword) {
        List<FriendItem> results = new ArrayList<FriendItem>();
        if (friends == null) return;
        if (StringUtils.isNotEmpty(keyword)) {
            for (FriendItem g : friends) {
                if (g.getName().contains(keyword)
                        || g.getPinyin().contains(keyword)
                        || g.getPinyinInitials().contains(keyword)) {
                    results.add(g);
                }
            }
        } else {
            results = friends;
        }
        adapter = new FriendListAdapter(this, results);
        adapter.setSelectable(true);
        friendListView.setAdapter(adapter);
    }

    private void loadFriendList() {
        //这个地方设置了通过朋友关系链来进行获取朋友
        TIMFriendshipManager.getInstance().getFriendList(new FriendListLoadCallback(this));
    }

    /**
     * 邀请所选好友加入群
     */
    final void createGroup() {
        List<String> identifiers = new ArrayList<String>();

        for (FriendItem f : selectedFriends) {
            identifiers.add(f.getIdentifier());
        }

        // Invites the selected identifiers into the group named by groupId.
        groupCreator.inviteMembers(groupId, identifiers, new InviteMembersCallback(this));
    }


    /**
     * 用所选好友创建群
     */
    final void createGroupFromSelection() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(loginUser.getName());

        for (FriendItem item : selectedFriends) {
            // Names are appended in selection order while the byte length of the whole name stays
            // within 30. The loop stops at the first name that would exceed it, so later names are
            // left out even if they are shorter. Byte length uses the platform default charset, so
            // a multi-byte character counts as more than one.
            if ((stringBuilder.toString() + "" + item.getName()).getBytes().length > 30) {
                break;
            }

            stringBuilder.append("");
            stringBuilder.append(item.getName());
        }
        List<String> identifiers = new ArrayList<String>();

        for (FriendItem f : selectedFriends) {
            identifiers.add(f.getIdentifier());
        }
        GroupOperator groupCreator = new GroupOperator(this);
        groupCreator.createGroup(stringBuilder.toString(), "Private", identifiers, new CreateGroupCallback(this));
    }


}
