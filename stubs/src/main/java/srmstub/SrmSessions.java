/*
 * Stand-in for the SRM's pre-play operations (served by SrmServer): each accepted request opens a
 * play session and is given an IPQAM resource of its service group (edge address, frequency,
 * symbol rate, modulation and a program number of its own): the first of the service groups the box
 * gave (an NGOD pre-play), else the request's service group. A request without user, or without
 * both play URL and service groups, is refused. Not the real SRM: no device is commanded.
 */
package srmstub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.huawei.dtvmw.soap.bean.PrePlayRequest;
import com.huawei.dtvmw.soap.bean.PrePlayResponse;

public class SrmSessions
{
    /** Return code of a refused request (no user, no play URL nor service group, a service group not a number). */
    public static final int INVALID_REQUEST = 1;

    /** Channel width between two service groups' carriers, in MHz. */
    private static final int CARRIER_STEP = 8;

    private static final int FIRST_CARRIER = 259;

    private static final String HEART_BEAT_PERIOD = "300";

    private static volatile String srmsIP = "127.0.0.1";

    private static volatile String srmsPort = "0";

    private final AtomicInteger nextSession = new AtomicInteger(1);

    /** The next free program number on the carrier of each service group. */
    private final Map<Integer, AtomicInteger> programNumbers = new ConcurrentHashMap<Integer, AtomicInteger>();

    static void setAddress(String ip, String port)
    {
        srmsIP = ip;
        srmsPort = port;
    }

    public PrePlayResponse prePlay(PrePlayRequest request)
    {
        return open(request, "prePlay");
    }

    public PrePlayResponse getDisasterPrePlayResponse(PrePlayRequest request)
    {
        return open(request, "disaster prePlay");
    }

    public PrePlayResponse prePlay4IPTV(PrePlayRequest request)
    {
        return open(request, "prePlay4IPTV");
    }

    public PrePlayResponse getHSPrePlayResponse(PrePlayRequest request)
    {
        return open(request, "HS prePlay");
    }

    private PrePlayResponse open(PrePlayRequest request, String operation)
    {
        PrePlayResponse response = new PrePlayResponse();
        String[] urls = null == request ? null : request.getRtspUrlList();
        String[] groups = null == request ? null : request.getSgidList();
        boolean byGroups = null != groups && 0 < groups.length && !isEmpty(groups[0]);
        if (null == request || isEmpty(request.getUserID())
            || !byGroups && (null == urls || 0 == urls.length || isEmpty(urls[0])))
        {
            response.setReturnCode(INVALID_REQUEST);
            response.setMessage(operation + " refused: no user, or no play URL nor service group");
            return response;
        }
        int group;
        try
        {
            group = byGroups ? Integer.parseInt(groups[0].trim()) : request.getServiceGroupId();
        }
        catch (NumberFormatException e)
        {
            response.setReturnCode(INVALID_REQUEST);
            response.setMessage(operation + " refused: no service group " + groups[0]);
            return response;
        }
        AtomicInteger numbers = programNumbers.get(group);
        if (null == numbers)
        {
            programNumbers.putIfAbsent(group, new AtomicInteger(1));
            numbers = programNumbers.get(group);
        }
        String sessionID = "SRM" + System.currentTimeMillis() + "_" + nextSession.getAndIncrement();

        response.setReturnCode(0);
        response.setMessage(operation + " ok");
        response.setSessID(sessionID);
        response.setSrmsIP(srmsIP);
        response.setSrmsPort(srmsPort);
        response.setGeIP("127.0.0.1");
        response.setGePort("554");
        response.setFrequency((FIRST_CARRIER + CARRIER_STEP * Math.abs(group % 32)) + ".000");
        response.setSymbolRate("6875");
        response.setModulationFormat("QAM64");
        response.setServiceID(String.valueOf(numbers.getAndIncrement()));
        response.setHeartBeatPeriod(HEART_BEAT_PERIOD);
        return response;
    }

    private static boolean isEmpty(String s)
    {
        return null == s || 0 == s.trim().length();
    }
}
