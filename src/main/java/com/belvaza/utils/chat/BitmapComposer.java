package com.belvaza.utils.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.List;

/**
 * 群头像拼图：把最多9张头像按九宫格排进一张图
 */
public class BitmapComposer {

    /** 头像之间的间隔（像素） */
    private static final int GAP = 2;

    /**
     * 1张占满；2到4张排成2列；5到9张排成3列。各行在画面中垂直居中
     */
    public static Bitmap compose(Context context, int width, int height, List<Bitmap> bitmaps) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.LTGRAY);
        int count = bitmaps == null ? 0 : Math.min(bitmaps.size(), 9);
        if (count == 0) {
            return result;
        }
        int columns = count == 1 ? 1 : (count <= 4 ? 2 : 3);
        int rows = (count + columns - 1) / columns;
        int cell = (Math.min(width, height) - GAP * (columns + 1)) / columns;
        int top = (height - rows * cell - (rows - 1) * GAP) / 2;
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap == null) {
                continue;
            }
            int row = i / columns;
            // 最后一行不满时居中
            int inRow = row == rows - 1 ? count - row * columns : columns;
            int left = (width - inRow * cell - (inRow - 1) * GAP) / 2;
            int x = left + (i % columns) * (cell + GAP);
            int y = top + row * (cell + GAP);
            canvas.drawBitmap(bitmap, null, new Rect(x, y, x + cell, y + cell), null);
        }
        return result;
    }
}
