/*
 * Holds shared constants: integer request codes for startActivityForResult and the string codes
 * that name server API calls. Nothing is computed here; callers compare against these values, so
 * changing one changes which result or call it matches.
 */
package com.brirador.agent.util;

public class Constants {
    /**
     * Request codes are matched with == against the code a result returns with, so flows that
     * return to the same activity need distinct values.
     */
    public final static int REQUEST_CODE = 1000;
    public final static int SEARCH_REQUEST_CODE = 1100;//搜索页面传递结果
    public final static int DROP_DOWN_REQUEST_CODE = 3000;//传给所需的item，可以高亮
    public final static int DROP_DOWN_REQUEST_CODE_CANCEL = 3100;//传递取消筛选条件
    public final static int TWO_INTENT_REQUEST_CODE = 2000;//多次跳转code传递

    /**
     * MediaTaker.takeImage launches its camera screen with this code, and getMediaTakeResult reads
     * the image path only under it.
     */
    public final static int IMAGE_CAPTURE_REQUEST_CODE = 910;//拍照才用
    /**
     * MediaTaker lists this code in its finish check, but image picking is launched by the picker
     * library and reports through the picker's own callback.
     */
    public final static int PICK_REQUEST_CODE = 900;
    /**
     * Audio and video results are matched on these two codes, and their file paths are read back
     * from the returned content URI.
     */
    public final static int AUDIO_RECORD_REQUEST_CODE = 920;
    public final static int VIDEO_RECORD_REQUEST_CODE = 930;

    /**
     * API codes are strings, so compare them with equals rather than ==.
     */
    public final static String API_1_login = "1";//登录
    public final static String API_6_ProjectList = "6";//小区列表
    public final static String API_7_ProjectLevelList = "7";
    public final static String API_49_ReadIt = "49";//阅读
    public final static String API_53_UserGroupList = "53";//获取城市分组信息
    public final static String API_12_RoomDetail = "12";//房源详情
    public final static String API_4007_Precinct = "4007";//小区列表
    public final static String API_14_GetParams = "14";
    public final static String API_12022_RemindList = "12022";//提醒列表

    /**
     * In this series each name repeats its string value, followed by a description of the call.
     */
    public final static String API_12001_CustomerFollowList = "12001";
    public final static String API_12002_FollowAdd = "12002";
    public final static String API_12005_Remind = "12005";
    public final static String API_12006_WorkFlowList = "12006";
    public final static String API_12007_ReserveList = "12007";
    public final static String API_12008_ContractList = "12008";
    public final static String API_12009_BackMoneyFinishList = "12009";
    public final static String API_12024_CustomerInfoSummary = "12024";//客户信息汇总
    public final static String API_12025_CustomerList = "12025";//客户列表
    public final static String API_12026_CustomerAdd = "12026";//客户添加
    public final static String API_12027_CustomerDetail = "12027";//客户查看 详情
    public final static String API_12028_CustomerMod = "12028";//客户修改
    public final static String API_12029_UserFollowList = "12029";//查看某人跟进历史
    public final static String API_12030_SaleSummary = "12030";//销售信息汇总
    public final static String API_12032_PhotoTypeList = "12032";//查询照片标签
    public final static String API_12033_PhotoList = "12033";//房源照片
    public final static String API_12036_AssignCustomer = "12036";//客户指派销售
    public final static String API_12037_SaleAchievementSummary = "12037";//销售个人统计
    public final static String API_12038_ReportRankList = "12038";//成交排名
    /**
     * These two share the ReportRankList description but send different codes, 12038 and 12039, so
     * they are not interchangeable.
     */
    public final static String API_12039_ReportRankList = "12039";//成交排名
    public final static String API_12040_ReportSaleSummary = "12040";

    public final static String API_12041_SeeHouseLog = "12041";
    public final static String API_12042_CalculateHouseLog = "12042";//进入计算器时  记录数据
    public final static String API_12043_HomeAdPic = "12043";//首页广告图
    public final static String API_12045_HousePattern = "12045";
    public final static String API_12046_Area = "12046";

    /*
    * 9系列
    * */
    public final static String API_9007_UserInfo = "9007";//获取用户信息
    public final static String API_9008_ModUserInfo = "9008";//编辑用户信息

    public final static String API_9906_GetDefaultPrecinct = "9906";//获取默认小区
    public final static String API_9907_SetDefaultPrecinct = "9907";//设置默认小区
    public final static String API_9909_UploadAvatar = "9009";//上传头像
}
