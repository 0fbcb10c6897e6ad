/*
 * Shows one forum post with its comment list and lets the user comment (with at most one picture),
 * reply to a comment, share, delete or report. onCreate builds the views, then requests the post
 * through loadBbsDetail; loadReplyList fetches comments in pages of 10 after lastReplyId. The
 * input field's tag holds the comment being replied to; null means a top-level comment on the
 * post. That tag is read by the send methods and by handleReplyResult, and resetReplyInput clears
 * it. selectedImages carries the picked picture from onActivityResult to sendReplyWithImages.
 */
package com.belvaza.ui.activity.bbs;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.broadcast.ActionBroadcastReceiver;
import com.belvaza.emoji.EmojiInputActivity;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.rest.entities.bbs.BbsInfoReqData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsItemListener;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsReplayListRequest;
import com.belvaza.rest.entities.bbs.BbsReplayListResult;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.BbsreplaySub;
import com.belvaza.rest.entities.bbs.DeleteBbsReqData;
import com.belvaza.rest.entities.bbs.ReplayBbsStringAndimageRequest;
import com.belvaza.rest.entities.bbs.ReplyBbsReqData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;
import com.belvaza.rest.entities.bbs.ReportBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.share.SharePopupWindow;
import com.belvaza.ui.share.ShareService;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends EmojiInputActivity, which supplies the inherited input field and emoji panel fields that
 * initViews fills in.
 */
public class BbsNoteDetailActivity extends EmojiInputActivity implements View.OnClickListener {
	/**
	 * Only the presence of this extra is checked, never its value; it sets hasInputExtra.
	 */
	public static final String INPUT_EXTRA = "input";
	/**
	 * 默认分享文本
	 */
	public static final String DEFAULT_SHARE_TEXT = "我发现了一个好玩的帖子，速来围观→_→";

	/**
	 * sendDeleteBroadcast sends this action with the deleted post's id stored under
	 * KEY_DELETE_BBS_ID.
	 */
	public static final String ACTION_UPDATE_DELETE = "ACTION_UPDATE_DELETE_BBS";
	public static final String KEY_DELETE_BBS_ID = "BUNDLE_KEY_DELETE_BBS_ID";
	BbsDetailAdapter adapter;
	private ApplicationPreference preference;
	/**
	 * 获取更多评论列表时记录上次返回的最后一条评论的ID
	 */
	long lastReplyId = 0;

	/**
	 * 上次提示空消息的时间
	 */
	long lastSendTime = 0;

	boolean loading = false;
	/**
	 * Request code passed to the photo selector in openPhotoSelector.
	 */
	private static final int REQUEST_PICK_PHOTO = 1;
	LinearLayout replyLayout;
	private FrameLayout shadowLayout;
	ImageButton picButton;
	XListView listView;
	public static final String BBS_ID_EXTRA = "bbsId";
	String[] reportItems;

	/**
	 * 发帖详情
	 */
	BbsInfoResult bbsInfo;
	/**
	 * 评论列表的返回结果
	 */
	BbsReplayListResult replyListResult;
	/**
	 * Stays -1 when the starting intent carries no BBS_ID_EXTRA.
	 */
	long bbsId;
	FrameLayout popContainer;
	private Button sendButton;
	private ImageView popImage;
	/**
	 * Null until openPhotoSelector first runs; openPhotoSelector keeps it to at most one path, and
	 * tapping the preview clears it.
	 */
	ArrayList<String> selectedImages;
	boolean hasInputExtra;

	private int pageIndex = 0;
	/**
	 * Guards showFirstTimeDialog so it does its work at most once per activity instance.
	 */
	private boolean firstShow = true;

	@Override
	protected int setContentViewId() {
		return R.layout.bbs_note_detail;
	}

	@Override
	protected void initViews() {
		sendButton = (Button) findViewById(R.id.btnSendContent);
		sendButton.setOnClickListener(this);
		picButton = (ImageButton) getViewById(R.id.bottom_pic_onclick);
		picButton.setOnClickListener(this);
		picButton.setVisibility(View.VISIBLE);
		inputEditText = (EditText) findViewById(R.id.bbs_note_post_edit);
		inputEditText.setHint("评论");
		inputEditText.setFocusable(true);
		inputEditText.setFocusableInTouchMode(true);
		// Focus is requested up front so the comment box is ready for typing when the screen
		// opens.
		inputEditText.requestFocus();

		// These two fields are not declared in this class, so they are inherited and filled here
		// for the emoji input to use.
		emojiToggleButton = (ImageButton) findViewById(R.id.bottom_emoji_onclick);
		emojiLayout = (FaceRelativeLayout) findViewById(R.id.layout_keyboard_container);
	}

	/**
	 * Turns str, a JSON array of file names, into one BbsPhotoInfo per entry, each carrying the
	 * post's shared photosPath prefix. A null or empty array gives an empty list. For example,
	 * ["a.jpg","b.jpg"] gives two items whose urls are a.jpg and b.jpg.
	 */
	private List<BbsPhotoInfo> parsePhotos(BbsInfoResult bbsInfo, String str) {
		List<BbsPhotoInfo> photos = new ArrayList<BbsPhotoInfo>();
		JSONArray array = JSONArray.parseArray(str);
		String photosPath = bbsInfo.getPhotosPath();
		if (array != null && array.size() > 0) {
			for (int i = 0; i < array.size(); i++) {
				BbsPhotoInfo photoInfo = new BbsPhotoInfo();
				photoInfo.setPhotosPath(photosPath);
				photoInfo.setUrl(array.getString(i));
				photos.add(photoInfo);
			}
		}
		return photos;
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		// Must run before the listView calls below, because listView and adapter are assigned
		// inside initViews2.
		initViews2();
		reportItems = getResources().getStringArray(R.array.report_list);
		bbsId = getIntent().getLongExtra(BBS_ID_EXTRA, -1L);

		listView.setDivider(getResources().getDrawable(android.R.drawable.divider_horizontal_dark));
		// A divider height of 0 means no visible line appears between rows.
		listView.setDividerHeight(0);
		listView.setPullDownEnabled(true);
		// Starts with only pull-down refresh; load-more stays off here.
		listView.setLoadMoreEnabled(false);
		listView.setRefreshListener(refreshListener);
		setHeadSettingImage(R.drawable.icon_topbar_menu);
		setHeadTitleSetClickListener(this);
		setBackSetVisiablity(true);
		loadBbsDetail(bbsId);
		if (getIntent().hasExtra(INPUT_EXTRA)) {
			hasInputExtra = true;
		}

		// Listens for the same "reply_change" action that handleReplyResult broadcasts; onDestroy
		// unregisters it.
		replyChangeReceiver = new ActionBroadcastReceiver(this, "reply_change");
		replyChangeReceiver.setOnReceiveListener(new BbsReplyLikeReceiver(this));
		replyChangeReceiver.register();
	}

	private ActionBroadcastReceiver replyChangeReceiver;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// picturePath holds a JSON array of objects with a "path" key. Only an array of exactly
		// one element is used, which matches the limit of 1 sent to the selector. For example,
		// [{"path":"/x.jpg"}] shows /x.jpg in the preview, opens the shadow and stores the path in
		// selectedImages. Any other size is ignored.
		if (resultCode == RESULT_OK) {
			if (data != null && data.hasExtra("picturePath")) {
				String imgPath = data.getStringExtra("picturePath");
				if (!TextUtils.isEmpty(imgPath)) {
					JSONArray imgArrays = JSON.parseArray(imgPath);
					if (imgArrays != null && imgArrays.size() == 1) {
						String url = imgArrays.getJSONObject(0).getString("path");
						if (popImage != null && !TextUtils.isEmpty(url)) {
							popContainer.setVisibility(View.VISIBLE);
							showShadow(true);
							selectedImages.add(url);
							ImageLoader.load(this, url).placeholder(R.drawable.icon_default_picture).into(popImage);
						}
					}
				}
			}
		}
	}

	final void showLoadError() {
		// If rows are already shown, a failed load leaves them in place and shows no message.
		if (adapter.getCount() == 0) {
			listView.showFooterMessage("获取帖子详情失败，请下拉刷新。");
			listView.setPullDownEnabled(false);
			listView.setLoadMoreEnabled(false);
		}
	}

	final void finishRefresh() {
		// A lastReplyId of 0 means the first page was being loaded, which a pull-down starts. Any
		// other value means a load-more page, so the footer is finished instead.
		if (lastReplyId == 0) {
			listView.stopRefresh();
		} else {
			listView.finishLoadMore();
		}
	}

	/**
	 * 帖子第一张图片的完整地址，没有图片时返回null
	 */
	String getFirstPhotoPath() {
		// Builds the address from the post's photosPath and the first file name, so a prefix P and
		// the list ["a.jpg"] give "Pa.jpg". bbsInfo must already be loaded.
		String bbsImgSrc = null;
		if (bbsInfo.getPhotos() != null) {
			List<BbsPhotoInfo> photos = parsePhotos(bbsInfo,
					bbsInfo.getPhotos());
			if (photos != null && photos.size() > 0) {
				bbsImgSrc = photos.get(0).getPhotosPath()
						+ photos.get(0).getUrl();
			}
		}
		return bbsImgSrc;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSendContent: {
				LoginUserResult loginUser = BeanFactoryHelper.getBeanFactory().getBean(
						LoginUserResult.class);
				// Users of the student circle are blocked from sending and get a toast instead.
				if (loginUser.isStudentCircle()) {
					ToastHelper.show(this, R.string.isStudentCircle);
					return;
				}
				// A non-empty reply is always sent. An empty one shows a toast at most once every
				// 5000 ms: presses at 0 ms, 3000 ms and 6000 ms show the toast at 0 and 6000 only.
				// Because lastSendTime starts at 0, the first empty press always shows it.
				long flag = System.currentTimeMillis() - lastSendTime;
				String replyContent = inputEditText.getText().toString()
						.trim();
				if (replyContent.length() > 0) {
					// Even a text-only reply goes through the request that can upload pictures.
					sendReplyWithImages();
				} else if (flag > 5000) {
					lastSendTime = System.currentTimeMillis();
					showToastMessage("不能发布空消息");
				}
				break;
			}
			case R.id.activity_head_linea_settig: {
				// The share popup is anchored to the send button and gets the loaded post.
				SharePopupWindow popupWindow = new SharePopupWindow(this, true, shareListener, bbsInfo);
				popupWindow.show(sendButton);
				break;
			}
			case R.id.bottom_pic_onclick: {
				openPhotoSelector();
				break;
			}
			// Tapping the preview discards the chosen picture and hides the preview and shadow.
			case R.id.popwindow_container:
				popContainer.setVisibility(View.GONE);
				selectedImages.clear();
				showShadow(false);
				break;
			default:
				break;
		}
	}

	/**
	 * Asks the selector for at most one picture. If a picture is already chosen, it shows a toast
	 * and does not open the selector.
	 */
	private void openPhotoSelector() {
		if (selectedImages == null) {
			selectedImages = new ArrayList<String>();
		}
		Bundle bundle = new Bundle();
		bundle.putInt("BUNDLE_KEY_MAXSIZES", 1);
		if (selectedImages.size() == 0) {
			openActivtyForResult(PhotoSelectorActivity.class, bundle,
					REQUEST_PICK_PHOTO);
		} else {
			ToastHelper.show(this, "评论只能添加一张图片");
		}
	}

	/**
	 * Changes and returns the container's existing params, so its parent must be a RelativeLayout.
	 * left is half of width minus height; on a 1080x1920 screen that is (1080-1920)/2 = -420, so
	 * the left margin becomes padding[0] + 420 and the bottom margin -10.
	 */
	@SuppressWarnings("deprecation")
	RelativeLayout.LayoutParams layoutPopWindow(FrameLayout container,
														int[] padding, Point screenSize) {
		RelativeLayout.LayoutParams layoutParmas = (RelativeLayout.LayoutParams) container
				.getLayoutParams();

		int left = (int) ((screenSize.x - screenSize.y) / 2.0f);
		layoutParmas.setMargins(padding[0] - left, 0, 0, -10);
		return layoutParmas;
	}

	Handler handler = new Handler();
	private XListView.RefreshListener refreshListener = new ListRefreshListener(this);
	Point screenSize;
	private BbsItemListener bbsInfoCallback = new ReplyAdapter(this, this);
	private SharePopupWindow.OnShareActionListener shareListener = new ShareMenuListener(this);
	public ShareService.ShareResultAdapter shareCallback = new ShareSuccessCallback(this);

	/**
	 * Requests 10 comments after lastReplyId, in the order the adapter currently uses. An id of 0
	 * asks for the start of the list.
	 */
	final void loadReplyList(long id) {
		System.out.println("-----获取评论列表--------" + lastReplyId
				+ "-------------");
		BbsReplayListRequest request = new BbsReplayListRequest();
		request.setShareId(id);
		request.setPageSize(10);
		request.setSort(adapter.isDescending());
		request.setLastId(lastReplyId);
		requestRemoteText(request, this, new ReplyListCallback(this));
	}

	/**
	 * A null replyItem means the post itself is being deleted; the dialog text and the later
	 * request both follow that rule.
	 */
	final void confirmDelete(BbsInfoResult bbs, BbsReplayItemInfo replyItem) {
		String tip = replyItem == null ? "你确定要删除此条帖子吗？"
				: "你确定要删除此条评论吗？";
		MessageDialog2 dialog = new MessageDialog2(this);
		dialog.setCancelable(true);
		dialog.setMessageVisible(true);
		dialog.setMessage(tip);
		dialog.setButtonsVisible(true);
		dialog.setNegativeButton("取消", new BbsDialogDismissListener(this, dialog));
		dialog.setPositiveButton("删除", new BbsReplyActionConfirmListener(this, dialog, bbs, replyItem));
		dialog.show();
	}

	final void deleteBbsOrReply(BbsInfoResult bbs, BbsReplayItemInfo replyItem) {
		DeleteBbsReqData request = new DeleteBbsReqData();
		// Deleting a post sends comment id 0; deleting a comment sends both the post id and the
		// comment id.
		if (replyItem == null) {
			request.setType(DeleteBbsReqData.DeleteType.bbs);
			request.setShareId(bbs.getId());
			request.setId(0L);
		} else {
			request.setType(DeleteBbsReqData.DeleteType.comment);
			request.setShareId(bbs.getId());
			request.setId(replyItem.getId());
		}
		requestRemoteText(request, this, new DeleteReplyCallback(this, replyItem, bbs));
	}

	void sendDeleteBroadcast(BbsInfoResult bbs) {
		Intent intent = new Intent();
		intent.setAction(ACTION_UPDATE_DELETE);
		intent.putExtra(KEY_DELETE_BBS_ID, bbs.getId());
		sendBroadcast(intent);
	}

	void showReplyMenu(BbsInfoResult bbs, BbsReplayItemInfo replyItem) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Shows the report_list strings as menu items; BbsReplyActionDialogListener handles the
		// chosen item.
		builder.setItems(reportItems, new BbsReplyActionDialogListener(this, bbs, replyItem));
		builder.show();
	}

	void reportBbs(BbsInfoResult bbs, BbsReplayItemInfo replyItem, String message) {
		ReportBbsReqData reportData = new ReportBbsReqData();
		// Follows the same rule as deleteBbsOrReply: a null replyItem reports the post with reply
		// id 0.
		if (replyItem == null) {
			reportData.setType(ReportBbsReqData.ReportType.bbs);
			reportData.setShareId(bbs.getId());
			reportData.setShareReplyId(0L);
		} else {
			reportData.setType(ReportBbsReqData.ReportType.comment);
			reportData.setShareId(bbs.getId());
			reportData.setShareReplyId(replyItem.getId());
		}
		reportData.setDescription(message);
		requestRemoteText(reportData, this, new BbsReportCallback(this));
	}

	/**
	 * 评论或回复成功后把新内容加入列表
	 */
	void handleReplyResult(ReplyBbsResult result) {
		LoginUserResult loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		if (result != null) {
			// Reads the input text and tag, so this must run before the input is cleared or
			// resetReplyInput is called. A null tag means a new top-level comment, built locally
			// from the logged-in user and the server's id, time and floor.
			if (inputEditText.getTag() == null) {
				BbsReplayItemInfo replyItem = new BbsReplayItemInfo();
				replyItem.setId(result.getId());
				replyItem.setCustomAvatar(loginUser.getCustomAvatar());
				replyItem.setIcon(loginUser.getCustomPicPath());
				replyItem.setUserId(loginUser.getId());
				replyItem.setSex(loginUser.getSex());
				replyItem.setName(loginUser.getNickname());
				replyItem.setIsLike(false);
				replyItem.setLikeCount(0);
				replyItem.setSchoolName(loginUser.getCustomName_());
				replyItem.setContent(inputEditText.getText().toString());
				replyItem.setTime(String.valueOf(result.getTime()));
				replyItem.setFloor(result.getFloor());
				replyItem.setVip(loginUser.getVip());
				replyItem.setPhotosPath(TextUtils.isEmpty(result.getPhotosPath()) ? null : result.getPhotosPath());
				replyItem.setPhotos(TextUtils.isEmpty(result.getPhotos()) ? null : result.getPhotos());
				// Both branches raise the post's reply count by one.
				bbsInfo.setReply(bbsInfo.getReply() + 1L);
				// If the adapter has no list yet, the item goes into replyListResult, which is
				// then handed to the adapter; this needs replyListResult to be non-null.
				if (adapter.getReplyList() != null && adapter.getReplyList().getRows() != null) {
					adapter.addReply(replyItem);
					adapter.notifyDataSetChanged();
				} else {
					replyListResult.getRows().add(replyItem);
					adapter.setReplyList(replyListResult);
				}
				// The 200 ms delay gives the list time to lay out the new row before it scrolls to
				// the bottom.
				new Handler().postDelayed(new BbsScrollToBottomTask(this), 200L);
				// The success toast appears only when the result carries no score.
				if (TextUtils.isEmpty(result.getScore())) {
					showToastMessage("评论成功");
				}
			} else {
				// Here the tag is the comment being answered, so the new text becomes a sub-reply
				// addressed to that comment's author.
				BbsReplayItemInfo replyItem = (BbsReplayItemInfo) inputEditText.getTag();
				BbsReplaySubItemInfo subItem = new BbsReplaySubItemInfo();
				subItem.setId(result.getId());
				subItem.setUserId(loginUser.getId());
				subItem.setName(loginUser.getNickname());
				subItem.setContent(inputEditText.getText().toString());
				subItem.setToUserId(replyItem.getUserId());
				subItem.setToName(replyItem.getName());
				subItem.setTime(String.valueOf(result.getTime()));
				if (replyItem.getReplySub() == null) {
					replyItem.setReplySub(new BbsreplaySub());
					replyItem.getReplySub().setTotalCount(0);
				}
				if (replyItem.getReplySub().getRows() == null) {
					replyItem.getReplySub().setRows(new ArrayList<BbsReplaySubItemInfo>());
				}
				// 最多只显示两条回复
				if (replyItem.getReplySub().getRows().size() < 2) {
					replyItem.getReplySub().getRows().add(subItem);
				}
				replyItem.getReplySub().setTotalCount(replyItem.getReplySub().getTotalCount().intValue() + 1);
				bbsInfo.setReply(bbsInfo.getReply() + 1L);
				adapter.notifyDataSetChanged();
				// Sends the updated comment on "reply_change"; this activity's own receiver is
				// registered for that action too.
				Intent intent = new Intent();
				intent.setAction("reply_change");
				intent.putExtra("data", replyItem);
				sendBroadcast(intent);
				showToastMessage("回复成功");
			}
		}
	}

	private void initViews2() {
		setTitleMessage("帖子详情");
		preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
		listView = (XListView) getViewById(R.id.xflash_list).findViewById(
				R.id.xflash_list);
		popContainer = (FrameLayout) getViewById(R.id.popwindow_container);
		shadowLayout = (FrameLayout) getViewById(R.id.bbs_note_shadow);
		popImage = (ImageView) getViewById(R.id.popwindow_imageview);
		replyLayout = (LinearLayout) getViewById(R.id.reply_layout);
		adapter = new BbsDetailAdapter(this);
		adapter.setActionListener(bbsInfoCallback);
		adapter.setHeaderClickListener(new ReplyClickListener(this));
		popContainer.setOnClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new DetailListListener(this));
		addLayoutListener();
	}

	private void addLayoutListener() {
		// Runs ImageLayoutListener on every global layout pass of the preview image.
		popImage.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this));
	}

	/**
	 * Uses the older text-only setText method of android.content.ClipboardManager.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void copyToClipboard(String text) {
		((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
				.setText(text);
		showToastMessage("内容已复制到剪贴板");
	}

	final void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard, so it shows the keyboard only when it is hidden at
		// the time of the call.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onDestroy() {
		// The receiver registered in onCreate is released before the base class tears down.
		replyChangeReceiver.unregister();
		super.onDestroy();
	}

	private void sendTextReply() {
		ReplyBbsReqData replyRequest = new ReplyBbsReqData();
		replyRequest.setShareId(bbsId);
		if (inputEditText.getTag() == null) {
			replyRequest.setReplyId(0L);
		} else {
			BbsReplayItemInfo replyItem = (BbsReplayItemInfo) inputEditText.getTag();
			replyRequest.setReplyId(replyItem.getId());
		}
		replyRequest.setContent(inputEditText.getText().toString());
		requestRemoteText(replyRequest, this, new BbsReplySubmitCallback(this));
	}

	/**
	 * The reply id comes from the input tag, and 0 means a top-level comment. The selected path
	 * list is copied into an array that stays null when there is no picture, then sent with the
	 * JSON body to the upload call.
	 */
	private void sendReplyWithImages() {
		ReplayBbsStringAndimageRequest replyReq = new ReplayBbsStringAndimageRequest();
		replyReq.setShareId(bbsId);
		if (inputEditText.getTag() == null) {
			replyReq.setReplyId(0L);
		} else {
			BbsReplayItemInfo replyItem = (BbsReplayItemInfo) inputEditText.getTag();
			replyReq.setReplyId(replyItem.getId());
		}
		if (selectedImages != null && selectedImages.size() > 0) {
			replyReq.setImagePath(selectedImages);
		}
		replyReq.setContent(inputEditText.getText().toString());
		String[] paths = null;
		List<String> imgPath = replyReq.getImagePath();
		if (imgPath != null && imgPath.size() > 0) {
			paths = new String[imgPath.size()];
			for (int i = 0; i < paths.length; i++) {
				paths[i] = imgPath.get(i);
			}
		}
		requestStringAndUploadImage(replyReq.getRequestMethod(), replyReq.toJsonString(), paths, this, new BbsReplySubmitCallback(this));
	}

	/**
	 * Clearing the tag makes the next send a top-level comment again.
	 */
	final void resetReplyInput() {
		emojiLayout.setVisibility(View.GONE);
		picButton.setVisibility(View.VISIBLE);
		hideKeyboard();
		inputEditText.setTag(null);
		inputEditText.setHint("评论");
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
	}

	/**
	 * Returns the input manager's answer, which is true when the keyboard was actually hidden.
	 */
	public boolean hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		return imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
	}

	/**
	 * The shadow takes clicks while shown, so touches do not reach the views beneath it.
	 */
	void showShadow(boolean isShow) {
		if (isShow) {
			setshadowVisiable(true);
			shadowLayout.setVisibility(View.VISIBLE);
			shadowLayout.setClickable(true);
		} else {
			setshadowVisiable(false);
			shadowLayout.setVisibility(View.GONE);
			shadowLayout.setClickable(false);
		}
	}

	final void showFirstTimeDialog() {
		if (firstShow) {
			firstShow = false;
			// The stored flag of 1 stays set across launches, so the swipe-back tip dialog appears
			// only once per installation.
			if (getApplicationPreference().getSwipeBackTip() != 1) {
				SwipeBackTipDialog dialog = new SwipeBackTipDialog(this);
				dialog.show();
				getApplicationPreference().setSwipeBackTip(1);
			}
		}
	}

	/**
	 * Only sends the request; NoteInfoCallback handles the response.
	 */
	void loadBbsDetail(long bbsId) {
		BbsInfoReqData reqData = new BbsInfoReqData();
		reqData.setShareId(bbsId);
		requestRemoteText(reqData, this, new NoteInfoCallback(this));
	}
}
