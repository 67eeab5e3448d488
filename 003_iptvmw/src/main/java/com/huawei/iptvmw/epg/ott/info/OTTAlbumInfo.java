/*
 * Describes one album by extending OTTAlbumEntity with display, credit, count and package fields.
 * It nests an OTTAlbumProducerInfo, a list of OTTAlbumClipInfo clips and a list of
 * OTTProductEntity packages. The int counters default to 0 when never set, while the String,
 * object and List fields default to null. OTTHistoryInfo extends this class, so any field added
 * here also appears on history entries.
 */
package com.huawei.iptvmw.epg.ott.info;

import java.util.List;

public class OTTAlbumInfo extends OTTAlbumEntity {
    private String albumFocus; // 推荐语
    private String albumPic; // 专辑封面
    private String score; // 评分
    private String issueTime; // 发行时间
    private String playLength; // 播放时长
    private int playCount; // 播放次数
    private int tvsets; // 当前播放的剧集
    private String source; // 入库来源信息
    private String albumType; // 专辑的类型
    private OTTAlbumProducerInfo albumProducer; // 剧集制片人
    /**
     * flowerNumber is set on its own and is not derived from the flower list, so nothing here
     * keeps the two in step.
     */
    private int flowerNumber; // 专辑花絮的集数
    private String streamVer; // 码流版本
    private String actors; // 主演
    private String directors; // 导演
    private String category; // 电视剧分类
    private String categoryId; // 分类ID
    private String tag; // 电视剧风格
    private List<OTTAlbumClipInfo> flower; // 专辑花絮
    /**
     * Typed as OTTProductEntity, so the list can hold OTTProductInfo or OTTAlbumProductInfo
     * objects, which both extend it.
     */
    private List<OTTProductEntity> pkg; // OTT产品包信息
    private int tvCount; // 已更新几集
    /**
     * Spelled tvId here, but tvid in OTTAlbumClipInfo. Bean naming therefore gives two different
     * property names, "tvId" and "tvid", for the album and the clip.
     */
    private String tvId; // 专辑或剧集的tvid
    /**
     * Kept as a String rather than a boolean; the getter getIsSeries makes the bean property
     * "isSeries".
     */
    private String isSeries; // 是否是连续剧
    private String albumDesc; // 专辑简介

    public String getAlbumDesc() {
        return albumDesc;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public String getIsSeries() {
        return isSeries;
    }

    public void setIsSeries(String isSeries) {
        this.isSeries = isSeries;
    }

    public String getAlbumFocus() {
        return albumFocus;
    }

    public void setAlbumFocus(String albumFocus) {
        this.albumFocus = albumFocus;
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public String getPlayLength() {
        return playLength;
    }

    public void setPlayLength(String playLength) {
        this.playLength = playLength;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getTvsets() {
        return tvsets;
    }

    public void setTvsets(int tvsets) {
        this.tvsets = tvsets;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public OTTAlbumProducerInfo getAlbumProducer() {
        return albumProducer;
    }

    public void setAlbumProducer(OTTAlbumProducerInfo albumProducer) {
        this.albumProducer = albumProducer;
    }

    public int getFlowerNumber() {
        return flowerNumber;
    }

    public void setFlowerNumber(int flowerNumber) {
        this.flowerNumber = flowerNumber;
    }

    public String getStreamVer() {
        return streamVer;
    }

    public void setStreamVer(String streamVer) {
        this.streamVer = streamVer;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getDirectors() {
        return directors;
    }

    public void setDirectors(String directors) {
        this.directors = directors;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<OTTProductEntity> getPkg() {
        return pkg;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes made by the caller
     * show through getPkg; setFlower does the same.
     */
    public void setPkg(List<OTTProductEntity> pkg) {
        this.pkg = pkg;
    }

    public List<OTTAlbumClipInfo> getFlower() {
        return flower;
    }

    public void setFlower(List<OTTAlbumClipInfo> flower) {
        this.flower = flower;
    }

    public int getTvCount() {
        return tvCount;
    }

    public void setTvCount(int tvCount) {
        this.tvCount = tvCount;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

}
