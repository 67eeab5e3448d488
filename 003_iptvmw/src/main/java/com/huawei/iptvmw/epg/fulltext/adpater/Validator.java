/*
 * Contract for per-type entity checks, registered by getType.
 */
package com.huawei.iptvmw.epg.fulltext.adpater;

import com.huawei.iptvmw.epg.bean.info.UserProfile;

public interface Validator<T>
{
    public Class getType();
    public boolean validate(T target, UserProfile profile);
}
