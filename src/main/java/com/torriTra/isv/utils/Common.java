/*
 * Gathers string constants shared across the app: language codes, the preferences file name and
 * key names, product model names, a status value and JSON key names for the user record. SpUtils
 * reads several of them, so changing a value changes which stored entry is found.
 */
package com.torriTra.isv.utils;

public class Common {
    /**
     * These two codes equal the keys of LanguageUtil's supported-language map, and the first is
     * the default SpUtils returns when no language is saved.
     */
    public static final String DEFAUT_LANGUAGE = "en";
    public static final String DEFAUT_LANGUAGE_CN = "zh";

    //语言选择
    public static final String SELECT_LANGUAGE = "select_language";

    /**
     * Name of the preferences file that SpUtils opens in both getPrefs and saveLanguage.
     */
    public static final String MY_DEVICE_SP = "my_device";
    //已经登陆的标志
    public static final String ISLOGIN = "islogin";
    // 保存当前已经配对的班辑编码
    public static final String MY_BINDER_DEVICE_MAC = "deviceID";
    // 保存当前已经配对的班辑名称
    public static final String MY_BINDER_DEVICE_MAC_NAME = "deviceName";
    // 保存当前已经配对的状态
    public static final String MY_BINDER_stusts = "binderStusts";

    // 上次直接连接的蓝牙设备地址
    public static final String MY_SP_CONNECTED_DEVICE_MAC = "last_connected_mac";

    //保持选择的产品型号
    public static final String SELECT_MODE = ("deviceType");
    public static final String SELECT_MODE_3 = ("model3");
    public static final String SELECT_MODE_Y = ("modelY");



    public static final String HTTP_STATUS_OK     = "OK";// 接口响应成功


    /**
     * Most of these keys spell UserBin field names.
     */
    public static final String HTTP_KEY_ID     = "id";
    public static final String HTTP_KEY_CREATEDAT     = "createdAt";
    public static final String HTTP_KEY_UPDATEDAT    = "updatedAt";
    public static final String HTTP_KEY_DELETEDAT  = "deletedAt";
    public static final String HTTP_KEY_SHOWID  = "showID";
    public static final String HTTP_KEY_NICKNAME  = "nickname";
    public static final String HTTP_KEY_PHONE  = "phone";
    public static final String HTTP_KEY_STATUS  = "status";
    public static final String HTTP_KEY_AVATAR  = "avatar";
    public static final String HTTP_KEY_GENDER   = "gender";
    public static final String HTTP_KEY_LOGINAT   = "loginAt";
    public static final String HTTP_KEY_AUTOGRAPH   = "autograph";
    public static final String HTTP_KEY_SYNCEDINFO   = "syncedInf";
    public static final String HTTP_KEY_ACCOUNTS     = "Accounts";
    public static final String HTTP_KEY_ONLINE        = "online";
    public static final String HTTP_KEY_TOKEN        = "token";
    public static final String HTTP_KEY_ISLOGIN        = "islogin";

    // sp 缓存绑定过的CDK的键
    public static final String MY_SP_BIND_CDK_DATA     = "bind_cdk_data";

    // sp 缓存绑定过的设备的键
    public static final String MY_SP_BIND_DEVICE_DATA     = "bind_device_data";


}
