package com.huawei.iptvmw.epg.ott.info;

/**
 * Answer of the device check: the api key the device is to use.
 */
public class OTTDevCheckInfo {
    private String apiKey; // 应用密钥

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
