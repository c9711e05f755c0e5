/*
 * Holds app-wide constants: server URLs, preference and cache keys for user data, theme and skin
 * settings, task type codes and HTTP result codes. Several fields are static but not final, such
 * as BASE_URL, TOKEN, OrderID and delayMillis, so any code can reassign them at runtime.
 * DOWNLOAD_PATH is computed once, when the class first loads.
 */
package com.zalsalix.codetoknow;

import android.os.Environment;

/**
 * 程序中的一些常量类
 */
public class Constant {
    /**
     * Not final, so the base address can be replaced at runtime. It ends with a slash so relative
     * paths can be appended directly.
     */
    public static String BASE_URL = "https://api.example/";

    //user数据缓存
    public static String USERNAME = "username";
    public static String USERID = "userId";
    /**
     * Unlike USERNAME and USERID above it, this key is final.
     */
    public static final String PROVINCE = "province";
    public static String TASKID = "taskId";
    //返回code
    public static final String SYSTEM_ERROR_CODE = "-9999";

    public static final String MOBILETYPE = "android";

    /**
     * Evaluates to "&terminalType=android", a query fragment to append after other parameters.
     */
    public static final String URLCOMM = "&terminalType="+MOBILETYPE;

    public static String TOKEN = "token";

    // 支付id
    public static String OrderID = "";

    /**
     * Built once, when Constant first loads, from the external storage root plus a fixed downloads
     * subfolder. A later change of that root is not picked up.
     */
    public static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().toString()+"/mashangzhi/downloads/";

    public static final String MOBILE = "mobile";

    /**
     * This URL and the two that follow end in "?", so query parameters can be concatenated
     * straight after them.
     */
    public static final String SPRW ="http://203.0.113.10:8099/springMVC/userr/videoViewTask.do?";


    public static final String WKTURL = "http://203.0.113.10:8099/springMVC/userr/videoClass.do?";


    public static final String DAJXURL ="http://203.0.113.10:8099/springMVC/userr/answerPage.do?";



    /**
     * As its name says, a delay of 1000 milliseconds. It is final, while delayMillis below has the
     * same value but can be changed.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    public static final String COLOR_PRIMARY = "color_primary";
    public static final String TEXT_PRIMARY = "text_primary";

    //系统当前主题
    public static final String CURRENT_THEME = "currentTheme";
    //系统当前主题名称
    public static final String CURRENT_THEME_NAME = "current_theme_name";

    /**
     * 标签选中颜色
     */
    public static final String TAB_CLICK_COLOR = "tab_click";
    /**
     * 标签未选中颜色
     */
    public static final String TAB_UNCLICK_COLOR = "tab_un_click";
    /**
     * 首页标签字体颜色
     */
    public static final String SY_TITLE = "sy_title";
    /**
     * 发现标签字体颜色
     */
    public static final String FX_TEXT_COLOR = "fx_color";
    /**
     * 我的标签字体颜色
     */
    public static final String GRZX_TEXT_COLOR = "grzx_color";
    /**
     * 标签皮肤文字颜色
     */
    public static final String SIGN_LOGIN_TEXT_COLOR = "sign_login";
    /**
     * 皮肤id
     */
    public static final String SKIN_ID = "skin_id";

    /**
     * 个人中心用户头像
     */
    public static final String USERHEADIMG = "headimg";

    /***
     * 任务类型为教学视频case
     */
    public static final String COMMITTASK_TYPE_JXSP="JXSP";
    /***
     * 任务类型为教学签收case
     */
    public static final String COMMITTASK_TYPE_JQSP="JQSP";

    /***
     * 任务类型为休假case
     */
    public static final String COMMITTASK_TYPE_XJ="XJ";

    /**
     * 新年皮肤CASE
     */
    public static final String ISNEWYEAR="isNewYear";

    /**
     * 新年福利皮肤CASE
     */
    public static final String ISNEWYEARPRE="isnewyearpre";

    /**
     * 权限失败
     */
    public static final String HTTP_ERROR = "9999";
    /**
     * 0000
     */
    public static final String HTTP_SUCCESS = "0000";

    /**
     * Result codes are compared as strings: "0000" means success and "9999" means a permission
     * failure. SYSTEM_ERROR_CODE is "-9999", a different value from HTTP_ERROR.
     */
    public static final String HTTP_EXIT = "0031";

    /**
     * 记录第一次登录
     */
    public static final String ISFIRSTLOGIN = "isFirstLogin";

    /**
     * 播放视频
     */
    public static final String ISPLAYING = "isplaying";

    /**
     * 微信APPId
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Mutable static, so a change made anywhere is seen by every reader in the process.
     */
    public static int delayMillis = 1000;
    
    public static final String SHOWAD ="showad";

    /**
     * 系统时间case
     */
    public static final String SYSTEMTIME ="systemTime";

    public static final String TARGETTAB="target_tab";

    public static final String NEWYEARFIRSTOPEN="newyearfirstopen";
}
