/*
 * Maps facility id strings to drawable resource ids for a coloured and a gray icon set. Both maps
 * are filled once in the static initializer and share the same keys. getDrawable and
 * getDrawableForGray resolve an id to a Drawable through the caller's Context and return null for
 * unknown ids or lookup errors. getDrawableIds lists the coloured icons in ascending numeric id
 * order, and isHaveFacility tests membership.
 */
package com.valmeza.mike.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.valmeza.mike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用:设施工具类
 */
public class FacilityUtil {
    /**
     * None of these ids is a key in map or map_g.
     */
    static String[] oldFacilityId = {"2", "3", "4", "6", "7", "8", "11", "12", "14", "16", "23", "24", "25", "26", "27", "28", "29", "30"};
    /**
     * Keys are decimal strings without leading zeros, so "01" finds nothing while "1" does.
     */
    static Map<String, Integer> map = new HashMap<String, Integer>();
    /**
     * Has the same key set as map and is filled in the same static block before any method can
     * run.
     */
    static Map<String, Integer> map_g;

    static {
        // Several ids share one drawable: 17, 18 and 22 use i17b; 1 and 48 use i26b; 5 and 45 use
        // i25b; 34 and 44 use i20b.
        map.put("1", R.drawable.i26b);
        map.put("5", R.drawable.i25b);
        map.put("9", R.drawable.i24b);
        map.put("10", R.drawable.i11b);
        map.put("13", R.drawable.i6b);
        map.put("15", R.drawable.i19b);
        map.put("17", R.drawable.i17b);
        map.put("18", R.drawable.i17b);
        map.put("19", R.drawable.i15b);
        map.put("20", R.drawable.i18b);
        map.put("21", R.drawable.i13b);
        map.put("22", R.drawable.i17b);

        map.put("31", R.drawable.i21b);
        map.put("32", R.drawable.i32b);
        map.put("33", R.drawable.i28b);
        map.put("34", R.drawable.i20b);
        map.put("35", R.drawable.i35b);
        map.put("36", R.drawable.i16b);
        map.put("37", R.drawable.i14b);
        map.put("38", R.drawable.i38b);
        map.put("39", R.drawable.i12b);
        map.put("40", R.drawable.i4b);
        map.put("41", R.drawable.i3b);
        map.put("42", R.drawable.i2b);
        map.put("43", R.drawable.i43b);
        map.put("44", R.drawable.i20b);
        map.put("45", R.drawable.i25b);
        map.put("46", R.drawable.i9b);
        map.put("47", R.drawable.i8b);
        map.put("48", R.drawable.i26b);

        // 灰色图标
        map_g = new HashMap<String, Integer>();
        map_g.put("1", R.drawable.i26g);
        map_g.put("5", R.drawable.i25g);
        map_g.put("9", R.drawable.i24g);
        map_g.put("10", R.drawable.i11g);
        map_g.put("13", R.drawable.i6g);
        map_g.put("15", R.drawable.i19g);
        map_g.put("17", R.drawable.i17g);
        map_g.put("18", R.drawable.i17g);
        map_g.put("19", R.drawable.i15g);
        map_g.put("20", R.drawable.i18g);
        map_g.put("21", R.drawable.i13g);
        map_g.put("22", R.drawable.i17g);
        map_g.put("31", R.drawable.i21g);
        map_g.put("32", R.drawable.i32g);
        map_g.put("33", R.drawable.i28g);
        map_g.put("34", R.drawable.i20g);
        map_g.put("35", R.drawable.i35g);
        map_g.put("36", R.drawable.i16g);
        map_g.put("37", R.drawable.i14g);
        map_g.put("38", R.drawable.i38g);
        map_g.put("39", R.drawable.i12g);
        map_g.put("40", R.drawable.i4g);
        map_g.put("41", R.drawable.i3g);
        map_g.put("42", R.drawable.i2g);
        map_g.put("43", R.drawable.i43g);
        map_g.put("44", R.drawable.i20g);
        map_g.put("45", R.drawable.i25g);
        map_g.put("46", R.drawable.i9g);
        map_g.put("47", R.drawable.i8g);
        map_g.put("48", R.drawable.i26g);
    }

    /**
     * 根据设施ID获取图标，没有对应图标时返回null
     * @param id 图标对应的id,注意不是多个数值
     * @return
     */
    public static Drawable getDrawable(Context context, String id) {
        try {
            // An unknown or null id skips the lookup and returns null. Resource errors are caught,
            // logged and also give null.
            if (map.containsKey(id)) {
                return context.getResources().getDrawable(map.get(id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据设施ID获取灰色图标，没有对应图标时返回null
     * @param id 图标对应的id,注意不是多个数值
     * @return
     */
    public static Drawable getDrawableForGray(Context context, String id) {
        try {
            if (map_g.containsKey(id)) {
                return context.getResources().getDrawable(map_g.get(id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 返回设施图标的资源id
     * @return
     */
    public static List<Integer> getDrawableIds(){
        List<Integer> list = new ArrayList<Integer>();
        // Tries 1, 2, 3 and onward, and stops once map.size() ids have been found. This yields ids
        // 1, 5, 9, … 48 in order, with shared drawables appearing more than once. Every key must
        // be a positive decimal number, or the loop never reaches the stop count.
        for (int i = 1; list.size() < map.size(); i++) {
            if (map.containsKey(i + "")) {
                list.add(map.get(i + ""));
            }
        }
        return list;
    }

    /**
     * 该设施是否存在
     *
     * @param id 注意不是多个数值
     * @return
     */
    public static boolean isHaveFacility(String id) {
        // Checks the coloured map only, which has the same keys as the gray one.
        return map.containsKey(id);
    }
}
