/*
 * Draws a view through its drawing cache and saves it as a full-quality JPEG in the Pictures
 * folder of external storage. The file is named by the current epoch second, and the method
 * returns its path, or null if any exception occurs.
 */
package com.belvaza.ui.activity.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.FileOutputStream;

public class ScreenshotUtil {

    public static String captureView(Activity activity, View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // The name has one-second resolution, so two captures within the same second use the same
        // path.
        String shotFilePath = Environment.getExternalStorageDirectory() + "/Pictures/" + System.currentTimeMillis() / 1000 + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(shotFilePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            // A null return is how callers learn that the save failed.
            shotFilePath = null;
        }
        return shotFilePath;
    }
}
