/*
 * Adds play-history fields to OTTAlbumInfo, so each history entry carries every album field plus
 * the play time, terminal id and time added, all kept as strings.
 */
package com.huawei.iptvmw.epg.ott.info;

public class OTTHistoryInfo extends OTTAlbumInfo {
    private String videoPlayTime; // 历史时间
    private String terminalId; // 终端ID
    private String addtime; // 加入“播放历史”的时间

    public String getVideoPlayTime() {
        return videoPlayTime;
    }

    public void setVideoPlayTime(String videoPlayTime) {
        this.videoPlayTime = videoPlayTime;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
