/*
 * Full-screen tip dialog with a single OK button that closes it.
 */
package com.belvaza.ui.activity.bbs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.drarara.jinmifeng.ncp.R;

public class SwipeBackTipDialog extends AlertDialog {
    protected SwipeBackTipDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override // android.app.AlertDialog, android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_swipe_back_tip);
        // "window" is the window service. The root layout is sized to the display's width and
        // height in pixels, so the content fills the screen. This must run after setContentView,
        // since root_layout only exists from then on.
        WindowManager wm = (WindowManager) getContext().getSystemService("window");
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams lp = findViewById(R.id.root_layout).getLayoutParams();
        lp.height = height;
        lp.width = width;
        findViewById(R.id.btn_ok).setOnClickListener(new DialogDismissListener(this));
    }
}
