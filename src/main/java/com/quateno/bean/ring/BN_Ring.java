/*
 * Holds one ringtone audio entry from the server together with state kept on the client. Gson
 * fills the id, audio url, title, singer, duration and listen count directly, and maps iconUrl,
 * description and collected onto imgUrl, aword and collection. currDuration and expand are updated
 * by calling code during playback and display. Two public ad fields let the same object carry an
 * ad.
 */
package com.quateno.bean.ring;

import com.qb.adsdk.AdSdk;

import com.google.gson.annotations.SerializedName;

public class BN_Ring {

    private String id;

    private String audioUrl;

    /**
     * 歌曲名
     */
    private String title;

    /**
     * Neither duration nor currDuration has a unit defined here. currDuration is not checked
     * against duration, so progress values over the total are stored unchanged.
     */
    private long duration;
    /**
     * 当前已播放时长
     */
    private long currDuration;

    /**
     * 演唱者
     */
    private String singer;

    /**
     * 封面地址
     */
    @SerializedName("iconUrl")
    private String imgUrl;

    /**
     * 介绍
     */
    @SerializedName("description")
    private String aword;

    /**
     * 收藏
     */
    @SerializedName("collected")
    private boolean collection;

    /**
     * 展开
     */
    private boolean expand;

    /**
     * The listen count is a String, so it is shown as the server formats it and is never used in
     * arithmetic here.
     */
    private String listenCount;

    /**
     * These ad handles have no accessors. Callers assign and read them directly, and they stay
     * null unless set.
     */
    public AdSdk.DrawVideoAd mDrawVideoAd;
    public AdSdk.ExpressAd mExpressAd;

    public String getAudioUrl() {
        return audioUrl;
    }

    /**
     * aword holds the JSON "description" text.
     */
    public String getAword() {
        return aword;
    }

    public long getCurrDuration() {
        return currDuration;
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    /**
     * imgUrl holds the JSON "iconUrl" value.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public String getListenCount() {
        return listenCount;
    }

    public String getSinger() {
        return singer;
    }

    public String getTitle() {
        return title;
    }

    /**
     * collection is read from the JSON key "collected". setCollection only changes this local copy
     * and sends nothing to the server.
     */
    public boolean isCollection() {
        return collection;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAword(String aword) {
        this.aword = aword;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setCurrDuration(long currDuration) {
        this.currDuration = currDuration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setListenCount(String listenCount) {
        this.listenCount = listenCount;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
