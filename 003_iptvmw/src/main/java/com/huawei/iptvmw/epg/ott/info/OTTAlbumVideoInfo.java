/*
 * Plain bean for one episode of an album: title, ids, order, length, still, category, one-line
 * blurb and play address. It has a getter and setter per field and no checks.
 */
package com.huawei.iptvmw.epg.ott.info;

/**
 * One episode (video) of an album as AlbumVideoService lists it, sorted by videoOrder.
 */
public class OTTAlbumVideoInfo {
    private String title; // 标题
    /**
     * tvId and videoId are two distinct identifiers; neither is derived from the other.
     */
    private String tvId; // 剧集的tvid
    private String videoId; // 视频ID
    /**
     * An int, so an episode whose number was never set reads 0 and would come before episode 1 in
     * an ascending sort.
     */
    private int videoOrder; // 集数
    /**
     * Kept as text; no unit or format is enforced here.
     */
    private String playLength; // 播放时长
    private String videoPic; // 剧照
    /**
     * Links the episode to its album by id only; no album object is held.
     */
    private String albumId; // 所属专辑ID
    private String categoryId; // 分类ID
    private String oneWord; // 一句话简介
    /**
     * Stored as given; nothing here checks that it is an absolute URL.
     */
    private String playUrl; // 播放地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoOrder() {
        return videoOrder;
    }

    public void setVideoOrder(int videoOrder) {
        this.videoOrder = videoOrder;
    }

    public String getPlayLength() {
        return playLength;
    }

    public void setPlayLength(String playLength) {
        this.playLength = playLength;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getOneWord() {
        return oneWord;
    }

    public void setOneWord(String oneWord) {
        this.oneWord = oneWord;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
