package com.huawei.xtvmw.commons.errorcode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One error id and the texts it converts to (such as the code shown to the user and its
 * description).
 */
public class ErrorCode implements Serializable
{
    private static final long serialVersionUID = -3125617218066536017L;

    private final String id;

    private final List<String> infos = new ArrayList<String>();

    public ErrorCode(String id, List<String> infos)
    {
        this.id = id;
        this.infos.addAll(infos);
    }

    public String getId()
    {
        return id;
    }

    public List<String> getInfos()
    {
        return Collections.unmodifiableList(infos);
    }

    @Override
    public String toString()
    {
        return id + infos;
    }
}
