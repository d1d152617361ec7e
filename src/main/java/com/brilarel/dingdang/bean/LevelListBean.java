package com.brilarel.dingdang.bean;

/**
 * 教练等级。只有DingDangServer.getlevel解析它，而没有地方调用getlevel，所以不带字段
 */
public class LevelListBean {
}
