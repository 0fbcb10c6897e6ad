/*
 * Draws an EditText as a row of password cells. There is a rounded border, and passwordLength-1
 * dividers split the width into equal cells. Each typed character is shown as a filled dot centred
 * in its cell. onTextChanged stores the text length and calls invalidate, and onDraw uses that
 * count to place dots. onDraw never calls super, so the typed characters themselves are not drawn.
 * Sizes and colours start from built-in defaults, and the XML attributes, found by name through
 * ResourceHelper, override them.
 */
package net.drarara.pay.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import net.drarara.pay.util.ResourceHelper;

/**
 * 支持密码输入的输入框
 */
public class PasswordInputView extends EditText
{
	/**
	 * 绘制密点的画笔。
	 */
	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 绘制边框、分隔线的画笔。
	 */
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 边框的颜色
	 */
	private int borderColor;
	/**
	 * 每个密码框的边框宽度
	 */
	private float borderWidth;
	/**
	 * 每个密码框的圆角半径
	 */
	private float borderRadius;
	/**
	 * 密码输入框内分隔线的宽度
	 */
	private final int dividerWidth = 2;
	/***
	 * 密码框的长度，即输入个数
	 */
	private int passwordLength;
	/***密点半径**/
	private float dotRadius;
	/**
	 * 密点颜色
	 */
	private int passwordColor;
	/***密点的圆角半径**/
	private float dotCornerRadius;
	/***内边框相对外边框的内缩量*/
	private final int borderInset = 2;
	/***输入的文字长度**/
	private int textLength;

	public PasswordInputView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		Resources res = getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		// The defaults are sp values converted to pixels and truncated. For example, at a scaled
		// density of 2, 5sp becomes 10px. They are used only where the attribute is absent.
		borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, metrics);
		borderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3, metrics);
		passwordLength = 6;
		dotRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, metrics);
		dotCornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3, metrics);

		// The styleable array and its indices are resolved by name at runtime rather than through
		// generated R fields.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray(context,"NCPPaySDKPasswordInputView"), 0, 0);
		try
		{
			borderColor = a.getColor(ResourceHelper.getStyleableIndex(context,"NCPPaySDKPasswordInputView_paySDKBorderColor"), Color.LTGRAY);
			borderWidth = a.getDimension(ResourceHelper.getStyleableIndex(context,"NCPPaySDKPasswordInputView_paySDKBorderWidth"), borderWidth);
			borderRadius = a.getDimension(ResourceHelper.getStyleableIndex(context,"NCPPaySDKPasswordInputView_paySDKBorderRadius"), borderRadius);
			passwordLength = a.getInt(ResourceHelper.getStyleableIndex(context,"NCPPaySDKPasswordInputView_paySDKPasswordLength"), passwordLength);
			passwordColor = a.getColor(ResourceHelper.getStyleableIndex(context,"NCPPaySDKPasswordInputView_paySDKPasswordColor"), Color.LTGRAY);
			dotRadius = a.getDimension(ResourceHelper.getStyleableIndex(context,"NCPPaySDKPasswordInputView_paySDKPasswordWidth"), dotRadius);
			dotCornerRadius = a.getDimension(ResourceHelper.getStyleableIndex(context,"NCPPaySDKPasswordInputView_paySDKPasswordRadius"), dotCornerRadius);
		}
		finally
		{
			// Recycling in finally returns the TypedArray even if an attribute lookup throws.
			a.recycle();
		}

		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);

		fillPaint.setStrokeWidth(dotRadius);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(passwordColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		
		System.out.println("lpp--------------------555");

		/**
		 * 画外边框
		 **/
		RectF borderRect = new RectF(0, 0, width, height);
		// Colour and width are reset on every draw, because the inner border and the dividers
		// below change this same paint.
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		canvas.drawRoundRect(borderRect, borderRadius, borderRadius, borderPaint);

		/**
		 * 画内边框
		 **/
		RectF borderRect4 = new RectF(borderRect.left + borderInset, borderRect.top + borderInset, borderRect.right - borderInset, borderRect.bottom - borderInset);
		// borderPaint keeps the default FILL style. The outer rect is filled with borderColor, and
		// this white fill covers all but a 2-pixel ring, which is the visible border.
		borderPaint.setColor(Color.WHITE);
		canvas.drawRoundRect(borderRect4, borderRadius, borderRadius, borderPaint);

		/**
		 * 画分割线
		 **/
		borderPaint.setColor(borderColor);
		// Dividers are always 2 pixels wide, whatever borderWidth is.
		borderPaint.setStrokeWidth(2);

		int rectWidth=width;
		// 绘制passwordLength-1条分隔线
		for (int i = 1; i < passwordLength; i++)
		{
			// Integer maths places each divider. For example, width 600 with 6 cells gives lines
			// at x = 100, 200, 300, 400, 500.
			canvas.drawLine(rectWidth * i / passwordLength, 0, rectWidth * i / passwordLength, height, borderPaint);
		}

		/**
		 * 画密点
		 **/
		float cy = height / 2;
		// This is half a cell width in integer division. With width 600 and 6 cells it is 50, so
		// the dots sit at 50, 150, 250 and so on; cy is likewise height/2 truncated.
		float cx_i = rectWidth / passwordLength / 2;
		// One dot is drawn per character currently in the field, filling cells from the left.
		for (int i = 0; i < textLength; i++)
		{
			float cx = rectWidth * i / passwordLength + cx_i;
			canvas.drawCircle(cx, cy, dotRadius, fillPaint);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int count) {
		super.onTextChanged(text, start, before, count);
		// Storing the length and then invalidating makes onDraw repaint the dots after every edit.
		textLength = text.toString().length();
		invalidate();
	}

}
