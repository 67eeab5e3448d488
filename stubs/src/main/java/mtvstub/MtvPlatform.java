/*
 * Stand-in for the MTV (mobile TV) platform's MTV4MEM service, the operations the EPG calls on
 * it (com.huawei.iptvmw.epg.multiscreen.adapter.mtv.MTVSoapClient). It keeps what the EPG sends
 * in memory, per user (UIUID): the positions handed over to another screen, the bookmarks,
 * favourites and reminders after applying each update list, the friend shares, and the content,
 * product and user synchronisation requests with the XML file each names, fetched from its URL (the
 * EPG's FTP server, mem4mtvftpurl). Every accepted request is answered with result 1; a request
 * without a user or correlation id, or whose file cannot be fetched, is answered with result 0. Not
 * the real platform: it applies no synchronisation and sends no notifications back.
 */
package mtvstub;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.huawei.iptvmw.epg.mtv4mem.soap.MTV4MEM;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.BMList;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.CommendList;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateList;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderList;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncResp;

import org.apache.commons.io.IOUtils;

public class MtvPlatform implements MTV4MEM
{
    private static final int OK = 1;

    private static final int FAILED = 0;

    /** UIUID -> positions (content id, position) handed over, in arrival order. */
    private static final Map<String, List<String[]>> POSITIONS = new LinkedHashMap<String, List<String[]>>();

    /** "kind:UIUID" -> content ids (bookmarks, favourites, reminders). */
    private static final Map<String, Set<String>> LISTS = new LinkedHashMap<String, Set<String>>();

    /** UIUID -> shares (friend UIUID, content id) sent by the user. */
    private static final Map<String, List<String[]>> SHARES = new LinkedHashMap<String, List<String[]>>();

    /** "CR"/"PR"/"UR" + correlate id -> URL of the XML file to synchronise. */
    private static final Map<String, String> SYNCS = new LinkedHashMap<String, String>();

    /** "CR"/"PR"/"UR" + correlate id -> the XML file fetched from that URL. */
    private static final Map<String, String> FILES = new LinkedHashMap<String, String>();

    public PositionRevResp positionRev(PositionRevReq req)
    {
        PositionRevResp resp = new PositionRevResp();
        if (isEmpty(req.getUIUID()) || isEmpty(req.getUICID()))
        {
            resp.setResult(FAILED);
            return resp;
        }
        synchronized (POSITIONS)
        {
            List<String[]> list = POSITIONS.get(req.getUIUID());
            if (null == list)
            {
                list = new ArrayList<String[]>();
                POSITIONS.put(req.getUIUID(), list);
            }
            list.add(new String[] {req.getUICID(), req.getContentBM(), req.getDestUserID(), req.getDestTerminal()});
        }
        resp.setResult(OK);
        return resp;
    }

    public BookmarkRevResp bookmarkRev(BookmarkRevReq req)
    {
        BookmarkRevResp resp = new BookmarkRevResp();
        List<String[]> updates = new ArrayList<String[]>();
        if (null != req.getUpdateList())
        {
            for (BMList item : req.getUpdateList())
            {
                updates.add(new String[] {item.getUpdateAction(), item.getUICID()});
            }
        }
        resp.setResult(update("bookmark", req.getUIUID(), req.getAction(), updates));
        return resp;
    }

    public FavoriteUpdateRevResp favoriteUpdateRev(FavoriteUpdateRevReq req)
    {
        FavoriteUpdateRevResp resp = new FavoriteUpdateRevResp();
        List<String[]> updates = new ArrayList<String[]>();
        if (null != req.getUpdateList())
        {
            for (FavoriteUpdateList item : req.getUpdateList())
            {
                updates.add(new String[] {item.getUpdateAction(), item.getUICID()});
            }
        }
        resp.setResult(update("favorite", req.getUIUID(), req.getAction(), updates));
        return resp;
    }

    public ReminderRevResp reminderRev(ReminderRevReq req)
    {
        ReminderRevResp resp = new ReminderRevResp();
        List<String[]> updates = new ArrayList<String[]>();
        if (null != req.getUpdateList())
        {
            for (ReminderList item : req.getUpdateList())
            {
                updates.add(new String[] {item.getUpdateAction(), item.getUICID()});
            }
        }
        resp.setResult(update("reminder", req.getUIUID(), req.getAction(), updates));
        return resp;
    }

    public FriendshareRevResp friendshareRev(FriendshareRevReq req)
    {
        FriendshareRevResp resp = new FriendshareRevResp();
        if (isEmpty(req.getUIUID()) || null == req.getUpdateList())
        {
            resp.setResult(FAILED);
            resp.setDescription("no user or no share");
            return resp;
        }
        synchronized (SHARES)
        {
            List<String[]> list = SHARES.get(req.getUIUID());
            if (null == list)
            {
                list = new ArrayList<String[]>();
                SHARES.put(req.getUIUID(), list);
            }
            for (CommendList share : req.getUpdateList())
            {
                list.add(new String[] {share.getFriendUIUID(), share.getUICID()});
            }
        }
        resp.setResult(OK);
        resp.setDescription("shared " + req.getUpdateList().length);
        return resp;
    }

    public CRSyncResp CRSync(CRSyncReq req)
    {
        CRSyncResp resp = new CRSyncResp();
        resp.setResult(sync("CR", req.getCorrelateID(), req.getCRXMLURL()));
        return resp;
    }

    public PRSyncResp PRSync(PRSyncReq req)
    {
        PRSyncResp resp = new PRSyncResp();
        resp.setResult(sync("PR", req.getCorrelateID(), req.getPRXMLURL()));
        return resp;
    }

    public URSyncResp URSync(URSyncReq req)
    {
        URSyncResp resp = new URSyncResp();
        resp.setResult(sync("UR", req.getCorrelateID(), req.getURXMLURL()));
        return resp;
    }

    /** The positions (content id, position, destination user, destination terminal) of a user. */
    public static List<String[]> positions(String uiuid)
    {
        synchronized (POSITIONS)
        {
            List<String[]> list = POSITIONS.get(uiuid);
            return null == list ? Collections.<String[]>emptyList() : new ArrayList<String[]>(list);
        }
    }

    /** The content ids of a user's list: kind is bookmark, favorite or reminder. */
    public static Set<String> list(String kind, String uiuid)
    {
        synchronized (LISTS)
        {
            Set<String> set = LISTS.get(kind + ":" + uiuid);
            return null == set ? Collections.<String>emptySet() : new LinkedHashSet<String>(set);
        }
    }

    /** The XML URL of a synchronisation request: type CR, PR or UR. */
    public static String syncUrl(String type, String correlateId)
    {
        synchronized (SYNCS)
        {
            return SYNCS.get(type + correlateId);
        }
    }

    /** The XML file of a synchronisation request as fetched: type CR, PR or UR. */
    public static String syncFile(String type, String correlateId)
    {
        synchronized (SYNCS)
        {
            return FILES.get(type + correlateId);
        }
    }

    /** Forgets everything kept. */
    public static void clear()
    {
        synchronized (POSITIONS)
        {
            POSITIONS.clear();
        }
        synchronized (LISTS)
        {
            LISTS.clear();
        }
        synchronized (SHARES)
        {
            SHARES.clear();
        }
        synchronized (SYNCS)
        {
            SYNCS.clear();
            FILES.clear();
        }
    }

    /**
     * Applies the update list to the user's list of that kind: each item is added, or removed when
     * its update action (or else the request's action) is DELETE; CLEAR empties the list first.
     */
    private static int update(String kind, String uiuid, String action, List<String[]> updates)
    {
        if (isEmpty(uiuid))
        {
            return FAILED;
        }
        synchronized (LISTS)
        {
            String key = kind + ":" + uiuid;
            Set<String> set = LISTS.get(key);
            if (null == set)
            {
                set = new LinkedHashSet<String>();
                LISTS.put(key, set);
            }
            if ("CLEAR".equalsIgnoreCase(action))
            {
                set.clear();
            }
            for (String[] update : updates)
            {
                String op = isEmpty(update[0]) ? action : update[0];
                if ("DELETE".equalsIgnoreCase(op) || "DEL".equalsIgnoreCase(op))
                {
                    set.remove(update[1]);
                }
                else if (!isEmpty(update[1]))
                {
                    set.add(update[1]);
                }
            }
        }
        return OK;
    }

    private static int sync(String type, String correlateId, String url)
    {
        if (isEmpty(correlateId) || isEmpty(url))
        {
            return FAILED;
        }
        String file;
        try
        {
            file = IOUtils.toString(new URL(url), "UTF-8");
        }
        catch (IOException e)
        {
            return FAILED;
        }
        synchronized (SYNCS)
        {
            SYNCS.put(type + correlateId, url);
            FILES.put(type + correlateId, file);
        }
        return OK;
    }

    private static boolean isEmpty(String s)
    {
        return null == s || s.trim().length() == 0;
    }
}
