package com.drarara.mobile.virtualcard.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 6位数字密码输入框，输满6位即回调；右侧为取消按钮
 */
public class PasswordView extends LinearLayout {

    private static final int LENGTH = 6;

    private EditText editPassword;

    private ImageView imgCancel;

    private OnPasswordInputFinish onFinishInput;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editPassword = new EditText(context);
        editPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH && onFinishInput != null) {
                    onFinishInput.inputFinish();
                }
            }
        });
        addView(editPassword, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        imgCancel = new ImageView(context);
        imgCancel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(imgCancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public String getStrPassword() {
        return editPassword.getText().toString();
    }

    public ImageView getCancelImageView() {
        return imgCancel;
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinishInput) {
        this.onFinishInput = onFinishInput;
    }
}
