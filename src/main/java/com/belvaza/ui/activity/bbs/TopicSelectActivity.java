/*
 * Lets the user pick a topic, either from the hot topics requested on creation or from a keyword
 * search, and returns it to the caller. The package-private fields and methods are shared with the
 * callback and listener classes built here. showHotTopics fills the list from hotResult, while
 * handleSearchResult pages in results for the current keyword. currentPage counts the search pages
 * already accepted, and searchTopics asks for the next one. A picked item goes back through
 * returnSelectedTopic with RESULT_OK.
 */
package com.belvaza.ui.activity.bbs;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.view.XListView;
import com.belvaza.rest.entities.bbs.TopicHotReqData;
import com.belvaza.rest.entities.bbs.TopicHotResult;
import com.belvaza.rest.entities.bbs.TopicItem;
import com.belvaza.rest.entities.bbs.TopicSearchReqData;
import com.belvaza.rest.entities.bbs.TopicSearchResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;

public class TopicSelectActivity extends AppBaseActivity {
    private SearchView searchView;
    private LinearLayout progressLayout;
    private TextView resultTitle;
    XListView listView;
    ProgressBar progressBar;
    TopicSearchAdapter adapter;
    TopicHotResult hotResult;
    private TopicSearchResult searchResult;
    /**
     * Compared with each reply's key and trimmed before searching, so it must be non-null before
     * either runs.
     */
    String keyword;
    int currentPage = 0;
    /**
     * The same page size is sent for hot topics and for each search page.
     */
    private int pageSize = 20;

    /**
     * 创建intent
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, TopicSelectActivity.class);
        return intent;
    }

    /**
     *加载热点话题
     */
    private void loadHotTopics() {
        TopicHotReqData reqData = new TopicHotReqData();
        reqData.setPageSize(pageSize);
        requestRemoteText(reqData, this, new TopicHotCallback(this));
    }

    void returnSelectedTopic(TopicItem item) {
        Intent backIntent = new Intent();
        // The caller receives the topic's id under "id" and its title under "title".
        backIntent.putExtra("id", item.getId());
        backIntent.putExtra("title", item.getTitle());
        setResult(Activity.RESULT_OK, backIntent);
        finish();
    }

    void handleSearchResult(TopicSearchResult result) {
        // A null reply, or one for a keyword other than the current one, is dropped whole, so an
        // answer to an earlier search cannot change the list.
        if (result != null && keyword.equals(result.getKey())) {
            // The page counter moves only here, so a failed page is fetched again on the next
            // load-more and a stale reply skips no page.
            currentPage++;
            progressBar.setVisibility(View.GONE);
            listView.finishLoadMore();
            // Load-more stays on only when the page came back full or its rows are null; with a
            // page size of 20, 13 rows switch it off.
            if (result.getRows() != null && result.getRows().size() < result.getPageSize()) {
                listView.setLoadMoreEnabled(false);
            } else {
                listView.setLoadMoreEnabled(true);
            }
            if (result.getCurrPage() == 1) {
                adapter.setKeyword(result.getKey());
                // When the search finds no match, a made-up item with id -1 and the keyword
                // wrapped in # signs is put first, creating the row list if it was null.
                if (!result.isResult()) {
                    if (result.getRows() == null) {
                        result.setRows(new ArrayList<TopicItem>());
                    }
                    result.getRows().add(0, new TopicItem(-1l, "#" + keyword + "#"));
                }
                // The flag follows isResult on every page; page 1 replaces the list while later
                // pages append to it.
                adapter.setFirstItemFlag(result.isResult());
                adapter.replaceItems(result.getRows());
            } else {
                adapter.setFirstItemFlag(result.isResult());
                adapter.addItems(result.getRows());
            }
        }
    }

    /**
     * 页面显示热点话题
     */
    final void showHotTopics() {
        resultTitle.setText(R.string.topic_hot);
        progressLayout.setVisibility(View.GONE);
        // Resetting the flag and keyword clears the state a search left on the adapter before the
        // hot list shows.
        adapter.setFirstItemFlag(true);
        adapter.setKeyword("");

        // A null result, null rows or no rows empty the list instead of leaving earlier items
        // shown.
        if (hotResult == null || hotResult.getRows() == null || hotResult.getRows().size() <= 0) {
            adapter.clearItems();
            return;
        }

        adapter.setPhotoPrefix(hotResult.getPath());
        adapter.replaceItems(hotResult.getRows());
    }

    /**
     * 搜索话题
     */
    final void searchTopics() {
        // A blank or whitespace-only keyword sends nothing.
        if (TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        resultTitle.setText(R.string.topic_search_result);
        // The progress views are shown only for the first page, not on load-more.
        if (currentPage == 0) {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
        TopicSearchReqData reqData = new TopicSearchReqData();
        // Asks for the page after the last one accepted: with currentPage 0 that is page 1, and
        // after one accepted reply it is page 2.
        reqData.setCurrPage(currentPage + 1);
        reqData.setPageSize(pageSize);
        reqData.setTitle(keyword);
        requestRemoteText(reqData, this, new TopicSearchCallback(this));
    }

    @Override
    protected void onCreate() {
        setTitleMessage(R.string.topic_select);
        searchView = (SearchView) findViewById(R.id.searchView1);
        progressLayout = (LinearLayout) findViewById(R.id.layout_progressBar);
        progressLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        listView = (XListView) findViewById(R.id.listview_topic);
        // Both pull-down and load-more start off; handleSearchResult turns load-more on once a
        // full page arrives.
        listView.setPullDownEnabled(false);
        listView.setLoadMoreEnabled(false);
        listView.setRefreshListener(new TopicSelectRefreshListener(this));
        resultTitle = (TextView) findViewById(R.id.textView);
        searchView.setHint(getResources().getString(R.string.topic_search_hit));
        searchView.setOnSearchListener(new SearchTextListener(this));
        adapter = new TopicSearchAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TopicItemClickListener(this));
        // Hot topics are requested once, when the activity is created.
        loadHotTopics();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_topic_select;
    }
}
