package com.huawei.iptvmw.commu.mdp;

/**
 * 此为MDPServer与其client交换的MDPMessage的MessageType标识类型
 */
public interface MessageTypeConst {
    /**
     * 此开始标识信息
     */
    int LOGO_ON = 1;
    
    /**
     * 此订阅消息
     */
    int SUBSCRIBE_MSG = 2;
    
    /**
     * 此退订消息
     */
    int UNSUBSCRIBE_MSG = 3;
    
    /**
     * 此心跳信号
     */
    int HETART_BEAT = 4;
}
