/*
 * Server-side CMS4MEM implementation that CMS4MEMSoapBindingSkeleton uses when it is built without
 * an explicit delegate.
 */
package com.huawei.iptvmw.adapter.service.cms;

import com.huawei.iptvmw.adapter.service.bean.SubjectInfo;

import java.rmi.RemoteException;

public class CMS4MEMSoapBindingImpl implements CMS4MEM {
    public SubjectInfo[] querySubjectInfo(String[] subjectIDs) throws RemoteException {
        return null;
    }
}
