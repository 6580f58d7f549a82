/*
 * Static holders for the current product filter selection, shared across screens. Each field stays
 * null until some code assigns it, and it keeps its value for the life of the process.
 */
package com.telrevan.cncvalley.utils;

import com.telrevan.cncvalley.beans.FilterValues;
import com.telrevan.cncvalley.beans.SelectedFilter;

import java.util.ArrayList;

/**
 * 筛选数据暂存
 */

public class DataFileds {

    public static ArrayList<FilterValues> goods_class;
    public static ArrayList<SelectedFilter> savePropertyList;//已选择的筛选信息
    public static ArrayList<FilterValues> filter_spec;
    public static String change_gc_id;//最后一级商品分类id
    public static String low_price;
    public static String high_price;

}
