/*
 * Thread that runs the manager's banner image save for one banner result, so the fetch callback
 * can start the download and return without waiting for it.
 */
package com.belvaza.ui.activity.ecard.showbanner;

/**
 * banner图片下载线程
 */
class BannerDownloadThread extends Thread
{
  final BannerFetchCallback callback;
  final ChargeSucessBannerResult banner;

  BannerDownloadThread(BannerFetchCallback callback, ChargeSucessBannerResult banner)
  {
    this.callback = callback;
    this.banner = banner;
  }

  @Override
  public void run()
  {
    callback.manager.saveBannerImage(banner);
  }
}
