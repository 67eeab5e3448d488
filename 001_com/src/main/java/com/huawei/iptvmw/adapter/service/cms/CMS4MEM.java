/*
 * Remote interface with one call: given an array of subject IDs, return SubjectInfo beans for
 * them.
 */
package com.huawei.iptvmw.adapter.service.cms;

import com.huawei.iptvmw.adapter.service.bean.SubjectInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CMS4MEM extends Remote {
    public SubjectInfo[] querySubjectInfo(String[] subjectIDs) throws RemoteException;
}
