/*
 * Builds every server endpoint by joining the base HTTPURL with a path, once, while the class is
 * initialized. Declaration order matters: HTTPURL is declared first, so each final URL below reads
 * its already-set value. The finals are then fixed for the life of the class. Every path starts
 * with "/" and the default base has no trailing slash. A base supplied through the property should
 * also not end in "/", or each URL gets a doubled slash. For example, with base B, LOGIN is B +
 * "/api/userInfo/login.json".
 */
package com.brilarel.dingdang.constant;

/**
 * Holds only static strings, so it has no behaviour of its own. Reading any constant first
 * triggers initialization of the class. Any base URL must be settled before that first read,
 * because once the finals are built, changing HTTPURL alters only HTTPURL and any URL code later
 * joins from it by hand.
 */
public class UrlConstant {
    /**
     * Not final. However, the static final URLs below are computed from it once when the class
     * initializes, so reassigning it later does not change them. The system property
     * dingdang.httpurl, when set before that, points the app at another server.
     */
    public static String HTTPURL = System.getProperty("dingdang.httpurl", "https://api.learndrive.example");

    //支付回调
    public static final String PAY_BACK = HTTPURL + "/aliPay/payBack.json";
    // 发送短信
    public static final String SEND_MESSAGE = HTTPURL + "/api/userInfo/sendSecurityCode.json";
    // 注册
    public static final String REGISTER = HTTPURL + "/api/userInfo/register.json";
    // 获取附近教练列表
    public static final String NEARBY_COACH = HTTPURL + "/api/nearBy/nearByTeacher.json";
    // 获取附近驾校列表
    public static final String NEARBY_SCHOOL = HTTPURL + "/api/nearBy/nearByAgent.json";
    // 登录
    public static final String LOGIN = HTTPURL + "/api/userInfo/login.json";
    // 教练详情
    public static final String COACH_INFO = HTTPURL + "/api/teacher/teacherDetailv3Main.json";
    // 教练信息
    public static final String TEACHER_INFO = HTTPURL + "/api/teacher/detail.json";
    // 驾校详情
    public static final String SCHOOL_INFO = HTTPURL + "/api/agent/agentDetailV3Main.json";
    // 驾校绑定的VIP特训班
    public static final String SPECIAL_INFO = HTTPURL + "/api/specialTraining/getBySpecialToAgent.json";
    // 驾校旗下的教练
    public static final String AGENT_COACH = HTTPURL + "/api/agent/agentDetailV3Teachers.json";
    // 教练所属驾校
    public static final String COACH_AGENT = HTTPURL + "/api/teacher/teacherDetailv3Agent.json";

    // 我的订单
    public static final String ORDER = HTTPURL + "/api/orderInfo/myOrders.json";
    // 订单详情
    public static final String ORDER_DETAIL = HTTPURL + "/api/orderInfo/orderInfoDetail.json";
    // 教学记录-多个订单
    public static final String LEARN_RECORD = HTTPURL + "/api/orders/drivingRecord.json";
    // 教学记录-单个订单
    public static final String RECORD_TIME = HTTPURL + "/api/orders/drivingRecordInfo.json";
    // 确认/修改教学记录
    public static final String SURE_TIME = HTTPURL + "/api/orders/confirmDriving.json";
    // 通过年月份查找当月的课堂所有日期
    public static final String COURSERS_OF_MONTH = HTTPURL + "/api/orders/findCoursesOfMonth.json";
    // 通过单个天查找当天的教学课程
    public static final String COURSERS_OF_DAY = HTTPURL + "/api/orders/findCoursesOfDay.json";
    // 查找订单详情
    public static final String FIND_INFO_BY_DATEID = HTTPURL + "/api/orders/findInfo.json";
    // 取消订单
    public static final String CANCEL_ORDER = HTTPURL + "/api/orders/cancleOrders.json";
    // 删除订单
    public static final String DELETE_ORDER = HTTPURL + "/api/orderInfo/deleteOrderInfo.json";
    // 线路上下车点
    public static final String AGENT_BUS = HTTPURL + "/api/agent/agentDetailV3Buses.json";
    // 公交车线路
    public static final String BUS_LINES = HTTPURL + "/api/agent/agentDetailV3BusLines.json";
    //订单评价
    public static final String EVALUATE = HTTPURL + "/api/orders/appraise.json";
    //我的优惠券
    public static final String TICKET = HTTPURL + "/api/orders/myCouponsUsed.json";


    // 搜索驾校
    public static final String SEARCH_SCHOOL = HTTPURL + "/api/nearBy/indexByAddress.json";
    // 驾校-综合排序
    public static final String LEARN_CAR_SCHOOL = HTTPURL + "/api/nearBy/comprehensiveByAgent.json";
    // 驾教-人气排序
    public static final String LEARN_CAR_COACH = HTTPURL + "/api/nearBy/teacherByAddress.json";
    // 从地图中选择教练或驾校
    public static final String SELECT_COACH = HTTPURL + "/api/learningRecord/SelectCoach.json";
    // 提交建议
    public static final String SUGGEST = HTTPURL + "/api/userInfo/sendSuggest.json";
    // 获取课程
    public static final String SUCBSCRIBE = HTTPURL + "/api/teacher/teacherDetailv3Goods.json";
    // 获取驾校课程
    public static final String SUCBSCRIBE_AGENT = HTTPURL + "/api/agent/agentDetailV3Goods.json";
    // 上传头像
    public static final String UPLOAD_IMG = HTTPURL + "/api/userInfo/uploadImg.json";
    // 保存个人信息
    public static final String SAVE_INFO = HTTPURL + "/api/userInfo/updateUserInfo.json";
    // 获取个人信息
    public static final String SELECT_INFO = HTTPURL + "/api/userInfo/userInfo.json";
    // 我的优惠券
    public static final String MY_COUPONS = HTTPURL + "/api/orders/myCoupons.json";
    // 预览订单
    public static final String SAVE_ORDER_COURSE = HTTPURL + "/api/orders/saveOrderCourse.json";
    // 提交订单课程
    public static final String SAVE_ORDER_OVERALL = HTTPURL + "/api/orders/saveOrderOverall.json";
    // 提交Vip订单课程
    public static final String SAVE_SPECIAL_OVERALL = HTTPURL + "/api/specialTraining/saveSpecialOverall.json";
    // 更新
    public static final String UPDATE = HTTPURL + "/api/userInfo/updateAppFile.json";
    // 订单支付
    public static final String ORDER_PAY = HTTPURL + "/api/orders/orderPay.json";

    //所有评论
    public static final String ALL_EVALUATE_COACH = HTTPURL + "/api/teacher/teacherDetailv3Aprs.json";
    //所有评论
    public static final String ALL_EVALUATE_AGENT = HTTPURL + "/api/agent/agentDetailV3Aprs.json";
    //找回密码
    public static final String FIND_PWD = HTTPURL + "/api/userInfo/forgotPassword.json";
    //查找省份集合
    public static final String SELECT_PROVINCE = HTTPURL + "/api/nearBy/selectProvince.json";
    //查找城市集合
    public static final String SELECT_CITY = HTTPURL + "/api/nearBy/selectCity.json";
    //查找科目集合
    public static final String SELECT_SUBJECT = HTTPURL + "/api/nearBy/getSubjects.json";
    //查找等级集合
    public static final String SELECT_LEVEL = HTTPURL + "/api/nearBy/getLevel.json";
    //查找轮播图
    public static final String BANNER = HTTPURL + "/api/bannerPicApi/getHomePageBanner.json";
    //定位
    public static final String LOCATION = HTTPURL + "/api/nearBy/getCityId.json";
    //模拟考试题目集合
    public static final String GET_MONI_QUESTION = HTTPURL + "/api/question/questionSubject1.json";
    //提交考试结果
    public static final String SUBMIT_EXAMINATION = HTTPURL + "/api/question/myByExamByQuestion.json";
    //关注教练或驾校
    public static final String ATTENTION = HTTPURL + "/api/myLike/myLikeByTeacherToAgent.json";
    //获取错题
    public static final String GET_ERR_QUESTION = HTTPURL + "/api/question/getByErrQuestion.json";
    //关注取消关注
    public static final String ATTENTION_CANCELATENTION = HTTPURL + "/api/agent/makeAttention.json";
    //我的学习记录
    public static final String RECORD = HTTPURL + "/api/learningRecord/getByLearningRecord.json";
    //我的特训班
    public static final String MY_SPECIAL = HTTPURL + "/api/question/myBySpecial.json";
    //我的特训题目
    public static final String GET_SPECIAL_QUESTION = HTTPURL + "/api/question//myBySpecialQuestion.json";
    //删除关注
    public static final String CLEAR_ATTENTION = HTTPURL + "/api/myLike/deleteByMyLikeByTeacherToAgent.json";
    //热门城市
    public static final String HOT_CITY = HTTPURL + "/api/agent/hotAgent.json";
    //预定课堂
    public static final String SUBSCRIBE_KESHI = HTTPURL + "/api/trainClass/resvByCourse.json";
    //根据驾校名字查找驾校
    public static final String SELECT_BY_NAME = HTTPURL + "/api/agent/getAgentListByName.json";
    //提交错题
    public static final String SUBMIT_ERR_QUESTION = HTTPURL + "/api/question//myByErrQuestion.json";
    //收藏题目
    public static final String SUBMIT_FAVORITE_QUESTION = HTTPURL + "/api/question/favoriteQuestion.json";
    //删除错题
    public static final String DELETE_ERR_QUESTION = HTTPURL + "/api/question/deleteByMyErrQuestion.json";
    //删除收藏
    public static final String DELETE_FAVORITE_QUESTION = HTTPURL + "/api/question/deleteByFavoriteQuestion.json";
    //获取收藏
    public static final String GET_FAVORITE_QUESTION = HTTPURL + "/api/question/getByFavoriteQuestion.json";
    //提交课堂
    public static final String COMMIT_KESHI = HTTPURL + "/api/trainClass/updateResvByCourse.json";
    //取消预定课堂
    public static final String CANCEL_KESHI = HTTPURL + "/api/trainClass/cancelByCourse.json";
    //我的课表
    public static final String MY_KEBIAO = HTTPURL + "/api/trainClass/getListByCourse.json";
    //驾校科目
    public static final String SELECT_SUBJECTS = HTTPURL + "/api/agent/agentDetailV3Subjects.json";
    //获取系统接口时间
    public static final String GET_SYSTEM_DATE = HTTPURL + "/api/commonApi/getBySystemDate.json";
    //根据消息分类查询消息列表
    public static final String MESSAGE = HTTPURL + "/api/msgPush/myByMessageType.json";
    //获取推送消息
    public static final String MESSAGE_MSG = HTTPURL + "/api/msgPush/GetMsgPush.json";
    //预约教练的记录
    public static final String YUYUE_COACH = HTTPURL + "/api/learningRecord/getByResvRecord.json";
    //授课基地
    public static final String LEARN_SITE = HTTPURL + "/api/traingGroup/getByTraingGroup.json";
    //查找订单科目状态
    public static final String GET_ORDER_SUBJECT_STATE = HTTPURL + "/api/orders/getOrderSubjectState.json";
}
