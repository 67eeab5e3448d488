/*
 * Stand-in for the CMS's SOAP server that the middleware queries: Axis's own HTTP server on 127.0.0.1
 * serving the CMS4MEM service (rpc/encoded, the QNames of CMS4MEMSoapBindingStub) at
 * /cms/services/CMS4MEM (setting CMSServiceAddress of iptvmw.cfg, 127.0.0.1:8098; CMSClient). Its
 * querySubjectInfo answers with the subjects the CMS pushed through Adapter4CMSSoapService, as the
 * content system stand-in (adapterstub.ContentSystem) holds them; IDs it does not hold are left out.
 * Not the real CMS.
 *
 * Start: with the EPG (WEB-INF/spring/standins.xml: startWithEpg).
 */
package cmsstub;

import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.apache.axis.transport.http.SimpleAxisServer;

import axisstub.AxisHttpServer;

import adapterstub.ContentSystem;

import com.huawei.iptvmw.adapter.service.bean.PictureInfo;
import com.huawei.iptvmw.adapter.service.bean.SubjectInfo;
import com.huawei.iptvmw.adapter.service.cms.CMS4MEM;
import com.huawei.iptvmw.basicdata.SubjectInfoI;

public class CmsServer implements CMS4MEM
{
    private static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    private static final String BEAN_NS = "http://bean.service.adapter.iptvmw.huawei.com";

    private static final String SERVICE_NS = "http://service.adapter.iptvmw.huawei.com";

    /** The content system whose subjects the service answers with (Axis makes the service object itself). */
    private static ContentSystem contents;

    private SimpleAxisServer server;

    /**
     * Starts the server on 127.0.0.1:port answering from the given content system. When the port is taken
     * already, by the stand-in another EPG on this machine started, that one serves this EPG too and the
     * answer is a handle that owns nothing. The request path is not Axis's own (/axis/services/): the
     * service is found by the namespace of the operation.
     */
    public static CmsServer startWithEpg(int port, ContentSystem contents) throws Exception
    {
        CmsServer.contents = contents;
        CmsServer handle = new CmsServer();
        StringBuilder wsdd = new StringBuilder();
        wsdd.append("<deployment xmlns='http://xml.apache.org/axis/wsdd/'")
            .append(" xmlns:java='http://xml.apache.org/axis/wsdd/providers/java' xmlns:b='").append(BEAN_NS)
            .append("' xmlns:s='").append(SERVICE_NS).append("'>")
            .append("<service name='CMS4MEM' provider='java:RPC' style='rpc' use='encoded'>")
            .append("<parameter name='className' value='").append(CmsServer.class.getName()).append("'/>")
            .append("<parameter name='allowedMethods' value='querySubjectInfo'/>")
            .append("<namespace>").append(SERVICE_NS).append("</namespace>");
        String[][] types = {{"b:SubjectInfo", SubjectInfo.class.getName(), "Bean"},
            {"b:PictureInfo", PictureInfo.class.getName(), "Bean"},
            {"s:ArrayOf_soapenc_string", "java.lang.String[]", "Array"},
            {"s:ArrayOf_tns2_SubjectInfo", SubjectInfo.class.getName() + "[]", "Array"}};
        for (String[] type : types)
        {
            wsdd.append("<typeMapping qname='").append(type[0]).append("' type='java:").append(type[1])
                .append("' serializer='org.apache.axis.encoding.ser.").append(type[2]).append("SerializerFactory'")
                .append(" deserializer='org.apache.axis.encoding.ser.").append(type[2])
                .append("DeserializerFactory' encodingStyle='").append(ENC).append("'/>");
        }
        wsdd.append("</service></deployment>");
        ServerSocket socket;
        try
        {
            socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        }
        catch (BindException e)
        {
            System.err.println("CMS stand-in: 127.0.0.1:" + port + " is taken, the stand-in there is used");
            return handle;
        }
        handle.server = AxisHttpServer.serve(wsdd.toString(), socket);
        return handle;
    }

    public SubjectInfo[] querySubjectInfo(String[] subjectIDs)
    {
        List<SubjectInfo> found = new ArrayList<SubjectInfo>();
        for (int i = 0; null != subjectIDs && i < subjectIDs.length; i++)
        {
            SubjectInfoI held = contents.getSubject(subjectIDs[i]);
            if (null != held)
            {
                found.add(toBean(held));
            }
        }
        return found.toArray(new SubjectInfo[found.size()]);
    }

    /** The subject as the CMS sent it (the reverse of the adapter's info.SubjectInfo). */
    private static SubjectInfo toBean(SubjectInfoI held)
    {
        SubjectInfo s = new SubjectInfo();
        s.setSubjectID(held.getForeignSN());
        s.setParentID(held.getParentID());
        s.setSubjectName(held.getSubjectName());
        s.setSubjectName_FG(held.getSubjectName_FG());
        s.setResume(held.getSubjectInfo());
        s.setResume_FG(held.getSubjectInfo_FG());
        s.setServiceIDs(held.getServiceIDs());
        s.setPosterPath(held.getPicPath());
        s.setSubjectType(toInt(held.getSubjectType()));
        s.setAreaIDs(held.getAreaIds());
        s.setCustombuildable(toInt(held.getCustombuildable()));
        s.setUrl(held.getURL());
        s.setDisplayMode(toInt(held.getDisplayMode()));
        s.setPreviousSubjectID(held.getPreviousSubjectID());
        if (null != held.getPosters())
        {
            s.setPictures((PictureInfo[]) held.getPosters().toArray(new PictureInfo[0]));
        }
        return s;
    }

    /** A number the adapter gave as text; none (a change that leaves it) is -2, as the CMS sends it. */
    private static int toInt(String value)
    {
        return null == value ? -2 : Integer.parseInt(value);
    }

    public void stop()
    {
        if (null != server)
        {
            server.stop();
        }
    }
}
