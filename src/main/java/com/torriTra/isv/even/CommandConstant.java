/*
 * Stores device commands and expected device receipts as space-separated hex byte text. Every
 * command has 17 tokens starting 40 45 43 55, each hex receipt has 11 tokens starting 40 41 50 50,
 * and all of them end 0D 0A. Within a command family the fifth token is shared and the token just
 * before 0D 0A picks the variant. For example, CMD_FRONT_WHEEL_UP and CMD_WHEEL_UP_STOP differ
 * only there, 01 against 04. The class has only static final strings, with no methods or state.
 */
package com.torriTra.isv.even;

/**
 * Class: 命令集
 */
public class CommandConstant {

    /**
     * The only command with fifth token C0; its variant token is 00, like other requests without a
     * value such as CMD_GET_AIR_BOTTLE_PRESSURE.
     */
    public static final String CMD_GET_DEVICE_INFO = "40 45 43 55 C0 00 00 00 00 00 00 00 00 00 00 0D 0A";// 请求设备信息


    /**
     * These three share fifth token B4 and differ only in the variant token: CMD_LOW carries 01,
     * CMD_ONAIR 02 and CMD_HIGHT 03, so the values do not follow declaration order.
     */
    public static final String CMD_HIGHT= "40 45 43 55 B4 00 00 00 00 00 00 00 00 00 03 0D 0A"; // 高位
	public static final String CMD_LOW = "40 45 43 55 B4 00 00 00 00 00 00 00 00 00 01 0D 0A"; // 低位
	public static final String CMD_ONAIR = "40 45 43 55 B4 00 00 00 00 00 00 00 00 00 02 0D 0A"; // 气垫
	
	/**
	 * On/off pairs here use 01 for on and 02 for off in the variant token: B6 here, B7 for
	 * car-repair mode and C1 for the all-down enable pair.
	 */
	public static final String CMD_OPEN_AUTO = "40 45 43 55 B6 00 00 00 00 00 00 00 00 00 01 0D 0A";
	// 打开自动调平功能
	
	public static final String CMD_CLOSE_AUTO = "40 45 43 55 B6 00 00 00 00 00 00 00 00 00 02 0D 0A";
	// 关闭自动调平功能

	public static final String CMD_SET_DATA_VALUE_ONE = "40 45 43 55 B5 00 00 00 00 00 00 00 00 00 01 0D 0A";
	// 数据调平1

	public static final String CMD_SET_DATA_VALUE_TWO = "40 45 43 55 B5 00 00 00 00 00 00 00 00 00 02 0D 0A";
	// 数据调平2

	public static final String CMD_SET_DATA_VALUE_THREE = "40 45 43 55 B5 00 00 00 00 00 00 00 00 00 03 0D 0A";
	// 数据调平3

	public static final String CMD_SET_DATA_VALUE_FOUR = "40 45 43 55 B5 00 00 00 00 00 00 00 00 00 04 0D 0A";
	// 数据调平4

	public static final String CMD_SET_DATA_VALUE_FIVE = "40 45 43 55 B5 00 00 00 00 00 00 00 00 00 05 0D 0A";
	// 数据调平5
	
	
	public static final String CMD_SET_FORCED_TO_air = "40 45 43 55 BD 00 00 00 00 00 00 00 00 00 00 0D 0A";
	// 强制进气
	
	public static final String CMD_OPEN_CAR_REPAIRING_MODE = "40 45 43 55 B7 00 00 00 00 00 00 00 00 00 01 0D 0A";
	// 打开汽修模式
	
	public static final String CMD_CLOSE_CAR_REPAIRING_MODE = "40 45 43 55 B7 00 00 00 00 00 00 00 00 00 02 0D 0A";
	// 关闭汽修模式
	
	public static final String CMD_GET_AIR_BOTTLE_PRESSURE = "40 45 43 55 B8 00 00 00 00 00 00 00 00 00 00 0D 0A";
	// 获取气瓶气压
	
	public static final String CMD_AUTO_LEVELING_MODE_ONE =  "40 45 43 55 BE 00 00 00 00 00 00 00 00 00 01 0D 0A";
	// 自动调平模式1
	
	public static final String CMD_AUTO_LEVELING_MODE_TWO = "40 45 43 55 BE 00 00 00 00 00 00 00 00 00 02 0D 0A";
	// 自动调平模式2
	
	public static final String CMD_AUTO_LEVELING_MODE_THREE =  "40 45 43 55 BE 00 00 00 00 00 00 00 00 00 03 0D 0A";
	// 自动调平模式3
	
	public static final String CMD_SET_MEMORY_HEIGHT_ONE = "40 45 43 55 BC 00 00 00 00 00 00 00 00 00 01 0D 0A";
	// 记忆高度1
	
	public static final String CMD_SET_MEMORY_HEIGHT_TWO ="40 45 43 55 BC 00 00 00 00 00 00 00 00 00 02 0D 0A";
	// 记忆高度2
	
	public static final String CMD_SET_MEMORY_HEIGHT_THREE = "40 45 43 55 BC 00 00 00 00 00 00 00 00 00 03 0D 0A";
	// 记忆高度3
	
	public static final String CMD_RESTORE_FACTORY_SETTINGS = "40 45 43 55 BF 00 00 00 00 00 00 00 00 00 00 0D 0A";
	// 恢复出厂设置

	public static final String CMD_CORRECT_BLUETOOTH_NAME_DENABLED = "40 45 43 55 Bb 00 00 00 00 00 00 00 00 00 00 0D 0A";
	//设置修正后的蓝牙名称

	public static final String CMD_ALL_DOWN = "40 45 43 55 B3 00 00 00 00 00 00 00 00 00 00 0D 0A";
	// 一键全放

	public static final String CMD_ALL_DOWN_ENBLE = "40 45 43 55 C1 00 00 00 00 00 00 00 00 00 01 0D 0A";
	// 开启一键全放
	public static final String CMD_ALL_DOWN_DISENBLE = "40 45 43 55 C1 00 00 00 00 00 00 00 00 00 02 0D 0A";
	// 禁用一键全放


	public static final String CMD_FRONT_WHEEL_UP = "40 45 43 55 B0 00 00 00 00 00 00 00 00 00 01 0D 0A";
	// 前轮升

	public static final String CMD_BACK_WHEEL_UP = "40 45 43 55 B0 00 00 00 00 00 00 00 00 00 02 0D 0A";
	// 后轮升

	public static final String CMD_FRONT_BACK_WHEEL_UP = "40 45 43 55 B0 00 00 00 00 00 00 00 00 00 03 0D 0A";
	// 前后一起升

	public static final String CMD_WHEEL_UP_STOP = "40 45 43 55 B0 00 00 00 00 00 00 00 00 00 04 0D 0A";
	// 停止升

	public static final String CMD_FRONT_WHEEL_DOWN = "40 45 43 55 B1 00 00 00 00 00 00 00 00 00 01 0D 0A";
	// 前轮降

	public static final String CMD_BACK_WHEEL_DOWN = "40 45 43 55 B1 00 00 00 00 00 00 00 00 00 02 0D 0A";
	// 后轮降

	public static final String CMD_FRONT_BACK_WHEEL_DOWN = "40 45 43 55 B1 00 00 00 00 00 00 00 00 00 03 0D 0A";
	// 前后一起降

	public static final String CMD_WHEEL_DOWN_STOP = "40 45 43 55 B1 00 00 00 00 00 00 00 00 00 04 0D 0A";
	// 停止降


	//  回执：用于判断指令是否执行成功
	/**
	 * 回执 上升命令
	 */
	public static final String RCMD_START_UP = "40 41 50 50 F0 00 00 00 01 0D 0A";
	/**
	 * 回执  停止命令
	 */
	public static final String RCMD_STOP = "40 41 50 50 F0 00 00 00 04 0D 0A";
	/**
	 * 回执 下降命令
	 */
	public static final String RCMD_START_DOWN = "40 41 50 50 F0 00 00 00 02 0D 0A";
	/**
	 * 回执  设置数据执行成功
	 */
	public static final String RCMD_SET_VALUE_OK = "40 41 50 50 F1 00 00 00 01 0D 0A";
	/**
	 * 回执  设置数据执行失败
	 */
	public static final String RCMD_SET_VALUE_FAIL = "40 41 50 50 F1 00 00 00 02 0D 0A";

	/**
	 * 回执 启动自动调平
	 */
	public static final String RCMD_OPEN_AUTO = "40 41 50 50 F2 00 00 00 01 0D 0A";
	/**
	 * 回执 关闭自动调平
	 */
	public static final String RCMD_CLOSE_AUTO = "40 41 50 50 F2 00 00 00 02 0D 0A";

	/**
	 * 回执 打开汽修模式
	 */
	public static final String RCMD_OPEN_CAR_REPAIRING_MODE = "40 41 50 50 F3 00 00 00 01 0D 0A";
	/**
	 * 回执 关闭汽修模式
	 */
	public static final String RCMD_CLOSE_CAR_REPAIRING_MODE = "40 41 50 50 F3 00 00 00 02 0D 0A";


	/**
	 * 回执 批量更新名称
	 */
	public static final String RCMD_CORRECT_BLUETOOTH_NAME_ENABLED = "40 41 50 50 F5 00 00 00 00 0D 0A";
	/**
	 * 回执 批量更新名称完成
	 */
	public static final String RCMD_CORRECT_BLUETOOTH_NAME_OVER = "40 41 50 50 F6 00 00 00 00 0D 0A";

	/**
	 * 回执 批量更新名称退出
	 */
	public static final String RCMD_CORRECT_BLUETOOTH_NAME_EXIT = "40 41 50 50 F7 00 00 00 00 0D 0A";

	/**
	 * 回执 记忆高度设置
	 */
	public static final String RCMD_SET_MEMORY_HEIGHT_STATUS_OK = "40 41 50 50 F8 00 00 00 01 0D 0A";
	/**
	 * Shares F8 with the success receipt above and differs only in the token before 0D 0A, 02
	 * against 01; the F1, FA, FB and FE pairs split the same way.
	 */
	public static final String RCMD_SET_MEMORY_HEIGHT_STATUS_FAIL = "40 41 50 50 F8 00 00 00 02 0D 0A";


	/**
	 * 回执 强制进气执行成功
	 */
	public static final String RCMD_SET_FORCED_TO_AIR_STATUS = "40 41 50 50 F9 00 00 00 01 0D 0A";

	/**
	 * 回执 自动调平模式设置
	 */
	public static final String RCMD_AUTO_LEVELING_MODE_STATUS_OK = "40 41 50 50 FA 00 00 00 01 0D 0A";
	/**
	 * Failure counterpart of the FA success receipt; the two strings differ in one token only.
	 */
	public static final String RCMD_AUTO_LEVELING_MODE_STATUS_FAIL = "40 41 50 50 FA 00 00 00 02 0D 0A";

	/**
	 * 回执 恢复出厂设置执行
	 */
	public static final String RCMD_RESTORE_FACTORY_SETTINGS_STATUS_OK = "40 41 50 50 FB 00 00 00 01 0D 0A";
	/**
	 * Failure counterpart of the FB receipt, again 02 where success has 01.
	 */
	public static final String RCMD_RESTORE_FACTORY_SETTINGS_STATUS_FAIL = "40 41 50 50 FB 00 00 00 02 0D 0A";

	/**
	 * 回执 升降架启动状态
	 */
	public static final String RCMD_ALL_DOWN_STATUS = "40 41 50 50 FF AA 55 AA 05 0D 0A";


	/**
	 * 一键全放回执 ok
	 */
	public static final String RCMD_ALL_DOWN_OK = "40 41 50 50 FE 00 00 00 01 0D 0A";
	/**
	 * 一键全放回执failed
	 */
	public static final String RCMD_ALL_DOWN_FAIL = "40 41 50 50 FE 00 00 00 02 0D 0A";

	/**
	 * From here down the values are plain identifier text, not hex bytes, so none of them can
	 * equal a string in the 40 41 50 50 format.
	 */
	public static final String RCMD_DEVICE_LED = "RCMD_DEVICE_LED"; //LED回执
	public static final String RCMD_DEVICE_MALFUNCTION = "RCMD_DEVICE_MALFUNCTION"; //故障回执
	public static final String RCMD_DEVICE_AIR_Volue = "RCMD_DEVICE_AIR_Volue"; //气压回执
	public static final String RCMD_AUTO = "RCMD_AUTO"; // 自动调平模式回执
	/**
	 * Its value is lower case, unlike the upper-case values beside it, and Java string equality is
	 * case-sensitive.
	 */
	public static final String RCMD_DEVICE_STATUS = "rcmd_device_status"; // 设备状态回执

}
