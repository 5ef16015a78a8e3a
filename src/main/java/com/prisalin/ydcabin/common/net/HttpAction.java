/*
 * Collects the action names that request code sends to the server to pick an operation, as public
 * string constants. Most are built by prefixing REQUEST_APP_ID, so they read like
 * "ydCommanderReport.v1.common.timeOut". Others carry their own service prefix, such as
 * ydCommanderAuth, ydCommanderGxt or ydCommanderPush. The fields are static and shared by every
 * caller. Those declared without final can be reassigned at run time, and any later read sees the
 * new value.
 */
package com.prisalin.ydcabin.common.net;

public class HttpAction {

    /**
     * 公共action
     */
    public static final String REQUEST_APP_ID="ydCommanderReport";

    /**
     * Because REQUEST_APP_ID is a compile-time constant, each concatenation here is also a
     * constant and is inlined into calling classes, so changing the prefix means recompiling those
     * callers.
     */
    public static final String TIME_OUT = REQUEST_APP_ID + ".v1.common.timeOut";
    public static final String NO_READ = REQUEST_APP_ID + ".v1.mymessage.noRead";
    public static final String MSG_LIST = REQUEST_APP_ID + ".v1.mymessage.list";
    public static final String MSG_DETAIL = REQUEST_APP_ID + ".v1.mymessage.info";
    public static final String ADVICE_SAVE = REQUEST_APP_ID + ".v1.mymessage.adviceSave";

    public static final String LOGIN_OUT = REQUEST_APP_ID + ".v1.common.loginOut";
    public static final String SSO_OUT = REQUEST_APP_ID + ".v1.common.ssoOut";

    /**
     * The location, push-binding and crash-log actions all sit under the report prefix; ACTION_LOG
     * further down uses the same gpsInfo group.
     */
    public static final String UPLOAD_LOCATION = REQUEST_APP_ID + ".v1.gpsInfo.cacheGpsInfo";
    public static final String BIND_DEVICE = REQUEST_APP_ID + ".v1.geTui.bind";
    public static final String UNBIND_DEVICE = REQUEST_APP_ID + ".v1.geTui.unBindAliasAll";
    public static final String CHECK_CRASH = REQUEST_APP_ID + ".v1.gpsInfo.appCrashLog";
    public static final String SHARE_URL = REQUEST_APP_ID + ".v1.appurl.getInfo";
    /**
     * Uses a separate weex prefix rather than REQUEST_APP_ID, so it names an action in a different
     * service namespace.
     */
    public static final String PRISALIN_APP_UPLOAD = "weex.wt.deviceinfo.updateInfo";
    public static final String ONE_KEY_LOGIN = "ydCommanderAuth.v1.auth.api.oneClickLogin";
    /**
     * CODE_LOGIN and SEND_MSM_V2 are not final, so other code may point them at another action
     * before a request is built.
     */
    public static String CODE_LOGIN = "ydCommanderAuth.v1.auth.api.mobileLogin";
    public static String SEND_MSM_V2 = "ydCommanderAuth.v1.auth.api.sendMsmV2";
    public static final String CREATE_TICKET = "ydCommanderAuth.v1.auth.api.createTicket";

    /**
     * VERSION_1 is likewise mutable, and nothing in this class reads it.
     */
    public static String VERSION_1 = "V1.0";
    public static final String REFRESH_TOKEN = "ydCommanderAuth.v1.auth.api.loginExtend";
    public final static String GET_CONFIG = "ydCommanderGxt.v1.gxtcommon.initconfig";
    public final static String IS_IN_WHITE_LIST = "ydCommanderGxt.v1.gxtcommon.beforeInitConfig";
    public static final String ACTION_USE_STATUS = "ydCommanderGxt.v1.t1115.saveA257";
    public static final String ACTION_GD_MENU = "ydCommanderWorkerCenter.v1.workerCenter.getAllMenuList";
    public static final String ACTION_VERIFY_QRCODE = "ydCommanderOpenApi.v1.openApi.scanAndRecognition.checkQrCode";
    public static final String ACTION_SIGN_IN = "ydCommanderGxt.v1.qrcode.scanQrCode";
    public static final String ACTION_LOG = REQUEST_APP_ID + ".v1.gpsInfo.userOperateInfo";

    /**
     * CHECK_MOVE_VERIFYCODE and GET_MOVE_VERFYCODE hold the identical string, so either name sends
     * the same action.
     */
    public static String CHECK_MOVE_VERIFYCODE="ydCommanderAuth.v1.auth.api.checkMoveVerifyCode";
    public static String GET_MOVE_VERFYCODE="ydCommanderAuth.v1.auth.api.checkMoveVerifyCode";

    public static String GET_IMG_AND_CODE="ydCommanderAuth.v1.auth.api.getMoveVerifyCodeByMobile";
    /**
     * Differs from GET_IMG_AND_CODE only in the v2 version segment.
     */
    public static String GET_IMG_AND_CODE2="ydCommanderAuth.v2.auth.api.getMoveVerifyCodeByMobile";
    /**
     * 报表
     */
    public static final String HOT_THEMES = REQUEST_APP_ID + ".v1.home.searchHotList";
    public static final String PROVINCE_ACTION = REQUEST_APP_ID+ ".v1.data.cascadeList";
    /**
     * THEME_ACTION, QURY_TARGET_LIST and QUERY_TARGET_LIST resolve to the same action string, so a
     * receiver cannot tell them apart.
     */
    public static final String THEME_ACTION = REQUEST_APP_ID + ".v1.target.queryTargetlist";
    /**
     * This is not the same action as LANPAI_ACTION at the end of the class, which uses the
     * reportBi path instead of excelFiles.
     */
    public static final String LANPAI_ACTION_NEW = REQUEST_APP_ID + ".v1.excelFiles.data.downloadUrl";
    public static final String QURY_TARGET_LIST = REQUEST_APP_ID + ".v1.target.queryTargetlist";
    public static final String QUERY_TARGET_LIST = REQUEST_APP_ID + ".v1.target.queryTargetlist";

    /*视频模块*/
    public static final String VIDEO_REGIONS = REQUEST_APP_ID+".v1.t322.data.region";
    public static final String VIDEO_LISTS = REQUEST_APP_ID+".v1.t322.data.list";
    public static final String VIDEO_POSITIONS = REQUEST_APP_ID+".v1.t322.data.position";

    //我的工具--预警率
    public static final String MY_YUJING_RATE = "ydCommanderGxt.v1.newVerPage.yjl";

    //我的首页版本
    public static final String MY_HOME_VERSION = "ydCommanderGxt.v1.home.myHomeVersion";

    //切换首页版本
    public static final String CHANGE_HOME_VERSION = "ydCommanderGxt.v1.home.changeMyHome";

    //可用的首页版本
    public static final String MY_PAGES = "ydCommanderGxt.v1.home.authHomeVersion";

    //更新公告
    public static final String NOTICE = REQUEST_APP_ID+"Sys.v1.updateNotice.notice";

    //我的工具--常用功能
    public static final String COMMON_BIND_DEVICE = "ydCommanderGxt.v1.home.bindMyDevice"; //常用工具--绑定我的设备
    public static final String COMMON_CHANGE_DEVICE = "ydCommanderGxt.v1.home.startProcess"; //常用工具--更换设备启动流程
    public static final String COMMON_APPROVE_DEVICE = "ydCommanderGxt.v1.home.approveProcess"; //常用工具--设备审批
    public static final String COMMON_USE_DEVICE = "ydCommanderGxt.v1.home.checkMyDevice"; //常用工具--检查我的设备


    //消息模块
    public static final String BIND_JPUSH = "ydCommanderPush.v1.jpush.bindJpush";// 消息绑定Jpush action
    public static final String UNBIND_JPUSH = "ydCommanderPush.v1.jpush.unBindAliasAll";// 消息解除绑定Jpush action
    /**
     * The mh token and login actions go to the auth service, even though they are declared in the
     * message group.
     */
    public static final String GET_MOHE_TOKEN = "ydCommanderAuth.v1.auth.api.queryUserInfoByMhToken";
    public static final String MOHe_LOGIN = "ydCommanderAuth.v1.auth.api.mhLogin";
    public static final String GET_EMPCODE_LIST = REQUEST_APP_ID + ".v1.common.getEmpcodeByMobile";

    public static final String ROBOT_TOKEN = REQUEST_APP_ID + ".v1.ydgpt.auth.getTokenRobot";
    public static final String MSG_REPLY = REQUEST_APP_ID+".v1.t196.data.replyMsg";// 消息回复action

    public static final String SCREEN_CAPTURE = REQUEST_APP_ID + ".v1.screenCaptureLog.save";

    public static final String CONVERSATION_LIST = "ydCommanderGxt.v1.conversation.v2.url";// 消息会话

    //新消息未读数
    public static final String BADGE_NUM = REQUEST_APP_ID+".v1.t383.queryAbnormalWdNum";

    //消息模块资讯页面的新消息数目
    public static final String BADGE_NUM_ZIXUN = "ydCommanderGxt.v1.announce.infoGetAnnounceMustNum";

    public static final String MY_JIFEN_List = "ydCommanderGxt.v1.integral.queryMyIntegralLogList";// 我的积分记录

    public static final String ANALYSIS_REPORT = REQUEST_APP_ID + ".v1.r101.list";

    public static final String UN_WORK_COUNT = "ydCommanderOpenApi.v1.openApi.unWorkCount";
    public static final String LANPAI_ACTION = REQUEST_APP_ID + ".v1.reportBi.data.newWpsFile";

}
