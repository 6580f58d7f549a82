/*
 * Converts between a set of selected tag indices and a comma-joined string of the tag texts.
 * getTag goes from indices to a string; the two getClickedSet methods go from chosen texts back to
 * indices by matching them against the full tag array.
 */
package com.telrevan.cncvalley.utils;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 二级标签工具
 */

public class TagDataUtil {

    /**
     * 根据选中的集合提取字符串
     * @param clickedSet 选中的下标集合
     * @param data 数据
     * @return 处理后的字符串
     */
    public static String getTag(Set<Integer> clickedSet, String[] data) {
        // The joined order follows the set's iteration order, not the order of the data array, and
        // every index must lie within data.
        Iterator<Integer> iterator = clickedSet.iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            sb.append(data[iterator.next()] + ",");
        }

        String str = sb.toString();
        // Strips the trailing comma. For example, indices {0,2} over ["a","b","c"] give "a,c", and
        // an empty set gives "".
        return TextUtils.isEmpty(str) ? "" : str.substring(0, str.length() - 1);
    }

    /**
     * 根据字符串生成带标签页选中效果数组
     * @param strings 字符串
     * @param strArray 数据
     * @return 选中效果数组
     */
    public static Set<Integer> getClickedSet(List<String> strings, String[] strArray) {
        // Every position whose text equals any entry is added, so duplicate texts in strArray
        // select each of their positions; entries not found in strArray are ignored.
        Set<Integer> clickedSet = new HashSet<>();
        for (int i = 0; i < strArray.length; i++) {
            for (String s : strings)
                if (s.equals(strArray[i])) {
                    clickedSet.add(i);
                }
        }
        return clickedSet;
    }
    /**
     * 根据字符串生成带标签页选中效果数组
     * @param strings 字符串
     * @param strArray 数据
     * @return 选中效果数组
     */
    public static Set<Integer> getClickedSetArray(String[] strings, String[] strArray) {
        // Uses the same matching as getClickedSet, but the chosen texts come in as an array
        // instead of a list.
        Set<Integer> clickedSet = new HashSet<>();
        for (int i = 0; i < strArray.length; i++) {
            for (String s : strings)
                if (s.equals(strArray[i])) {
                    clickedSet.add(i);
                }
        }
        return clickedSet;
    }
}
