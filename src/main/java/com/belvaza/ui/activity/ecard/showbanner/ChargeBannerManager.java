/*
 * Keeps the charge-complete banner in local storage. requestBanner sends the request,
 * BannerFetchCallback stores the returned JSON in the preference and starts the image download,
 * and the get and has methods read that JSON back. The image file name is built from the banner's
 * id and the last part of its image path, so each reader looks for the same file the download
 * wrote.
 */
package com.belvaza.ui.activity.ecard.showbanner;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.download.FileDownloader;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.LogUtils2;

import java.io.File;

/**
 * 负责
 * <ul>
 * <li>调用支付完成banner接口</li>
 * <li>保存支付完成banner数据到本地缓存</li>
 * <li>下载支付完成banner图片</li>
 * <ul>
 */
public class ChargeBannerManager
{
  /** 为支付完成banner而生 */
  ApplicationPreference preference;

  public ChargeBannerManager()
  {
    // The bean factory must be set up before a manager is built, because the preference is taken
    // from it here.
    preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
  }

  /**
   * 保存banner图片
   * 
   * @param bannerResult 直接调接口返回的数据对象
   */
  final void saveBannerImage(ChargeSucessBannerResult bannerResult)
  {
    try
    {
      File bannerFile = bannerFile(bannerResult);
      FileDownloader downloader = new FileDownloader();

      // The saved time is passed only when a file already exists, and the downloader's
      // last-modified value is stored afterwards. Any exception, including one from a null image
      // path, is logged and swallowed.
      if (bannerFile.exists())
      {
        // 图片已存在，附加上次保存的时间
        downloader.setLastModified(preference.getChargeSuccessBannerPhotoTime());
      }

      downloader.download(bannerResult.getImagePath(), bannerFile.getPath());
      String lm = downloader.getLastModified();
      preference.setChargeSuccessBannerPhotoTime(lm);
      LogUtils2.debug("----充值完成banner图片下载成功");
    }
    catch (Exception e)
    {
      LogUtils2.debug("----充值完成banner图片下载失败：" + e.getMessage());
      e.printStackTrace();
    }
  }

  private File bannerFile(ChargeSucessBannerResult bannerResult)
  {
    String path = bannerResult.getImagePath();
    // Example: image path "a/b/pic.png" with id 7 gives "paybanner_7_pic.png" in the base
    // directory's img folder. A path with no slash is used whole, because lastIndexOf returns -1.
    String filename = path.substring(path.lastIndexOf("/") + 1, path.length());
    String bannerFileName = "paybanner_" + bannerResult.getId() + "_" + filename;

    File bannerFile = new File(SystemApplication.getBaseDirectory() + "img/" + bannerFileName);
    return bannerFile;
  }

  /**
   * 取得本地缓存的banner信息
   * 
   * @return 如果有，返回banner信息；如果没有，返回null
   */
  public ChargeSucessBannerResult getCachedBanner()
  {
    String bannerStr = preference.getChargeSuccessBanner();
    if (TextUtils.isEmpty(bannerStr)) return null;

    // Returns null only for an empty stored string. A non-empty string is parsed without checking
    // the image path or the file.
    ChargeSucessBannerResult bannerResult = JSON.parseObject(bannerStr, ChargeSucessBannerResult.class);
    return bannerResult;
  }

  /**
   * 当前是否有缓存的banner信息，且banner的图片是否存在
   */
  public boolean hasCachedBanner()
  {
    boolean hasCached;

    String bannerStr = preference.getChargeSuccessBanner();
    if (TextUtils.isEmpty(bannerStr))
    {
      hasCached = false;
    }
    else
    {
      ChargeSucessBannerResult bannerResult = JSON.parseObject(bannerStr, ChargeSucessBannerResult.class);
      // True only when the stored JSON parses, has a non-empty image path and its file exists.
      // Every other case gives false.
      hasCached = bannerResult != null && !TextUtils.isEmpty(bannerResult.getImagePath());
      if (hasCached)
      {
        File bannerFile = bannerFile(bannerResult);
        hasCached = bannerFile.exists();
      }
    }

    return hasCached;
  }

  /**
   * 取得本地缓存的banner图片
   */
  public File getCachedBannerFile()
  {
    String bannerStr = preference.getChargeSuccessBanner();
    if (TextUtils.isEmpty(bannerStr)) return null;

    ChargeSucessBannerResult bannerResult = JSON.parseObject(bannerStr, ChargeSucessBannerResult.class);
    // The file is returned whether or not it exists on disk, so call hasCachedBanner first to
    // learn that it does.
    File bannerFile = bannerFile(bannerResult);

    return bannerFile;
  }

  /**
   * 调用支付完成banner获取接口，在回调方法中判断并下载banner图完成更新并下载banner图
   */
  public void requestBanner()
  {
    RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
    ChargeSucessBannerReqData requestData = new ChargeSucessBannerReqData();
    accessor.request(requestData.getRequestMethod(), null, requestData.toJsonString(), new BannerFetchCallback(this));
  }

}
