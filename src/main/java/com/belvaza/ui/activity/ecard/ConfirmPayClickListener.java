/*
 * Click handler for the retry dialog: it dismisses that dialog and then asks the activity to show
 * its password dialog.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class ConfirmPayClickListener implements View.OnClickListener
{

  final EcardChargePayWayAppActivity activity;


  ConfirmPayClickListener(EcardChargePayWayAppActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.retryDialog.dismiss();
    activity.showPasswordDialog();
  }
}
