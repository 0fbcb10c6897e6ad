package com.drarara.mobile.virtualcard.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码、条形码图片
 */
public class QRCodeUtil {

    /**
     * 二维码
     *
     * @param bgColor 背景色
     */
    public Bitmap Create2DCode(String content, int width, int height, int bgColor) throws Exception {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        return toBitmap(matrix, bgColor);
    }

    /**
     * 条形码(CODE128)
     *
     * @param textSize    displayCode 为 true 时码下文字的高度(px)，图片相应加高
     * @param displayCode 是否在码下显示内容
     */
    public Bitmap creatBarcode(Context context, String content, int width, int height, int textSize, boolean displayCode) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height);
            Bitmap bitmap = toBitmap(matrix, Color.WHITE);
            if (!displayCode) {
                return bitmap;
            }
            Bitmap out = Bitmap.createBitmap(width, height + textSize, Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(out);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize / 2f);
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            canvas.drawText(content, width / 2f, height + textSize * 0.7f, paint);
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap toBitmap(BitMatrix matrix, int bgColor) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : bgColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
