/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client: the bookmark port; the 3A keeps each user's last bookmark per content.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice.bookmark;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

public class BookmarkSoapBindingStub {
    static final int OK = 0;
    static final int BAD_TOKEN = 1;
    private static final Map<String, String> BOOKMARKS = new HashMap<String, String>();

    private final URL endpoint;

    BookmarkSoapBindingStub(URL endpoint) {
        this.endpoint = endpoint;
    }

    public BookmarkRespVO bookmark(BookmarkReqVO req) throws RemoteException {
        BookmarkRespVO resp = new BookmarkRespVO();
        if (req.getUserToken() == null || req.getUserToken().length() == 0) {
            resp.setResult(BAD_TOKEN);
            return resp;
        }
        synchronized (BOOKMARKS) {
            BOOKMARKS.put(endpoint + "|" + req.getUserToken() + "|" + req.getContentID(), req.getContentBM());
        }
        resp.setResult(OK);
        return resp;
    }
}
