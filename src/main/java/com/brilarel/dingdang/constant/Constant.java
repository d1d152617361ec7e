/*
 * App-wide constants: tag strings for the bottom navigation, button flags, and integer success and
 * failure result codes grouped by module. It also holds subject flags, question-type keys and
 * activity types. Three non-final static fields sit among the constants (a selection count, a send
 * time and a city name). They are shared, mutable state for the whole process, and they stay at
 * their initial values until some code assigns them.
 */
package com.brilarel.dingdang.constant;

public class Constant {
    public static final String TDEFAULT_MIDDLE_TITLE_TEXT = "叮当学车";

    //底部导航栏tag
    public static final String FRAGMENT_FLAG_HOME = "首页";
    public static final String FRAGMENT_FLAG_KETANG = "课堂";
    public static final String FRAGMENT_FLAG_ORDER = "订单";


    public static final String FRAGMENT_FLAG_MY = "我的";

    /**
     * Each button flag is a distinct single bit, so flags can be OR-ed into one mask without
     * overlap and tested with AND. For example, BTN_FLAG_HOME | BTN_FLAG_MY is 0x12, and 0x12 &
     * BTN_FLAG_ORDER is 0.
     */
    public static final int BTN_FLAG_HOME = 0x02;
    public static final int BTN_FLAG_KETANG = 0x04;
    public static final int BTN_FLAG_ORDER = 0x08;
    public static final int BTN_FLAG_MY = 0x10;

    //订单模块响应
    public static final int SPECIAL_OVERALL_SUCCESS = 100039;
    /**
     * Most results in this block come as a SUCCESS and FAIL pair with consecutive values, the
     * success value first. For example, CANCEL_KESHI is 100041 and 100042.
     */
    public static final int SPECIAL_OVERALL_FAIL = 100040;
    public static final int CANCEL_KESHI_SUCCESS = 100041;
    public static final int CANCEL_KESHI_FAIL = 100042;
    public static final int AGENT_BUS_SUCCESS = 100043;
    public static final int AGENT_BUS_FAIL = 100044;
    public static final int BUS_LINES_SUCCESS = 100045;
    public static final int BUS_LINES_FAIL = 100046;
    public static final int GET_ORDER_SUBJECT_STATE_SUCCESS = 100047;
    public static final int GET_ORDER_SUBJECT_STATE_FAIL = 100048;


    //课堂模块响应
    public static final int COURSERS_OF_MONTH_SUCCESS = 10001;
    public static final int COURSERS_OF_MONTH_FAIL = 10002;
    public static final int COURSERS_OF_DAY_SUCCESS = 10003;
    public static final int COURSERS_OF_DAY_FAIL = 10004;
    public static final int FIND_INFO_BY_DATEID_SUCCESS = 10005;
    public static final int FIND_INFO_BY_DATEID_FAIL = 10006;
    public static final int MY_COUPONS_SUCCESS = 10007;
    public static final int MY_COUPONS_FAIL = 10008;
    public static final int SAVE_ORDER_COURSE_SUCCESS = 10009;
    public static final int SAVE_ORDER_COURSE_FAIL = 100010;
    public static final int SAVE_ORDER_OVERALL_SUCCESS = 100013;
    public static final int SAVE_ORDER_OVERALL_FAIL = 100014;
    public static final int COMMIT_ORDER_SUCCESS = 100018;
    public static final int DELETE_ORDER_SUCCESS = 100017;
    public static final int ORDER_PAY_SUCCESS = 10011;
    public static final int ORDER_PAY_FAIL = 10012;
    public static final int LOCATION_SUCCESS = 100020;
    public static final int BANNER_SUCCESS = 100019;
    public static final int ATTENTION_SUCCESS = 100021;
    public static final int ATTENTION_FAIL = 100022;
    public static final int GET_SPECIAL_QUESTION_SUCCESS = 100023;
    public static final int GET_SPECIAL_QUESTION_FAIL = 100024;
    public static final int SUBMIT_ERR_QUESTION_SUCCESS = 100025;
    public static final int SUBMIT_ERR_QUESTION_FAIL = 100026;
    public static final int SUBMIT_FAVORITE_QUESTION_SUCCESS = 100027;
    public static final int SUBMIT_FAVORITE_QUESTION_FAIL = 100028;
    public static final int DELETE_ERR_QUESTION_FAIL = 100029;
    public static final int DELETE_ERR_QUESTION_SUCCESS = 100030;
    public static final int DELETE_FAVORITE_QUESTION_SUCCESS = 100031;
    public static final int DELETE_FAVORITE_QUESTION_FAIL = 100032;
    public static final int GET_FAVORITE_QUESTION_SUCCESS = 100033;
    public static final int GET_FAVORITE_QUESTION_FAIL = 100034;
    public static final int COMMIT_KESHI_SUCCESS = 100035;
    public static final int COMMIT_KESHI_FAIL = 100036;
    public static final int SPECIAL_SUCCESS = 100037;
    public static final int SPECIAL_FAIL = 100038;


    //考试模块响应
    public static final int GET_ERR_QUESTION_SUCCESS = 100019;
    public static final int GET_ERR_QUESTION_FAIL = 100020;
    public static final int GETQUESTION_SUCCESS = 100015;
    public static final int GETQUESTION_FAIL = 100016;
    public static final int SUBMIT_EXAMINATION_SUCCESS = 100017;
    public static final int SUBMIT_EXAMINATION_FAIL = 100018;
    public static final int MY_SPECIAL_SUCCESS = 100021;
    public static final int MY_SPECIAL_FAIL = 100022;

    //首页模块
    public static final int SEND_SUCCESS = 9000;
    public static final int SEND_FAIL = 9001;
    public static final int REQUEST_SUCCESS = 9002;
    public static final int REQUEST_FAIL = 9003;
    public static final int LOGIN_SUCCESS = 9004;
    public static final int LOGIN_FAIL = 9005;
    public static final int TIME_SUCCESS = 9006;
    public static final int TIME_FAIL = 9007;
    public static final int EVALUATE_SUCCESS = 9008;
    public static final int EVALUATE_FAIL = 9009;
    public static final int COACH_SUCCESS = 9010;
    public static final int COACH_FAIL = 9011;
    public static final int SCHOOL_FAIL = 9012;
    public static final int SCHOOL_SUCCESS = 9013;
    public static final int SUBSCRIBE_SUCCESS = 9014;
    public static final int CHIP_SUCCESS = 9015;
    public static final int POST_IMG_SUCCESS = 9016;
    public static final int SELECT_SUCCESS = 9017;
    public static final int POST_IMG_FAIL = 9018;
    public static final int GETSUBJECT_SUCCESS = 9019;
    public static final int SUBSCRIBE_FAIL = 90020;
    public static final int GETLEVEL_SUCCESS = 9020;
    public static final int MESSAGE_SUCCESS = 9021;
    public static final int MESSAGE_FAIL = 9022;
    public static final int MESSAGE_MSG_SUCCESS = 9023;
    public static final int MESSAGE_MSG_FAIL = 9024;
    public static final int SAVEINFO_SUCCESS = 9025;
    public static final int SAVEINFO_FAIL = 9026;


    /**
     * Not final, so this is one shared counter for the whole process rather than a constant. It
     * starts at 0 and holds whatever value was last assigned until the class is reloaded, for
     * example after the process restarts.
     */
    public static int KESHI_SELECT_NUM = 0;

    /**
     * The subject flags are Strings, not ints. Compare them with equals, since a reference
     * comparison may fail for an equal string built at runtime.
     */
    public static final String DINGDANG_SUBJECT_ONE_FLAG = "1";
    public static final String DINGDANG_SUBJECT_FOUR_FLAG = "4";
    public static final String DINGDANG_SUBJECT_TWO_FLAG = "2";
    public static final String DINGDANG_SUBJECT_THREE_FLAG = "3";

    //红点消息通知发送时间
    public static long SEND_MESSAGE_TIME = 0;

    //定位
    public static String city = "北京";

    //SD卡文件-错误日志
    public static final String SD_DOWNLOAD_ERRORLOG = "/ERRORLOG/";

    //模拟考试
    public static final String MULTI_QUESTION = "multiQuestion";//多选
    public static final String NOPIC_QUESTION = "noPicQuestion";//不带图片单选
    public static final String PIC_QUESTION = "picQuestion";//带图单选
    public static final String SINGLE_QUESTION = "singleQuestion";//单选
    public static final String DECIDE_QUESTION = "decideQuestion";//判断
    /**
     * These two entries are key names rather than question types. KEY_SUBJECT has the same text,
     * "subject", as SPContants.SP_SUBJECT.
     */
    public static final String KEY_QUESTION_TYPES = "questionTypes";//类型
    public static final String KEY_SUBJECT = "subject";//科目

    //活动类型
    public static final int ACTIVITY_TYPE_SCHOOL = 1;//驾校活动
    /**
     * The activity types are plain ints 1 and 2, not bit flags, so test them by equality.
     */
    public static final int ACTIVITY_TYPE_TEACHER = 2;//教练活动


}
