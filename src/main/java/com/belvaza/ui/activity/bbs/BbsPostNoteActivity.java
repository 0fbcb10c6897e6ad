/*
 * Composes a forum post from text of up to 140 characters, up to nine photos, topics from a topic
 * picker and a scope of all or school, then publishes it. With the intent's async flag set,
 * publishLocal queues a BbsPublishRequest on the PublishQueue singleton, broadcasts a placeholder
 * BbsInfoResult built from it, and finishes. Otherwise publishRemote sends a PublishBbsRequest
 * directly. Photo paths come back from PhotoSelectorActivity as JSON and are merged into
 * imagePaths, which also survives recreation through the saved state. Picked topic titles are kept
 * in topicIdMap and matched against topics extracted from the text, and every finish call first
 * reports the outcome to the JS side.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.emoji.EmojiInputActivity;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.PublishBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.task.PublishBbsRequest;
import com.belvaza.rest.task.PublishBbsThread;
import com.belvaza.support.SystemApplication;
import com.belvaza.support.UserPreference;
import com.belvaza.topic.support.TopicHelper;
import com.belvaza.ui.activity.bbs.publish.BbsPublishRequest;
import com.belvaza.ui.activity.bbs.publish.PublishQueue;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.ui.widget.MyGridView;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.web.api.CallbackParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BbsPostNoteActivity extends EmojiInputActivity implements View.OnClickListener{

	public static final String ARG_TITLE = "arg_title";
	public static final String ARG_CONTENT = "arg_content";
	
	/**
	 * Request codes that route results in onActivityResult.
	 */
	private static final int REQUEST_TOPIC 	= 3;
	private static final int REQUEST_SCOPE 	= 2;
	private static final int REQUEST_PHOTO 	= 1;
	
	/**
	 * Intent extra set by newIntent and read into asyncPublish by initViews.
	 */
	private static String asyncPublishKey = "BUNDLE_KEY_IS_ASYNC_PUBLISH";
	/**
	 * Read by callbackToJs: true gives code 0 and a success message, false gives code 1 and a
	 * failure message. In this class only publishLocal sets it, just before the screen finishes.
	 */
	boolean published;
	private ImageButton photoButton;
	private ImageButton topicButton;
	
	TextView exceedNumberText;
	TextView inputNumberHint;
	
	/**
	 * Saved-state key under which imagePaths is stored and restored.
	 */
	private final String photoKey 			= "BUNDLE_KEY_PHOTO";
	ChoosePicAdapter photoAdapter;
	
	/**发帖的图片**/
	ArrayList<String> imagePaths;
	MyGridView photoGrid;
	
	/**发帖的范围图标的view**/
	private ImageView scopeImage;
	private TextView scopeText;
	LinearLayout scopeLayout;// 可见范围布局
	
	/**
	 * When true the header confirm button runs publishLocal, otherwise publishRemote.
	 */
	private boolean asyncPublish;
	TopicHelper topicHelper = new TopicHelper();
	
	/**
	 * Maps a picked topic title to its id. A title that came back without an id maps to null, and
	 * the first entry stored for a title is kept.
	 */
	private HashMap<String, Long> topicIdMap = new HashMap<String, Long>();
	
	/**true：全国范围，false：学校范围**/
	boolean seeScopeAll = true;
	
	/**
	 * Cleared once the adapter holds nine or more photos, after which the photo button only shows
	 * a toast.
	 */
	boolean addPhotoEnabled = true;
	
	MessageDialog2 exitDialog;
	private PublishQueue publishManager;
	
	/**
	 * Built with the application context, so the intent carries only the target class and the
	 * async flag.
	 */
	public static Intent newIntent(boolean isAsyncPublish){
		Intent intent = new Intent();
		intent.setClass(SystemApplication.getContext(), BbsPostNoteActivity.class);
		intent.putExtra(asyncPublishKey,isAsyncPublish);
		return intent;
	}
	
	@Override
	protected int setContentViewId() {
		return R.layout.bbs_note_post;
	}
	
	/**
	 * Keeps the selected paths so onCreate(Bundle) can restore them after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList(photoKey, imagePaths);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(savedInstanceState != null){
			// Photos saved by onSaveInstanceState are restored before the parent onCreate, so
			// initViews can show them.
			imagePaths = savedInstanceState.getStringArrayList(photoKey);
		}
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * photoGrid is looked up before the parent onCreate, because initViews sets its adapter when
	 * restored photos exist.
	 */
	@Override
	protected void onCreate() {
		photoGrid = (MyGridView) findViewById(R.id.gvApp);
		photoButton = (ImageButton) findViewById(R.id.bottom_pic_onclick);
		photoButton.setOnClickListener(this);
		super.onCreate();
	}
	
	/**
	 * Passes the current count and, if any, the selected paths. Example: three held paths send
	 * count 3 plus the list; null or empty sends count 0 and no path list.
	 */
	final void openPhotoSelector() {
		Bundle args = new Bundle();
		args.putInt("BUNDLE_KEY_COUNT", imagePaths == null || imagePaths.size() == 0 ? 0: imagePaths.size());
		if (imagePaths != null && imagePaths.size() > 0) {
			args.putStringArrayList("BUNDLE_KEY_SELECTED_PATH", imagePaths);
		}
		openActivtyForResult(PhotoSelectorActivity.class, args, REQUEST_PHOTO);
	}
	
	/**
	 * 更新发帖列表
	 */
	final void broadcastUpdate(){
		// Broadcasts the list-update action with the scope flag, true for all and false for
		// school.
		Intent updateIntent = new Intent();
		updateIntent.putExtra("BUNDLE_PUBLISH_TYPE", seeScopeAll);
		updateIntent.setAction("ACTION_PUBLISH_BBS_UPDATE");
		sendBroadcast(updateIntent);
	}
	
	/**
	 * After 500 ms, posts PopTipsRunnable when the user preference's override flag is set and the
	 * customer type is 0, and PostNoteRetryRunnable in every other case.
	 */
	private void scheduleStartup() {
		UserPreference userPreference = BeanFactoryHelper.getBeanFactory().getBean(UserPreference.class);
		ApplicationPreference applicationPreference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
		applicationPreference.getUserInfo();
		if(userPreference.isOverrideChoosesCrop() && applicationPreference.getUserInfo().getCustomerType() == 0){
			new Handler().postDelayed(new PopTipsRunnable(this, userPreference), 500);
		} else {
			new Handler().postDelayed(new PostNoteRetryRunnable(this), 500);
		}
	}
	
	/**
	 * Sends code 0 with a success message when published, else code 1; extra data is empty and the
	 * result goes out under "js_callback".
	 */
	private void callbackToJs() {
		CallbackParameter callbackParameter = new CallbackParameter();
		callbackParameter.setType("publishFriendCirclePage");
		callbackParameter.setCode(published ? 0 : 1);
		callbackParameter.setMessage(published ? "发帖成功" : "发帖失败");
		callbackParameter.setExtra_data("");
		callbackParameter.send(this, "js_callback");
	}
	
    /**
     * Builds the placeholder shown before the upload ends. The request timestamp serves as both id
     * and time, tops and reply count are 0, and author fields come from the logged-in user. The
     * async flag is set so retryPublish accepts it later, and scope maps all to 0 and school to
     * -1.
     */
    private BbsInfoResult buildInfoResult(BbsPublishRequest publishRequest){
    	LoginUserResult loginUserResult = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getUserInfo();
        BbsInfoResult info = new BbsInfoResult();
        info.setId(publishRequest.getTimesTamp());
        info.setContent(publishRequest.getContent());
        info.setAllTop(0);
        info.setSchoolTop(0);
        info.setHotTop(0);
        info.setUserId(loginUserResult.getId());
        info.setCustomAvatar(true);
        info.setVip(loginUserResult.getVip());
        info.setName(loginUserResult.getNickname());
        info.setSchoolName(loginUserResult.getCustomName_());
        info.setIsAsyncPublishBbs(true);
        info.setTime(String.valueOf(publishRequest.getTimesTamp()));
        info.setReply(Long.parseLong("0"));
        info.setSex(loginUserResult.getSex());
        info.setIcon(loginUserResult.getCustomPicPath());
        info.setTopicString(publishRequest.getTopicId());
        info.setSeeScope(seeScopeAll ? 0 : -1);
        info.setImagePath(imagePaths);
        return info;
    }
    
    /**
     * 将异步发布的帖子重新加入发帖队列
     */
    public static void retryPublish(BbsInfoResult result) {
    	// Rebuilds a queue request from a placeholder made by buildInfoResult, mapping id back to
    	// the timestamp and keeping topics, content, scope and images. Null results and posts
    	// without the async flag are ignored.
    	PublishQueue publishQueue = PublishQueue.getInstance();
    	if (result != null && result.isAsyncPublishBbs()) {
    		BbsPublishRequest publishRequest = new BbsPublishRequest();
    		publishRequest.setTopicId(result.getTopicString());
    		publishRequest.setContent(result.getContent());
    		publishRequest.setIsSawByAll(result.getSeeScope());
    		publishRequest.setImagePath(result.getImagePath());
    		publishRequest.setTimesTamp(result.getId());
    		publishQueue.add(publishRequest);
    	}
    }
    
    /**
     * Reads a JSON array of objects and takes each one's "path"; null or empty input yields no
     * paths. If nothing is held, the parsed list replaces imagePaths. If exactly nine are held,
     * only the first new path overwrites slot 8; otherwise all are appended. Example: 9 held and
     * [a, b] returned gives slot 8 = a with b dropped, while 4 held plus 2 gives 6. The field
     * itself is changed and returned.
     */
    private ArrayList<String> parseImagePaths(String imagePaths) {
		ArrayList<String> resultImagePaths = new ArrayList<String>();
		if (!TextUtils.isEmpty(imagePaths)) {
			JSONArray imageArray = JSON.parseArray(imagePaths);
			for (int index = 0; index < imageArray.size(); index++) {
				JSONObject object = imageArray.getJSONObject(index);
				String imagePath = object.getString("path");
				resultImagePaths.add(imagePath);
			}
		}
		if (this.imagePaths == null || this.imagePaths.size() <= 0) {
			this.imagePaths = resultImagePaths;
		} else {
			if (this.imagePaths.size() == 9 && resultImagePaths.size() > 0) {
				String imagePath = resultImagePaths.get(0);
				this.imagePaths.set(8, imagePath);
			} else {
				this.imagePaths.addAll(resultImagePaths);
			}
		}
		return this.imagePaths;
	}
	
	/**
	 * Only RESULT_OK is handled per request code, but the 500 ms PostNoteRefreshRunnable is posted
	 * for every result, cancelled ones included.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if(requestCode == REQUEST_PHOTO){
				if(data != null){
					if(data.hasExtra("picturePath")){
						String paths = data.getStringExtra("picturePath");
						// A fresh adapter is made for each selection and replaces the grid's
						// adapter; the image listener is attached after setAdapter.
						photoAdapter = new ChoosePicAdapter(this);
						imagePaths = parseImagePaths(paths);
						photoAdapter.replaceItems(imagePaths);
						if (photoAdapter.getItems().size() >= 9) {
							addPhotoEnabled = false;
						}
						photoGrid.setAdapter(photoAdapter);
						photoAdapter.setListener(new PostNoteImageListener(this));
					}
				}
			}else if(requestCode == REQUEST_SCOPE){
				if (data != null) {
					// A missing extra yields false, meaning school scope.
					seeScopeAll = data.getBooleanExtra(BbsChooseSawScropActivity.getTypeExtraKey(), false);
					if(seeScopeAll){
						scopeImage.setImageDrawable(getResources().getDrawable(R.drawable.choose_scope_all));
						scopeText.setText("全国");
					}else {
						scopeImage.setImageDrawable(getResources().getDrawable(R.drawable.choose_scope_school));
						scopeText.setText("本校");
					}
				}
			} else if(requestCode == REQUEST_TOPIC){
				if (data != null) {
					// -1 marks a topic returned without an id, which is stored as null. The title
					// is appended to the text and the cursor moved to the end even when the title
					// is already mapped.
					long topicId = data.getLongExtra("id", -1);
					String topicTitle = data.getStringExtra("title");
					if(!topicIdMap.containsKey(topicTitle)){
						if(topicId == -1){
							topicIdMap.put(topicTitle, null);
						} else {
							topicIdMap.put(topicTitle, topicId);
						}
					}
					inputEditText.setText(inputEditText.getText() + topicTitle);
					inputEditText.setSelection(inputEditText.getText().length());
				}
			}
		}
		new Handler().postDelayed(new PostNoteRefreshRunnable(this), 500);
	}
	
	/**
	 * Uses the same length check as publishRemote but rejects only plain emptiness. The text is
	 * trimmed and sent without topic formatting, and scope is fixed at 0.
	 */
	private void publishSimple() {
		String content = inputEditText.getText().toString();
		if (TextUtils.isEmpty(content)) {
			showToastMessage("请输入分享内容");
		} else if (content.length() > 140) {
			showToastMessage("发帖字数不要超过140字哟~");
		} else {
			PublishBbsReqData publishBbsReqData = new PublishBbsReqData();
			if (imagePaths != null && imagePaths.size() > 0) {
				publishBbsReqData.setImgPath(imagePaths);
			}
			publishBbsReqData.setContent(inputEditText.getText().toString().trim());
			// 0全国 -1学校
			publishBbsReqData.setShareTo(0);
			PublishBbsThread publishBbsThread = new PublishBbsThread(publishBbsReqData, new PublishProgressCallback(this));
			publishBbsThread.startPublish();
		}
	}
	
	/**
	 * Rejects text that is empty or made only of newlines, such as two newlines; text of spaces
	 * passes. The 140 limit counts UTF-16 units of the raw text before topic formatting. Each
	 * topic extracted from the formatted text becomes an object holding its mapped id (null when
	 * absent from topicIdMap) and its name.
	 */
	private void publishRemote() {
		String content = inputEditText.getText().toString();
		String noBlankContext = content.replace("\n", "");
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(noBlankContext)) {
			showToastMessage("请输入分享内容");
		} else if (content.length() > 140) {
			showToastMessage("发帖字数不要超过140字哟~");
		} else {
			String publishContent = topicHelper.formatContent(content);
			List<String> topics = topicHelper.extractTopics(publishContent);
			JSONArray topicArray = new JSONArray();
			for(String topic : topics){
				JSONObject jsonObject = new JSONObject();
				if(topicIdMap.containsKey(topic)){
					jsonObject.put("id", topicIdMap.get(topic));
					jsonObject.put("name", topic);
				} else{
					jsonObject.put("id", null);
					jsonObject.put("name", topic);
				}
				topicArray.add(jsonObject);
			}
			// Scope 0 means all and -1 school; the topics go as a JSON array string.
			PublishBbsRequest publishBbsRequest = new PublishBbsRequest(this, publishContent, imagePaths, seeScopeAll ? 0 : -1,topicArray.toJSONString() ,new PublishNoteTaskCallback(this));
			publishBbsRequest.send();
		}
	}
	
	/**
	 * Validates and builds topics exactly like publishRemote, then hands the post to the
	 * background queue instead of sending it from here.
	 */
	private void publishLocal() {
		String content = inputEditText.getText().toString();
		String noBlankContext = content.replace("\n", "");
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(noBlankContext)) {
			showToastMessage("请输入分享内容");
		} else if (content.length() > 140) {
			showToastMessage("发帖字数不要超过140字哟~");
		} else {
			String publishContent = topicHelper.formatContent(content);
			List<String> topics = topicHelper.extractTopics(publishContent);
			JSONArray topicArray = new JSONArray();
			for(String topic : topics){
				JSONObject jsonObject = new JSONObject();
				if(topicIdMap.containsKey(topic)){
					jsonObject.put("id", topicIdMap.get(topic));
					jsonObject.put("name", topic);
				} else{
					jsonObject.put("id", null);
					jsonObject.put("name", topic);
				}
				topicArray.add(jsonObject);
			}
			// The queue singleton is fetched on first use and kept for later publishes.
			if (publishManager == null){
				publishManager = PublishQueue.getInstance();
			}
			BbsPublishRequest publishRequest = new BbsPublishRequest();
			publishRequest.setTopicId(topicArray.toJSONString());
			publishRequest.setContent(publishContent);
			publishRequest.setIsSawByAll(seeScopeAll ? 0 : -1);
			publishRequest.setImagePath(imagePaths);
			// This timestamp becomes the placeholder id in buildInfoResult and is read back by
			// retryPublish.
			publishRequest.setTimesTamp(System.currentTimeMillis());
			// The broadcast goes out and the activity finishes before the request is queued;
			// publishing then carries on without this screen, and the JS side is told it is published.
			published = true;
			broadcastPublish(publishRequest);
			publishManager.add(publishRequest);
		}
	}
	
	/**
	 * First asks listeners to switch to tab 1 for all or 2 for school, then broadcasts the new
	 * post with its placeholder. It then finishes the screen, which runs callbackToJs.
	 */
	private void broadcastPublish(BbsPublishRequest publishRequest){
		sendChangeItemBroadcast(seeScopeAll ? 1 : 2);
		Intent updateIntent = new Intent();
		updateIntent.setAction("ACTION_PUBLISH_BBS_UPDATE_NEW");
		updateIntent.putExtra("BUNDLE_PUBLISH_TYPE", seeScopeAll);
		updateIntent.putExtra("BUNDLE_KEY_PUBLISH_BBS", buildInfoResult(publishRequest));
		sendBroadcast(updateIntent);
		finish();
	}
	
	/**
	 * 通知切换当前显示列表的广播
	 */
	void sendChangeItemBroadcast(int selectCurrentItem){
		// Sends the tab index as an int extra.
		Intent intent = new Intent();
		intent.setAction("ACTION_CHANGE_CURRENT_ITEM");
		intent.putExtra("BUNDLE_KEY_CURRENT_ITEM", selectCurrentItem);
		sendBroadcast(intent);
	}
	
	/**
	 * The back key always opens the exit dialog; super.onKeyDown is skipped for it, so the
	 * dialog's buttons decide what happens next.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The header back button shows the same exit dialog.
	 */
	@Override
	protected boolean headTitleBackClick() {
		confirmExit();
		return true;
	}
	
	/**
	 * One dialog is created on first use and reused; its text and both listeners are set again on
	 * each call.
	 */
	private void confirmExit() {
		if (exitDialog == null) {
			exitDialog = new MessageDialog2(this);
		}
		exitDialog.setCancelable(true);
		exitDialog.setMessageVisible(true);
		exitDialog.setMessage("返回后当前输入的文字或者图片将被清除，确定要返回吗?");
		exitDialog.setButtonsVisible(true);
		exitDialog.setNegativeButton("取消", new PostNoteCloseListener(this));
		exitDialog.setPositiveButton("确定", new PostNoteBackListener(this));
		exitDialog.show();
	}
	
	/**
	 * Every finish call first reports the publish state to the JS side, so published must be set
	 * before finishing.
	 */
	@Override
	public void finish() {
		callbackToJs();
		super.finish();
	}
	
	/**
	 * Customer type 1 hides the scope chooser and forces school scope. ARG_TITLE replaces the
	 * title only when non-empty, and ARG_CONTENT prefills the text with the cursor at the end.
	 * Restored photos are shown right away, disabling the photo button at nine.
	 */
	@Override
	protected void initViews() {
		setTitleMessage("发帖");
		setHeadBackImage(R.drawable.icon_close);
		setBackSetVisiablity(true);
		setHeadSettingImage(R.drawable.btn_confirm);
		setHeadTitleSetClickListener(this);
		this.inputEditText = (EditText) findViewById(R.id.bbs_note_post_edit);
		
		this.exceedNumberText = (TextView) findViewById(R.id.txtExceedNumber);
		this.inputNumberHint = (TextView) findViewById(R.id.txtInputNumberHint);
        this.emojiToggleButton = (ImageButton) findViewById(R.id.bottom_emoji_onclick);

        this.topicButton = (ImageButton) findViewById(R.id.bottom_topic_onclick);
        this.topicButton.setOnClickListener(this);
        
        this.emojiLayout = (FaceRelativeLayout) findViewById(R.id.layout_keyboard_container);
        
        scopeLayout = (LinearLayout) getViewById(R.id.choose_saw_Scrop);
        scopeImage = (ImageView) getViewById(R.id.choose_saw_Scrop_image_type);
        scopeImage.setImageDrawable(getResources().getDrawable(R.drawable.choose_scope_all));
        scopeText = (TextView) getViewById(R.id.textview_saw_Scrop);
        LoginUserResult loginUserResult = getApplicationPreference().getUserInfo();
        if (loginUserResult.getCustomerType() == 1) {
			scopeLayout.setVisibility(View.GONE);
			seeScopeAll = false;
		}
        scopeLayout.setOnClickListener(this);
        
        this.inputEditText.addTextChangedListener(new PostNoteTextWatcher(this));
        String inputTitle = getIntent().getStringExtra(ARG_TITLE);
        if (!TextUtils.isEmpty(inputTitle)) {
			setTitleMessage(inputTitle);
		}
        
        String defaultContent = getIntent().getStringExtra(ARG_CONTENT);
        this.inputEditText.setText(defaultContent);
        this.inputEditText.setSelection(this.inputEditText.getText().length());
        
        asyncPublish = getIntent().getBooleanExtra(asyncPublishKey, false);
        
        new Handler().postDelayed(new PostNoteStartRunnable(this), 500);
        
		if (imagePaths != null && imagePaths.size() > 0) {
			photoAdapter = new ChoosePicAdapter(this);
			photoAdapter.replaceItems(imagePaths);
			if (photoAdapter.getItems().size() >= 9) {
				addPhotoEnabled = false;
			}
			photoGrid.setAdapter(photoAdapter);
		}
	}
	
	/**
	 * Routes by view id. The photo button respects the nine-photo limit. The header confirm button
	 * blocks student-circle users and otherwise picks queued or direct publishing. The scope and
	 * topic buttons open their pickers for a result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_pic_onclick:
			if (addPhotoEnabled) {
				openPhotoSelector();
			} else {
				showToastMessage("最多只能添加9张图片");
			}
			break;
		case R.id.activity_head_linea_settig:
			if (BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).isStudentCircle()) {
				showToastMessage(R.string.isStudentCircle);
			} else {
				if (asyncPublish) {
					publishLocal();
				} else {
					publishRemote();
				}
			}
			break;
		case R.id.choose_saw_Scrop:
			// The current scope is passed so the chooser starts on it.
			Intent intent = BbsChooseSawScropActivity.createIntent(seeScopeAll);
			startActivityForResult(intent, REQUEST_SCOPE);
			break;
		case R.id.bottom_topic_onclick:
			BehaviorAnalysisUtil.trackTopicClick(this);
			startActivityForResult(TopicSelectActivity.createIntent(this), REQUEST_TOPIC);
			break;
		default:
			break;
		}
	}
	
}
