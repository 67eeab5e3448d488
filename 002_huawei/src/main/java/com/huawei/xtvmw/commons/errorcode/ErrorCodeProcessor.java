/*
 * Parses error code XML files into ErrorCode objects keyed by their id attribute. process may be
 * called several times on the same instance, and each call adds to one insertion-ordered map, so
 * the codes of several files merge into one table. getErrorCodeMaps hands out a copy of that
 * merged table.
 */
package com.huawei.xtvmw.commons.errorcode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

import com.huawei.xtvmw.commons.util.CommonUtils;
import com.huawei.xtvmw.commons.xml.XMLDom4jUtils;

/**
 * Reads an error code file:
 *
 * <pre>
 * &lt;errorcodes&gt;
 *   &lt;errorcode id="117440513"&gt;&lt;info&gt;code&lt;/info&gt;&lt;info&gt;description&lt;/info&gt;&lt;/errorcode&gt;
 * &lt;/errorcodes&gt;
 * </pre>
 */
public class ErrorCodeProcessor
{
    private final Map<String, ErrorCode> errorCodeMaps = new LinkedHashMap<String, ErrorCode>();

    /**
     * Adds the codes of the file; a later id replaces an earlier one.
     */
    public void process(File file) throws Exception
    {
        // The stream is closed in the finally block whether parsing succeeds or throws.
        InputStream in = new FileInputStream(file);
        try
        {
            Document document = XMLDom4jUtils.fromXML(in, "UTF-8");
            for (Element code : XMLDom4jUtils.children(document.getRootElement(), "errorcode"))
            {
                List<String> infos = new ArrayList<String>();
                for (Element info : XMLDom4jUtils.children(code, "info"))
                {
                    // Each text is trimmed, and the order of the info elements in the file becomes
                    // the order of getInfos.
                    infos.add(info.getTextTrim());
                }
                String id = code.attributeValue("id");
                // A repeated id replaces the earlier ErrorCode, but LinkedHashMap keeps the
                // position where that id was first inserted.
                errorCodeMaps.put(id, new ErrorCode(id, infos));
            }
        }
        finally
        {
            CommonUtils.closeQuietly(in);
        }
    }

    public Map<String, ErrorCode> getErrorCodeMaps()
    {
        // A copy, so callers cannot change the processor's table, and later process calls leave a
        // map already handed out unchanged.
        return new LinkedHashMap<String, ErrorCode>(errorCodeMaps);
    }
}
