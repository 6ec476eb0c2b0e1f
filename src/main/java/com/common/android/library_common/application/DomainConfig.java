package com.common.android.library_common.application;

import serialization.JsonName;

/**
 * Holder for a JSON config. The key strings in the annotations must match the incoming JSON
 * exactly as written; renaming a field leaves its key unchanged.
 */
public class DomainConfig {
    @JsonName("domian_api_asp_net")
    private String aspNetApi;
    @JsonName("domian_m_api")
    private String mApi;
    @JsonName("domian_base_api")
    private String baseApi;
    @JsonName("domian_hd_api")
    private String hdApi;
    @JsonName("domian_live_api")
    private String liveApi;
    @JsonName("domian_liao_api")
    private String liaoApi;
    @JsonName("domian_master_api")
    private String masterApi;
    @JsonName("domian_news_api")
    private String newsApi;
    @JsonName("domian_res_api")
    private String resApi;
    @JsonName("domian_shop_api")
    private String shopApi;
    @JsonName("domian_h5_shop_api")
    private String h5ShopApi;
    @JsonName("domian_score_api")
    private String scoreApi;
    @JsonName("domian_trade_api")
    private String tradeApi;
    @JsonName("domian_user_api_asp_net")
    private String userAspNetApi;
    @JsonName("h5_domian_api")
    private String h5Api;
    /**
     * Primitive boolean, so it reads false unless set; every String field stays null unless set.
     */
    @JsonName("isOpen")
    private boolean open;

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
