/*
 * Stand-in for the old MDN NVOD service: keeps NVOD channels (their default items, programme and
 * running state) in the in-memory MDN.
 */
package com.huawei.mdn.adapter.mw;

import java.rmi.RemoteException;

import com.huawei.mdn.MdnStandIn;
import com.huawei.mdn.adapter.mw.msg.*;

/**
 * Unlike the SOAP port it imitates, which sends each request to a remote server and can fail with
 * RemoteException, this class never throws and keeps NVOD channels in the MdnStandIn object shared
 * per address, so they live only in this JVM.
 */
class MWServiceStandIn implements MWService {
    static final int STOPPED = 0;
    static final int RUNNING = 1;

    private final MdnStandIn mdn;

    MWServiceStandIn(MdnStandIn mdn) {
        this.mdn = mdn;
    }

    private int state(String nvodId, Integer running) {
        synchronized (mdn) {
            MdnStandIn.Content c = mdn.get(nvodId);
            if (c == null || !"NVOD".equals(c.kind)) {
                return MdnStandIn.NOT_EXIST;
            }
            if (running != null) {
                c.values.put("running", running);
            }
            return MdnStandIn.OK;
        }
    }

    public CreateNvodResponse createNvodReq(CreateNvodRequest req) throws RemoteException {
        CreateNvodResponse rsp = new CreateNvodResponse();
        synchronized (mdn) {
            MdnStandIn.Content c = mdn.add("NVOD", req.getNvodId());
            if (c == null) {
                rsp.setResultCode(MdnStandIn.EXISTS);
                rsp.setResultDesc("NVOD " + req.getNvodId() + " exists");
                return rsp;
            }
            c.values.put("running", Integer.valueOf(STOPPED));
            c.urls.put("multicast", "igmp://" + req.getMuticastSendIP() + ":" + req.getMuticastSendPort());
        }
        rsp.setResultCode(MdnStandIn.OK);
        return rsp;
    }

    public UpdateNvodResponse updateNvodReq(UpdateNvodRequest req) throws RemoteException {
        UpdateNvodResponse rsp = new UpdateNvodResponse();
        rsp.setResultCode(state(req.getNvodId(), null));
        return rsp;
    }

    public DeleteNvodResponse deleteNvodReq(DeleteNvodRequest req) throws RemoteException {
        DeleteNvodResponse rsp = new DeleteNvodResponse();
        rsp.setResultCode(mdn.delete(req.getNvodId()) ? MdnStandIn.OK : MdnStandIn.NOT_EXIST);
        return rsp;
    }

    public StartNvodResponse startNvodReq(StartNvodRequest req) throws RemoteException {
        StartNvodResponse rsp = new StartNvodResponse();
        rsp.setResultCode(state(req.getNvodId(), Integer.valueOf(RUNNING)));
        return rsp;
    }

    public StopNvodResponse stopNvodReq(StopNvodRequest req) throws RemoteException {
        StopNvodResponse rsp = new StopNvodResponse();
        rsp.setResultCode(state(req.getNvodId(), Integer.valueOf(STOPPED)));
        return rsp;
    }

    public QueryNvodStatusResponse queryNvodStatusReq(QueryNvodStatusRequest req) throws RemoteException {
        QueryNvodStatusResponse rsp = new QueryNvodStatusResponse();
        int code = state(req.getNvodId(), null);
        rsp.setResultCode(code);
        if (code == MdnStandIn.OK) {
            rsp.setResultDesc(String.valueOf(mdn.get(req.getNvodId()).values.get("running")));
        }
        return rsp;
    }

    public QueryNvodListResponse queryNvodListReq(QueryNvodListRequest req) throws RemoteException {
        QueryNvodListResponse rsp = new QueryNvodListResponse();
        rsp.setResultCode(state(req.getNvodId(), null));
        return rsp;
    }
}
