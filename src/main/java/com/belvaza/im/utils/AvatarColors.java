package com.belvaza.im.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群头像的配色：从 COLORS 中随机取几种颜色拼成群头像。
 */
public class AvatarColors {

    public static final int[] COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFDCE775,
            0xFFFFD54F, 0xFFFFB74D, 0xFFFF8A65, 0xFFA1887F, 0xFF90A4AE, 0xFFEF5350,
            0xFF42A5F5, 0xFF26A69A, 0xFF66BB6A, 0xFFFFA726, 0xFF8D6E63
    };

    /**
     * count 个互不相同的下标，取值 0 到 bound-1（count 大于 bound 时只返回 bound 个）
     */
    public static int[] pickIndexes(int count, int bound) {
        List<Integer> all = new ArrayList<Integer>();
        for (int i = 0; i < bound; i++) {
            all.add(i);
        }
        Collections.shuffle(all);
        int[] indexes = new int[Math.min(count, bound)];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = all.get(i);
        }
        return indexes;
    }
}
