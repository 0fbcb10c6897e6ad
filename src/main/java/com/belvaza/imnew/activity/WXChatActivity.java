/*
 * Runs a one-to-one (type 0) or group (type 1) chat screen for the id passed in the "userId"
 * extra. onCreate reads the extras, builds the views, binds ChatListAdapter to the shared messages
 * list and then picks a presenter: OnlineChatPresenter when the id is "66", OfflineChatPresenter
 * otherwise. The same test picks the message classes built for sending. The presenter reports back
 * through the ChatView methods, which append to or prepend into messages and redraw the adapter.
 * Package-private fields such as userId, chatPresenter, messages and emojiButton are read by the
 * small listener classes this activity creates.
 */
package com.belvaza.imnew.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.imnew.adapter.ChatListAdapter;
import com.belvaza.imnew.listener.ChatView;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.easemob.ChatMessageFactory;
import com.belvaza.imnew.model.tencent.ImageMessage;
import com.belvaza.imnew.model.tencent.TextMessage;
import com.belvaza.imnew.c.GroupActionView;
import com.belvaza.imnew.chat.easemob.OnlineChatPresenter;
import com.belvaza.imnew.chat.tencent.OfflineChatPresenter;
import com.beldatix.common.ui.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.BitmapHelper;
import com.belvaza.utils.LogUtils2;
import com.belvaza.utils.UriPathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WXChatActivity extends BaseActivity implements View.OnClickListener,ChatView{
    /**
     * Peer or group id from the "userId" extra; ChatGroupSettingsListener passes it on and
     * isSpecialUser tests it.
     */
    String userId;
    /**
     * 0 for one-to-one, 1 for group, or -1 when the "type" extra is missing, in which case
     * initViews adds no settings button.
     */
    private int chatType;
    GroupActionView chatPresenter;
    protected FaceRelativeLayout faceLayout;
    protected EditText messageInput;
    protected ImageButton pictureButton;
    protected ImageButton emojiButton;
    /**
     * Local file path of the picture to send, read by sendImage. For a camera result only the
     * file's existence is checked, so the path must already be set when that result arrives.
     */
    String picturePath;
    private static final int REQUEST_PICK_PICTURE=0x03;
    private static final int REQUEST_CAPTURE_PICTURE=0x04;
    protected final String[] pictureMenuItems=new String[]{"选择本地图片",""};
    private ListView listView;
    private ChatListAdapter adapter;
    protected Button sendButton;
    /**
     * Backing list for the adapter, oldest first: showMessage appends, showMessages puts older
     * batches in front, and ChatScrollListener reads index 0.
     */
    List<ChatMessage2> messages=new ArrayList<ChatMessage2>();
    private TitleView titleView;

    //跳转到单聊
    public static void start(Context context,String userId) {
        Intent intent = new Intent(context,WXChatActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("type",0);
        context.startActivity(intent);
    }

    //跳转到群聊
    public static void startGroupChat(Context context,String groupId) {
         Intent intent = new Intent(context,WXChatActivity.class);
        intent.putExtra("userId",groupId);
        intent.putExtra("type",1);
        context.startActivity(intent);
    }

    /**
     * Same extras as start, with type 0, but returns the Intent so the caller decides how to
     * launch it.
     */
    public static Intent createIntent(Context context, String identify) {
        Intent intent=new Intent(context, WXChatActivity.class);
        intent.putExtra("userId",identify);
        intent.putExtra("type", 0);
        return intent;
    }

    private void initViews(){
        titleView=(TitleView)findViewById(R.id.titleView);

        titleView.getBackBar().setVisibility(View.VISIBLE);
        titleView.getBackBar().setOnClickListener(new
                ChatBackListener(this));//监听返回事件

        // Only group chats get the settings button; type 0 leaves the bar as the layout defines
        // it.
        if(chatType==1){
            titleView.getSettingBar().setVisibility(View.VISIBLE);
            titleView.getSettingIcon().setVisibility(View.VISIBLE);
            titleView.getSettingIcon().setImageResource(R.drawable.icon_cgroup_menu);
            titleView.getSettingBar().setOnClickListener(new ChatGroupSettingsListener(this));
        }else if(chatType==0){
        }
        pictureButton=(ImageButton)findViewById(R.id.bottom_pic_onclick);
        pictureButton.setOnClickListener(this);

        emojiButton=(ImageButton)findViewById(R.id.bottom_emoji_onclick);
        sendButton=(Button)findViewById(R.id.btnSendContent);
        sendButton.setOnClickListener(this);
        messageInput=(EditText)findViewById(R.id.bbs_note_post_edit);
        faceLayout=(FaceRelativeLayout)findViewById(R.id.layout_keyboard_container);

            // The emoji panel edits messageInput and is toggled by emojiButton; it starts hidden
            // and onKeyDown hides it again on back.
            faceLayout.setEditText(messageInput);
            faceLayout.setTriggerView(emojiButton);
            faceLayout.setVisibilityListener(new KeyboardToggleListener(this));
            faceLayout.setVisibility(View.GONE);

        listView=(ListView)findViewById(R.id.chatListView);

        // Normal transcript mode scrolls to new rows only when the list is already at its bottom;
        // showMessage also selects the last row itself.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnScrollListener(new ChatScrollListener(this));

    }

    /**
     * 弹出选择图片的对话框
     */
    private void showPictureDialog() {

        // Item picks go to PhotoPickerListener and the negative button to DismissDialogListener.
        new AlertDialog.Builder(this)
                .setTitle("")
                .setItems(pictureMenuItems,
                        new PhotoPickerListener(this))
                .setNegativeButton("",
                        new DismissDialogListener(this))
                .show();
    }

    /**
     * True only when userId is exactly "66"; a null userId gives false.
     */
    private boolean isSpecialUser(){
        return "66".equals(this.userId);
    }

    @Override
    public void clearAllMessages() {
        messages.clear();
    }

    @Override
    public void onSendMessageFail(int code, String desc,ChatMessage2 message) {
        adapter.notifyDataSetChanged();
        if(code==90012){
            showToastMessageForShort("对方没有注册账户或使用低版本");
        }
    }

    @Override
    public void showMessage(ChatMessage2 message) {
        if(message==null){
            adapter.notifyDataSetChanged();
        }else{
            if(messages.size()==0){
                message.checkStale(null);
            }else{
                message.checkStale(messages.get(messages.size()-1));
            }
            messages.add(message);
            adapter.notifyDataSetChanged();
            listView.setSelection(adapter.getCount()-1);
        }
    }

    @Override
    public void showStatus(String msg) {

    }

    @Override
    public void showMessages(List<ChatMessage2> msgs) {
        LogUtils2.debug(""+msgs.size());
        messages.addAll(0,msgs);
        int i=0,selectItem=0;
        for(;i<msgs.size();i++,selectItem++){
            ChatMessage2 message=msgs.get(i);
            if(i==0){
                message.checkStale(null);
            }else{
                message.checkStale(msgs.get(i-1));
            }
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(selectItem);
    }

    @Override
    public void sendImage() {
        ChatMessage2 message;
        if(isSpecialUser()){
            message= ChatMessageFactory.createImageMessage(picturePath);
        }else{
            message=new ImageMessage(picturePath,true);
        }
        chatPresenter.showGroupInfo(message);
    }

    @Override
    public void onSendMessageSuccess(ChatMessage2 message) {
        showMessage(message);
    }

    @Override
    public void sendPhoto() {

    }

    @Override
    public void showDraft(ChatMessage2 message) {
        // The draft text is read from getId2 on the message.
        messageInput.setText(message.getId2());
    }

    @Override
    public void sendText() {
        if(!TextUtils.isEmpty(messageInput.getText().toString())){
            ChatMessage2 message;
            if(isSpecialUser()){
                message= ChatMessageFactory.createTextMessage(messageInput.getText().toString());
            }else{
                message=new TextMessage(messageInput.getText().toString());
            }
            chatPresenter.showGroupInfo(message);
            messageInput.setText("");
        }
    }

    @Override
    public void sendFile() {
    }

    @Override
    public void startSendVoice() {
    }

    @Override
    public void endSendVoice() {

    }

    @Override
    public void sendVideo() {

    }

    @Override
    public void cancelSendVoice() {

    }

    @Override
    public void refreshMessages() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode!=RESULT_OK){return;}
        switch(requestCode){
            case REQUEST_PICK_PICTURE:{
                // On API 19 and later the URI path is split on ':'. When a second part exists,
                // such as "42" in "/document/image:42", that part goes to the String overload of
                // UriPathUtils.getPath; otherwise the whole URI is passed.
                if (Build.VERSION.SDK_INT >= 19) {
                    Uri uri = data.getData();
                    String[] arr = uri.getPath().split(":");
                    if (arr.length < 2) {
                        picturePath = UriPathUtils.getPath(this,
                                uri);
                    } else {
                        picturePath = UriPathUtils.getPath(this,
                                arr[1]);
                    }
                } else {
                    picturePath = UriPathUtils.getPath(this,
                            data.getData());
                }
                sendImage();
            }break;
            case REQUEST_CAPTURE_PICTURE:{
                // The picture is sent only when storage is mounted and the file exists. A missing
                // file is skipped without a message, while missing storage shows a toast.
                if (BitmapHelper.isExternalStorageMounted()) {
                    File file = new File(picturePath);
                    if (file.exists()) {
                        sendImage();
                    }
                } else {
                    Toast.makeText(
                            this,
                            "未找到存储卡，无法存储照片！",
                            Toast.LENGTH_LONG).show();
                }
            } break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           case R.id.bottom_pic_onclick: {
                showPictureDialog();
            } break;
            case R.id.btnSendContent: {
                sendText();
            } break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initViews creates listView before the adapter is set on it, and the
        // presenter is built only once the adapter is bound, so its callbacks can redraw.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.im_new_activity_chat);
        Intent intent=getIntent();
        userId=intent.getStringExtra("userId");
        chatType=intent.getIntExtra("type",-1);
        initViews();
        adapter=new ChatListAdapter(this,messages);
        listView.setAdapter(adapter);
        if(isSpecialUser()){
            chatPresenter=new OnlineChatPresenter(this,this,userId,chatType);
        }else{
            chatPresenter=new OfflineChatPresenter(this,userId,chatType);
        }
        chatPresenter.showProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatPresenter.hideProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(messageInput.getText().length()>0) {
            TextMessage message=new TextMessage(messageInput.getText().toString());
            chatPresenter.showMember(message);
        }else{
            chatPresenter.showMember(null);
        }
        RefreshEvent.getInstance().onRefresh();
        chatPresenter.refreshView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (faceLayout.getVisibility() == View.VISIBLE) {
                faceLayout.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleView.setTitle(chatPresenter.getGroupId());
    }
}
