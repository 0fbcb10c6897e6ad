/*
 * Shows the friends held by FriendshipManager in a list with a search box and a letter sidebar.
 * refreshFriends reloads the full list and filterFriends narrows it, each time by building a new
 * adapter, and positionOfLetter searches whatever adapter is current. A FriendshipObserver
 * registered in onCreate and removed in onDestroy lets friendship events reach the activity. The
 * click, search and sidebar listeners take the activity and use its package-private listView and
 * adapter.
 */
package com.belvaza.imnew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.imnew.adapter.FriendListAdapter;
import com.belvaza.imnew.model.FriendItem;
import com.belvaza.imnew.model.FriendshipManager;
import com.beldatix.common.ui.BaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.ui.widget.SideBar;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WXFriendListActivity extends BaseActivity{
    private TitleView titleView;
    private SearchView searchView;
    private TextView dialogText;
    private SideBar sideBar;
    ListView listView;
    private TextView emptyView;
    /**
     * Replaced on every refresh or filter, so listeners must read it again each time rather than
     * keep a reference.
     */
    FriendListAdapter adapter;
    /**
     * Full, unfiltered list; filterFriends reads it but never changes it.
     */
    private List<FriendItem> friends=new ArrayList<FriendItem>();
    private FriendshipObserver friendshipObserver;

    private void initViews() {
        titleView=(TitleView)findViewById(R.id.tv_titleView);
        titleView.setTitle("");
        titleView.getBackBar().setVisibility(View.VISIBLE);
        titleView.getBackIcon().setImageResource(R.drawable.image_head_back);

        titleView.getBackBar().setOnClickListener(new FinishActivityListener(this));

        titleView.getSettingBar().setVisibility(View.VISIBLE);
        titleView.getSettingIcon().setVisibility(View.GONE);
        TextView settingText=titleView.getSettingText();
        settingText.setText("");
        settingText.setVisibility(View.VISIBLE);
        settingText.setOnClickListener(new FriendSearchClickListener(this));

        emptyView=(TextView)findViewById(R.id.myText);
        emptyView.setCompoundDrawablePadding(55);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_content_null,0,0);


        searchView=(SearchView)findViewById(R.id.searchView1);

        searchView.setHint("");

        searchView.setOnSearchListener(new FriendSearchTextListener(this));

        dialogText=(TextView)findViewById(com.jd.jdsdk.R.id.dialog);

        sideBar=(SideBar)findViewById(R.id.sidebar);
        sideBar.setHintView(dialogText);
        sideBar.setOnLetterChangedListener(new FriendSideBarListener(this));

        listView=(ListView)findViewById(R.id.xListView1);
        listView.setOnItemClickListener(new FriendItemClickListener(this));

        // Starts over the empty list; refreshFriends in onCreate replaces it straight away.
        adapter=new FriendListAdapter(this,friends);
        listView.setAdapter(adapter);
    }

    public static void start(Context context) {
        Intent intent=new Intent(context,WXFriendListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_imnew_friend_list);
        initViews();
        refreshFriends();
        // Registered after the first load and removed in onDestroy, so the shared FriendshipEvent
        // does not keep notifying a destroyed activity.
        friendshipObserver=new FriendshipObserver(this);
        FriendshipEvent.getInstance().addObserver(friendshipObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FriendshipEvent.getInstance().deleteObserver(friendshipObserver);
    }

    final void refreshFriends(){
        // The search box is cleared first, so the full list that is shown matches the empty query.
        searchView.clearText();
        friends= FriendshipManager.getInstance().getFriends();
        adapter=new FriendListAdapter(this,friends);
        listView.setAdapter(adapter);
    }
    /**
     * A null friends list leaves the display unchanged, and empty text shows everyone. Otherwise
     * matching is a case-sensitive substring test on nickname, remark or pinyin, and each friend
     * is added at most once in the original order; "zhang" matches pinyin "zhangsan". None of the
     * three may be null for a friend that is searched.
     */
    final void filterFriends(String searchText){
            if(friends!=null){
                List<FriendItem> userList = new ArrayList<FriendItem>();
                if(StringUtils.isNotEmpty(searchText)){
                    Iterator<FriendItem> iterator=friends.iterator();
                    while(iterator.hasNext()){
                        FriendItem userInfo=iterator.next();
                        if(userInfo.getNickName().contains(searchText)||
                                userInfo.getRemark().contains(searchText)
                                ||userInfo.getPinyin().contains(searchText)){
                            userList.add(userInfo);
                        }
                    }
                }else{
                    userList=friends;
                }
                adapter=new FriendListAdapter(this,userList);
                listView.setAdapter(adapter);
            }

    }
    /**
     * Returns the index, in the list now shown, of the first friend whose sort letter equals
     * indicator ignoring case, skipping the id "66". It returns -1 for an empty indicator, an
     * empty list or no match. With letters A, B, B and indicator "b" the result is 1.
     */
    public int positionOfLetter(String indicator) {
        LogUtils2.debug("滑动字母到："+indicator);
        int position = -1;
        if(!TextUtils.isEmpty(indicator)) {
            if (adapter.getItems().size() > 0) {
                List<FriendItem> items = adapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    FriendItem item = items.get(i);
                    if("66".equals(item.getIdentifier())){continue;}
                    if (indicator.equalsIgnoreCase(item.getSortLetter())) {
                        position = i;
                        break;
                    }
                }
            }
        }
        return position;
    }
}
