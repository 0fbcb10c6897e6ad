package com.drarara.mobile.virtualcard.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.drarara.mobile.virtualcard.util.ResUtil;

/**
 * 用户协议对话框：说明、"同意协议"勾选框(点协议名打开协议)、开始使用按钮。
 * 勾选状态以 which 回调：勾选为 BUTTON_NEUTRAL，未勾选为 BUTTON_NEGATIVE
 */
public class CustomDialogXieYi {

    public static class Builder {

        private Context context;
        private ResUtil res;
        private String message;
        private boolean showCheckbox;
        private DialogInterface.OnClickListener linkListener;
        private DialogInterface.OnClickListener checkListener;
        private String startText;
        private DialogInterface.OnClickListener startListener;

        public Builder(Context context, ResUtil res) {
            this.context = context;
            this.res = res;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowcheckbox(boolean show, DialogInterface.OnClickListener linkListener,
                                       DialogInterface.OnClickListener checkListener) {
            this.showCheckbox = show;
            this.linkListener = linkListener;
            this.checkListener = checkListener;
            return this;
        }

        public Builder setStartButton(String text, DialogInterface.OnClickListener listener) {
            this.startText = text;
            this.startListener = listener;
            return this;
        }

        public Dialog create() {
            final Dialog dialog = new Dialog(context);
            dialog.setCancelable(false);
            View layout = LayoutInflater.from(context).inflate(res.getLayoutId("sdk_virtual_card_dialog_xieyi_layout"), null);
            ((TextView) layout.findViewById(res.getIdId("tvMessageDialog_sdk_virtual_card"))).setText(message);
            CheckBox ckbXieYi = (CheckBox) layout.findViewById(res.getIdId("ckbXieYi_sdk_virtual_card"));
            TextView tvXieYi = (TextView) layout.findViewById(res.getIdId("tvXieYi_sdk_virtual_card"));
            int visibility = showCheckbox ? View.VISIBLE : View.GONE;
            ckbXieYi.setVisibility(visibility);
            tvXieYi.setVisibility(visibility);
            ckbXieYi.setChecked(true);
            ckbXieYi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkListener != null) {
                        checkListener.onClick(dialog, isChecked ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            tvXieYi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linkListener != null) {
                        linkListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            });
            Button btnGo = (Button) layout.findViewById(res.getIdId("btn_dialog_go_sdk_virtual_card"));
            btnGo.setText(startText);
            btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (startListener != null) {
                        startListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
