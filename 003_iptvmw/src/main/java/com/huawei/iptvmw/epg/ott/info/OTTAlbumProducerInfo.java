/*
 * Plain bean holding the crew of an OTT album as one String per role, with a getter and setter for
 * each. Nothing is parsed, validated or defaulted here, so a role that was never set reads as
 * null.
 */
package com.huawei.iptvmw.epg.ott.info;

/**
 * People of an album, read from its cast: actors, director, composer and the other crew roles.
 */
public class OTTAlbumProducerInfo {
    /**
     * actor and mainActor are stored independently, so a name may appear in both and neither is
     * derived from the other.
     */
    private String actor; // 演员
    private String mainActor; // 主角
    private String guest; // 嘉宾
    private String director; // 导演
    private String composer; // 作曲
    /**
     * songwriter, composer and writer are separate fields; setting one does not fill the others.
     */
    private String songwriter; // 词曲作者
    /**
     * maker and producer are likewise independent values with no link between them.
     */
    private String maker; // 制作人
    private String writer; // 编剧
    private String dubber; // 配音
    private String producer; // 制片人

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getMainActor() {
        return mainActor;
    }

    public void setMainActor(String mainActor) {
        this.mainActor = mainActor;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public String getSongwriter() {
        return songwriter;
    }

    public void setSongwriter(String songwriter) {
        this.songwriter = songwriter;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getDubber() {
        return dubber;
    }

    public void setDubber(String dubber) {
        this.dubber = dubber;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }
}
