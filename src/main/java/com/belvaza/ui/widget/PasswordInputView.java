/*
 * An EditText that draws its own password cells: an outer rounded border, a white rounded
 * rectangle inset by 2 px, vertical dividers that split the width into passwordLength cells, and
 * one filled dot per entered character. onTextChanged keeps textLength in step with the text and
 * invalidates. onDraw does not call super, so this method draws dots in place of the typed
 * characters. Defaults come from app resources and are overridden by styled attributes. The
 * setters update the field, and the matching paint where there is one, and then redraw.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.drarara.jinmifeng.ncp.R;

public class PasswordInputView extends EditText {

    /**
     * Divider stroke width in pixels, fixed regardless of borderWidth.
     */
    private final int strokeWidth = 2;
    /**
     * Inset in pixels of the inner white rectangle from the outer border.
     */
    private final int insetWidth = 2;

    private int borderColor;
    private float borderWidth;
    private float cornerRadius;
    private int passwordLength;

    private int dotColor;
    private float dotRadius;
    private float dotMargin;

    /**
     * Number of characters currently entered; onDraw draws this many dots.
     */
    private int textLength;
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 加载默认值
        Resources res = getResources();
        int defaultBorderColor = res.getColor(R.color.regist_edittext_textcolor);
        float defaultBorderWidth = res.getDimension(R.dimen.maign_1dp);
        float defaultCornerRadius = res.getDimension(R.dimen.maign_1dp);
        int defaultPasswordLength = res.getInteger(R.integer.default_ev_password_length);
        int defaultDotColor = res.getColor(R.color.regist_edittext_textcolor);
        float defaultDotRadius = res.getDimension(R.dimen.maign_3dp);
        float defaultDotMargin = res.getDimension(R.dimen.maign_3dp);
        // 加载自定义属性
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordInputView, 0, 0);
        try {
            // Indices are positions in the PasswordInputView styleable array; the finally block
            // recycles the array even if a read throws.
            borderColor = array.getColor(1, defaultBorderColor);
            borderWidth = array.getDimension(0, defaultBorderWidth);
            cornerRadius = array.getDimension(2, defaultCornerRadius);
            passwordLength = array.getInt(3, defaultPasswordLength);
            dotColor = array.getColor(5, defaultDotColor);
            dotRadius = array.getDimension(4, defaultDotRadius);
            dotMargin = array.getDimension(6, defaultDotMargin);
        } finally {
            array.recycle();
        }
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        // Dots are filled circles whose size comes from the radius passed to drawCircle.
        dotPaint.setStrokeWidth(dotRadius);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);

    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
        this.borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        this.borderPaint.setColor(color);
        invalidate();
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public void setPasswordLength(int length) {
        this.passwordLength = length;
        invalidate();
    }

    public float getCornerRadius() {
        return this.cornerRadius;
    }

    public void setDotRadius(float radius) {
        this.dotRadius = radius;
        dotPaint.setStrokeWidth(this.dotRadius);
        invalidate();
    }

    public void setDotColor(int color) {
        this.dotColor = color;
        dotPaint.setColor(this.dotColor);
        invalidate();
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    public void setDotMargin(float margin) {
        this.dotMargin = margin;
        invalidate();
    }

    public int getDotColor() {
        return this.dotColor;
    }

    public float getDotRadius() {
        return this.dotRadius;
    }

    public float getDotMargin() {
        return this.dotMargin;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        RectF border = new RectF(0, 0, width, height);

        // 绘制外边框
        borderPaint.setColor(borderColor);
        // Color and width are restored on every draw because the same paint is switched to white
        // and to strokeWidth further down.
        borderPaint.setStrokeWidth(borderWidth);
        canvas.drawRoundRect(border, cornerRadius, cornerRadius, borderPaint);

        //绘制内边框
        RectF inset = new RectF(border.left + insetWidth, border.top + insetWidth, border.right - insetWidth, border.bottom - insetWidth);
        borderPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(inset, cornerRadius, cornerRadius, borderPaint);

        // 绘制分割线
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(strokeWidth);
        // passwordLength must be above zero here and below, since width is divided by it. Example:
        // width 300, length 6 gives five dividers at x = 50, 100, 150, 200, 250 using integer
        // division.
        for (int n = 1; n < passwordLength; n++) {
        	float x = n * width / passwordLength;
            canvas.drawLine(x, 0, x, height, borderPaint);
        }

        // 绘制密码小圆点
        float y = height / 2;
        // Half a cell width: 300 / 6 / 2 = 25, so dot n sits at 50n + 25, centred in cell n.
        float startX = width / passwordLength / 2;
        for (int n = 0; n < textLength; n++) {
        	float x = n * width / passwordLength + startX;
            canvas.drawCircle(x, y, dotRadius,dotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Recount after every edit so the number of dots matches the text length.
        textLength = text.toString().length();
        invalidate();
    }

}
