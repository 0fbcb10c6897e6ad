/*
 * Leaves member-removal mode when the grid exits edit mode, by clearing the adapter's read-only
 * flag and redrawing the grid so cells return to normal.
 */
package com.belvaza.imnew.activity;

import com.belvaza.ui.widget.MyGridView;

class EditModeExitListener
  implements MyGridView.OnEditModeExitListener
{
  final WXCgroupOperateyActivity activity;
  
  EditModeExitListener(WXCgroupOperateyActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onEditModeExit()
  {
    this.activity.memberAdapter.setReadOnly(false);
    this.activity.memberAdapter.notifyDataSetChanged();
    return false;
  }
}
