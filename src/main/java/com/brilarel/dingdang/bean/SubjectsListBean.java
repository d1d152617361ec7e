package com.brilarel.dingdang.bean;

/**
 * 科目。只有DingDangServer.getsubject解析它，而没有地方调用getsubject，所以不带字段
 */
public class SubjectsListBean {
}
