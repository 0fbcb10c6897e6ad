/*
 * Shows the logged-in user's profile and sends each editable field to its own editor. Nickname and
 * signature go to a child screen, sex goes to a picker dialog, school goes to a confirmation
 * dialog, mobile goes to a change or bind flow, and name and student number go to card or student
 * binding. The avatar flow picks or takes a photo, crops it through the system crop intent, saves
 * it, and then persists the uploaded path. The LoginUserResult bean is the shared state:
 * refreshProfile reads it into the views, and results from child screens write back into it and
 * into ApplicationPreference. A broadcast receiver listens for mobile-number changes for the whole
 * life of the screen.
 */
package com.belvaza.ui.activity.mysetting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.SdcardUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.UpLoadImageResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.GRZL001ReqData;
import com.belvaza.rest.entities.profile.GRZL005ReqData;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.common.UploadPicBaseActivity;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.ImageLoader;

import java.io.File;

public class MyProfileActivity extends UploadPicBaseActivity implements View.OnClickListener {

    private RelativeLayout myPicLayout;
    private LinearLayout customLayout, sexLayout, nicknameLayout, signLayout, mobileLayout, usernameLayout, stunoLayout;

    /**
     * Created on first use by showSchoolDialog and reused after that.
     */
    MessageDialog2 schoolDialog;

    private MarkImageView avatarView;
    private TextView customText, nicknameText, signText, usernameText, stunoText;
    TextView sexText, mobileText;

    /**
     * Indicator icons beside the name and student-number rows; updateBindVisibility shows them
     * only while those rows can still be tapped to bind.
     */
    private ImageView ecardIcon1, ecardIcon2;

    LoginUserResult loginUser;

    /**
     * Registered in onCreate for the MODIFIED_MOBILE_NUMBER action and unregistered in onDestroy.
     */
    private BroadcastReceiver profileReceiver = new MobileModifiedReceiver(this);

    private void showSexPicker(View v) {
        SexSelectDialog sexDialog = new SexSelectDialog(MyProfileActivity.this);
        sexDialog.setSexSelectListener(new MyProfileSexSelectListener(this));
        sexDialog.show();
    }

    private void registerProfileReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("MODIFIED_MOBILE_NUMBER");
        registerReceiver(profileReceiver, filter);
    }

    /**
     * Re-reads the user bean on every call, so changes that other screens made to the shared bean
     * are shown too. It also sets the title and redraws every field, the avatar and the binding
     * rows.
     */
    void refreshProfile() {
        setTitleMessage("个人资料修改");

        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);

        nicknameText.setText(loginUser.getNickname());
        customText.setText(loginUser.getCustomName_());
        sexText.setText(loginUser.getSex());
        signText.setText(loginUser.getPersionSignature());

        // The stored number is shown only when the account reports a bound mobile; otherwise a
        // placeholder text is shown.
        if(loginUser.isBindMobile()) {
            mobileText.setText(loginUser.getMobile());
        } else {
            mobileText.setText("未设置");
        }

        System.out.print("***********头像上传前初始化" + loginUser.getCustomPicPath() + "\n");
        // isBindEcard is a nullable Boolean: null counts as not bound, and a mark resource id of
        // -1 is passed for no mark.
        if (loginUser.getIsBindEcard() != null && loginUser.getIsBindEcard()) {
            avatarView.setMarkResId(R.drawable.icon_real_v);
        } else {
            avatarView.setMarkResId(-1);
        }
        // Loads the avatar as a circle, with a default picture shown until the load finishes or
        // when no path is set.
        ImageLoader.load(this, loginUser.getCustomPicPath()).circle(true).placeholder(R.drawable.icon_default_mypicture).into(avatarView);
        updateBindVisibility();
        // Name and student number are shown only for an e-card-bound account; otherwise both rows
        // show a placeholder.
        if (loginUser.getIsBindEcard() != null && loginUser.getIsBindEcard()) {
            usernameText.setText(loginUser.getName());
            stunoText.setText(loginUser.getUserSn());
        } else {
            usernameText.setText("未设置");
            stunoText.setText("未设置");
        }
    }

    /**
     * When a card or student binding exists, both rows are shown but can't be tapped and the
     * indicators are hidden. With no binding, perfertType decides: 0 hides the rows, while 1 and 2
     * make them tappable and show the indicators. Any other value leaves the rows as they already
     * are.
     */
    private void updateBindVisibility() {

        if(loginUser.getBindCard() || loginUser.getBindStu()) {
            usernameLayout.setOnClickListener(null);
            stunoLayout.setOnClickListener(null);
            stunoLayout.setVisibility(View.VISIBLE);
            usernameLayout.setVisibility(View.VISIBLE);
            ecardIcon1.setVisibility(View.INVISIBLE);
            ecardIcon2.setVisibility(View.INVISIBLE);
        } else {
            if (loginUser.getPerfertType() == 0) {
                stunoLayout.setVisibility(View.GONE);
                usernameLayout.setVisibility(View.GONE);
            } else if(loginUser.getPerfertType() == 1) {
                usernameLayout.setOnClickListener(this);
                stunoLayout.setOnClickListener(this);
                stunoLayout.setVisibility(View.VISIBLE);
                usernameLayout.setVisibility(View.VISIBLE);
                ecardIcon1.setVisibility(View.VISIBLE);
                ecardIcon2.setVisibility(View.VISIBLE);
            } else if(loginUser.getPerfertType() == 2) {
                usernameLayout.setOnClickListener(this);
                stunoLayout.setOnClickListener(this);
                stunoLayout.setVisibility(View.VISIBLE);
                usernameLayout.setVisibility(View.VISIBLE);
                ecardIcon1.setVisibility(View.VISIBLE);
                ecardIcon2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run before refreshProfile, because refreshProfile and updateBindVisibility write to
     * these views. The click listeners on the name and student-number rows may later be removed by
     * updateBindVisibility.
     */
    private void initViews() {
        myPicLayout = (RelativeLayout) getViewById(R.id.my_profile_mypic);
        customLayout = (LinearLayout) getViewById(R.id.my_profile_custom);
        sexLayout = (LinearLayout) getViewById(R.id.my_profile_sex);
        nicknameLayout = (LinearLayout) getViewById(R.id.my_profile_nickname);
        signLayout = (LinearLayout) getViewById(R.id.my_profile_signsay);
        mobileLayout = (LinearLayout) getViewById(R.id.my_profile_mobile);
        usernameLayout = (LinearLayout) getViewById(R.id.my_profile_username);
        stunoLayout = (LinearLayout) getViewById(R.id.my_profile_stuno);
        ecardIcon1 = (ImageView) getViewById(R.id.imgEcard1);
        ecardIcon2 = (ImageView) getViewById(R.id.imgEcard2);

        myPicLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        usernameLayout.setOnClickListener(this);
        stunoLayout.setOnClickListener(this);

        avatarView = (MarkImageView) getViewById(R.id.imgMyPic);
        avatarView.setOnClickListener(this);
        customText = (TextView) getViewById(R.id.tvMyCustom);
        sexText = (TextView) getViewById(R.id.tvMySex);
        nicknameText = (TextView) getViewById(R.id.tvMyNickName);
        signText = (TextView) getViewById(R.id.tvMySignSay);
        mobileText = (TextView) getViewById(R.id.tvMyMobile);
        usernameText = (TextView) getViewById(R.id.tvMyUsername);
        stunoText = (TextView) getViewById(R.id.tvMyStuno);
    }

    private void showSchoolDialog() {
        if (schoolDialog == null) {
            schoolDialog = new MessageDialog2(MyProfileActivity.this);
            // The continue action is on the negative button and cancel is on the positive one;
            // SelectSchoolClickListener and DismissSchoolDialogListener receive them.
            schoolDialog.setMessage("学校只能修改一次，修改后\n将会清空校园卡信息，是否继续？");
            schoolDialog.setHeadDividerHidden(true);
            schoolDialog.setNegativeButton("继续", new SelectSchoolClickListener(this));
            schoolDialog.setPositiveButton("取消", new DismissSchoolDialogListener(this));
        }
        schoolDialog.show();
    }

    MessageDialog2 bindMobileDialog;

    /**
     * Built once and reused, in the same way as the school dialog; BindMobileClickListener is
     * attached to the confirm button.
     */
    private void showBindMobileDialog() {
        if (bindMobileDialog == null) {
            bindMobileDialog = new MessageDialog2(MyProfileActivity.this);
            bindMobileDialog.setMessage("你现在还没有绑定手机号，现在就去绑定");
            bindMobileDialog.setTitleText("温馨提示");
            bindMobileDialog.setTitleDividerHidden(false);
            bindMobileDialog.setNegativeButton("确定", new BindMobileClickListener(this));
            bindMobileDialog.setPositiveButton("取消", new DismissBindDialogListener(this));
        }
        bindMobileDialog.show();
    }

    /**
     * Asks the system crop screen for a square 180 by 180 picture, scaled up if needed. With
     * return-data set, the cropped picture comes back in the result intent under request code 117.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 117);
    }

    /**
     * Updates the avatar view, the shared user bean and the stored user info, so the new picture
     * is kept for later sessions.
     */
    @Override
    public void onImageUploaded(UpLoadImageResult uploadImageResult) {
        System.out.print("***********头像上传后刷新" + uploadImageResult.getCustomPicPath() + "\n");
        ImageLoader.load(this, uploadImageResult.getCustomPicPath()).circle(true).into(avatarView);
        loginUser.setCustomPicPath(uploadImageResult.getCustomPicPath());
        ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        preference.setUserInfo(loginUser);
    }

    /**
     * Shows a progress dialog, then sends the chosen school's id as a string; SchoolChangeCallback
     * handles the reply.
     */
    protected void modifySchool(SchoolResult schoolresult) {
        showProgressDialog("正在修改学校···");
        GRZL005ReqData request = new GRZL005ReqData(String.valueOf(schoolresult.getId()));
        requestRemoteText(request, getBaseContext(), new SchoolChangeCallback(this));
    }
    
    /**
     * Request codes for the two binding screens, used in onClick and checked in onActivityResult.
     */
    private static int REQ_BIND_ECARD = 0x0001;
    private static int REQ_BIND_STUDENT = 0x0002;

    /**
     * Sends the new nickname; the callback also receives the nickname, so it can apply it once the
     * server replies.
     */
    protected void updateNickname(final String nickname) {
        GRZL001ReqData request = new GRZL001ReqData(nickname);
        requestRemoteText(request, getBaseContext(), new MyProfileUpdateCallback(this, nickname));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 carries the chosen school under the schoolInfo extra, which is sent to
        // the server through modifySchool.
        if (requestCode == 6
                && resultCode == Activity.RESULT_OK) {
            if (data.getExtras() != null && data.getExtras().containsKey("schoolInfo")) {
                SchoolResult result = (SchoolResult) data.getExtras().get("schoolInfo");
                modifySchool(result);
            }
        } else if (requestCode == 7
                && resultCode == Activity.RESULT_OK) {
            // The edited nickname is written to the view, the bean and stored preferences, and the
            // nickname is marked as checked. The change broadcast is sent even when no itemInfo
            // extra came back.
            if (data.getExtras() != null && data.getExtras().containsKey("itemInfo")) {
                nicknameText.setText(data.getExtras().getString("itemInfo"));
                loginUser.setNickname(data.getExtras().getString("itemInfo"));
                loginUser.setCheckNickname(true);
                getApplicationPreference().setUserInfo(loginUser);
            }
            setUserInfoChangeBroadcast();
        } else if (requestCode == 8
                && resultCode == Activity.RESULT_OK) {
            // Same as the nickname branch, for the personal signature, without a checked flag.
            if (data.getExtras() != null && data.getExtras().containsKey("itemInfo")) {
                signText.setText(data.getExtras().getString("itemInfo"));
                loginUser.setPersionSignature(data.getExtras().getString("itemInfo"));
                getApplicationPreference().setUserInfo(loginUser);
            }
            setUserInfoChangeBroadcast();
        } else if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            // Request code 1 only redraws the profile from the bean.
            refreshProfile();
        } else if (requestCode == 115
                && resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KITKAT and later, the picked URI's path may have the form prefix:id, for
                // example "/document/image:42". The part after the colon, "42", is then looked up
                // as a MediaStore image _ID to find its file path.
                String path = data.getData().getPath();
                String realPath = null;
                String[] fileSplit = path.split(":");
                // A path with no colon has no id to look up, so the picked URI is cropped as it
                // is.
                if (fileSplit.length < 2) {
                    cropImage(data.getData());
                } else {
                    // resolve the media id from the document path to a file path
                    String id = fileSplit[1];
                    String[] proj = {MediaStore.Images.Media.DATA};
                    String selection = MediaStore.Images.Media._ID + "=?";
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, selection,
                            new String[]{id}, null);
                    // If no row matches the id, realPath stays null and the picked URI is cropped
                    // as it is.
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    if (cursor.moveToFirst()) {
                        realPath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                    if (realPath != null) {
                        cropImage(Uri.fromFile(new File(realPath)));
                    } else {
                        cropImage(data.getData());
                    }
                }
            } else {
                cropImage(data.getData());
            }
        } else if (requestCode == 116
                && resultCode == Activity.RESULT_OK) {
            // Request code 116 comes back from the camera; the photo at getPhotoUri is cropped
            // only when external storage is mounted, and otherwise a toast is shown.
            if (SdcardUtils.isSdcardMounted()) {
                cropImage(getPhotoUri());
            } else {
                showToastMessage("未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == 117 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                saveCroppedPhoto(data);
            }
        } else if((requestCode == REQ_BIND_ECARD || requestCode == REQ_BIND_STUDENT) && resultCode == Activity.RESULT_OK) {
            // Re-reads the bean before redrawing, so binding flags set by the binding screen are
            // applied.
            loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
            refreshProfile();
            updateBindVisibility();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.my_profile_mypic:
                showPhotoDialog(v, "userPic");
                break;
            case R.id.my_profile_custom:
                // Boolean.valueOf is true only for the text "true", ignoring case, so the school
                // dialog is offered unless the isSingle resource says exactly that.
                if (!Boolean.valueOf(getString(R.string.isSingle))) {
                    showSchoolDialog();
                }
                break;
            case R.id.my_profile_sex:
                showSexPicker(v);
                break;
            case R.id.my_profile_nickname:
                // Nickname and signature share one editor screen. The flag tells it which field is
                // being edited, itemInfo carries the current text, and request codes 7 and 8 say
                // which field to update on return.
                bundle = new Bundle();
                bundle.putInt("flag", R.id.my_profile_nickname);
                bundle.putString("itemInfo", nicknameText.getText().toString());
                openActivtyForResult(ModifyNickNameActivity.class, bundle, 7);
                break;
            case R.id.my_profile_signsay:
                bundle = new Bundle();
                bundle.putInt("flag", R.id.my_profile_signsay);
                bundle.putString("itemInfo", signText.getText().toString());
                openActivtyForResult(ModifyNickNameActivity.class, bundle, 8);
                break;
            case R.id.my_profile_mobile:
                // Checks the stored user info from preferences, not the loginUser field. A bound
                // mobile opens the change flow and an unbound one offers to bind; each path
                // records a distinct analytics event.
                if(getApplicationPreference().getUserInfo().isBindMobile()) {
                    BehaviorAnalysisUtil.trackMySettingClick(this, "修改手机号");
                    openActivity(ModifyMobileAuthienActivity.class);
                } else {
                    BehaviorAnalysisUtil.trackMySettingClick(this, "绑定手机号");
                    showBindMobileDialog();
                }
                break;
            case R.id.my_profile_username:
                bundle = new Bundle();
                bundle.putInt("flag", R.id.my_profile_username);
                // A line-card account without a card binding goes to e-card binding; every other
                // case goes to student binding. The student-number row below uses the same rule.
                if (loginUser.getIsLineCard() && loginUser.getBindCard() == false) {
                    openActivtyForResult(EcardBindActivity.class, bundle, REQ_BIND_ECARD);
                } else {
                    openActivtyForResult(StudentBindActivity.class, bundle, REQ_BIND_STUDENT);
                }
                break;
            case R.id.my_profile_stuno:
                bundle = new Bundle();
                bundle.putInt("flag", R.id.my_profile_stuno);
                if (loginUser.getIsLineCard() && loginUser.getBindCard() == false) {
                    openActivtyForResult(EcardBindActivity.class, bundle, REQ_BIND_ECARD);
                } else {
                    openActivtyForResult(StudentBindActivity.class, bundle, REQ_BIND_STUDENT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate() {
        // Views must exist before refreshProfile fills them; the receiver is registered last.
        initViews();
        refreshProfile();
        registerProfileReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is assigned when the field is declared, so this unregisters the
        // registration made in onCreate.
        if (profileReceiver != null) {
            unregisterReceiver(profileReceiver);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_profile_new;
    }
}
