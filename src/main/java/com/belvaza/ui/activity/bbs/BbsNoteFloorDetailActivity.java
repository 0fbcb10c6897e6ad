/*
 * Shows one reply floor of a forum post with its sub-replies, and lets the user answer or delete
 * them. readIntentExtras fills the post and floor ids from the launching intent. initFloorList
 * then builds the pull-to-refresh list and wires its adapter and listeners, and onCreate starts a
 * refresh. loadReplyList sends a paged request whose result goes to FloorDetailCallback. sendReply
 * reuses the same post and floor ids plus replySubId, and deleteReply sends a reply-type delete
 * for one sub-reply. listMode is the shared state that decides whether lastId is sent and which
 * loading indicator stopListLoading ends.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.emoji.EmojiEditText;
import com.belvaza.emoji.EmojiInputActivity;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.BbsSubReplayListRequest;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;
import com.belvaza.rest.entities.bbs.DeleteBbsReqData;
import com.belvaza.rest.entities.bbs.ReplyBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class BbsNoteFloorDetailActivity extends EmojiInputActivity implements View.OnClickListener{
	
	private Button sendButton;//发表回复按钮

    /**
     * Intent extra keys read by readIntentExtras; a missing id extra leaves the matching id at 0.
     */
    public static final String bundleKeyShareId = "BUNDLE_KEY_SHAREID";
    public static final String bundleKeyReplayId = "BUNDLE_KEY_REPLAYID";
    public static final String bundleKeyFrom = "BUNDLE_KEY_FROM";
    /**
     * When bundleKeyFrom carries this value, the header gets a view-original-post text action; any
     * other value, or no extra, leaves the header unchanged.
     */
    public static final String FROM_MESSAGE = "from_message";
    /**
     * Values for listMode: refresh sends no lastId and ends with stopRefresh, while load more
     * sends lastId and ends with finishLoadMore.
     */
    private static final int TYPE_REFRESH = 1;
    private static final int TYPE_LOAD_MORE = 2;

    long userId;
    String userNickname;
    
    /**
     * Page number and size go into every list request; the page size starts at 20.
     */
    int currPage = 1;
    int pageSize = 20;
    int listMode;
    /**
     * Cursor sent only when listMode is TYPE_LOAD_MORE.
     */
    long lastId;

    /***主帖Id****/
    long shareId;

    /****
     * 回复id
     */
    private long replayId;

    /****
     * 回复的id
     */
    long replyTargetId;

    /****
     * 回复的id
     */
    long replySubId;

    String replyFloorTitle;
    String userAvatar;

    private String fromSource;
    /****
     * 回复列表
     */
    List<BbsSubReplayListResult> replyPages;
    /****
     * 子回复列表
     */
    List<BbsReplaySubItemInfo> subReplyItems;
    XListView floorList;
    long replyCount;

    ReplyFloorAdapter floorAdapter;
    TextView emptyText;
    /**
     * Built at field initialisation with this activity, and installed on the list by
     * initFloorList.
     */
    private XListView.TouchInterceptor refreshListener = new FloorDetailBackKeyListener(this);

    @Override
    protected int setContentViewId() {
        return R.layout.layout_bbs_subply_detail;
    }

    /**
     * Must run after readIntentExtras, since the header choice depends on fromSource. It also
     * creates an empty sub-reply list, disables load-more on the list, and caches the logged-in
     * user's id and nickname from the bean factory.
     */
    private void initFloorList() {
    	setTitleMessage("回复详情");
        if (FROM_MESSAGE.equals(fromSource)) {
            setBackSetVisiablity(true);
            setSetImageViewVisiablity(false);
            setSetTextViewVisiablity(true);
            setSetTextViewContent("查看原帖");
            setHeadTitleSetClickListener(new FloorDetailOpenNoteListener(this));
        }
        floorList = (XListView) getViewById(R.id.xflash_list);
        floorList.setBackgroundResource(R.color.white);
        emptyText = (TextView) getViewById(R.id.myText);
        floorList.setLoadMoreEnabled(false);
        floorAdapter = new ReplyFloorAdapter(this);
        floorList.setAdapter(floorAdapter);
        floorList.setTouchInterceptor(refreshListener);
        subReplyItems = new ArrayList<BbsReplaySubItemInfo>();
        userId = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getId();
        userNickname = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getNickname();
        floorAdapter.setReplyCallback(new FloorDetailReplyListener(this));
        floorList.setRefreshListener(new FloorDetailRefreshListener(this));
    }

    /**
     * Extras are read first so initFloorList and the first request see the right ids; the refresh
     * listener is attached before startRefresh fires.
     */
    @Override
    protected void onCreate() {
        readIntentExtras();
        initFloorList();
        floorList.startRefresh();
        super.onCreate();
    }

	
	/**
	 * 回复主帖
	 */
	private void sendReply() {
		// Sends shareId, replayId and replySubId with the text as typed. After a back-dismissal or
		// resetReplyInput, replySubId is 0.
		ReplyBbsReqData reqData = new ReplyBbsReqData();
		reqData.setShareId(shareId);
		reqData.setReplyId(replayId);
		reqData.setReplySubId(replySubId);
		reqData.setContent(inputEditText.getText().toString());
		
		requestRemoteText(reqData, this, new ReplyTaskCallback(this));
	}
    
	/**
	 * 删除回复
	 */
	final void deleteReply(BbsReplaySubItemInfo subReply) {
		// The targeted item is handed to DeleteReplyTaskCallback along with the activity, so the
		// result handler receives which sub-reply the request was for.
		DeleteBbsReqData reqData = new DeleteBbsReqData();
		reqData.setType(DeleteBbsReqData.DeleteType.reply);
		reqData.setShareId(shareId);
		reqData.setId(subReply.getId());
		requestRemoteText(reqData, this, new DeleteReplyTaskCallback(this, subReply));
	}
	
    /**
     * A back press while the emoji panel is open only closes the panel and clears both reply
     * target ids, consuming the event; otherwise the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (emojiLayout.getVisibility() == View.VISIBLE) {
                emojiLayout.setVisibility(View.GONE);
                replyTargetId = 0;
                replySubId = 0;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Closes the emoji panel and keyboard and restores the default hint; only replySubId is
     * cleared here, and replyTargetId keeps its value.
     */
    final void resetReplyInput() {
    	emojiLayout.setVisibility(View.GONE);
    	hideKeyboard();
        replySubId = 0;
        inputEditText.setHint("发表回复");
    }
    
    /**
     * replyPages is created on the first load and kept across later loads. Example: in load-more
     * mode with lastId 57, the request carries currPage, pageSize 20, shareId, replayId and lastId
     * 57; in refresh mode lastId is left out.
     */
    final void loadReplyList() {
        if (replyPages == null) {
            replyPages = new ArrayList<BbsSubReplayListResult>();
        }
        BbsSubReplayListRequest request = new BbsSubReplayListRequest();
        request.setCurrPage(currPage);
        request.setPageSize(pageSize);
        request.setShareId(shareId);
        request.setReplayId(replayId);
        if (listMode == TYPE_LOAD_MORE) {
            request.setLastId(lastId);
        }
        requestRemoteText(request, this, new FloorDetailCallback(this));
    }

    /**
     * If listMode is neither refresh nor load-more, for example its default 0, no indicator is
     * stopped.
     */
    final void stopListLoading() {
        switch (listMode) {
            case TYPE_REFRESH:
                floorList.stopRefresh();
                break;
            case TYPE_LOAD_MORE:
                floorList.finishLoadMore();
                break;
        }
    }

    /**
     * fromSource may be null when the extra is absent; the constant-first equals in initFloorList
     * handles that.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra(bundleKeyShareId)) {
            shareId = getIntent().getLongExtra(bundleKeyShareId, 0);
        }
        if (getIntent().hasExtra(bundleKeyReplayId)) {
            replayId = getIntent().getLongExtra(bundleKeyReplayId, 0);
        }
        fromSource = getIntent().getStringExtra(bundleKeyFrom);
    }
    
	/*****底部菜单start*****/
    
    final void showKeyboard() {
    	// Toggles the soft keyboard rather than forcing it open, so calling it while the keyboard
    	// is up hides it.
    	InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
    	InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	inputManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * 隐藏软键盘 若键盘弹出隐藏键盘(返回true)否则返回false
     */
    public boolean hideKeyboardIfShown() {
    	// Returns the result of hideSoftInputFromWindow, which is true only when a showing
    	// keyboard was actually hidden.
    	InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	return inputManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }
    /*****底部菜单end*****/
	
	@Override
	protected void initViews() {
		// Assigns the input, emoji toggle and emoji panel fields used by onKeyDown,
		// resetReplyInput and the keyboard helpers; the input takes focus at once.
		sendButton = (Button) findViewById(R.id.btnSendContent);
		sendButton.setOnClickListener(this);
		this.inputEditText = (EmojiEditText) findViewById(R.id.bbs_note_post_edit);
		this.inputEditText.setHint("发表回复");
		this.inputEditText.setFocusable(true);
		this.inputEditText.setFocusableInTouchMode(true);
		this.inputEditText.requestFocus();
        this.emojiToggleButton = (ImageButton) findViewById(R.id.bottom_emoji_onclick);
        this.emojiLayout = (FaceRelativeLayout) findViewById(R.id.layout_keyboard_container);
	}
	
	/**
	 * Only the send button is handled; users flagged as student circle get a toast instead of a
	 * reply.
	 */
	@Override
	public void onClick(View v) {
		if (sendButton.getId() == v.getId()) {
			if (BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).isStudentCircle()) {
				ToastHelper.show(this, R.string.isStudentCircle);
			} else {
				sendReply();
			}
		}
	}

}
