package com.drarara.mobile.virtualcard.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.drarara.mobile.virtualcard.util.ResUtil;

/**
 * 普通提示框(消息 + 确定/取消)
 */
public class CustomDialog {

    public static class Builder {

        private AlertDialog.Builder builder;

        public Builder(Context context, ResUtil res) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }
    }
}
