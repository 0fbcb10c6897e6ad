/*
 * Background thread that sleeps 25 seconds and then posts message code 0 to the given handler; an
 * interrupt during the sleep cancels that post.
 */
package com.drarara.jinmifeng.ncp.im.group;

import android.os.Handler;
import android.os.Message;

import com.beldatix.mobile.core.util.LogUtils;

public class MessageTimeoutThread extends Thread {

  /**
   * 25 * 1000 gives 25000 milliseconds.
   */
  public static final int TIMEOUT_MS = 25 * 1000;
  private Handler handler;

  public MessageTimeoutThread(Handler handler){
    this.handler = handler;
  }

  @Override
  public void run() {
    try {
      this.sleep(TIMEOUT_MS);
    } catch (InterruptedException e) {
      LogUtils.debug(".......... 消息发送等待线程被中断，说明操作成功");
      // Returning here skips the post, so interrupting the thread is how a caller stops the
      // timeout message.
      return ;
    }
    // Code 0 is the only value ProgressDismissHandler acts on, where it closes the progress
    // dialog.
    Message msg = new Message();
    msg.what = 0;
    this.handler.sendMessage(msg);
  }

}
