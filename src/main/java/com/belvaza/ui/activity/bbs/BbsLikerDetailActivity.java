/*
 * Shows the users who liked one post, identified by the long under EXTRA_SHARE_ID. onCreate builds
 * the list and starts a refresh. loadPraiseList sends shareId with the paging fields, and
 * BbsPraiseListCallback handles the reply. finishLoading then stops whichever indicator loadState
 * names.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.view.XListView;
import com.belvaza.rest.entities.bbs.BbsPraiseListRequest;
import com.belvaza.ui.common.AppBaseActivity;

public class BbsLikerDetailActivity extends AppBaseActivity {
    private static final int STATE_REFRESH = 1;
    private static final int STATE_LOAD_MORE = 2;
    XListView listView;
    TextView emptyView;
    PraisePersonAdapter adapter;
    int currPage = 1;
    /**
     * -1 means no load is pending, and finishLoading leaves both indicators alone in that case.
     */
    int loadState = -1;
    /**
     * Unlike the paging on other pages, -1 is sent even for the first page.
     */
    long lastId = -1;
    private long shareId;
    /**
     * Page size 10 is sent with every request.
     */
    private int pageSize = 10;
    public final static String EXTRA_SHARE_ID = "BUNDLE_KEY_SHAREID";

    void loadPraiseList() {
        BbsPraiseListRequest request = new BbsPraiseListRequest();
        request.setShareId(shareId);
        request.setLastId(lastId);
        request.setCurrPage(currPage);
        request.setPageSize(pageSize);
        requestRemoteText(request, this, new BbsPraiseListCallback(this));
    }


    /**
     * 加载完成
     */
    void finishLoading() {
        if (loadState != -1) {
            switch (loadState) {
                case STATE_REFRESH:
                    listView.stopRefresh();
                    break;
                case STATE_LOAD_MORE:
                    listView.finishLoadMore();
                    break;
            }
        }
    }

    private void readIntent() {
          // Without the extra, shareId keeps its previous value, which is the field default 0 on
          // first launch.
          if (getIntent().hasExtra(EXTRA_SHARE_ID)) {
            shareId = getIntent().getLongExtra(EXTRA_SHARE_ID,0);
        }
    }

    private void initViews() {
        readIntent();
        setTitleMessage("点赞的人");
        listView = (XListView) findViewById(R.id.xflash_list);
        listView.setDivider(getResources().getDrawable(R.color.listDivider));
        listView.setDividerHeight(1);
        listView.setPadding(0, 10, 0, 0);
        listView.setLoadMoreEnabled(false);
        emptyView = (TextView) findViewById(R.id.myText);
        adapter = new PraisePersonAdapter(getApplicationContext());
        listView.setAdapter(adapter);
        listView.setRefreshListener(new BbsPraiseListRefreshListener(this));
        listView.setOnItemClickListener(new BbsPraiseItemNoopListener(this));
    }


    @Override
    protected void onCreate() {
        initViews();
        listView.startRefresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent only replaces shareId. The list keeps its old rows until the next refresh
        // calls loadPraiseList.
        readIntent();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.layout_comman_xlistview;
    }
}
