/*
 * Contract for distributing a social message for a person, an operation and a user ID, returning a
 * SocialResult.
 */
package com.huawei.iptvmw.epg.adapter.centerepg;

import com.huawei.iptvmw.adapter.social.bean.Person;
import com.huawei.iptvmw.adapter.social.bean.SocialResult;

public interface CenterEpgService {
    SocialResult distributeSocialMsg(Person person, String oper, String userId);
}
