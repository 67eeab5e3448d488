/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client: the bookmark service locator.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice.bookmark;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

public class BookmarkServiceLocator {
    private String address;

    public void setBookmarkEndpointAddress(String address) {
        this.address = address;
    }

    public BookmarkSoapBindingStub getBookmark() throws ServiceException {
        try {
            return new BookmarkSoapBindingStub(new URL(address));
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
    }
}
