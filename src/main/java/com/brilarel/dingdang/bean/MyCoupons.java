package com.brilarel.dingdang.bean;

/**
 * 我的优惠券。只有DingDangServer.MyCoupons解析它，而没有地方调用MyCoupons，所以不带字段
 */
public class MyCoupons {
}
