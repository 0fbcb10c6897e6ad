package com.belvaza.ui.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字中可点击的一段：文字颜色固定，按下时显示背景色。按下状态由触摸处理（MovementMethod）设置
 */
public abstract class DebouncedClickListener extends ClickableSpan {

	private int textColor;
	private int pressedColor;
	private boolean underline;
	private boolean pressed;

	public DebouncedClickListener(int textColor, int pressedColor) {
		this(textColor, pressedColor, false);
	}

	public DebouncedClickListener(int textColor, int pressedColor, boolean underline) {
		this.textColor = textColor;
		this.pressedColor = pressedColor;
		this.underline = underline;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setHighlighted(boolean highlighted) {
		setPressed(highlighted);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(textColor);
		ds.bgColor = pressed ? pressedColor : Color.TRANSPARENT;
		ds.setUnderlineText(underline);
	}

	@Override
	public abstract void onClick(View widget);
}
