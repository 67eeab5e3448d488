/*
 * Callback told, by one of these constants, which connection type dropped.
 */
package com.huawei.iptvmw.commu.client.util;

//与后台异常通知接口
public interface ExceptionObserver
{
	 int ASYNCH_COMMU = 1;
	 int SYNCH_COMMU  = 2;
	 int MDP_COMMU	= 3;
    
    
    public void notification(int connectionType);
}
