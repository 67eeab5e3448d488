/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.adapter.mw.msg;

public class UpdateNvodRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String clientId;
    private com.huawei.mdn.adapter.mw.ArrayOf_tns1_DefaultVodItem defaultVodItem;
    private String nvodId;
    private com.huawei.mdn.adapter.mw.ArrayOf_tns1_ProgItem virtualChannelItem;

    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }

    public com.huawei.mdn.adapter.mw.ArrayOf_tns1_DefaultVodItem getDefaultVodItem() { return defaultVodItem; }
    public void setDefaultVodItem(com.huawei.mdn.adapter.mw.ArrayOf_tns1_DefaultVodItem defaultVodItem) { this.defaultVodItem = defaultVodItem; }

    public String getNvodId() { return nvodId; }
    public void setNvodId(String nvodId) { this.nvodId = nvodId; }

    public com.huawei.mdn.adapter.mw.ArrayOf_tns1_ProgItem getVirtualChannelItem() { return virtualChannelItem; }
    public void setVirtualChannelItem(com.huawei.mdn.adapter.mw.ArrayOf_tns1_ProgItem virtualChannelItem) { this.virtualChannelItem = virtualChannelItem; }
}
