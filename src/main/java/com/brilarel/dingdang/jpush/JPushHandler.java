/*
 * Registers this install's push tag and alias through JPushInterface against the application
 * context, numbering each call with a rising sequence.
 */
package com.brilarel.dingdang.jpush;

import com.brilarel.dingdang.base.BaseApplication;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的标签（驾校id）和别名（用户id），登录成功后设置
 */
public class JPushHandler {

    private static JPushHandler instance = new JPushHandler();

    /**
     * 每次请求的序号，SDK用它对应回调
     */
    private int sequence = 0;

    private JPushHandler() {
    }

    public static JPushHandler getInstance() {
        return instance;
    }

    public void setTag(String tag) {
        // Sends a fresh one-element set holding just the given tag.
        Set<String> tags = new HashSet<>();
        tags.add(tag);
        // Pre-increment makes the first call 1, the next 2, and so on, shared with setAlias.
        JPushInterface.setTags(BaseApplication.getInstance(), ++sequence, tags);
    }

    public void setAlias(String alias) {
        // Uses the same counter as setTag, so no two calls share a number.
        JPushInterface.setAlias(BaseApplication.getInstance(), ++sequence, alias);
    }
}
