/*
 * Runs the virtual campus card screen. On launch it copies user fields from the launching intent
 * into mPreferUtil, then either shows the agreement dialog on first use or goes straight to the
 * status check and the code timer. A TimerTask asks HceCoreUtil for a dynamic code on a background
 * thread and posts it to the handler as message 1, which draws a barcode and a QR code or shows
 * the error panel when the code is empty. Server calls S06001 and S06002 read and pause the
 * service status, which is kept under Constant.KEY_IS_OPEN, and a stored "0" routes to
 * PwdActivity. Switching to the NFC panel starts an HCE support check on a new thread that reports
 * only a negative result, as message 3.
 */
package com.drarara.mobile.virtualcard.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.drarara.hce.util.network.HceCoreUtil;
import cn.drarara.hce.util.network.res.HceSupport;
import cn.drarara.hce.util.network.res.ResHceGetCapecKey;
import cn.drarara.hce.util.network.res.ResHceSupport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.drarara.mobile.virtualcard.util.Constant;
import com.drarara.mobile.virtualcard.util.QRCodeUtil;
import com.drarara.mobile.virtualcard.util.http.CallbackTaskHandler;
import com.drarara.mobile.virtualcard.util.http.HttpManger;
import com.drarara.mobile.virtualcard.view.belvaza.VirtualCardUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>虚拟校园卡主界面</p>
 *
 */
public class VirtualCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 生成动态码测试号
     */
    private String strconteStringTest = "681234567812345678";

    private TextView tvBarTitle;
    private ImageButton btnBarBack; //返回按钮
    private ImageButton btnBarRight; //右按钮
    /**
     * Only one of lineBarQrContent, lineNfcContent and lineErrorContent is made visible at a time,
     * by changeQrcodeOrNfc or by the handler's empty-code branch.
     */
    LinearLayout lineBarQrContent;
    LinearLayout lineNfcContent;
    LinearLayout lineErrorContent;
    TextView tvQrcodeTip; //二维码提示框
    TextView tvNfcTip; //NFC提示框

    private Button btnQrcode; //二维码按钮
    private Button btnNfc; //闪付按钮
    private Button btnSao; //扫一扫按钮

    private ImageView imgSchoolIcon; //学校头像
    private TextView tvSchoolName; //学校名称
    private TextView tvStudentName; //学生姓名

    private ImageView imgBarCode; //条形码图片
    private ImageView imgQRcode; //二维码图片

    /**
     * Created in initAllControls, so createBarCode and createQrCode must not run before that
     * method has.
     */
    private QRCodeUtil qRCodeUtil;

    /**
     * Rebuilt by setPopup on every tap of the right bar button, and dismissed by
     * onItemClickListener after any item is picked.
     */
    TopMiddlePopup middlePopup;

    /**
     * Created lazily by startTimer and nulled by stopTimer. The same task is also run directly on
     * plain threads from onClick to force an immediate refresh.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Last code delivered by message 1, including an empty string after a failed fetch. The
     * barcode and QR image taps open their full-screen views only while it is non-empty.
     */
    String code18Str = "";

    /**
     * Starts true, so "开始使用" works unless the checkbox listener has reported a value other than
     * BUTTON_NEUTRAL.
     */
    boolean ischecked = true;

    /**
     * Set in initAllControls. onResume relies on it, so onCreate must call initAllControls before
     * the activity resumes.
     */
    Window win;

    /**
     * Built during construction on the main thread, so handleMessage runs on the UI thread. Timer,
     * network and HCE threads post here instead of touching views. Message 1 carries a dynamic
     * code, 2 a server status and 3 an HCE-unsupported notice.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            /**
             * 动态码生成结果处理
             */
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                String code18 = bundle.getString("code18");
                // Stored even when empty, so a failed refresh disables the image taps until a
                // later run succeeds.
                code18Str = code18;
                Log.i(TAG, "####Handler1 code18 empty:" + (code18 == null || "".equals(code18)));
                // A non-empty code switches to the QR panel and renders both images from the same
                // string. An empty or null code shows only the error panel.
                if (code18 != null && code18 != "" && !"".equals(code18)) {
                    Log.i(TAG, "####Handler2 code18 received");
                    changeQrcodeOrNfc(true);
                    tvQrcodeTip.setText("每分钟自动更新，限当面使用");
                    createBarCode(code18);
                    createQrCode(code18);
                } else {
                    lineBarQrContent.setVisibility(View.GONE);
                    lineNfcContent.setVisibility(View.GONE);
                    lineErrorContent.setVisibility(View.VISIBLE);
                }

                // Closes the dialog opened in startTimer after every message 1, whether or not the
                // fetch succeeded.
                closeProgressDialog();
            }

            if (msg.what == 2) {
                Bundle bundle = msg.getData();
                String virtualcardstatus = bundle.getString("virtualcardstatus");
                //0：虚拟校园卡服务关闭；1：虚拟校园卡服务开启
                mPreferUtil.saveString(Constant.KEY_IS_OPEN, virtualcardstatus);
                // Opens PwdActivity with request code 0. onActivityResult finishes this screen too
                // when PwdActivity returns is_from_pwd_close equal to 1.
                if ("0".equals(virtualcardstatus)) {
                    Intent intent = new Intent();
                    intent.setClass(VirtualCardActivity.this, PwdActivity.class);
                    startActivityForResult(intent, 0);
                }
            }

            if (msg.what == 3) {
                // Reached only when isSuperHce returned false, because goIsSupperHceThread posts
                // nothing for a supported device.
                tvNfcTip.setText("检测到您的手机可能不支持NFC功能\n(点击查看支持的手机型号)");
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 顶部中间PopupWindow选项点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        // position follows the order of getItemsName: 0 help, 1 pause, 2 settings. Any other
        // position only dismisses the popup.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String url = "";
            System.out.println("--onItemClickListener-- position:" + position);
            switch (position) {
                case 0:
                    //使用帮助
                    url = Constant.URL_HELP;
                    Log.i(TAG, "####url：" + url);
                    openBelvaZaWebView(url);
                    break;
                case 1:
                    //暂停使用
                    stopVirtualCard();
                    break;
                case 2:
                    //设置
                    String token = mPreferUtil.getString("Token_sdk_virtal_card");
                    // The login token is handed to the settings page as a query parameter, e.g.
                    // Constant.URL_SET + "?token=abc".
                    url = Constant.URL_SET + "?token=" + token;
                    // 不记录令牌
                    Log.i(TAG, "####url：" + Constant.URL_SET);
                    openBelvaZaWebView(url);
                    break;
                default:
                    break;
            }
            // Runs for every position, including default, so the popup always closes after a pick.
            middlePopup.dismiss();
        }
    };

    /**
     * count is passed straight to TopMiddlePopup together with the screen size and the fixed item
     * list.
     */
    private void setPopup(int count) {
        middlePopup = new TopMiddlePopup(this, screenWidth, screenHeight, onItemClickListener, getItemsName(), count);
    }

    /**
     * Order must match the switch in onItemClickListener, which acts on the index and not on the
     * text.
     */
    private ArrayList<String> getItemsName() {
        ArrayList<String> names = new ArrayList<String>();
        names.add(" 使用帮助");
        names.add(" 暂停使用");
        names.add(" 设置");
        return names;
    }

    /**
     * 打开APP内置浏览器
     *
     * @param url 要打开的地址
     */
    final void openBelvaZaWebView(String url) {
        // Wraps the page URL as {"url": url} and appends it as the data parameter of a belvaza
        // deep link. For url "x" this gives "...page=webBrowser&data={"url":"x"}".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", url);

        url = "belvaza://17wanxiao.com?page=webBrowser&data=" + jsonObject.toJSONString();

        // The intent has no target class, so Android resolves it from the URI scheme and host.
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        mContext.startActivity(intent);
    }

    /**
     * 生产二维码
     *
     * @param content 生成的内容
     */
    final void createQrCode(String content) {
        try {
            // An empty string returns early and leaves the previous bitmap in place. Any exception
            // from generation is caught, so the image keeps its old content.
            if (content.equals("")) {
                return;
            }
            // Square side is half the screen width, e.g. 1080 px gives a 540 x 540 bitmap on a
            // light grey argb(255,246,246,246) background.
            Bitmap bitmap = qRCodeUtil.Create2DCode(content, screenWidth / 2, screenWidth / 2, Color.argb(255, 246, 246, 246));
            imgQRcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建条形码
     *
     * @param code18 条形码内容
     */
    final void createBarCode(String code18) {
        // Width is screenWidth - 200 and height a quarter of that, e.g. a width of 1080 gives 880
        // x 220.
        Bitmap bitmap = qRCodeUtil.creatBarcode(mContext, code18, screenWidth - 200, (screenWidth - 200)/4, 100, true);
        // A null result leaves the previous barcode showing.
        if (bitmap != null) {
            imgBarCode.setImageBitmap(bitmap);
        }
    }

    /**
     * Scales both axes by the same factor f through a Matrix, with filtering on. For example, f =
     * 0.5 on a 400 x 200 bitmap returns 200 x 100.
     */
    private Bitmap ImageScale(Bitmap bitmap, float f) {
        Matrix matrix = new Matrix();
        matrix.postScale(f, f); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

    /**
     * <p>暂停使用虚拟校园卡</p>
     */
    final void stopVirtualCard() {
        // Only the positive button goes on to doStopVirtualCard. Cancel just closes the dialog.
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this,res);

        customBuilder.setMessage("\n确定暂停使用虚拟校园卡？\n");

        customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doStopVirtualCard();
            }

        });

        customBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        customBuilder.create().show();
    }

    /**
     * <p>暂停使用虚拟校园卡</p>
     */
    final void doStopVirtualCard() {
        try {
            // Reads the values written by getBelvaZaParam, or by the debug block in onCreate.
            String token = mPreferUtil.getString("Token_sdk_virtal_card");
            String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
            String ecardcustomerid = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");

            HashMap<String, String> val = new HashMap<>();
            val.put("dpcode", dpcode);
            val.put("customerid", ecardcustomerid);
            val.put("status", "0"); //0：暂停使用；1：开启使用
            // Each callback closes this dialog first, so it never stays open after a reply or a
            // failure.
            showProgressDialog("处理中请稍后...");
            HttpManger.requestPostHttp(mContext, token, "S06002", val, new CallbackTaskHandler() {
                @Override
                public void success(com.alibaba.fastjson.JSONObject obj, String jsonStr) {
                    closeProgressDialog();
                    // The reply is parsed again from jsonStr, and _code and _message are read from
                    // it.
                    JSONObject jsonObj = JSONObject.parseObject(jsonStr);
                    String msg = jsonObj.getString("_message");
                    int code = jsonObj.getIntValue("_code");
                    // On code 100 the stored status becomes "0", so the next launch goes through
                    // isGoPwdView to PwdActivity. The screen then closes. Other codes only show
                    // the server message.
                    if (code == 100) { //请求成功
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        mPreferUtil.saveString(Constant.KEY_IS_OPEN, "0");
                        finish();
                    } else {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void fail(String msg) {
                    closeProgressDialog();
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>获取虚拟校园卡开启状态</p>
     * 0：虚拟校园卡服务关闭；1：虚拟校园卡服务开启
     */
    private void getVirtualCardSet() {
        // Asks the server for the service status, then hands it to the handler as message 2.
        // Saving the status and opening PwdActivity therefore happen in handleMessage.
        try {
            String token = mPreferUtil.getString("Token_sdk_virtal_card");
            String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
            String ecardcustomerid = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");

            HashMap<String, String> val = new HashMap<>();
            val.put("dpcode", dpcode);
            val.put("customerid", ecardcustomerid);
            showProgressDialog("处理中请稍后...");
            HttpManger.requestPostHttp(mContext, token, "S06001", val, new CallbackTaskHandler() {
                @Override
                public void success(com.alibaba.fastjson.JSONObject obj, String jsonStr) {
                    closeProgressDialog();
                    JSONObject jsonObj = JSONObject.parseObject(jsonStr);
                    Log.i(TAG, "####S06001请求成功 jsonObj：" + jsonObj.toJSONString());
                    String msg = jsonObj.getString("_message");
                    int code = jsonObj.getIntValue("_code");
                    if (code == 100) { //请求成功
                        String data = jsonObj.getString("data");
                        // data arrives as a nested JSON string and is parsed a second time to read
                        // virtualcardstatus.
                        JSONObject dataObj = JSONObject.parseObject(data);
                        //0：虚拟校园卡服务关闭；1：虚拟校园卡服务开启
                        String virtualcardstatus = dataObj.getString("virtualcardstatus");

                        Message message = new Message();
                        message.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("virtualcardstatus", virtualcardstatus);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        // Non-100 codes leave KEY_IS_OPEN unsaved, so the next isGoPwdView call
                        // queries the server again.
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void fail(String msg) {
                    closeProgressDialog();
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three outcomes: an empty stored status triggers the server query, "0" opens PwdActivity, and
     * any other value such as "1" keeps the user on the card screen.
     */
    final void isGoPwdView() {
        String is_open = mPreferUtil.getString(Constant.KEY_IS_OPEN);
        Log.i(TAG, "###is_open:" + is_open);
        if ("".equals(is_open)) {
            //本地未找到开启状态，需要去服务端查询
            Log.i(TAG, "###请求getVirtualCardSet()本地未找到，去服务端查询");
            getVirtualCardSet();
        } else if ("0".equals(is_open)) { //0：虚拟校园卡服务关闭；1：虚拟校园卡服务开启
            Intent intent = new Intent();
            intent.setClass(this, PwdActivity.class);
            startActivityForResult(intent,0);
        }
    }

    /**
     * <p>显示用户协议对话框</p>
     */
    private void showXiYiAlert() {
        try {
            // Shown only on first use. Its start button is the only path that clears
            // Constant.KEY_IS_FIRST.
            CustomDialogXieYi.Builder customBuilder = new CustomDialogXieYi.Builder(this,res);
            customBuilder.setMessage("1.虚拟校园卡，归属于您已有的校园卡账户，可以在校园内使用手机完成校园卡业务。\n" +
                    "2.您的校园卡账户信息变更后，请及时在完美校园APP中更新信息，以免影响使用。");

            // The first listener opens the agreement page. The second receives the checkbox state
            // as which, treating BUTTON_NEUTRAL as checked and any other value as unchecked.
            customBuilder.setShowcheckbox(true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openBelvaZaWebView(Constant.URL_XIEYI);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEUTRAL)
                        ischecked = true;
                    else
                        ischecked = false;
                }
            });
            customBuilder.setStartButton("开始使用", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When checked, saves KEY_IS_FIRST as false so later launches skip the dialog,
                    // then runs the same status check and timer start as the non-first branch of
                    // onCreate.
                    if (ischecked) {
                        dialog.dismiss();
                        mPreferUtil.saveBoolean(Constant.KEY_IS_FIRST, false);

                        isGoPwdView();
                        startTimer();
                    } else {
                        Toast.makeText(mContext, "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            customBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否支持HCE，耗时操作，建议放在线程中查询
     *
     * @return 是否支持HCE
     */
    public boolean isSuperHce() {
        // Blocking call, run off the UI thread by goIsSupperHceThread. Returns true only when the
        // support value equals HceSupport.SUPPORT. UNSUPPORT or any other value leaves it false.
        boolean isSupert = false;

        //ASN编码
        long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
        //姓名
        String xm = mPreferUtil.getString("Xm_sdk_virtal_card");
        //客户编码
        String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
        //学校编码
        String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
        //手机号码
        String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
        //用户登陆令牌
        String token = mPreferUtil.getString("Token_sdk_virtal_card");

        // All arguments come from preferences filled by getBelvaZaParam, so an empty store sends
        // empty strings to the support check.
        ResHceSupport resHceSupport = HceCoreUtil.checkSupport4Hce(
                mContext,
                customerCode,
                dpcode,
                mobile,
                asn,
                token);

        if (HceSupport.SUPPORT.getSupport() == resHceSupport.getSupport()) {
            isSupert = true;
        } else if (HceSupport.UNSUPPORT.getSupport() == resHceSupport.getSupport()) {
            isSupert = false;
        }

        Log.i(TAG, "#######isSuperHce##################### isSupert:" + isSupert);
        return isSupert;
    }

    /**
     * 获取18位动态码，耗时操作，建议放定时器里执行
     *
     * @return 动态码，失败时为空串
     */
    final String get18code() {
        // Called on the timer thread or on a plain thread from onClick, never on the UI thread in
        // the shown code. Returns "" on a non-success result code or on any exception.
        String code18 = "";
        //ASN编码
        long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
        //客户编码
        String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
        //学校编码
        String unitCode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
        //手机号码
        String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
        //用户登陆令牌
        String sessionId = mPreferUtil.getString("Token_sdk_virtal_card");

        // 不记录令牌
        String param = "customerCode:" + customerCode + " --unitCode:" + unitCode + " --mobile:" + mobile + " --asn:" + asn;
        Log.i(TAG, "#######get18code# param: " + param);
        try {
            // The stored login token is passed as the session id, together with the same customer,
            // unit, mobile and asn values used by isSuperHce.
            ResHceGetCapecKey resHceGetCapecKey = HceCoreUtil.getToken(mContext, customerCode, unitCode, mobile, asn, sessionId);

            Log.i(TAG, "#######get18code getResultCode :" + resHceGetCapecKey.getResultCode());

            if (resHceGetCapecKey.getResultCode() == ResHceGetCapecKey.RESULT_SUCCESS) {
                code18 = resHceGetCapecKey.getKey();
                Log.i(TAG, "#######get18code##################### key18 received");
            } else {
                Log.i(TAG, "#######get18code错误描述:" + resHceGetCapecKey.getResultMessage());
                code18 = "";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code18;
    }

    /**
     * <p>启动定时器</p>
     */
    final void startTimer() {
        Log.i(TAG, "####startTimer()");
        try {
            // The dialog opened here is closed by handleMessage once the first message 1 arrives.
            showProgressDialog("处理中请稍后...");
            // An existing timer or task is reused. Only stopTimer clears them so that new ones can
            // be built.
            if (mTimer == null) {
                mTimer = new Timer();
            }

            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            String code18 = get18code();

                            Message message = new Message();
                            message.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString("code18", code18);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }

            if (mTimer != null && mTimerTask != null) {
                // First run after 200 ms, then every 60 000 ms, which matches the "每分钟自动更新" tip
                // set in handleMessage.
                mTimer.schedule(mTimerTask, 200, 1000 * 60);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopTimer() {
        try {
            if (mTimer != null) {
                // A cancelled Timer cannot schedule again, so both fields are nulled and
                // startTimer creates fresh objects next time.
                mTimer.cancel();
                mTimer = null;
            }

            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>初始化所有新控件</p>
     */
    private void initAllControls() {
        Log.i(TAG, "####initAllControls() is come");
        win = this.getWindow();

        tvSchoolName = (TextView) findViewById(res.getIdId("tvSchoolName_sdk_virtual_card"));
        tvQrcodeTip = (TextView) findViewById(res.getIdId("tvQrcodeTip_sdk_virtual_card"));
        tvQrcodeTip.setOnClickListener(this);
        tvNfcTip = (TextView) findViewById(res.getIdId("tvNfcTip_sdk_virtual_card"));
        tvNfcTip.setOnClickListener(this);
        tvStudentName = (TextView) findViewById(res.getIdId("tvStudentName_sdk_virtual_card"));
        //展示学校名称
        String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
        if (customerName != null && !"".equals(customerName)) {
            tvSchoolName.setText(customerName);
        }
        //展示姓名
        String xm = mPreferUtil.getString("Xm_sdk_virtal_card");
        // Shown after the name as "name - outId". When the name is empty, neither value is shown
        // and the layout's default text stays.
        String outId = mPreferUtil.getString("Outid_sdk_virtal_card");
        if (xm != null && !"".equals(xm)) {
            tvStudentName.setText(xm + " - " + outId);
        }

        // 标题
        tvBarTitle = (TextView) findViewById(res.getIdId("tvBarTitle_sdk_virtual_card"));
        //布局内容
        lineBarQrContent = (LinearLayout) findViewById(res.getIdId("lineBarQrContent_sdk_virtual_card"));
        lineNfcContent = (LinearLayout) findViewById(res.getIdId("lineNfcContent_sdk_virtual_card"));
        lineErrorContent = (LinearLayout) findViewById(res.getIdId("lineErrorContent_sdk_virtual_card"));
        //按钮，事件
        btnBarBack = (ImageButton) findViewById(res.getIdId("btnBarBack_sdk_virtual_card"));
        btnBarRight = (ImageButton) findViewById(res.getIdId("btnBarRight_sdk_virtual_card"));
        btnBarBack.setOnClickListener(this);
        btnBarRight.setOnClickListener(this);
        //下面3钮
        btnQrcode = (Button) findViewById(res.getIdId("btnQrcode_sdk_virtual_card"));
        btnNfc = (Button) findViewById(res.getIdId("btnNfc_sdk_virtual_card"));
        btnSao = (Button) findViewById(res.getIdId("btnSao_sdk_virtual_card"));

        //事件
        btnQrcode.setOnClickListener(this);
        btnNfc.setOnClickListener(this);
        btnSao.setOnClickListener(this);
        // The NFC and scan buttons start dim (alpha 100) while the QR button keeps its default
        // colour, matching the QR-selected state.
        btnNfc.setTextColor(Color.argb(100, 255, 255, 255));
        btnSao.setTextColor(Color.argb(100, 255, 255, 255));
        //图像
        imgSchoolIcon = (ImageView) findViewById(res.getIdId("imgSchoolIcon_sdk_virtual_card"));
        imgBarCode = (ImageView) findViewById(res.getIdId("imgBarCode_sdk_virtual_card"));
        imgQRcode = (ImageView) findViewById(res.getIdId("imgQRcode_sdk_virtual_card"));
        imgBarCode.setOnClickListener(this);
        imgQRcode.setOnClickListener(this);

        // The logo is loaded only when it is non-null and non-empty. The school placeholder
        // drawable shows while it loads.
        String customerLogo = mPreferUtil.getString("CustomerLogo_sdk_virtal_card");
        if (customerLogo != null) {
            try {
                if (!"".equals(customerLogo)) {
                    Glide.with(mContext).load(customerLogo).placeholder(res.getDrawableId("sdk_virtual_card_icon_school")).into(imgSchoolIcon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        qRCodeUtil = new QRCodeUtil();

        try {
            // FLAG_SECURE blocks screenshots and screen recording of this window while the codes
            // are visible.
            win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************    事件    *****************************/

    /**
     * <p>切换二维码或闪付</p>
     *
     * @param isQrcode true显示二维码，false显示闪付
     */
    final void changeQrcodeOrNfc(boolean isQrcode) {
        // The selected button gets full alpha 255 and its active icon. The other button is dimmed
        // to alpha 100 and given its "_2" icon.
        if (isQrcode) {
            lineBarQrContent.setVisibility(View.VISIBLE);
            lineNfcContent.setVisibility(View.GONE);
            lineErrorContent.setVisibility(View.GONE);
            //展示
            btnQrcode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_qrcorde"), 0, 0);
            btnNfc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_nfc_2"), 0, 0);

            btnQrcode.setTextColor(Color.argb(255, 255, 255, 255));
            btnNfc.setTextColor(Color.argb(100, 255, 255, 255));
        } else {
            lineBarQrContent.setVisibility(View.GONE);
            lineErrorContent.setVisibility(View.GONE);
            lineNfcContent.setVisibility(View.VISIBLE);
            //展示
            btnQrcode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_qrcorde_2"), 0, 0);
            btnNfc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_nfc"), 0, 0);

            btnQrcode.setTextColor(Color.argb(100, 255, 255, 255));
            btnNfc.setTextColor(Color.argb(255, 255, 255, 255));

            // Only the NFC panel clears the flag. The QR button in onClick and onResume add it
            // back.
            win.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

            //开启是否支持HCE的线程
            goIsSupperHceThread();
        }
    }

    /**
     * 开启是否支持HCE的线程
     */
    private void goIsSupperHceThread() {
        // A new thread per call, because isSuperHce blocks while it contacts the HCE library.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //是否支持HCE，耗时操作，建议放在线程中查询
                boolean isSupert = isSuperHce();
                Message msg = new Message();
                msg.what = 3;
                // Only a negative result is posted. A supported device leaves tvNfcTip with its
                // layout text.
                if (!isSupert) {
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // Each branch compares the clicked id with an id looked up by resource name at click time.
        if (view.getId() == res.getIdId("btnBarBack_sdk_virtual_card")) {
            finish();
        } else if (view.getId() == res.getIdId("btnBarRight_sdk_virtual_card")) {
            //设置右按钮
            setPopup(2);
            // The popup is rebuilt and anchored to the title view on every tap.
            middlePopup.show(tvBarTitle);
        } else if (view.getId() == res.getIdId("btnQrcode_sdk_virtual_card")) {
            // Runs the task once on a separate thread, so the dynamic code is fetched off the main
            // thread. This is in addition to the timer's scheduled runs, and the result is posted
            // back through the handler as message 1.
            new Thread(mTimerTask).start();
            changeQrcodeOrNfc(true);
            win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else if (view.getId() == res.getIdId("btnNfc_sdk_virtual_card")) {
            changeQrcodeOrNfc(false);
        } else if (view.getId() == res.getIdId("btnSao_sdk_virtual_card")) {
            //扫一扫
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("belvaza://17wanxiao.com?page=scanCheckUrl"));
            startActivity(intent);
        } else if (view.getId() == res.getIdId("tvQrcodeTip_sdk_virtual_card")) {
            // Tapping the tip fetches a code at once instead of waiting up to a minute for the
            // timer.
            new Thread(mTimerTask).start();
        } else if (view.getId() == res.getIdId("imgBarCode_sdk_virtual_card")) { //条形码
            // Passes the last code to the full-screen view. Nothing happens while no code has been
            // received.
            if (code18Str != null && !"".equals(code18Str)) {
                Bundle bundle = new Bundle();
                bundle.putString("code18", code18Str);
                Intent intent = new Intent(mContext, BarCodeActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (view.getId() == res.getIdId("imgQRcode_sdk_virtual_card")) { //二维码
            if (code18Str != null && !"".equals(code18Str)) {
                Bundle bundle = new Bundle();
                bundle.putString("code18", code18Str);
                Intent intent = new Intent(mContext, QrCodeActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (view.getId() == res.getIdId("tvNfcTip_sdk_virtual_card")) {
            openBelvaZaWebView(Constant.URL_NFC4HCE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is inspected. A value of 1 closes this screen as well, and any other
        // value keeps it open.
        if (resultCode == RESULT_OK) {
            int is_from_pwd_close = data.getExtras().getInt("is_from_pwd_close");
            Log.i(TAG, "####getBelvaZaParam is_from_pwd_close:" + is_from_pwd_close);
            if (is_from_pwd_close == 1) {
                finish();
            }
        }
    }

    /**
     * Copies each field of the userjson extra into preferences under the keys that the rest of the
     * activity reads. A missing intent, bundle or userjson only logs, leaving earlier stored
     * values in place.
     */
    private void getBelvaZaParam() {
        Log.i(TAG, "####getBelvaZaParam 111");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String param = bundle.getString("userjson");
                if (param != null && !"".equals(param)) {
                    Log.i(TAG, "####getBelvaZaParam userjson received");
                    try {
                        // A parse failure is caught, and then nothing is stored for this launch.
                        VirtualCardUserInfo vcUserInfo = JSON.parseObject(param, VirtualCardUserInfo.class);
                        if (vcUserInfo != null) {
                            mPreferUtil.saveString("CustomerCode_sdk_virtal_card", vcUserInfo.getCustomerCode());
                            mPreferUtil.saveString("CustomerLogo_sdk_virtal_card", vcUserInfo.getCustomerLogo());
                            mPreferUtil.saveString("CustomerName_sdk_virtal_card", vcUserInfo.getCustomerName());
                            mPreferUtil.saveString("Dpcode_sdk_virtal_card", vcUserInfo.getDpcode());
                            mPreferUtil.saveString("EcardCustomerid_sdk_virtal_card", vcUserInfo.getEcardCustomerid());
                            mPreferUtil.saveString("Mobile_sdk_virtal_card", vcUserInfo.getMobile());
                            mPreferUtil.saveString("Outid_sdk_virtal_card", vcUserInfo.getOutid());
                            mPreferUtil.saveString("Token_sdk_virtal_card", vcUserInfo.getToken());
                            mPreferUtil.saveString("Xm_sdk_virtal_card", vcUserInfo.getXm());
                            mPreferUtil.saveLong("Asn_sdk_virtal_card", vcUserInfo.getAsn());
                        } else {
                            Log.i(TAG, "####getBelvaZaParam vcUserInfo is null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "####getBelvaZaParam userjson is null");
                }
            } else {
                Log.i(TAG, "####getBelvaZaParam bundle is null");
            }
        } else {
            Log.i(TAG, "####getBelvaZaParam intent is null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(res.getLayoutId("sdk_virtal_card_activity_virtual_card"));

        Log.i(TAG, "####onCreate is_debug:" + Constant.is_debug);
        // Debug values are written before the intent is read. Values passed in by getBelvaZaParam
        // therefore overwrite them.
        if (Constant.is_debug) {
            mPreferUtil.saveString("Dpcode_sdk_virtal_card", Constant.test_dpcode);
            mPreferUtil.saveString("EcardCustomerid_sdk_virtal_card", Constant.test_customerid);
            mPreferUtil.saveString("Token_sdk_virtal_card", Constant.test_token);
            mPreferUtil.saveLong("Asn_sdk_virtal_card", Constant.test_asn);
            mPreferUtil.saveString("CustomerCode_sdk_virtal_card", Constant.test_customercode);
            mPreferUtil.saveString("Mobile_sdk_virtal_card", Constant.test_mobile);
        }

        // 接收传入的用户参数
        getBelvaZaParam();

        initAllControls();

        // Defaults to true when the key has never been saved, so a fresh install shows the
        // agreement dialog.
        boolean isFirst = mPreferUtil.getBoolean(Constant.KEY_IS_FIRST, true);
        if (Boolean.valueOf(isFirst)) {
            showXiYiAlert();
        } else {
            isGoPwdView();
            startTimer();
        }
    }

    @Override
    protected void onDestroy() {
        // 首次使用未同意协议时定时器尚未创建
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Sets the flag again on every resume, whichever panel is visible when the user returns.
        win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onResume();
    }
}
