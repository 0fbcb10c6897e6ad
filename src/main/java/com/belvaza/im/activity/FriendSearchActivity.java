package com.belvaza.im.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.view.XListView;
import com.belvaza.rest.entities.my.MyHy002ReqData;
import com.belvaza.ui.common.AppBaseActivity;

/**
 * 按昵称或手机号搜索用户，点选后打开其主页
 */
public class FriendSearchActivity extends AppBaseActivity implements View.OnClickListener {

    FriendListAdapter adapter;

    XListView listView;

    int currentPage = 1;

    final int pageSize = 20;

    String keyword;

    private EditText keywordEdit;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_friend_search;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("搜索好友");
        keywordEdit = (EditText) findViewById(R.id.friend_search_keyword);
        findViewById(R.id.friend_search_submit).setOnClickListener(this);
        listView = (XListView) findViewById(R.id.friend_search_list);
        adapter = new FriendListAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullDownEnabled(false);
        listView.setLoadMoreEnabled(false);
        listView.setRefreshListener(new FriendSearchRefreshListener(this));
        listView.setOnItemClickListener(new FriendSearchItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        String text = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToastMessage("请输入昵称或手机号");
            return;
        }
        keyword = text;
        currentPage = 1;
        loadResults(keyword);
    }

    final void loadResults(String keyword) {
        MyHy002ReqData reqData = new MyHy002ReqData();
        reqData.setKeyword(keyword);
        reqData.setCurrPage(currentPage);
        reqData.setPageSize(pageSize);
        requestRemoteText(reqData, this, new FriendSearchLoadCallback(this));
    }
}
