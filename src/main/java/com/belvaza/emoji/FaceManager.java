/*
 * Loads the emoji table once into a singleton, splits it into fixed-size pages for the picker
 * grid, and turns bracketed shortcodes in text into scaled image spans. The first getInstance call
 * clears the tables and fills them through FaceListReader on the SystemApplication instance. The
 * panel takes the pages list by reference, while text views and the grid click handler call
 * replaceExpressions and createResSpannable.
 */
package com.belvaza.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 当前是一个单例模式，首次获取实例时先reset，再通过loadFaces加载表情库
 */
public class FaceManager {
    private static FaceManager instance;
    /**
     * Cells per page before the trailing delete cell. 27 emojis plus delete fill 4 rows of the
     * 7-column grid.
     */
    private int emojisPerPage = 27;

    // 表情标签到资源名的映射
    private HashMap<String, String> shortcodeToResName = new HashMap<String, String>();
    private List<ChatEmoji> allEmojis = new ArrayList<ChatEmoji>();
    public List<List<ChatEmoji>> pages = new ArrayList<List<ChatEmoji>>();

    private FaceManager() {
    }

    public static FaceManager getInstance() {
        if (instance == null) {
            instance = new FaceManager();
            instance.reset();
            instance.loadFaces(SystemApplication.getInstance());
        }
        return instance;
    }

    private List<ChatEmoji> buildPage(int page) {
        // Example with 30 emojis: page 0 takes 0 to 27, and page 1 takes 27 to 54 clamped to 30,
        // so it holds 3 emojis.
        int from = page * emojisPerPage;
        int to = from + emojisPerPage;
        if (to > allEmojis.size()) {
            to = allEmojis.size();
        }

        List<ChatEmoji> list = new ArrayList<ChatEmoji>();
        list.addAll(allEmojis.subList(from, to));

        if (list.size() < emojisPerPage) {
            for (int i = list.size(); i < to - from; i++) {
                list.add(new ChatEmoji());
            }
        }

        // Appends a cell carrying the delete icon id, which the grid click handler treats as
        // backspace.
        if (list.size() == to - from) {
            ChatEmoji object = new ChatEmoji();
            object.setId(R.drawable.face_del_icon);
            list.add(object);
        }
        return list;
    }

    private void appendImageSpans(Context context, SpannableString spannableString, Pattern pattern, int idx) throws Exception {
        Matcher matcher = pattern.matcher(spannableString);
        // Only the first usable match at or after idx is handled in this call. The recursive call
        // from its end picks up the rest and break ends this loop, so each replaced tag adds one
        // level of recursion.
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < idx) {
                // 跳过已处理过的位置
                continue;
            }
            String imgName = shortcodeToResName.get(key);

            // 找不到的表情标（是用户输入的[表情]之类的东西）
            if (TextUtils.isEmpty(imgName)) {
                continue;
            }
            // A name that resolves to no drawable (id 0) is also left as plain text.
            int resId = context.getResources().getIdentifier(imgName, "drawable",
                    context.getPackageName());

            if (resId == 0) {
                continue;
            }

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            // Each image is scaled to a 50 dp square, twice the 25 dp used for images inserted
            // from the grid.
            Bitmap bm = Bitmap.createScaledBitmap(bitmap,
                    DensityUtils.dpToPx(context, 50.0F),
                    DensityUtils.dpToPx(context, 50.0F), true);
            ImageSpan span = new ImageSpan(bm);
            int end = matcher.start() + key.length();
            spannableString.setSpan(span, matcher.start(), end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < spannableString.length()) {
                // 如果整个字符串还未验证完，则继续。。
                appendImageSpans(context, spannableString, pattern, end);
            }
            break;
        }
    }

    /**
     * Each line has the form file.ext,shortcode, and the part before the last dot names the
     * drawable. A shortcode is mapped even when its drawable is missing, but only found drawables
     * become picker entries.
     */
    private void loadFaceTable(List<String> str, Context context) {
        if (str == null) {
            return;
        }
        try {
            for (String info : str) {
                String[] item = info.split(",");
                String fileName = item[0].substring(0, item[0].lastIndexOf("."));
                shortcodeToResName.put(item[1], fileName);
                int reId = context.getResources().getIdentifier(fileName, "drawable",
                        context.getPackageName());
                if (reId != 0) {
                    ChatEmoji temp = new ChatEmoji();
                    temp.setId(reId);
                    temp.setCharacter(item[1]);
                    temp.setFaceName(fileName);
                    allEmojis.add(temp);
                }
            }
            // The integer division runs first: 20 emojis give ceil(0.1) = 1 page, 30 give
            // ceil(1.1) = 2, and 54 give ceil(2.1) = 3.
            int pageCount = (int) Math.ceil(allEmojis.size() / emojisPerPage + 0.1);
            for (int i = 0; i < pageCount; i++) {
                pages.add(buildPage(i));
            }
        } catch (Exception e) {
            // Any exception, such as a line without a comma or a dot, stops loading the rest of
            // the table and is only printed.
            e.printStackTrace();
        }
    }

    public SpannableString createResSpannable(Context context,int resId, String mapping){
        // Returns null for an empty shortcode. Otherwise one 25 dp image span covers the whole
        // shortcode text.
        if (TextUtils.isEmpty(mapping)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        Bitmap bm = Bitmap.createScaledBitmap(bitmap,
                DensityUtils.dpToPx(context, 25.0F),
                DensityUtils.dpToPx(context, 25.0F), true);
        ImageSpan span = new ImageSpan(context, bm);
        SpannableString placeHolder = new SpannableString(mapping);
        placeHolder.setSpan(span, 0, mapping.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return placeHolder;
    }


    public SpannableString replaceExpressions(Context context, String text) {
        SpannableString spannableString;
        // Never returns null. Null or empty text yields an empty spannable, and an exception while
        // building spans is logged, keeping any spans already set.
        if (TextUtils.isEmpty(text)) {
            spannableString = new SpannableString("");
        } else {
            spannableString = new SpannableString(text);
            String regex = "\\[[^\\]]+\\]";
            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            try {
                appendImageSpans(context, spannableString, pattern, 0);
            } catch (Exception e) {
                Log.e("dealExpression", "---->" + e.getMessage());
            }
        }
        return spannableString;
    }

    public void loadFaces(Context context) {
        List<String> faces = FaceListReader.readFaces(context);
        loadFaceTable(faces, context);

    }

    /**
     * Empties the table, the page list and the emoji list in place, so anyone holding the pages
     * reference sees it emptied too.
     */
    public void reset() {
        shortcodeToResName.clear();
        pages.clear();
        allEmojis.clear();
    }

}
