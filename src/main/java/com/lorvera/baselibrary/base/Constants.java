/*
 * Holds app-wide constants: integer codes, string keys for extras, preferences and message types,
 * header-style names, language codes and the page size. Most are compile-time finals, but several
 * string fields are plain mutable statics. The two agreement URLs are joined from HttpIp.getIp()
 * and an ApiMethod path when the class is first initialised, so they keep whatever host was
 * current at that moment.
 */
package com.lorvera.baselibrary.base;

import com.lorvera.baselibrary.http.httpApi.ApiMethod;
import com.lorvera.baselibrary.http.ip.HttpIp;

/**
 * 常量统一定义到这里
 */
public class Constants {

    /**
     * Twenty items per page.
     */
    public static final int pageSize = 20;
    /**
     * In this class, each value from 100 to 108 and from 998 to 1020 is used once, so code that
     * switches on these ints can tell them apart. HTTPPOST/HTTPPATCH (0, 1) and the JUMP_ codes (0
     * to 3) reuse small values and are separate groups.
     */
    public static final int LOGOUT_TYPE = 100;//退出登录
    public static final int CHANGE_ACCOUNT = 101;//切换账号
    public static final int PUSH_DEVICE_STATE = 102;
    public static final int PUSH_RECORD_MAPS = 103;
    public static final int LOCATION_RESULT = 104;
    public static final int PUSH_RECORD_PLAN = 105;
    public static final int PUSH_TASK_STATUS = 106;
    public static final int PUSH_DEVICE_POSITION = 107;
    public static final int PUSH_RECORD_MAPS_RESULT = 108;
    public static final int PUSH_MATERIAL_WARNING = 1020;
    public static final int SPEED_LEVEL = 1019;
    public static final int MAP_LOAD_SUCCESS = 1018;
    public static final int REFRESH_CLEAN_REPORT_LIST = 1017;//刷新清洁报告列表
    public static final int TOCKEN_EXPIRED = 1016;
    public static final int REFRESH_TASK_LIST = 1015;//刷新任务列表
    public static final String IM_DEVICE_POSITION = "device_position";
    public static final String IM_DEVICESOFFLINE = "devicesoffline";
    public static final String IM_DEVICE_STATUS = "devicestatus";
    //设备开始使用的时候的code,和deviceIdStr,和清洁模式一起跳到运行页面
    public static final String CODESTR = "CODESTR";
    public static final String DEVICEIDSTR = "DEVICEIDSTR";
    public static final String DEVICESNSTR = "DEVICESNSTR";
    public static final String PHONESTR = "PHONESTR";
    public static final String DEVICEIDNAME = "DEVICEIDNAME";

    public static final String IM_TASK_STATUS = "devicestasktatus";
    public static final String IM_MATERIAL_WARNING = "check_consumable";
    public static final String IM_LOCATION_RESULT = "location_result";
    public static final String IM_OTHER_LOGIN = "otherlogin";
    public static final String IM_RECORD_PLANS = "planrecord";
    public static final String IM_RECORD_MAPS = "recordmaps";
    public static final String IM_RECORD_MAPS_RESULT = "recordmaps_result";
    public static final String IM_APPLY_USE = "apply_use_device";
    public static final String IM_APPLY_USE_DEVICE_RESULT = "apply_use_device_result";
    public static final String IM_HAS_USE_DEVICE = "has_use_device";
    public static final String IM_SWITCH_MAP = "switch_map";
    public static final String IM_REACH_CHARGING_PILE = "charge_pile_detection";
    public static final String IMTYPE = "type";
    public static final String IMUUID = "uuid";
    public static final String IM_CONTENT = "im_content";
    public static final String APPLY = "apply";
    /**
     * USER_ID, VERSION_CODE and ROBOT_ID hold hyphenated header-style names, not values.
     */
    public static final String USER_ID = "Mobile-User-Id";
    public static final String Tag = "Hao";
    public static final String HttpTag = "HttpManager";
    public static final String ImTag = "ImManager";
    public static final String TAG_SHUI = "Shui";
    public static final String VERSION_CODE = "X-Api-Version";

    public static final String ROBOT_ID = "Robot-Id";
    public static final int VERIFI_CODE_SENOND = 60;
    public static final int REQUEST_CODE = 1007;
    public static final int FINISH_CLEAN_QUEUE_ACTIVITY = 1008;
    public static final int REFRESH_USER_PROJECT_ACTIVITY = 1009;
    public static final int REFRESH_USER_MANAGE_ACTIVITY = 1010;
    public static final int REFRESH_MAPS_EDIT_ACTIVITY = 1011;
    public static final int FINISH_MAPS_MANAGER_ACTIVITY = 1012;
    public static final int FINISH_MAPS_EDIT_ACTIVITY = 1013;
    //去设备状态页面的--从清洁报告调到运行页面的时候
    public static final int GO_TO_DEVICE_STATUS_ACTIVITY = 1014;
    //使用app运控，需要进入设备使用中界面
    public static final int USED_DEVICE = 998;
    public static final int REFRESH_DEVICE = 999;
    public static final int REFRESH_DEVICE_MAP = 1000;
    public static final int REACH_CHARGING_PILE = 1001;
    public static final int REFRESH_DEVICE_LIST = 1002;
    public static final int REFRESH_USER_LIST = 1003;
    public static final int REFRESH_QUICK_CLEAN_LIST = 1004;
    public static final int REFRESH_IMPORT_MAP_LIST = 1005;
    public static final int REFRESH_MAP_LIST = 1006;
    //是否是首次进入app运控
    public static final String IS_FIRST_USE_APP_CONTROL = "is_first_use_app_control";


    /**
     * HTTPPOST and HTTPPATCH share 0 and 1 with JUMP_SYS_NOTICE and JUMP_DEVICE_UPDATE, so the two
     * sets only stay distinct where they are used apart.
     */
    public static final int HTTPPOST = 0;
    public static final int HTTPPATCH = 1;
    /**
     * These exact strings are what BaseActivity and BaseApp read under LANGUAGE and pass to
     * LocaleUtils.switchLanguage, so they must match the forms that method recognises. The set
     * mixes bare codes, r-prefixed regions, underscores and hyphens.
     */
    public static final String ENGLISH = "en";
    public static final String SIMPLE_CHINESE = "rCN";
    public static final String TRADITIONAL_CHINESE = "rTW";
    public static final String JAPANESE = "ja_JP";
    public static final String FRENCH = "fr-rFR";
    public static final String GERMAN = "de-rDE";
    public static final String ITALIAN = "it";
    public static final String SPANISH = "es";
    public static final String PORTUGUESE = "pt";
    public static final String DUTCH = "nl";//荷兰
    public static final String NORWEGIAN = "nb";//挪威
    public static final String SWEDISH = "sv";//瑞典
    public static final String POLISH = "pl";//波兰
    public static final String FINNISH = "fi";//芬兰
    public static final String DANISH = "da";//丹麦
    public static final String KOREAN = "ko_KR";


    /**
     * Preference key for the chosen language; BaseActivity reads it with SIMPLE_CHINESE as the
     * fallback.
     */
    public static final String LANGUAGE = "Language";
    public static final String TOKEN = "Token";


    /**
     * The four JUMP_ codes, 0 to 3, go with the JUMP_TYPE key "page_type".
     */
    public static final int JUMP_SYS_NOTICE = 0;//系统通知
    public static final int JUMP_DEVICE_UPDATE = 1;//设备更新
    public static final int JUMP_OPERATE_LOG = 2;//操作日志
    public static final int JUMP_ERROR_WARN = 3;//异常告警
    public static final String JUMP_TYPE = "page_type";
    public static final String DEVICE_ONLINE_STATUS = "device_online_status";
    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_USE_STATUS = "device_use_status";
    public static final String PARAMS_MAP = "params_map";//在线升级参数
    /**
     * Not final, so each URL is computed once at class initialisation and does not follow later
     * changes to HttpIp.getIp().
     */
    public static  String userAgreementUrl = HttpIp.getIp()+ ApiMethod.useragreement;
    public static  String privacypolicyUrl = HttpIp.getIp()+ ApiMethod.privacypolicy;
    /**
     * These strings are non-final statics, so any code can reassign them at run time and they are
     * not inlined as compile-time constants.
     */
    public static  String MapTag ="MapTag";
    public static String MAP_BEAN ="map_bean";
    public static String PROJECT_BEAN ="project_bean";
    public static String COMMON_BEAN ="common_bean";
    public static String MAP_ID ="map_id";

    public static String TASK_ID ="task_id";
    /**
     * Only TASK_NAME is final in this group, so it alone is a compile-time constant.
     */
    public static final String TASK_NAME ="task_name";
    public static String MAP_NAME ="map_name";
    public static String RECORD_TYPE ="record_type";
    public static String TASK_STATUS ="task_status";
    public static String USER_ROLE ="user_role";

}
