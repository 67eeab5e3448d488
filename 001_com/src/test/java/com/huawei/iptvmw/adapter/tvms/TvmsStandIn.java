package com.huawei.iptvmw.adapter.tvms;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;

/**
 * Test stand-in of the TVMS: on TVMSSendMsg it reads the command file the URL names and keeps the
 * message title; result 0 when the file holds a message task, 1 otherwise.
 */
public class TvmsStandIn {
    static final List<String> TITLES = Collections.synchronizedList(new ArrayList<String>());

    public TVMSResult TVMSSendMsg(String HQID, String localID, String msgTaskCode, String msgCmdURL) {
        TVMSResult r = new TVMSResult();
        try {
            Document doc = new SAXReader().read(new File(msgCmdURL));
            TITLES.add(doc.getRootElement().element("message").elementText("title"));
            r.setResult(msgTaskCode.startsWith(doc.getRootElement().attributeValue("code")) ? 0 : 1);
        } catch (Exception e) {
            r.setResult(1);
        }
        return r;
    }

    public TVMSResult TVMSDeleteMsg(String HQID, String localID, String msgTaskCode) {
        TVMSResult r = new TVMSResult();
        r.setResult(0);
        return r;
    }
}
