/*
 * Lists the user's Private groups from the group cache, lets the user narrow them by keyword, and
 * keeps the list in step with group events. reloadGroups replaces the shared groups list and its
 * adapter on create and on every resume. filterGroups swaps in an adapter over a matching subset.
 * update receives GroupEvent notifications, lets the cache handle each one first, then removes or
 * reloads rows. The activity registers itself as an observer on create and unregisters on destroy,
 * and views must exist before the first reload because reloading touches the search box and list.
 */
package com.belvaza.imnew.activity;

import android.widget.ListView;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.imnew.adapter.GroupListAdapter;
import com.belvaza.imnew.listener.GroupDetailCallback;
import com.belvaza.imnew.listener.ProfileItem;
import com.belvaza.imnew.model.GroupCacheManager;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.utils.LogUtils2;
import com.belvaza.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的群组
 */
public class WXCataLogGroupActivity extends AppBaseActivity implements GroupDetailCallback, Observer {
    GroupListAdapter adapter;

    private ListView listView;
    /**
     * Backing list for the unfiltered view; reloadGroups replaces the reference, and filterGroups
     * with an empty keyword hands this same list to the adapter.
     */
    private List<ProfileItem> groups = new ArrayList<ProfileItem>();
    private SearchView searchView;

    @Override
    protected int setContentViewId() {
        return R.layout.im_new_activity_group_list;
    }

    private void initViews() {
        searchView = (SearchView) findViewById(R.id.searchView1);
        searchView.setHint("");
        searchView.setOnSearchListener(new CatalogSearchTextListener(this));
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new CatalogItemClickListener(this));
    }

    @Override
    public void onGroupDetailsLoaded(List<TIMGroupDetailInfo> groups) {
    }

    /**
     * Runs as remove-then-add; since adding reloads the whole Private list from the cache, the
     * result follows the cache even if no row matched the id.
     */
    private void onGroupUpdated(TIMGroupCacheInfo info) {
        removeGroup((info.getGroupInfo().getGroupId()));
        onGroupAdded(info);
    }

    /**
     * A group matches if the keyword is a substring of its full pinyin, its short pinyin or its
     * raw name, compared case-sensitively. Each call builds a fresh adapter over the result.
     */
    void filterGroups(String keyword) {
        List<ProfileItem> results = null;
        if (StringUtils.isNotEmpty(keyword)) {
            results = new ArrayList<ProfileItem>();
            for (ProfileItem g : groups) {
                if (PinyinUtils.getFullPinyin(g.getName()).contains(keyword)
                        || PinyinUtils.getShortPinyin(g.getName()).contains(keyword)
                        || g.getName().contains(keyword)) {//增加中文查询
                    results.add(g);
                }
            }
        } else {
            results = groups;
        }
        adapter = new GroupListAdapter(this, results);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void reloadGroups() {
        // Clearing the search first keeps the box consistent with the unfiltered list installed
        // below.
        searchView.clearText();
        groups = GroupCacheManager.getInstance().getGroupsOfType("Private");
        adapter = new GroupListAdapter(this, groups);
        listView.setAdapter(adapter);
    }

    /**
     * The event payload is not read; the whole list is refreshed from the cache.
     */
    private void onGroupAdded(TIMGroupCacheInfo info) {
        reloadGroups();
    }

    private void removeGroup(String groupId) {
        // Only the first row with a matching identifier is removed; removing through the iterator
        // avoids a concurrent-modification failure inside the loop.
        Iterator<ProfileItem> it = groups.iterator();
        while (it.hasNext()) {
            if (it.next().getIdentify().equals(groupId)) {
                it.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // the event reaches this screen before the cache (newest observer first): the cache takes it first
        GroupCacheManager.getInstance().update(o, arg);
        // Other event types and payloads fall through with no change to the list.
        if (arg instanceof GroupEvent.NotifyCmd) {
            GroupEvent.NotifyCmd cmd = (GroupEvent.NotifyCmd) arg;
            switch (cmd.type) {
                case DEL:
                    LogUtils2.log("---收到删除群组消息----");
                    removeGroup((String) cmd.data);
                    break;
                case ADD:
                    LogUtils2.log("---收到添加群组消息----");
                    onGroupAdded((TIMGroupCacheInfo) cmd.data);
                    break;
                case UPDATE:
                    LogUtils2.log("---收到更新群组消息----");
                    onGroupUpdated((TIMGroupCacheInfo) cmd.data);
                    break;
            }
        }
    }

    private void initTitleBar() {
        this.setTitleMessage("");
        this.setBaseBackButtonShow(true);
        this.setBackSetVisiablity(true);
        this.setSetTextViewContent("");
        this.setSetTextViewVisiablity(true);
        this.setSetImageViewVisiablity(false);
        this.setHeadTitleSetClickListener(new CatalogCreateGroupClickListener(this));
    }


    @Override
    protected void onCreate() {
        initTitleBar();
        initViews();
        // Must run after initViews, which creates the search box and list this reload uses.
        reloadGroups();
        GroupEvent.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops group events from reaching a destroyed screen.
        GroupEvent.getInstance().deleteObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadGroups();
    }
}
