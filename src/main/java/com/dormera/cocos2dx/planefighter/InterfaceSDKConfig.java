package com.dormera.cocos2dx.planefighter;

/**
 * Config 计费SDK参数配置
 */
public interface InterfaceSDKConfig {
	boolean IS_TEST = false;	// 是否测试模式
    int PROJECTID = 10086;						// 项目接入代码
    /**
     * Passed to Purchase.setAppInfo in ThunderPlane.onCreate.
     */
    String APP_ID = "YOUR_APP_ID";				// 应用ID
    String APP_KEY = "YOUR_APP_KEY";			// 应用密钥
    String APP_NAME = "疯狂的战机HD";			// 应用名称

}
