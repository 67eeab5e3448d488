/*
 * Stand-in for the Shanghai Telecom 3A server (sign-in, authorization, products).
 * Sign-in lets every non-empty user token in (the token names the user); authorization is an
 * ordering check and answers "not ordered"; the product list is empty.
 */
package com.shtel.iptv3a.webservice;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;

class Iptv3AStandIn implements Iptv3ABasicServiceSoap {
    static final int OK = 0;
    static final int BAD_TOKEN = 1;
    static final int NOT_ORDERED = 2;

    private static String expiry() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + 86400000L));
    }

    public EPGAuthOutData EPGAuth(EPGAuthInData in) throws RemoteException {
        EPGAuthOutData out = new EPGAuthOutData();
        String token = in == null ? null : in.getUserToken();
        if (token == null || token.trim().length() == 0) {
            out.setResult(String.valueOf(BAD_TOKEN));
            out.setDescription("empty user token");
            return out;
        }
        out.setResult(String.valueOf(OK));
        out.setDescription("authenticated");
        out.setUserID(token.trim());
        out.setTokenExpiredTime(expiry());
        out.setProducts("");
        return out;
    }

    public ServiceAuthOutData serviceAuth(ServiceAuthInData in) throws RemoteException {
        ServiceAuthOutData out = new ServiceAuthOutData();
        out.setResult(String.valueOf(NOT_ORDERED));
        out.setProductID(in.getProductID());
        out.setServiceID(in.getServiceID());
        out.setContentID(in.getContentID());
        out.setProductList(new ProductMO[0]);
        return out;
    }

    public ProductQOutData productQ(ProductQInData in) throws RemoteException {
        return new ProductQOutData();
    }
}
