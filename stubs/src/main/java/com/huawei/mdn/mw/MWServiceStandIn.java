/*
 * Stand-in for the old MDN MW service: logs clients in and keeps VOD assets and BTV channels in the
 * in-memory MDN, answering their play URLs.
 */
package com.huawei.mdn.mw;

import java.rmi.RemoteException;
import java.util.Map;

import com.huawei.mdn.MdnStandIn;
import com.huawei.mdn.mw.msg.*;

/**
 * Every answer comes from state kept in the shared MdnStandIn object, not from a call over the
 * network, so none of these methods ever throws RemoteException. A JAX-RPC port, by contrast,
 * throws it when the call to the server fails.
 */
class MWServiceStandIn implements MWService {
    static final int CLIENTID_ERROR = 1;
    static final int CLIENTID_OFFLINE = 15;

    private final MdnStandIn mdn;

    MWServiceStandIn(MdnStandIn mdn) {
        this.mdn = mdn;
    }

    private boolean online(String clientId) {
        synchronized (mdn) {
            return clientId != null && mdn.clients.containsKey(clientId);
        }
    }

    private int add(String kind, String clientId, String contentId, MDNMetadataInfo[] meta) {
        if (!online(clientId)) {
            return CLIENTID_OFFLINE;
        }
        synchronized (mdn) {
            MdnStandIn.Content c = mdn.add(kind, contentId);
            if (c == null) {
                return MdnStandIn.EXISTS;
            }
            for (int i = 0; meta != null && i < meta.length; i++) {
                String url = meta[i].getURL();
                if (url == null || url.length() == 0) {
                    url = mdn.playUrl(contentId, meta[i].getFileID());
                }
                c.urls.put(meta[i].getFileID(), url);
            }
        }
        return MdnStandIn.OK;
    }

    private URLList[] urls(String contentId, String kind) {
        synchronized (mdn) {
            MdnStandIn.Content c = mdn.get(contentId);
            if (c == null || !kind.equals(c.kind)) {
                return null;
            }
            URLList[] out = new URLList[c.urls.size()];
            int i = 0;
            for (Map.Entry<String, String> e : c.urls.entrySet()) {
                out[i] = new URLList();
                out[i].setFileID(e.getKey());
                out[i].setURL(e.getValue());
                out[i++].setOperationResult(MdnStandIn.OK);
            }
            return out;
        }
    }

    public LoginRsp login(LoginReq req) throws RemoteException {
        LoginRsp rsp = new LoginRsp();
        if (req.getClientID() == null || req.getClientID().length() == 0 || req.getAuthenticator() == null) {
            rsp.setResultCode(CLIENTID_ERROR);
            return rsp;
        }
        synchronized (mdn) {
            mdn.clients.put(req.getClientID(), req.getTimeStamp());
        }
        rsp.setResultCode(MdnStandIn.OK);
        return rsp;
    }

    public AddAssetRsp addVodContent(AddAssetReq req) throws RemoteException {
        AddAssetRsp rsp = new AddAssetRsp();
        rsp.setResultCode(add("VOD", req.getClientID(), req.getContentID(), req.getMetadataSet()));
        return rsp;
    }

    public DelAssetRsp deleteVodContent(DelAssetReq req) throws RemoteException {
        DelAssetRsp rsp = new DelAssetRsp();
        rsp.setResultCode(!online(req.getClientID()) ? CLIENTID_OFFLINE
                : mdn.delete(req.getContentID()) ? MdnStandIn.OK : MdnStandIn.NOT_EXIST);
        return rsp;
    }

    public VODMessageRsp getVodContent(VODMessageReq req) throws RemoteException {
        VODMessageRsp rsp = new VODMessageRsp();
        if (!online(req.getClientID())) {
            rsp.setResultCode(CLIENTID_OFFLINE);
            return rsp;
        }
        URLList[] urls = urls(req.getContentID(), "VOD");
        rsp.setResultCode(urls == null ? MdnStandIn.NOT_EXIST : MdnStandIn.OK);
        rsp.setURLItem(urls);
        return rsp;
    }

    public AddBTVTSChannelRsp addBTVTsChannel(AddBTVTSChannelReq req) throws RemoteException {
        AddBTVTSChannelRsp rsp = new AddBTVTSChannelRsp();
        rsp.setResultCode(add("BTV", req.getClientID(), req.getContentID(), req.getMetadataSet()));
        return rsp;
    }

    public DelBTVChannelRsp deleteBTVChannel(DelBTVChannelReq req) throws RemoteException {
        DelBTVChannelRsp rsp = new DelBTVChannelRsp();
        rsp.setResultCode(!online(req.getClientID()) ? CLIENTID_OFFLINE
                : mdn.delete(req.getContentID()) ? MdnStandIn.OK : MdnStandIn.NOT_EXIST);
        return rsp;
    }

    public BTVMessageRsp getBTVChannel(BTVMessageReq req) throws RemoteException {
        BTVMessageRsp rsp = new BTVMessageRsp();
        if (!online(req.getClientID())) {
            rsp.setResultCode(CLIENTID_OFFLINE);
            return rsp;
        }
        URLList[] urls = urls(req.getContentID(), "BTV");
        rsp.setResultCode(urls == null ? MdnStandIn.NOT_EXIST : MdnStandIn.OK);
        rsp.setURLItem(urls);
        return rsp;
    }
}
