/*
 * Maps GroupEvent.NotifyType constants to fixed case numbers: REFRESH 1, ADD 2, UPDATE 3, DEL 4.
 */
package com.belvaza.imnew.activity;

import com.tencent.qcloud.presentation.event.GroupEvent;

class NotifyTypeSwitchMap
{
  /**
   * Indexed by enum ordinal; any constant not set below keeps the default 0.
   */
  static final int[] $SwitchMap$com$tencent$qcloud$presentation$event$GroupEvent$NotifyType = new int[GroupEvent.NotifyType.values().length];
  
  static
  {
    // Each lookup is guarded, so a constant missing from the enum at run time leaves its slot at 0
    // instead of failing class initialization.
    try
    {
      $SwitchMap$com$tencent$qcloud$presentation$event$GroupEvent$NotifyType[GroupEvent.NotifyType.REFRESH.ordinal()] = 1;
    }
    catch (NoSuchFieldError ignored) {}
    try
    {
      $SwitchMap$com$tencent$qcloud$presentation$event$GroupEvent$NotifyType[GroupEvent.NotifyType.ADD.ordinal()] = 2;
    }
    catch (NoSuchFieldError ignored) {}
    try
    {
      $SwitchMap$com$tencent$qcloud$presentation$event$GroupEvent$NotifyType[GroupEvent.NotifyType.UPDATE.ordinal()] = 3;
    }
    catch (NoSuchFieldError ignored) {}
    try
    {
      $SwitchMap$com$tencent$qcloud$presentation$event$GroupEvent$NotifyType[GroupEvent.NotifyType.DEL.ordinal()] = 4;
    }
    catch (NoSuchFieldError ignored) {}
  }
}
