/*
 * Full-screen bottom popup for writing a forum reply with text, emoji and one optional photo.
 * initView wires the layout's views to small listener and task objects, which read and write this
 * class's package-private fields. Callers attach the send action and read the text. Two flags
 * shared with those helpers, replyEnabled and pickingPhoto, are changed by tasks posted on a
 * Handler created on the calling thread. Showing the popup or accepting a photo re-enables
 * replying after a delay, and dismissing the popup clears it.
 */
package com.belvaza.ui.activity.bbs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.emoji.EmojiEditText;
import com.belvaza.emoji.FaceRelativeLayout;

public class PostReplyPopup {
    ImageButton emojiButton;
    ImageView previewImage;
    EmojiEditText editText;
    FrameLayout previewContainer;
    FaceRelativeLayout faceLayout;
    PopupWindow popupWindow;
    String photoPath;
    Activity activity;
    private ImageButton picButton;
    Button sendButton;
    private View replyLayout;
    /**
     * Stays false until a delayed ReplyEnableTask sets it. It is cleared at the start of every
     * delayEnableReply call and on every dismiss.
     */
    boolean replyEnabled = false;
    /**
     * Set when the picker is launched and cleared 800 ms after a picked photo is shown.
     */
    boolean pickingPhoto = false;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initView() {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.dialog_post_reply, null);
        this.emojiButton = (ImageButton) inflate.findViewById(R.id.bottom_emoji_onclick);
        this.picButton = (ImageButton) inflate.findViewById(R.id.bottom_pic_onclick);
        this.previewContainer = (FrameLayout) inflate.findViewById(R.id.popwindow_container);
        this.previewImage = (ImageView) inflate.findViewById(R.id.popwindow_imageview);
        this.editText = (EmojiEditText) inflate.findViewById(R.id.bbs_note_post_edit);
        this.sendButton = (Button) inflate.findViewById(R.id.btnSendContent);
        this.faceLayout = (FaceRelativeLayout) inflate.findViewById(R.id.layout_keyboard_container);
        this.editText.addTextChangedListener(new ReplyTextWatcher(this));
        this.picButton.setOnClickListener(new PicButtonClickListener(this));
        this.faceLayout.setEditText(this.editText);
        this.faceLayout.setTriggerView(this.emojiButton);
        this.faceLayout.setInputClickListener(new KeyboardToggleListener(this));
        this.faceLayout.setVisibilityListener(new FaceSwitchListener(this));
        // 8 is GONE, so the emoji panel starts hidden.
        this.faceLayout.setVisibility(8);
        // MATCH_PARENT in both directions, and focusable so the edit text can take keyboard input.
        this.popupWindow = new PopupWindow(inflate, -1, -1, true);
        this.popupWindow.setTouchable(true);
        inflate.setBackgroundColor(16777215);
        // A click on the root background closes the popup.
        inflate.setOnClickListener(new DismissOnClickListener(this));
        ColorDrawable colorDrawable = new ColorDrawable(16777215);
        this.popupWindow.setBackgroundDrawable(colorDrawable);
        this.popupWindow.setAnimationStyle(R.style.MyDialogStyleBottom);
        this.popupWindow.setOnDismissListener(new OnDismissResetListener(this));
        this.replyLayout = inflate.findViewById(R.id.reply_layout);
        this.replyLayout.addOnLayoutChangeListener(new ReplyLayoutChangeListener(this));
    }

    final void selectPhoto() {
        // The result callback is registered on the picker class before the picker starts, so the
        // picked paths reach this popup.
        PhotoSelectorActivity.setCallBack(new PhotoSelectCallback(this));
        this.pickingPhoto = true;
        this.activity.startActivity(PhotoSelectorActivity.createIntent(this.activity, 1, true));
    }

    public PostReplyPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    public String getText() {
        return this.editText.getText().toString();
    }

    public void setSendClickListener(View.OnClickListener onClickListener) {
        this.sendButton.setOnClickListener(onClickListener);
    }

    public void showPopup(View view) {
        // 80 is Gravity.BOTTOM. After 200 ms, ShowPopupTask focuses the field, shows the keyboard
        // and starts the reply re-enable.
        this.popupWindow.showAtLocation(view, 80, 0, 0);
        new Handler().postDelayed(new ShowPopupTask(this), 200L);
    }

    public void setHint(String str) {
        this.editText.setHint(str);
    }

    /**
     * Dismissing here also fires the dismiss listener, so replyEnabled is cleared as well.
     */
    public void clearInput() {
        this.editText.setHint("");
        this.editText.setText("");
        this.popupWindow.dismiss();
    }

    /**
     * Each call clears the flag and posts its own task. The flag therefore turns true 400 ms after
     * the earliest pending call. For example, calls at 0 ms and 100 ms give true at 400 ms.
     */
    public void delayEnableReply() {
        this.replyEnabled = false;
        new Handler().postDelayed(new ReplyEnableTask(this), 400L);
    }

    public void delayReleasePhotoPicking() {
        new Handler().postDelayed(new ResetPhotoPickingTask(this), 800L);
    }
}
