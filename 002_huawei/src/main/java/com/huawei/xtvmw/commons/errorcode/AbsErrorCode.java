package com.huawei.xtvmw.commons.errorcode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The base of an error code table: load reads the files of the module from
 * ${appserver.home}/config, convertInfo turns an error id into its texts.
 */
public abstract class AbsErrorCode
{
    protected ErrorCodeProcessor errorCodeProcessor = new ErrorCodeProcessor();

    protected abstract void load();

    public abstract List<String> convertInfo(String strErrorID);

    /**
     * Reads one error code file of ${appserver.home}/config into errorCodeProcessor.
     *
     * @throws IllegalStateException when the file cannot be read
     */
    protected void load(String fileName)
    {
        String home = System.getProperty("appserver.home");
        File file = new File(new File(null == home ? "." : home.trim(), "config"), fileName);
        try
        {
            errorCodeProcessor.process(file);
        }
        catch (Exception e)
        {
            throw new IllegalStateException("cannot load error codes from " + file, e);
        }
    }

    /**
     * @return the texts of the error id, or an empty list for an id the table lacks
     */
    protected List<String> convertInfo(Map<String, ErrorCode> codes, String strErrorID)
    {
        ErrorCode code = null == codes ? null : codes.get(strErrorID);
        return null == code ? new ArrayList<String>() : new ArrayList<String>(code.getInfos());
    }
}
