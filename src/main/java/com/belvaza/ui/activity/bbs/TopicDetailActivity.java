/*
 * Shows one topic, picked by the id in the launching intent, with a pull-to-refresh list of its
 * posts and a share menu in the header. loadTopicDetail and loadTopicBbsList send requests whose
 * replies go to TopicDetailCallback and TopicBbsListCallback. The package-private fields are
 * shared with those callbacks and listeners. mode tells stopLoading which list spinner to end, and
 * lastId holds the paging cursor. A TopicRefreshReceiver is registered for the change-current-item
 * action when the activity is created.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.view.XListView;
import com.belvaza.rest.entities.bbs.TopicBbsListReqData;
import com.belvaza.rest.entities.bbs.TopicDetailReqData;
import com.belvaza.rest.entities.bbs.TopicDetailResult;
import com.belvaza.ui.activity.share.SharePopupWindow;
import com.belvaza.ui.common.ShareBaseActivity;

public class TopicDetailActivity extends ShareBaseActivity implements View.OnClickListener {
    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String EXTRA_TOPIC_TEXT = "topic_text";

    private final static int MODE_REFRESH = 0;
    private final static int MODE_LOAD_MORE = 1;
    private final static int PAGE_SIZE = 10;

    XListView listView;
    TopicDetailAdapter adapter;
    TopicDetailResult topicDetail;
    private TextView emptyView;
    private long topicId;
    /**
     * Starts at MODE_REFRESH because an int field defaults to 0, so stopLoading ends the pull-down
     * spinner until another mode is set.
     */
    int mode;
    /**
     * Sent only when above 0, so at -1 the request carries no cursor and asks for the first page.
     */
    long lastId = -1;
    private SharePopupWindow.OnShareActionListener shareListener = new ShareListener(this);

    /**
     * 创建intent
     */
    public static Intent createIntent(Context context, long topicId, String topicText) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(TopicDetailActivity.EXTRA_TOPIC_ID, topicId);
        intent.putExtra(TopicDetailActivity.EXTRA_TOPIC_TEXT, topicText);
        return intent;
    }

    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CHANGE_CURRENT_ITEM");
        registerReceiver(new TopicRefreshReceiver(this), filter);
    }

    /**
     *请求话题详情数据
     */
    final void loadTopicDetail() {
        TopicDetailReqData reqData = new TopicDetailReqData();
        reqData.setId(topicId);
        requestRemoteText(reqData, this, new TopicDetailCallback(this));
    }

    /**
     * 加载动态
     */
    final void loadTopicBbsList() {
        TopicBbsListReqData reqData = new TopicBbsListReqData();
        reqData.setPageSize(PAGE_SIZE);
        if (lastId > 0) {
            reqData.setLastId(lastId);
        }
        reqData.setTopicId(topicId);
        requestRemoteText(reqData, this, new TopicBbsListCallback(this));
    }

    /**
     * 下拉刷新，停止加载或者上拉加载停止加载
     */
    final void stopLoading() {
        if (mode == MODE_REFRESH) {
            listView.stopRefresh();
        } else if (mode == MODE_LOAD_MORE) {
            listView.finishLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_head_linea_settig:
                // The popup reports share actions to shareListener, which is created once with the
                // activity.
                SharePopupWindow sharePop = new SharePopupWindow(TopicDetailActivity.this, true, shareListener);
                sharePop.show(v);
                break;
        }
    }

    @Override
    protected void onCreate() {
        setTitleMessage(getResources().getString(R.string.topic_detail));
        setHeadSettingImage(R.drawable.icon_topbar_menu);
        setBackSetVisiablity(true);
        setHeadTitleSetClickListener(this);
        // Defaults to -1 when the intent carries no topic id.
        topicId = getIntent().getLongExtra(EXTRA_TOPIC_ID, -1);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        adapter = new TopicDetailAdapter(this);
        listView = (XListView) findViewById(R.id.xflash_list);
        listView.setLoadMoreEnabled(false);
        listView.setPullDownEnabled(true);
        listView.setRefreshListener(new TopicDetailRefreshListener(this));
        listView.setAdapter(adapter);
        // startRefresh is called only after the refresh listener and adapter are attached to the
        // list.
        listView.startRefresh();
        registerActionReceiver();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_topic_detail;
    }

}
