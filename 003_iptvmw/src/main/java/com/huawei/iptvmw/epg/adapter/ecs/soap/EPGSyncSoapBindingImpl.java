/*
 * SOAP data-sync entry point that flags two memory-table sets for refresh and then runs a table
 * update. It ignores dataType.
 */
package com.huawei.iptvmw.epg.adapter.ecs.soap;

import com.huawei.iptvmw.epg.memtable.MemTableManager;
import com.huawei.iptvmw.epg.soap.EPGDataSync;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.rmi.RemoteException;

public class EPGSyncSoapBindingImpl implements EPGDataSync {

    public String dataSync(String dataType) throws RemoteException {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func: dataSyncfromECS.");
        }
        // Both refresh flags are set before update() so that the update sees them. The method
        // returns "Success" whenever update() returns without throwing.
        MemTableManager.getInstance().setNeedRefreshSgIdSrms(1);
        MemTableManager.getInstance().setNeedRefreshSrms(1);
        MemTableManager.getInstance().update();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func: dataSyncfromECS.");
        }
        return "Success";
    }

}
