package com.belvaza.ui.widget;

import android.content.Context;

/**
 * 消息对话框，样式与MessageDialog2相同
 */
public class MessageDialog extends MessageDialog2 {

    public MessageDialog(Context context) {
        super(context);
    }
}
