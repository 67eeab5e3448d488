/*
 * Stand-in for the MDN C03 content engine: adds, deletes and reports contents of the in-memory
 * MDN; live, NVOD, TVOD and TSTV contents keep the status and menu the middleware sets.
 */
package com.huawei.mdn.engine;

import java.rmi.RemoteException;
import java.util.Map;

import com.huawei.mdn.MdnStandIn;
import com.huawei.mdn.engine.msg.*;

/**
 * Unlike the SOAP port it imitates, which sends each request to a remote server and can fail with
 * RemoteException, this class never throws. It answers from the MdnStandIn object shared per
 * address, so contents added here exist only in this JVM and are lost when it stops.
 */
class ContentEngineStandIn implements ContentEngine {
    private final MdnStandIn mdn;

    ContentEngineStandIn(MdnStandIn mdn) {
        this.mdn = mdn;
    }

    private ContentResultInfo[] results(String[] ids, String kind) {
        ContentResultInfo[] out = new ContentResultInfo[ids == null ? 0 : ids.length];
        for (int i = 0; i < out.length; i++) {
            ContentResultInfo r = new ContentResultInfo();
            r.setContentID(ids[i]);
            MdnStandIn.Content c = mdn.contents.get(ids[i]);
            if (c == null || (kind != null && !kind.equals(c.kind))) {
                r.setResultCode(MdnStandIn.NOT_EXIST);
                r.setResultMsg("content " + ids[i] + " does not exist");
            } else {
                r.setResultCode(c.state);
                RspURLItem[] items = new RspURLItem[c.urls.size()];
                int j = 0;
                for (Map.Entry<String, String> e : c.urls.entrySet()) {
                    items[j] = new RspURLItem();
                    items[j].setFileID(e.getKey());
                    items[j++].setUrl(e.getValue());
                }
                r.setUrlItem(items);
            }
            out[i] = r;
        }
        return out;
    }

    private int add(String kind, String contentId, String menuUrl) {
        MdnStandIn.Content c = mdn.add(kind, contentId);
        if (c == null) {
            return MdnStandIn.EXISTS;
        }
        if (menuUrl != null) {
            c.urls.put("menu", menuUrl);
        }
        return MdnStandIn.OK;
    }

    private int set(String kind, String contentId, String name, int value) {
        MdnStandIn.Content c = mdn.get(contentId);
        if (c == null || !kind.equals(c.kind)) {
            return MdnStandIn.NOT_EXIST;
        }
        c.values.put(name, Integer.valueOf(value));
        return MdnStandIn.OK;
    }

    private int menu(String kind, String contentId, String menuUrl) {
        MdnStandIn.Content c = mdn.get(contentId);
        if (c == null || !kind.equals(c.kind)) {
            return MdnStandIn.NOT_EXIST;
        }
        c.urls.put("menu", menuUrl);
        return MdnStandIn.OK;
    }

    public VodContentRsp addVodContent(VodContentReq req) throws RemoteException {
        VodContentRsp rsp = new VodContentRsp();
        synchronized (mdn) {
            // adding a content that is there deploys it anew
            mdn.delete(req.getContentID());
            MdnStandIn.Content c = mdn.add("VOD", req.getContentID());
            MetadataInfo[] meta = req.getMetadataSet();
            for (int i = 0; meta != null && i < meta.length; i++) {
                c.urls.put(meta[i].getFileID(), mdn.playUrl(req.getContentID(), meta[i].getFileID()));
            }
        }
        rsp.setResultCode(MdnStandIn.OK);
        return rsp;
    }

    public HMSTSLiveContentRsp addHMSTSLiveContent(HMSTSLiveContentReq req) throws RemoteException {
        HMSTSLiveContentRsp rsp = new HMSTSLiveContentRsp();
        synchronized (mdn) {
            MdnStandIn.Content c = mdn.add("LIVE", req.getContentID());
            if (c == null) {
                rsp.setResultCode(MdnStandIn.EXISTS);
                return rsp;
            }
            TSMetadataInfo[] meta = req.getMetadataSet();
            for (int i = 0; meta != null && i < meta.length; i++) {
                c.urls.put(meta[i].getFileId(), "igmp://" + meta[i].getMulticastSendIP() + ":" + meta[i].getMulticastSendPort());
            }
        }
        rsp.setResultCode(MdnStandIn.OK);
        return rsp;
    }

    public AddNvodChannelRsp addNvodChannel(AddNvodChannelReq req) throws RemoteException {
        AddNvodChannelRsp rsp = new AddNvodChannelRsp();
        rsp.setResultCode(add("NVOD", req.getContentID(), req.getMenuUrl()));
        return rsp;
    }

    public AddTvodChannelRsp addTvodChannel(AddTvodChannelReq req) throws RemoteException {
        AddTvodChannelRsp rsp = new AddTvodChannelRsp();
        int code = add("TVOD", req.getContentID(), req.getMenuUrl());
        if (code == MdnStandIn.OK) {
            set("TVOD", req.getContentID(), "status", req.getTvodStatus());
        }
        rsp.setResultCode(code);
        return rsp;
    }

    public DeleteContentRsp deleteContent(DeleteContentReq req) throws RemoteException {
        DeleteContentRsp rsp = new DeleteContentRsp();
        rsp.setResultCode(mdn.delete(req.getContentID()) ? MdnStandIn.OK : MdnStandIn.DELETE_NOT_EXIST);
        return rsp;
    }

    public DeleteRecordingRsp deleteRecording(DeleteRecordingReq req) throws RemoteException {
        DeleteRecordingRsp rsp = new DeleteRecordingRsp();
        rsp.setResultCode(mdn.get(req.getContentID()) == null ? MdnStandIn.NOT_EXIST : MdnStandIn.OK);
        return rsp;
    }

    public DeleteRecordingByIdRsp deleteRecordingById(DeleteRecordingByIdReq req) throws RemoteException {
        DeleteRecordingByIdRsp rsp = new DeleteRecordingByIdRsp();
        rsp.setResultCode(mdn.get(req.getContentID()) == null ? MdnStandIn.NOT_EXIST : MdnStandIn.OK);
        return rsp;
    }

    public ContentResultRsp queryContentResult(ContentResultReq req) throws RemoteException {
        ContentResultRsp rsp = new ContentResultRsp();
        synchronized (mdn) {
            rsp.setContentResultInfo(results(req.getContentid(), null));
        }
        rsp.setResultCode(MdnStandIn.OK);
        return rsp;
    }

    public QueryNvodStatusRsp queryNvodStatus(QueryNvodStatusReq req) throws RemoteException {
        QueryNvodStatusRsp rsp = new QueryNvodStatusRsp();
        synchronized (mdn) {
            rsp.setContentResultInfo(results(req.getContentID(), "NVOD"));
        }
        rsp.setResultCode(MdnStandIn.OK);
        return rsp;
    }

    public QueryNvodMenuStatusRsp queryNvodMenuStatus(QueryNvodMenuStatusReq req) throws RemoteException {
        QueryNvodMenuStatusRsp rsp = new QueryNvodMenuStatusRsp();
        synchronized (mdn) {
            rsp.setContentResultInfo(results(req.getContentID(), "NVOD"));
        }
        rsp.setResultCode(MdnStandIn.OK);
        return rsp;
    }

    public UpdateNvodStatusRsp updateNvodStatus(UpdateNvodStatusReq req) throws RemoteException {
        UpdateNvodStatusRsp rsp = new UpdateNvodStatusRsp();
        rsp.setResultCode(set("NVOD", req.getContentID(), "status", req.getNvodStatus()));
        return rsp;
    }

    public UpdateNvodMenuRsp updateNvodMenu(UpdateNvodMenuReq req) throws RemoteException {
        UpdateNvodMenuRsp rsp = new UpdateNvodMenuRsp();
        rsp.setResultCode(menu("NVOD", req.getContentID(), req.getMenuUrl()));
        return rsp;
    }

    public QueryTvodStatusRsp queryTvodStatus(QueryTvodStatusReq req) throws RemoteException {
        QueryTvodStatusRsp rsp = new QueryTvodStatusRsp();
        synchronized (mdn) {
            rsp.setContentResultInfo(results(req.getContentID(), "TVOD"));
        }
        rsp.setResultCode(MdnStandIn.OK);
        return rsp;
    }

    public QueryTvodMenuStatusRsp queryTvodMenuStatus(QueryTvodMenuStatusReq req) throws RemoteException {
        QueryTvodMenuStatusRsp rsp = new QueryTvodMenuStatusRsp();
        synchronized (mdn) {
            rsp.setContentResultInfo(results(req.getContentID(), "TVOD"));
        }
        rsp.setResultCode(MdnStandIn.OK);
        return rsp;
    }

    public UpdateTvodStatusRsp updateTvodStatus(UpdateTvodStatusReq req) throws RemoteException {
        UpdateTvodStatusRsp rsp = new UpdateTvodStatusRsp();
        rsp.setResultCode(set("TVOD", req.getContentID(), "status", req.getTvodStatus()));
        return rsp;
    }

    public UpdateTvodMenuRsp updateTvodMenu(UpdateTvodMenuReq req) throws RemoteException {
        UpdateTvodMenuRsp rsp = new UpdateTvodMenuRsp();
        rsp.setResultCode(menu("TVOD", req.getContentID(), req.getMenuUrl()));
        return rsp;
    }

    public QueryTstvStatusRsp queryTstvStatus(QueryTstvStatusReq req) throws RemoteException {
        QueryTstvStatusRsp rsp = new QueryTstvStatusRsp();
        synchronized (mdn) {
            rsp.setContentResultInfo(results(req.getContentID(), "LIVE"));
        }
        rsp.setResultCode(MdnStandIn.OK);
        return rsp;
    }

    public UpdateTstvStatusRsp updateTstvStatus(UpdateTstvStatusReq req) throws RemoteException {
        UpdateTstvStatusRsp rsp = new UpdateTstvStatusRsp();
        rsp.setResultCode(set("LIVE", req.getContentID(), "status", req.getTstvStatus()));
        return rsp;
    }
}
