/*
 * Stand-in for the SRM side of the MDP link: the MDP message server (002's
 * com.huawei.iptvmw.commu.mdp.MDPServer) that the EPG's report links connect to (ReportSourceMgr,
 * MdpIP/MdpPort in iptvmw.cfg), and the SRM as a client of it that subscribes the STB state
 * reports the EPG sends (ReportThread: message type 16781315, a BER-encoded StbStateReportList)
 * and keeps, per play session, what each report said (state and end type). Not the real SRM: it
 * releases no resources when a play ends.
 */
package srmstub;

import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.huawei.dtvbms.msg.StbStateReport;
import com.huawei.dtvbms.msg.StbStateReportList;
import com.huawei.iptvmw.commu.client.AsynCommu;
import com.huawei.iptvmw.commu.client.Message;
import com.huawei.iptvmw.commu.client.MessageType;
import com.huawei.iptvmw.commu.client.util.MessageReciever;
import com.huawei.iptvmw.commu.mdp.MDPServer;

public final class SrmReports implements MessageReciever
{
    /** Message type of the STB state reports (ReportThread). */
    public static final int STB_STATE_REPORT = MessageType.RPT_PLAY_REPORT;

    /** Play session id -> "state:endType" of each report received, in order. */
    private static final Map<String, List<String>> REPORTS = new ConcurrentHashMap<String, List<String>>();

    private final MDPServer mdp;

    private final AsynCommu srm;

    private SrmReports(MDPServer mdp, AsynCommu srm)
    {
        this.mdp = mdp;
        this.srm = srm;
    }

    /**
     * Starts the MDP server on port and the SRM's subscription to the STB state reports.
     */
    static SrmReports start(int port) throws Exception
    {
        MDPServer mdp = new MDPServer(port);
        AsynCommu srm;
        try
        {
            srm = new AsynCommu(new Socket("127.0.0.1", port));
        }
        catch (IOException e)
        {
            mdp.shutdown();
            throw e;
        }
        SrmReports reports = new SrmReports(mdp, srm);
        srm.subscribeMsg(STB_STATE_REPORT, reports);
        Thread reader = new Thread(srm, "SRM stand-in MDP client");
        reader.setDaemon(true);
        reader.start();
        return reports;
    }

    public void messageReceived(Message msg)
    {
        StbStateReportList list = new StbStateReportList();
        if (!msg.get(list))
        {
            return;
        }
        for (Object item : list)
        {
            StbStateReport report = (StbStateReport) item;
            String sessId = new String(report.sessid);
            List<String> session = REPORTS.get(sessId);
            if (null == session)
            {
                REPORTS.putIfAbsent(sessId, new CopyOnWriteArrayList<String>());
                session = REPORTS.get(sessId);
            }
            BigInteger state = report.type;
            session.add(state + ":" + (null == report.endType ? "" : new String(report.endType)));
        }
    }

    /** The reports ("state:endType") received for a play session, in order. */
    public static List<String> reports(String sessId)
    {
        List<String> session = REPORTS.get(sessId);
        return null == session ? Collections.<String>emptyList() : new ArrayList<String>(session);
    }

    void stop()
    {
        srm.shutdown();
        mdp.shutdown();
    }
}
