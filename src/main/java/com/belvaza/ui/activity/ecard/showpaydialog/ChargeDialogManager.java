/*
 * Requests, stores and shows the dialog that appears after a charge completes. requestDialog sends
 * today's counts, and DialogDataCallback saves the returned JSON in the preference and starts a
 * DialogShowThread to download the picture. showDialog later reads that JSON and shows the
 * downloaded image. clickArea is shared with the dialog's listeners, which set it on a click and
 * log it on dismissal.
 */
package com.belvaza.ui.activity.ecard.showpaydialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.db.PayLogDao;
import com.belvaza.db.ResetPasswordCallback;
import com.belvaza.download.FileDownloader;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.LogUtils2;
import com.belvaza.web.api.JsMethodWebViewActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 请求和保存充值完成弹窗
 */
public class ChargeDialogManager
{

  /**
   * Stays empty until the image or the close button is clicked. DialogDismissListener logs it, and
   * substitutes a not-clicked label when it is still empty.
   */
  String clickArea = "";// 点击区域
  private PayLogDao dbHelper;

  // 日期格式
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
  private String date;//当前日期

  /**
   * 充值完成点击图片区域打开外部链接,打开网页
   */
  void openLink(Context mContext, String url)
  {
    try
    {
      clickArea = "图片区域";
      // URLs starting with http open in the in-app web view activity under the webpath extra.
      // Anything else is sent as an Intent with only its data URI set. A failure to start it, or a
      // null URL, is caught and printed.
      if (url.startsWith("http"))
      {
        Intent intent = new Intent(mContext, JsMethodWebViewActivity.class);
        intent.putExtra("webpath", url);
        mContext.startActivity(intent);
      }
      else
      {
        Intent intent = new Intent();
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * 保存充值完成弹窗图片
   * 
   * @param dialogResult 直接调接口返回的弹窗数据对象
   */
  void saveDialogImage(ChargeSuccessDialogResult dialogResult)
  {
    try
    {
      File dialogFile = dialogImageFile(dialogResult);
      FileDownloader downloader = new FileDownloader();

      // As with the banner, the saved time is passed only when the file already exists, and the
      // downloader's last-modified value is stored afterwards. Any failure is logged and
      // swallowed.
      if (dialogFile.exists())
      {// 图片已存在，附加上次保存的时间
        downloader.setLastModified(preference.getChargeSuccessDialogPhotoTime());
      }

      downloader.download(dialogResult.getPicture(), dialogFile.getPath());
      String lm = downloader.getLastModified();
      preference.setChargeSuccessDialogPhotoTime(lm);
      LogUtils2.debug("----充值完成弹窗图片下载成功");
    }
    catch (Exception e)
    {
      LogUtils2.debug("----充值完成弹窗图片下载失败：" + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * 充值完成弹窗要显示的图片文件
   */
  private File dialogImageFile(ChargeSuccessDialogResult dialogResult)
  {
    String path = dialogResult.getPicture();
    // Example: picture "x/y/ad.gif" with id 3 gives "paydialog_3_ad.gif" in the base directory's
    // img folder. showDialog and hasCachedDialog check this same name.
    String filename = path.substring(path.lastIndexOf("/") + 1, path.length());
    String dialogFileName = "paydialog_" + dialogResult.getId() + "_" + filename;

    File dialogFile = new File(SystemApplication.getBaseDirectory() + "img/" + dialogFileName);
    return dialogFile;
  }

  /*

    充值完成弹窗显示
  */
  public void showDialog(Context mContext)
  {
    try
    {
      // Any exception before show is caught and no dialog appears. That covers no stored dialog, a
      // context that is not an Activity, and an image that cannot be decoded.
      ChargeSuccessDialogResult chargeSuccessDialogResult = JSONObject.parseObject(
          preference.getChargeSuccessDialog(), ChargeSuccessDialogResult.class);

      File dialogFile = dialogImageFile(chargeSuccessDialogResult);

      if (dialogFile.exists())
      {

        // 自定义一个宽度和高度来显示Dialog的大小
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        // The width is 80% of the screen width, with integer division first: 1080 / 10 * 8 = 864.
        // The height keeps the image ratio, so a 720 x 1280 image gives 864 / 720 * 1280 = 1536.
        float dialogWidth = display.getWidth() / 10 * 8;

        Bitmap bitmap = BitmapFactory.decodeFile(dialogFile.getPath());
        float dialogHeight = dialogWidth / bitmap.getWidth() * bitmap.getHeight();// 按图片比例设置高度

        Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_home, null),
            new ViewGroup.LayoutParams((int) dialogWidth, (int) dialogHeight));

        ImageView closeImg = (ImageView) dialog.findViewById(R.id.iv_close);
        ImageView dialogImg = (ImageView) dialog.findViewById(R.id.iv_show_dialog);

        closeImg.setOnClickListener(new CloseButtonClickListener(this, dialog));

        dialogImg.setOnClickListener(new JumpButtonClickListener(this,
            mContext,
            chargeSuccessDialogResult,
            dialog));
        dialog.setOnDismissListener(new DialogDismissListener(this));

        // A .gif file is shown animated through GifDrawable. Other files use the bitmap already
        // decoded for sizing.
        if (dialogFile.getName().endsWith(".gif"))
        {
          dialogImg.setImageDrawable(new GifDrawable(dialogFile));
        }
        else
        {
          dialogImg.setImageBitmap(bitmap);
        }
        
        dialog.show();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private ResetPasswordCallback countStore = new ResetPasswordCallback();

  /**
   * 记录当天和当天每条播放的次数
   */
  public void recordDailyCount(String paySelectCount)
  {
    // Counts are keyed by pay way and today's date. The first call of a day inserts 1, and later
    // calls store the read count plus one.
    date = dateFormat.format(Calendar.getInstance().getTime());
    int dailyReqCount = countStore.getPayCount(paySelectCount, date);
    if (dailyReqCount == 0)
    {
      countStore.insertPayCount(paySelectCount, date, 1);
    }
    else
    {
      countStore.updatePayCount(paySelectCount, date, ++dailyReqCount);
    }
  }
  /*
   * 请求充值完成弹窗数据
   */
  public void requestDialog(String patWay, String money)
  {
    // 获取当前日期
    String date = dateFormat.format(Calendar.getInstance().getTime());
    countStore.checkDate(date);
    ChargeSuccessDialogReqData reqData = new ChargeSuccessDialogReqData();
    reqData.setPayId(patWay);
    // Money is parsed as a float and truncated, so "12.9" is sent as 12, and a non-numeric string
    // throws out of this method. The counts sent are the stored values plus one: stored 2 for this
    // pay way and 5 in total give 3 and 6. Nothing is stored here; recordDailyCount does that.
    reqData.setMoney((long) Float.parseFloat(money));
    int i = countStore.getPayCount(patWay, date) + 1;
    int j = countStore.getSumCount(date) + 1;
    reqData.setPayCount(i);
    reqData.setSumCount(j);
    RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
    accessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), new DialogDataCallback(this));
  }

  /** 为充值完成弹窗而生 */
  ApplicationPreference preference;

  public ChargeDialogManager()
  {
    preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
  }

  /**
   * 当前是否有缓存的弹窗信息，且弹窗的图片是否存在
   */
  public boolean hasCachedDialog()
  {
    boolean hasCached;

    String bannerStr = preference.getChargeSuccessDialog();
    if (TextUtils.isEmpty(bannerStr))
    {
      hasCached = false;
    }
    else
    {
      ChargeSuccessDialogResult payDialog = JSONObject.parseObject(bannerStr, ChargeSuccessDialogResult.class);
      // True only if the stored JSON parses with a non-empty picture and its image file exists.
      // The pay and quancun callbacks check this when the result code is 100604.
      hasCached = payDialog != null && !TextUtils.isEmpty(payDialog.getPicture());
      if (hasCached)
      {
        File bannerFile = dialogImageFile(payDialog);
        hasCached = bannerFile.exists();
      }
    }

    return hasCached;
  }

}
