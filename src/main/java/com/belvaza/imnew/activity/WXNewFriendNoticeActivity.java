/*
 * Lists friend requests and decisions as FriendApplication notices in a pull-to-refresh list.
 * onCreate sets up the title bar and list, creates FriendNoticePresenter and starts a refresh.
 * onFriendFutureList, from the FriendFutureCallback this activity implements, rebuilds notices,
 * marks them read up to the first item's add time and loads friend details for the collected
 * identifiers. Row deletes go to the SDK call that matches each notice's type, and results from
 * the request-100 screen update the notice at pendingPosition. While resumed, the activity
 * observes FriendshipEvent and schedules a refresh task when an add request comes in.
 */
package com.belvaza.imnew.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMFutureFriendType;
import com.tencent.TIMPendencyGetType;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.beldatix.common.view.XListView;
import com.belvaza.imnew.FriendListLoader;
import com.belvaza.imnew.adapter.NoticeAdapter;
import com.belvaza.imnew.listener.FriendFutureCallback;
import com.belvaza.imnew.model.FriendApplication;
import com.belvaza.imnew.presenter.impl.FriendNoticePresenter;
import com.belvaza.rest.task.UnreadPoller;
import com.beldatix.common.ui.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WXNewFriendNoticeActivity extends BaseActivity implements FriendFutureCallback,Observer {
    private TitleView titleView;
    private FriendNoticePresenter friendNoticePresenter;
    /**
     * Same object as this, kept for calls that need a Context.
     */
    Context context=this;
    /**
     * Compared in onActivityResult as this.requestCode, since the parameter there has the same
     * name.
     */
    private final int requestCode=100;
    List<FriendApplication> notices=new ArrayList<FriendApplication>();
    NoticeAdapter adapter;
    private XListView listView;
    TextView emptyView;
    private static final int STATE_REFRESHING=0x01;//刷新
    private static final int STATE_LOADING=0x02;//加载更多
    /**
     * -1 means no load state, and finishRefresh then does nothing; STATE_REFRESHING stops the pull
     * refresh and STATE_LOADING ends load-more.
     */
    int refreshState =-1;
    /**
     * Unlike notices, this list is not cleared when a new list arrives, so it keeps ids from
     * earlier lists, and all of them are passed to loadFriendInfo.
     */
    List<String> identifiers=new ArrayList<String>();
    /**
     * Row whose result onActivityResult waits for; it is checked against the bounds of notices
     * before use.
     */
    int pendingPosition;
    private String lastIdentifier;

    /**
     * 初始化listView
     */
    private void initListView(){
        emptyView=(TextView)findViewById(R.id.myText);
        listView=(XListView)findViewById(R.id.xflash_list);
        adapter=new NoticeAdapter(context,notices);
        listView.setAdapter(adapter);
        listView.setLoadMoreEnabled(false);
        listView.setRefreshListener(new NoticeListRefreshListener(this));
        adapter.setDeleteClickListener(new NoticeActionClickListener(this));
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
    }

    /**
     * 结束刷新
     */
    private void finishRefresh(){
        if(refreshState!=-1){
            switch(refreshState){
                case STATE_REFRESHING:{
                    listView.stopRefresh();
                }break;
                case STATE_LOADING:{
                    listView.finishLoadMore();
                }break;
            }
        }
    }

    /**
     * Deletes the notice at position according to its type. Incoming and outgoing requests use
     * deletePendency with the matching direction, decisions use deleteDecide, and other types do
     * nothing. Each callback gets the position so it can update the list.
     */
    void deleteNotice(int position){
        LogUtils2.debug("删除好友消息："+position);
        FriendApplication notice= (FriendApplication) adapter.getItem(position);
        LogUtils2.debug(""+notice.getType());
        // This local list shadows the field and holds only this notice's id.
        List<String> identifiers=new ArrayList<String>();
        identifiers.add(notice.getIdentifier());

        switch (notice.getType()){
            case TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE:{
                LogUtils2.debug("");
                TIMFriendshipManager.getInstance().deletePendency(TIMPendencyGetType.TIM_PENDENCY_GET_COME_IN,identifiers,new PendingNoticeDeleteCallback(this,position));
            }break;
            case TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE:{
                LogUtils2.debug("");
                TIMFriendshipManager.getInstance().deletePendency(TIMPendencyGetType.TIM_PENDENCY_GET_SEND_OUT,identifiers,new PendingNoticeRemoveCallback(this,position));
            }break;
            case TIM_FUTURE_FRIEND_DECIDE_TYPE:{
                TIMFriendshipManager.getInstance().deleteDecide(identifiers,new DecidedNoticeDeleteCallback(this,position));
            }break;
        }
    }

    private void initTitleBar(){
        titleView=(TitleView)findViewById(R.id.tv_titleView);
        titleView.setTitle("");
        titleView.getBackIcon().setVisibility(View.VISIBLE);
        titleView.getBackIcon().setImageResource(R.drawable.image_head_back);
        titleView.getBackBar().setVisibility(View.VISIBLE);
        titleView.getBackBar().setOnClickListener(new CloseNoticeClickListener(this));

        ImageView delete=titleView.getSettingIcon();
        delete.setImageResource(R.drawable.icon_del_topbar);
        delete.setVisibility(View.VISIBLE);
        titleView.getSettingBar().setVisibility(View.VISIBLE);
        titleView.getSettingBar().setOnClickListener(new SelectAllToggleListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_new_xlistview);
        initTitleBar();
        initListView();
        friendNoticePresenter=new FriendNoticePresenter(this);
        // The presenter already exists when the refresh starts.
        listView.startRefresh();
    }
    /**
     * Empties the "new_friend" unread entry, tells the presenter to clear its notices and stops
     * any running list animation.
     */
    public void clearNewFriendNotice(){
        ContentValues values=new ContentValues();
        values.put("new_friend", "");
        UnreadPoller.updateUnreadCount(values);
        friendNoticePresenter.clearFriendNotices();
        finishRefresh();
    }

    @Override
    public void onFriendFutureItem(TIMFriendFutureItem item, long timstamp) {

    }

    @Override
    public void onFriendFutureList(List<TIMFriendFutureItem> items) {
        notices.clear();
        if(items!=null&&items.size()!=0){
            for(TIMFriendFutureItem item:items){
                notices.add(new FriendApplication(item));
                lastIdentifier=item.getIdentifier();
                identifiers.add(lastIdentifier);
            }
            friendNoticePresenter.markReadUntil(items.get(0).getAddTime());
        }
        if(adapter.getItems().size()>0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
            adapter.notifyDataSetChanged();

        FriendListLoader friendListLoader=new FriendListLoader();
        friendListLoader.loadFriendInfo(identifiers, true, new NoticeDataChangeListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==this.requestCode&&resultCode==RESULT_OK){
            if(pendingPosition>=0&&pendingPosition<notices.size()){
                if(data.getBooleanExtra("operate", true))
                    notices.get(pendingPosition).setType(TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE);
                else{
                    notices.remove(pendingPosition);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        FriendshipEvent.getInstance().deleteObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FriendshipEvent.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        if(observable instanceof FriendshipEvent&&data instanceof FriendshipEvent.NotifyCmd){
            FriendshipEvent.NotifyCmd notifyCmd=(FriendshipEvent.NotifyCmd)data;
            LogUtils2.debug("WXNewFriendNoticeActivity","好友关系刷新:"+notifyCmd.type);
            switch (notifyCmd.type){
                case ADD_REQ:{
                    new Handler(Looper.getMainLooper()).postDelayed(new NoticeRefreshTask(this),1000);


                }break;
            }

        }
    }
}
