/*
 * Base for authenticators in which login delegates entirely to the subclass hook
 * processAthenticate. epgAuth returns null unless a subclass overrides it.
 */
package com.huawei.iptvmw.epg.biz.authen;

import com.huawei.iptvmw.epg.facade.Authenticate;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;

import java.util.Map;

public abstract class AbstractrAuthenticate implements Authenticate {


    @Override
    public Map<String, String> epgAuth(ParametersLogin parameters) {
        return null;
    }

    @Override
    public Map<String, String> login(ParametersLogin parameters) {

        return processAthenticate(parameters);
    }

    /**
     * Subclasses return the login result map, and login passes it straight back to its caller.
     */
    protected abstract Map<String, String> processAthenticate(ParametersLogin parameters);

}
