/*
 * Click handler that dismisses the activity's retry dialog and does nothing else.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class DismissPayDialogClickListener implements View.OnClickListener
{

  final EcardChargePayWayAppActivity activity;


  DismissPayDialogClickListener(EcardChargePayWayAppActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.retryDialog.dismiss();
  }
}
