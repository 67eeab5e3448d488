package com.huawei.iptvmw.epg.ott.info;

/**
 * Base of the album entries (detail, clip, history): album id, name and vid.
 */
public class OTTAlbumEntity {
    private String albumId; // 专辑ID
    private String albumName; // 专辑名称
    private String vid; // 视频ID

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
