// Stand-in for android-gif-drawable's GifDrawable, whose decoder is native code for Android
// devices only: shows the GIF's first frame, decoded by BitmapFactory, as a still bitmap.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(File file) throws IOException {
        this(file.getPath());
    }

    public GifDrawable(String filePath) throws IOException {
        super((Resources) null, firstFrame(filePath));
    }

    /** Decodes the first frame; a file that is not a GIF throws, as the GIF decoder does. */
    private static Bitmap firstFrame(String filePath) throws IOException {
        byte[] header = new byte[3];
        InputStream in = new FileInputStream(filePath);
        try {
            if (in.read(header) != 3 || header[0] != 'G' || header[1] != 'I' || header[2] != 'F') {
                throw new IOException("Not a GIF file: " + filePath);
            }
        } finally {
            in.close();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            throw new IOException("Cannot decode GIF file: " + filePath);
        }
        return bitmap;
    }
}
