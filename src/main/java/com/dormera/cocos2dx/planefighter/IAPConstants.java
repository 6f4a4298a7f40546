/*
 * Pay codes for each in-app purchase item, shared by the activity that starts orders and queries
 * and by the listener that maps a finished payment back to a game reward.
 */
package com.dormera.cocos2dx.planefighter;

/**支付计费点
 */
public interface IAPConstants {
	public static final String IAP_CODE_UNLOCK = "30000841012501";	// 解锁游戏
	public static final String IAP_CODE_COINS_1 = "30000841012502";	// 购买金币(1w)
	public static final String IAP_CODE_COINS_2 = "30000841012503";	// 购买金币(3w)
	public static final String IAP_CODE_COINS_3 = "30000841012504";	// 购买金币(10w)
	public static final String IAP_CODE_FULL_TECH = "30000841012505";	// 购买后全科技
	public static final String IAP_CODE_FINAL_AIRCRAFT = "30000841012506";	// 购买高级机
	public static final String IAP_CODE_FINAL_WINGMAN = "30000841012507";	// 购买高级僚机
}
