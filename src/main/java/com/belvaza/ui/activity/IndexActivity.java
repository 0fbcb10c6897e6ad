package com.belvaza.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.drarara.jinmifeng.ncp.im.ReloginReceiver;
import com.beldatix.mobile.core.context.BeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.FriendDao;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.hcedoor.HceDoorManager;
import com.belvaza.imnew.ImHelper;
import com.belvaza.imnew.ImManager;
import com.belvaza.rest.entities.bbs.PerfertUesrInfoReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.service.LogService;
import com.belvaza.service.LotionService;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.fragment.FragmentBbs;
import com.belvaza.ui.fragment.FragmentHomeNew;
import com.belvaza.ui.fragment.FragmentMessageMenu;
import com.belvaza.ui.fragment.FragmentMy;
import com.belvaza.ui.widget.HomeTabView;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.DebugTimeUtils;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.web.api.JsMethodWebViewActivity;

import java.util.Stack;

public class IndexActivity extends AppBaseActivity implements FragmentBbs.BbsActionListener {

    private Context context = this;

    private BaseFragment currentFragment;
    HomeTabView tabView;
    //用于绑定校园卡的请求码
    private static int REQUEST_ECARD_BIND = 0X00001;
    private static int REQUEST_STUDENT_BIND = 0X00002;

    private FragmentHomeNew homeFragment;
    FragmentBbs bbsFragment;
    FragmentMessageMenu messageFragment;
    private FragmentMy myFragment;

    public static final String argTabIndex = "arg_tab_index";
    public static final String argBbsSubtabIndex = "arg_bbs_subtab_index";
    public static final String argMsgSubtabIndex = "arg_msg_subtab_index";
    public static final String argMsgBindStudent = "arg_msg_bindStudent";

    public static final int TAB_HOME = 0;
    public static final int TAB_BBS = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_MY = 3;

    public static String pendingUrl;

    public static final String exitPrompt = "再按一次返回键退出金蜜蜂";

    private int contentId;

    private FriendDao friendDao;

    // 记录所有注册的广播接收容器，以便执行注销工作
    private static Stack<BroadcastReceiver> receivers;

    public static void trackReceiver(BroadcastReceiver receiver) {
        if (receivers == null)
            receivers = new Stack<BroadcastReceiver>();

        receivers.push(receiver);
    }

    public static void trackReceivers(BroadcastReceiver... receiver1) {
        if (receivers == null)
            receivers = new Stack<BroadcastReceiver>();

        for (int i = 0; i < receiver1.length; i++) {
            BroadcastReceiver receiver = receiver1[i];
            receivers.push(receiver);
        }
    }

    /**
     * 切换Fragment
     *
     * @param ft
     * @param targetFragment
     */
    private void switchFragment(final FragmentTransaction ft, final BaseFragment targetFragment) {
        if (currentFragment != targetFragment) {
            getSupportFragmentManager().executePendingTransactions();

            if (!targetFragment.isAdded()) {
                if (currentFragment == null) {
                    ft.add(contentId, targetFragment).commit();
                } else {
                    ft.hide(currentFragment).add(contentId, targetFragment).commit();
                }
            } else {
                ft.hide(currentFragment).show(targetFragment).commit();
            }

            currentFragment = targetFragment;

            targetFragment.dispatchPageShow();
        }
    }

    // 模拟选中
    final void selectTab(int selectIndex) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        switch (selectIndex) {
            case TAB_HOME:
                BehaviorAnalysisUtil.trackBarClick(context, "首页");
                if (homeFragment == null) {
                    homeFragment = new FragmentHomeNew();
                }
                switchFragment(fm.beginTransaction(), homeFragment);
                break;
            case TAB_BBS:
                BehaviorAnalysisUtil.trackBarClick(context, "同学圈");
                if (bbsFragment == null) {
                    bbsFragment = new FragmentBbs();
                }
                switchFragment(ft, bbsFragment);


                if (!hasCheckedNickname()) {
                    showPerfectInfoDialog();
                }
                break;
            case TAB_MESSAGE:
                BehaviorAnalysisUtil.trackBarClick(context, "消息");
                if (messageFragment == null) {
                    messageFragment = new FragmentMessageMenu();
                }
                switchFragment(ft, messageFragment);
                break;
            case TAB_MY:
                BehaviorAnalysisUtil.trackBarClick(context, "我的");
                if (myFragment == null) {
                    myFragment = new FragmentMy();
                }
                switchFragment(ft, myFragment);
                break;
            default:
                break;
        }

        if (selectIndex == 0) {
            setStatusBarColor(getResources().getColor(R.color.main_color));
        } else {
            setStatusBarColor(getResources().getColor(R.color.main_color));
        }
    }


    private void loadUserInfo() {
        BeanFactory helper = BeanFactoryHelper.getBeanFactory();
        userResult = helper.getBean(LoginUserResult.class);

        if (userResult != null) {
            Intent service = new Intent(IndexActivity.this, LotionService.class);
            startService(service);
        }

    }

    private void registerReloginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("belvaza.security.relogin");

        ReloginReceiver reloginReceiver = new ReloginReceiver(this);
        registerReceiver(reloginReceiver, filter);

        trackReceiver(reloginReceiver);
    }

    // 底部导航各项图标
    private int[] tabIcons = new int[]{R.drawable.selector_index_icon_home,
            R.drawable.selector_index_icon_bbs,
            R.drawable.selector_index_icon_message,
            R.drawable.selector_index_icon_find,
            R.drawable.selector_index_icon_my};


    private void initViews() {
        String[] titles = getResources().getStringArray(R.array.index_home_menu);

        tabView = getViewById(R.id.Activity_index_Buttom_Indicator);

        contentId = R.id.Activity_index_main_content;
        tabView.setOnTabClickListener(new IndexTabClickListener(this));

        //默认选中第一项
        tabView.setCurrentTab(TAB_HOME);

        setBackLineaVisiablity(false);

        new FriendDao();
    }

    /**
     * 发送发布成功刷新数据的消息
     */
    private void sendPublishBbsUpdate() {
        Intent intent = new Intent();
        intent.setAction("ACTION_PUBLISH_BBS_UPDATE_FEED");
        sendBroadcast(intent);
    }

    private void sendRefreshMessage() {
        Intent intent = new Intent();
        intent.setAction("ACTION_REFRESH_MESSAGE");
        sendBroadcast(intent);
    }

    MessageDialog2 perfectInfoDialog;
    boolean female;
    LoginUserResult userResult;

    private boolean hasCheckedNickname() {
        BeanFactory helper = BeanFactoryHelper.getBeanFactory();
        userResult = helper.getBean(LoginUserResult.class);
        return userResult.isCheckNickname();
    }

    private void showPerfectInfoDialog() {
        female = false;

        if (perfectInfoDialog == null) {
            perfectInfoDialog = new MessageDialog2(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_layout_perfectinfo, null);
            perfectInfoDialog.setCustomView(view);
            final ImageView switchSex = (ImageView) view.findViewById(R.id.dialog_perfect_switch_sex);
            final EditText nickName = (EditText) view.findViewById(R.id.dialog_perfect_edit_nickName);
            switchSex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 切换性别
                    female = !female;

                    switchSex.setImageResource(female ? R.drawable.person_sex_female : R.drawable.person_sex_male);
                }
            });

            nickName.setText(userResult.getNickname());

            perfectInfoDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // 取消就隐藏
                    dialog.dismiss();
                }
            });

            perfectInfoDialog.setNegativeButton("提交", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String name = nickName.getText().toString();
                    updateNickname(name);

                    dialog.dismiss();
                }
            });

            perfectInfoDialog.setCancelable(false);
        }

        perfectInfoDialog.show();
    }

    void updateNickname(String nickname) {
        PerfertUesrInfoReqData perfertUesrInfoReqData = new PerfertUesrInfoReqData();

        String gender = female ? "女" : "男";
        perfertUesrInfoReqData.setGender(gender);

        if (TextUtils.isEmpty(nickname)) {
            showToastMessage("昵称不能为空");
        } else {
            perfertUesrInfoReqData.setNickname(nickname);

            requestRemoteText(perfertUesrInfoReqData, this, new UserInfoUpdateCallback(this, nickname, gender));
        }
    }

    MessageDialog2 exitDialog;

    private void showExitDialog() {

        if (exitDialog == null) {
            exitDialog = new MessageDialog2(this);
        }

        exitDialog.setCancelable(true);

        exitDialog.setHeadDividerHidden(true);
        exitDialog.setMessage("同学你确定要退出金蜜蜂吗?");
        exitDialog.setCenterLayout(true);
        exitDialog.setPositiveButton("再看看", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });

        exitDialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                exitApp();
            }
        });

        exitDialog.show();
    }

    private long lastBackPressTime = 0;

    private boolean handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastHelper.show(this, exitPrompt);
        } else {
            exitApp();
        }
        return true;
    }

    private void exitApp() {
        //重要步骤，退出登录
        stopRestService();
        SystemApplication.stopChatService(this);
        SystemApplication.unregisterNetworkReceiver();
        LogService.cancelUpload();
        cleanAndExitSystem();
    }

    private void startRestService() {
        getContentResolver().registerContentObserver(
                NoReadNumberContentProvider.CONTENT_URI, true,
                noReadObserver);
        ContentValues cv = new ContentValues();
        UnreadPoller.updateUnreadCount(cv);

        // the poller of the user before sleeps until its next poll: start anew for this user
        UnreadPoller.getInstance().stop();
        UnreadPoller.getInstance().start();
    }

    final void stopRestService() {
        UnreadPoller.getInstance().stopPolling();
        // a count that changes after the logout finds no user: the closed screen no longer listens
        getContentResolver().unregisterContentObserver(noReadObserver);
    }

    public void unregisterReceivers() {
        if (IndexActivity.receivers != null) {
            for (BroadcastReceiver receiver : receivers) {
                unregisterReceiver(receiver);
            }

            receivers = null;
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param color
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }


    private UnreadCountObserver noReadObserver = new UnreadCountObserver(new IndexUnreadHandler(this));


    public void handleIntent(Intent intent) {
        if (intent.hasExtra(argTabIndex)) {
            int selectIndex = intent.getIntExtra(argTabIndex, 0);
            tabView.setCurrentTab(selectIndex);

            if (intent.hasExtra(argBbsSubtabIndex)) {
                final int subTabIndex = intent.getIntExtra(argBbsSubtabIndex, 0);
                new Handler().postDelayed(new BbsSelectTask(this, subTabIndex), 300);
            }

            if (intent.hasExtra(argMsgSubtabIndex)) {
                final int subTabIndex = intent.getIntExtra(argMsgSubtabIndex, 0);
                new Handler().postDelayed(new IndexTabSelectTask(this, subTabIndex), 300);
            }

            if (intent.hasExtra(argMsgBindStudent)) {
                new Handler().postDelayed(new IndexRefreshTask(this), 300);
            }
        }

    }

    int savedTab;

    @Override
    protected void onResume() {
        super.onResume();
    }


    protected void checkPerfectInfo(boolean forTopic) {
        BeanFactory helper = BeanFactoryHelper.getBeanFactory();
        userResult = helper.getBean(LoginUserResult.class);
        if (userResult.getBindCard() || userResult.getBindStu()) {
            if (!forTopic) {
                if (userResult.isStudentCircle()) {
                    showToastMessage(R.string.isStudentCircle);
                } else {
                    startActivity(BbsPostNoteActivity.newIntent(true));
                }
            }
            return;
        }

        if (userResult.getPerfertType() == 0) {
            if (!forTopic) {
                if (userResult.isStudentCircle()) {
                    showToastMessage(R.string.isStudentCircle);
                } else {
                    startActivity(BbsPostNoteActivity.newIntent(true));
                }
            }
        } else if (userResult.getPerfertType() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", R.id.Activity_index_main_content);
            openActivtyForResult(StudentBindActivity.class, bundle, REQUEST_STUDENT_BIND);
        } else if (userResult.getPerfertType() == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", R.id.Activity_index_main_content);
            openActivtyForResult(EcardBindActivity.class, bundle, REQUEST_ECARD_BIND);
        }
    }

    @Override
    public void onBbsAction() {
        checkPerfectInfo(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (homeFragment != null)
            homeFragment.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ECARD_BIND || requestCode == REQUEST_STUDENT_BIND) {
            if (resultCode == RESULT_OK) {
                BeanFactory helper = BeanFactoryHelper.getBeanFactory();
                userResult = helper.getBean(LoginUserResult.class);
            }
        }
    }

    @Override
    protected void onCreate() {
        /**
         * 禁止手势滑动
         */
        setSwipeBackEnable(false);

        DebugTimeUtils.start(200);

        BeanFactory helper = BeanFactoryHelper.getBeanFactory();

        userResult = helper.getBean(LoginUserResult.class);

        toggleHeadTitle(false);

        // 打开待处理的外部链接
        if (!TextUtils.isEmpty(pendingUrl)) {
            //使用匹配模式，以便同时兼容一般URL和具名协议
            if (pendingUrl.startsWith("http")) {
                Intent intent = new Intent(IndexActivity.this, JsMethodWebViewActivity.class);
                intent.putExtra("title", "---");
                intent.putExtra("webpath", pendingUrl);
                startActivityForResult(intent, 9999);
            } else {
                Intent intent = new Intent();
                intent.setData(Uri.parse(pendingUrl));
                startActivity(intent);
            }

            pendingUrl = null;
        }

        initViews();

        startRestService();


        registerReloginReceiver();
        SystemApplication.registerNetworkReceiver();
        SystemApplication.getInstance().initPush();
        SystemApplication.registerPushTags();

        handleIntent(getIntent());

        loadUserInfo();
        LogService.scheduleUpload();

        new Handler().postDelayed(new IndexHomeDialogTask(this), 300);

        //初始化
        ImManager.getInstance().initImSdk();
        ImManager.getInstance().syncLoginInfo();
        ImHelper.loginIm();


        //HCE
        if (userResult.getVirtualCard() && userResult.getBindCard()) {
            //已开通虚拟卡，并且开通了绑卡。启动HCE
            //首先获取当前绑定名片的ID
            LogUtils.info("已开通虚拟校园卡，并且已绑卡。启动HCE");
            String ecardId = "";
            String outid = "";

            try {
                //需要处理异常
                LogUtils.debug(" ---HCE bindEcardInfo："+userResult.getBindEcardInfo());
                JSONArray bindCardArray=JSON.parseArray(userResult.getBindEcardInfo());
                for(int i = 0; i < bindCardArray.size(); i ++){
                    JSONObject jo = bindCardArray.getJSONObject(i);
                    if(jo.containsKey("defaultCard")&&jo.getBoolean("defaultCard"))
                    {
                        LogUtils.debug("---HCE 找到默认卡信息----");
                        String cardParam=jo.getString("param");
                        LogUtils.debug("---HCE 找到默认卡信息param："+cardParam);
                        JSONObject cardParamObject= JSON.parseObject(cardParam);
                        if(cardParamObject.containsKey("outid"))
                        {
                            outid= cardParamObject.getString("outid");
                            LogUtils.debug("---HCE 找到默认卡信息outId："+outid);
                        }
                        if(cardParamObject.containsKey("asn"))
                        {
                            ecardId = cardParamObject.getString("asn");
                            LogUtils.debug("---HCE 找到默认卡信息asn："+ecardId);
                        }



                        break;
                    }
                }
                HceDoorManager.start(this, Long.parseLong(ecardId), String.valueOf(userResult.getCustomId()), userResult.getMobile(), outid, getApplicationPreference().getSession(), userResult.getName());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug("---开始HCE门禁出错："+e.getMessage());
            }


        }

        DebugTimeUtils.end(200, "--------IndexActivity  init-----------");

    }

    @Override
    protected void onDestroy() {

        try {
            super.onDestroy();
            unbindService(serviceConnection);

            stopRestService();
            unregisterReceivers();

            HceDoorManager.stop(this);
            LogUtils.debug("---HCE 关闭---");
        }catch (Exception e){
            //这里需要忽略异常
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return handleBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onSaveInstanceState(Bundle arg0) {
        // 不保存状态，也不调用父类实现
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    Messenger serviceMessenger = null;

    private ServiceConnection serviceConnection = new IndexMessengerConnection(this);

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_main;
    }
}
