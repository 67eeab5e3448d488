/*
 * Stand-in for the points BSS that BossHuaWeiAgent queries over SOAP (BSS4MEMSoap, rpc/encoded; the
 * bossinfo row 'default' of 001-schema.sql: 127.0.0.1:8094 /axis/services/BSS4MEMSoap). It answers
 * the points a user earned and spent between two dates (yyyyMMdd) from its seed,
 * pointsbss/points-seed.properties; a user not in the seed is unknown. Started with the EPG
 * (WEB-INF/spring/standins.xml) or with start(port) from tests.
 */
package pointsbss;

import com.huawei.iptvmw.bssanhui.soapservice.bean.GetPointsInfo;
import com.huawei.iptvmw.bssanhui.soapservice.bean.PointsConsumptionInfo;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsResp;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsResp;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.axis.transport.http.SimpleAxisServer;

import axisstub.AxisHttpServer;

/**
 * start deploys this class to Axis as an rpc/encoded service, with bean and array type mappings
 * for the six request and response beans, and Axis then calls the two query methods. Both methods
 * read the seed through records(). The seed is loaded once when the class loads. A record is kept
 * only if it has exactly three colon-separated fields and its date string falls between the start
 * and end dates; the date check is a plain string comparison that includes both ends, and a null
 * date sets no limit. A user with no seed key gets Result 1. When the port is taken, startWithEpg
 * returns a SimpleAxisServer that was never started.
 */
public class PointsBssStandIn {
    /** The service name, the last segment of the bossinfo address. */
    public static final String SERVICE = "BSS4MEMSoap";

    private static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    private static final Class<?>[] BEANS = {GetPointsInfo.class, PointsConsumptionInfo.class,
        QueryGetPointsRecordsReq.class, QueryGetPointsRecordsResp.class, QueryPointsConsumpRecordsReq.class,
        QueryPointsConsumpRecordsResp.class};

    private static final Properties SEED = new Properties();

    static {
        try {
            InputStream in = PointsBssStandIn.class.getResourceAsStream("/pointsbss/points-seed.properties");
            SEED.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seed's records "date:what:points" of the user under the key kind.user between the dates, or null. */
    private static List<String[]> records(String kind, String userId, String startDate, String endDate) {
        String value = SEED.getProperty(kind + "." + userId);
        if (null == value) {
            return null;
        }
        List<String[]> found = new ArrayList<String[]>();
        for (String record : value.split(",")) {
            String[] f = record.trim().split(":");
            if (f.length == 3 && (null == startDate || f[0].compareTo(startDate) >= 0) && (null == endDate || f[0].compareTo(endDate) <= 0)) {
                found.add(f);
            }
        }
        return found;
    }

    public QueryGetPointsRecordsResp queryGetPointsRecords(QueryGetPointsRecordsReq req) {
        QueryGetPointsRecordsResp resp = new QueryGetPointsRecordsResp();
        resp.setUserID(req.getUserID());
        List<String[]> earned = records("earned", req.getUserID(), req.getStartDate(), req.getEndDate());
        if (null == earned) {
            resp.setResult(1);
            resp.setDescription("no such user");
            return resp;
        }
        GetPointsInfo[] infos = new GetPointsInfo[earned.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = new GetPointsInfo();
            infos[i].setGetDate(earned.get(i)[0]);
            infos[i].setGetType(earned.get(i)[1]);
            infos[i].setPoints(Integer.parseInt(earned.get(i)[2]));
        }
        resp.setGetPointsInfos(infos);
        return resp;
    }

    public QueryPointsConsumpRecordsResp queryPointsConsumpRecords(QueryPointsConsumpRecordsReq req) {
        QueryPointsConsumpRecordsResp resp = new QueryPointsConsumpRecordsResp();
        resp.setUserID(req.getUserID());
        List<String[]> spent = records("spent", req.getUserID(), req.getStartDate(), req.getEndDate());
        if (null == spent) {
            resp.setResult(1);
            resp.setDescription("no such user");
            return resp;
        }
        PointsConsumptionInfo[] infos = new PointsConsumptionInfo[spent.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = new PointsConsumptionInfo();
            infos[i].setConsumptionDate(spent.get(i)[0]);
            infos[i].setContentID(spent.get(i)[1]);
            infos[i].setPoints(Integer.parseInt(spent.get(i)[2]));
        }
        resp.setPointsConsumptionInfos(infos);
        return resp;
    }

    /**
     * Serves the stand-in at http://127.0.0.1:port/axis/services/BSS4MEMSoap (0 picks a free port); stop it
     * with stop().
     */
    public static SimpleAxisServer start(int port) throws Exception {
        StringBuilder wsdd = new StringBuilder();
        wsdd.append("<deployment xmlns='http://xml.apache.org/axis/wsdd/'")
            .append(" xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'")
            .append(" xmlns:b='http://bean.soapservice.bssanhui.iptvmw.huawei.com'>")
            .append("<transport name='http'><requestFlow>")
            .append("<handler type='java:org.apache.axis.handlers.http.URLMapper'/>")
            .append("</requestFlow></transport>")
            .append("<service name='").append(SERVICE).append("' provider='java:RPC' style='rpc' use='encoded'>")
            .append("<parameter name='className' value='").append(PointsBssStandIn.class.getName()).append("'/>")
            .append("<parameter name='allowedMethods' value='*'/>")
            .append("<namespace>http://service.soapservice.bssanhui.iptvmw.huawei.com</namespace>");
        for (Class<?> bean : BEANS) {
            String name = bean.getSimpleName();
            wsdd.append("<typeMapping qname='b:").append(name).append("' type='java:").append(bean.getName())
                .append("' serializer='org.apache.axis.encoding.ser.BeanSerializerFactory'")
                .append(" deserializer='org.apache.axis.encoding.ser.BeanDeserializerFactory' encodingStyle='")
                .append(ENC).append("'/>");
            wsdd.append("<arrayMapping qname='b:ArrayOf").append(name).append("' type='java:").append(bean.getName())
                .append("[]' innerType='b:").append(name).append("' encodingStyle='").append(ENC).append("'/>");
        }
        wsdd.append("</service></deployment>");
        return AxisHttpServer.serve(wsdd.toString(), new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
    }

    /**
     * Starts the stand-in with the EPG (WEB-INF/spring/standins.xml); when the port is taken, by the stand-in
     * another EPG on this machine started, that one is used and the answer owns nothing.
     */
    public static SimpleAxisServer startWithEpg(int port) throws Exception {
        try {
            return start(port);
        } catch (BindException e) {
            System.err.println("points BSS stand-in: 127.0.0.1:" + port + " is taken, the stand-in there is used");
            return new SimpleAxisServer();
        }
    }
}
