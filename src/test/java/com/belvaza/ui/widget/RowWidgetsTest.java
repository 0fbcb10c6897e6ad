package com.belvaza.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.belvaza.utils.chat.MultiHeadImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Widgets of list rows: a topic text cut to its lines, and a group avatar made of its members' pictures. */
@RunWith(RobolectricTestRunner.class)
public class RowWidgetsTest {

    @Test
    public void cutTextComesBackWholeWhenItsLinesAreRaised() {
        ellipsizeTextView view = new ellipsizeTextView(RuntimeEnvironment.getApplication());
        String text = "开学季\n一起来\n读书\n去图书馆\n看新书";
        view.setMaxLines(2);
        view.setText(text);
        view.layout(0, 0, 60, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(60, 400, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        assertTrue(view.isEllipsized());
        assertTrue(view.getText().toString().endsWith("...."));

        view.setMaxLines(1000);
        view.draw(canvas);
        assertEquals(text, view.getText().toString());
        assertFalse(view.isEllipsized());
    }

    @Test
    public void groupAvatarTakesAShorterListWhileAPictureOfTheLongerOneLoads() {
        MultiHeadImageView avatar = new MultiHeadImageView(RuntimeEnvironment.getApplication());
        // the first two members have no picture; the third one's is still loading
        avatar.setUrls("", "", "member3.png");
        avatar.setUrls("");
        assertNotNull(avatar.getDrawable());
    }
}
