/*
 * Holds one wallpaper item as filled by Gson. It carries an id, title, author, category and
 * category name, tags, source platform, three image urls of different sizes, and flags for
 * collected, new, dynamic and recommended. picLoadSuccess and two public ad handles are client
 * state that Java code sets directly. It extends ItemEntity. No field uses SerializedName, so each
 * JSON key must match a field name exactly.
 */
package com.quateno.bean.wallpager;

import com.quateno.ttldx.base.ItemEntity;
import com.qb.adsdk.AdSdk;

public class BN_Wallpager extends ItemEntity {


    /**
     * 作者
     */
    private String author;
    /**
     * 分类
     */
    private String category;

    /**
     * 分类名称
     */
    private String categoryName;
    /**
     * 是否收藏
     */
    private boolean collected;

    /**
     * 壁纸ID
     */
    private String id;

    /**
     * 来源平台
     */
    private String imageSourcePlatform;

    /**
     * 标签
     */
    private String imageTags;

    /**
     * 是否新壁纸
     */
    private boolean isNew;

    /**
     * 是否为动态壁纸
     */
    private boolean isDynamic;

    /**
     * 是否推荐壁纸
     */
    private boolean isRecommend;

    /**
     * 缩略图地址
     */
    private String middleUrl;

    /**
     * 名称
     */
    private String title;

    /**
     * 小图地址
     */
    private String smallUrl;

    /**
     * 源图地址
     */
    private String sourceUrl;

    /**
     * 图片是否加载成功
     */
    public boolean picLoadSuccess;

    /**
     * These ad handles have no accessors. Callers assign them directly, and they stay null unless
     * set.
     */
    public AdSdk.DrawVideoAd mDrawVideoAd;
    public AdSdk.ExpressAd mExpressAd;

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getId() {
        return id;
    }

    public String getImageSourcePlatform() {
        return imageSourcePlatform;
    }

    /**
     * Tags arrive as one string. Nothing here splits them into separate tags.
     */
    public String getImageTags() {
        return imageTags;
    }

    /**
     * The small, middle and source urls are independent. No getter falls back to another when its
     * own url is null.
     */
    public String getMiddleUrl() {
        return middleUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCollected() {
        return collected;
    }

    /**
     * The field is named isDynamic, so Gson reads the JSON key "isDynamic", not "dynamic".
     */
    public boolean isDynamic() {
        return isDynamic;
    }

    /**
     * isIsNew() and isNew() both return the same isNew field, and setIsNew and setNew both write
     * it. Either pair can be used, and renaming the field affects both.
     */
    public boolean isIsNew() {
        return isNew;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageSourcePlatform(String imageSourcePlatform) {
        this.imageSourcePlatform = imageSourcePlatform;
    }

    public void setImageTags(String imageTags) {
        this.imageTags = imageTags;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setMiddleUrl(String middleUrl) {
        this.middleUrl = middleUrl;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
