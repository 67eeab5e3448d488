/*
 * Stand-in for the cloud-screen service of the ACS/MEM server (/ACS/CloundScreenService,
 * HttpInvoker): the bindings between a user's soft terminals and set-top boxes, kept in memory,
 * and the device token of a signed-in user (the user token the ACS handed out).
 */
package acsstub;

import com.huawei.iptvmw.adapter.service.CloudScreenService;
import com.huawei.iptvmw.adapter.service.bean.QueryTokenResult;
import com.huawei.iptvmw.adapter.service.bean.TermlStbBindInfo;
import com.huawei.iptvmw.adapter.service.bean.TermlStbBindResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CloudScreenStub implements CloudScreenService
{
    /** Return code of a binding that is not there (cancel, update). */
    static final int NOT_BOUND = 1;

    private static final class Binding
    {
        final String userId;

        final String stbJid;

        String remark;

        final String time;

        Binding(String userId, String stbJid, String remark)
        {
            this.userId = userId;
            this.stbJid = stbJid;
            this.remark = remark;
            this.time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        }
    }

    private final AcsStore store;

    private final List<Binding> bindings = new ArrayList<Binding>();

    public CloudScreenStub(AcsStore store)
    {
        this.store = store;
    }

    public QueryTokenResult queryDeviceToken(String userId, String deviceId, int userType)
    {
        QueryTokenResult result = new QueryTokenResult();
        AcsStore.User user = store.findUser(userId);
        result.setSuccess(null != user && null != user.token);
        result.setToken(null == user ? null : user.token);
        return result;
    }

    private static TermlStbBindResult result(int retCode, String desc)
    {
        TermlStbBindResult result = new TermlStbBindResult();
        result.setRetCode(retCode);
        result.setSuccess(AcsMemService.OK == retCode);
        result.setDesc(desc);
        return result;
    }

    private Binding find(String userId, String stbJid)
    {
        for (Binding binding : bindings)
        {
            if (binding.userId.equals(userId) && binding.stbJid.equals(stbJid))
            {
                return binding;
            }
        }
        return null;
    }

    public synchronized TermlStbBindResult bindStb(String userId, String stbJid, String stbRemark)
    {
        if (null == store.findUser(userId) || null == stbJid)
        {
            return result(AcsMemService.USER_NOT_REGISTERED, "unknown user or no set-top box");
        }
        Binding binding = find(userId, stbJid);
        if (null == binding)
        {
            bindings.add(new Binding(userId, stbJid, stbRemark));
        }
        else
        {
            binding.remark = stbRemark;
        }
        return result(AcsMemService.OK, "bound");
    }

    public synchronized TermlStbBindResult cancalBinding(String userId, String stbJid)
    {
        for (Iterator<Binding> it = bindings.iterator(); it.hasNext();)
        {
            Binding binding = it.next();
            if (binding.userId.equals(userId) && binding.stbJid.equals(stbJid))
            {
                it.remove();
                return result(AcsMemService.OK, "binding cancelled");
            }
        }
        return result(NOT_BOUND, "not bound");
    }

    public synchronized TermlStbBindResult updateBinding(String userId, String stbJid, String stbRemark)
    {
        Binding binding = find(userId, stbJid);
        if (null == binding)
        {
            return result(NOT_BOUND, "not bound");
        }
        binding.remark = stbRemark;
        return result(AcsMemService.OK, "binding updated");
    }

    private static TermlStbBindInfo info(Binding binding)
    {
        TermlStbBindInfo info = new TermlStbBindInfo();
        info.setSoftJid(binding.userId);
        info.setTimestmp(binding.time);
        return info;
    }

    public synchronized List<TermlStbBindInfo> getBindings(String userId)
    {
        List<TermlStbBindInfo> infos = new ArrayList<TermlStbBindInfo>();
        for (Binding binding : bindings)
        {
            if (binding.userId.equals(userId))
            {
                infos.add(info(binding));
            }
        }
        return infos;
    }

    public synchronized List<TermlStbBindInfo> getStbBindings(String mac)
    {
        List<TermlStbBindInfo> infos = new ArrayList<TermlStbBindInfo>();
        for (Binding binding : bindings)
        {
            if (binding.stbJid.equals(mac))
            {
                infos.add(info(binding));
            }
        }
        return infos;
    }
}
