package com.brilarel.dingdang.bean;

/**
 * 按预约日期ID查询的信息。只有DingDangServer.findInfo解析它，而没有地方调用findInfo，所以不带字段
 */
public class InfoByResvDateID {
}
