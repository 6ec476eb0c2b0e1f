/*
 * Holds the base addresses of several service domains plus an on/off flag, as read from a JSON
 * document. App parses a downloaded file into this class with Gson. Gson sets the fields directly
 * by reflection, so parsing does not go through the setters. Each field's @SerializedName fixes
 * its JSON key, and a key missing from the document leaves its field null, or false for the flag.
 */
package com.common.android.library_common.application;

import com.google.gson.annotations.SerializedName;

public class DomainConfig {
    /**
     * Gson matches the key exactly as written, for example "domian_api_asp_net", so renaming the
     * Java field does not change the mapping, but changing the annotation string does.
     */
    @SerializedName("domian_api_asp_net")
    private String aspNetApi;
    @SerializedName("domian_m_api")
    private String mApi;
    @SerializedName("domian_base_api")
    private String baseApi;
    @SerializedName("domian_hd_api")
    private String hdApi;
    @SerializedName("domian_live_api")
    private String liveApi;
    @SerializedName("domian_liao_api")
    private String liaoApi;
    @SerializedName("domian_master_api")
    private String masterApi;
    @SerializedName("domian_news_api")
    private String newsApi;
    @SerializedName("domian_res_api")
    private String resApi;
    @SerializedName("domian_shop_api")
    private String shopApi;
    @SerializedName("domian_h5_shop_api")
    private String h5ShopApi;
    @SerializedName("domian_score_api")
    private String scoreApi;
    @SerializedName("domian_trade_api")
    private String tradeApi;
    @SerializedName("domian_user_api_asp_net")
    private String userAspNetApi;
    /**
     * This key begins with "h5_" rather than "domian_", so it does not follow the pattern of the
     * other keys.
     */
    @SerializedName("h5_domian_api")
    private String h5Api;
    /**
     * The flag is read from the JSON key "isOpen". Gson needs a JSON boolean here, and the field
     * stays false when the key is absent.
     */
    @SerializedName("isOpen")
    private boolean open;

    /**
     * The setters let code fill in or override addresses after parsing. They are plain assignments
     * with no checks, so null or empty strings are accepted.
     */
    public void setScoreApi(String scoreApi) {
        this.scoreApi = scoreApi;
    }

    public void setShopApi(String shopApi) {
        this.shopApi = shopApi;
    }

    public void setTradeApi(String tradeApi) {
        this.tradeApi = tradeApi;
    }

    public void setUserAspNetApi(String userAspNetApi) {
        this.userAspNetApi = userAspNetApi;
    }

    public void setH5Api(String h5Api) {
        this.h5Api = h5Api;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getAspNetApi() {
        return aspNetApi;
    }

    public String getBaseApi() {
        return baseApi;
    }

    public String getH5ShopApi() {
        return h5ShopApi;
    }

    public String getHdApi() {
        return hdApi;
    }

    public String getLiaoApi() {
        return liaoApi;
    }

    public String getLiveApi() {
        return liveApi;
    }

    /**
     * The getter and setter for mApi use the names getMApi and setMApi, with a capital M.
     */
    public String getMApi() {
        return mApi;
    }

    public String getMasterApi() {
        return masterApi;
    }

    public String getNewsApi() {
        return newsApi;
    }

    public String getResApi() {
        return resApi;
    }

    public String getScoreApi() {
        return scoreApi;
    }

    public String getShopApi() {
        return shopApi;
    }

    public String getTradeApi() {
        return tradeApi;
    }

    public String getUserAspNetApi() {
        return userAspNetApi;
    }

    public String getH5Api() {
        return h5Api;
    }

    public boolean isOpen() {
        return this.open;
    }

    public void setAspNetApi(String aspNetApi) {
        this.aspNetApi = aspNetApi;
    }

    public void setBaseApi(String baseApi) {
        this.baseApi = baseApi;
    }

    public void setH5ShopApi(String h5ShopApi) {
        this.h5ShopApi = h5ShopApi;
    }

    public void setHdApi(String hdApi) {
        this.hdApi = hdApi;
    }

    public void setLiaoApi(String liaoApi) {
        this.liaoApi = liaoApi;
    }

    public void setLiveApi(String liveApi) {
        this.liveApi = liveApi;
    }

    public void setMApi(String mApi) {
        this.mApi = mApi;
    }

    public void setMasterApi(String masterApi) {
        this.masterApi = masterApi;
    }

    public void setNewsApi(String newsApi) {
        this.newsApi = newsApi;
    }

    public void setResApi(String resApi) {
        this.resApi = resApi;
    }
}
