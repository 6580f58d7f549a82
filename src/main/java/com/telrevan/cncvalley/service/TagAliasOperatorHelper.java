/*
 * Lazily created singleton that forwards alias set and delete requests to JPush, tagging each one
 * with a sequence number the caller passes in. Callers fill a TagAliasBean, choose a sequence
 * number and call handleAction; this class never changes the static counter.
 */
package com.telrevan.cncvalley.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 把别名操作交给 JPush。每次操作用一个 sequence 编号，由调用方递增。
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    /**
     * A public mutable counter; handleAction's parameter of the same name shadows it, so
     * handleAction never reads this field.
     */
    public static int sequence = 1;
    private static TagAliasOperatorHelper instance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * 只处理别名：action 2 设置别名，action 3 删除别名，其他忽略。
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // Any null input, or a bean not flagged as an alias action, returns without calling JPush.
        if (context == null || tagAliasBean == null || !tagAliasBean.isAliasAction) {
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                break;
            case ACTION_DELETE:
                // Deleting needs no alias, so the bean's alias is not read here.
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                break;
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
