/*
 * Describes one video item that Gson can fill from JSON, with three fields bound to JSON keys of
 * other names, and that can also carry AdSdk ad objects. Identity rests only on id: equals
 * compares ids when both are non-empty, and hashCode hashes that same id, so items behave as keys
 * in hash-based collections once ids are set. mockData builds a fixed list of ten items that have
 * no ids.
 */
package com.quateno.bean;

import android.text.TextUtils;

import com.quateno.ttldx.base.ItemEntity;
import com.qb.adsdk.AdSdk;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BaseVideoItem extends ItemEntity {

    /**
     * The only field read by equals and hashCode; a null or empty id makes the item equal to
     * nothing but itself.
     */
    protected String id;
    protected String title;
    protected String name;
    protected String videoUrl;
    protected String coverUrl;
    public String createdDate;
    public String tags;
    public String author;

    /**
     * Gson reads this from the JSON key originalDiggNumber; it is kept as text, so any numeric use
     * must parse it first.
     */
    @SerializedName(value = "originalDiggNumber")
    public String likeCount;
    /**
     * Bound to the JSON key setTimes and held as a long.
     */
    @SerializedName(value = "setTimes")
    public long setNumbers;

    public int  originalCommentNumber;
    /**
     * Bound to the JSON key videoSourcePlatform.
     */
    @SerializedName(value = "videoSourcePlatform")
    public String videoFrom;
    /**
     * A boxed Long, so it stays null rather than 0 when Gson finds no matching key.
     */
    public Long rank;
    public boolean isHot;

    /**
     * collected and isLike default to false until they are set or filled from JSON keys of the
     * same names.
     */
    public boolean collected;

    public boolean isLike;

    public AdSdk.VideoAd mVideoAd;

    public AdSdk.ExpressAd mExpressAd;
    //下面是音乐信息
    public String songTitle;

    public BaseVideoItem() {
    }

    /**
     * Builds ten items in a fixed order, each with cover URL, video URL, like count, name and
     * title set, and returns them in a new ArrayList that the caller may change. No id is set, so
     * equals treats each item as distinct from every other item, and all of them share hash code
     * 0.
     */
    public static List<BaseVideoItem> mockData() {
        BaseVideoItem videoItem1 = new BaseVideoItem();
        videoItem1.setCoverUrl("http://cdn.example/upload/20200221/bb4a327db3ca4d15a06d27d3c67f38a3.jpg");
        videoItem1.setVideoUrl("http://cdn.example/upload/20200221/342a22acda404455ba51bee55b6cec71.mp4");
        videoItem1.setLikeCount("2639081");
        videoItem1.setName("张三同学");
        videoItem1.setTitle("飘扬过海来看你");

        BaseVideoItem videoItem2 = new BaseVideoItem();
        videoItem2.setCoverUrl("http://cdn.example/upload/20200121/c5d2e7fa34ea4d1f832d4d3f890a25fa.jpeg");
        videoItem2.setVideoUrl("http://cdn.example/upload/20200121/bc5259056ee44b5e83d30e62b6f3e5d3.mp4");
        videoItem2.setLikeCount("2639081");
        videoItem2.setName("张小旺同学");
        videoItem2.setTitle("飘扬过海来看你");

        BaseVideoItem videoItem3 = new BaseVideoItem();
        videoItem3.setCoverUrl("http://cdn.example/upload/20201010/a60034ca353e45cb87ea0471d3b03708.jpg");
        videoItem3.setVideoUrl("http://cdn.example/upload/20201010/d0280a617b3442f594eb8d035b7d8a82.mp4");
        videoItem3.setLikeCount("2639081");
        videoItem3.setName("李四旺同学");
        videoItem3.setTitle("飘扬过海来看你");

        BaseVideoItem videoItem4 = new BaseVideoItem();
        videoItem4.setCoverUrl("http://cdn.example/upload/20200310/1f6808216df545bbbd91e840340c2f42.jpg");
        videoItem4.setVideoUrl("http://cdn.example/upload/20200310/3c87ffb93ed242d0bbe6b8de9d976023.mp4");
        videoItem4.setLikeCount("2639081");
        videoItem4.setName("王二狗同学");
        videoItem4.setTitle("飘扬过海来看你");

        BaseVideoItem videoItem5 = new BaseVideoItem();
        videoItem5.setCoverUrl("http://cdn.example/upload/20190911/a4f72910ce5e41d99ac81a061eff67c2.gif");
        videoItem5.setVideoUrl("http://cdn.example/upload/20190911/c2e2fa6da08b48efb06f4eaeb4e7338a.mp4");
        videoItem5.setLikeCount("2639081");
        videoItem5.setName("小刘同学");
        videoItem5.setTitle("飘扬过海来看你");

        BaseVideoItem videoItem6 = new BaseVideoItem();
        videoItem6.setCoverUrl("http://cdn.example/upload/20191126/c75fc74a280f4b0e956967401c8101d4.png");
        videoItem6.setVideoUrl("http://cdn.example/upload/20191126/9490e15aca734cb8a173fa52b6b77fb1.mp4");
        videoItem6.setLikeCount("2639081");
        videoItem6.setName("王小旺同学");
        videoItem6.setTitle("飘扬过海来看你");

        BaseVideoItem videoItem7 = new BaseVideoItem();
        videoItem7.setCoverUrl("http://cdn.example/upload/20191230/517ffdf355f34cf79ab50b9ed13b6b9c.JPG");
        videoItem7.setVideoUrl("http://cdn.example/upload/20191230/93c4045471fe4347ba7338a63b26943a.mp4");
        videoItem7.setLikeCount("2639081");
        videoItem7.setName("张小三同学");
        videoItem7.setTitle("飘扬过海来看你");

        BaseVideoItem videoItem8 = new BaseVideoItem();
        videoItem8.setCoverUrl("http://cdn.example/upload/20190923/198dd2b31fc74b5cabfe673272ac3809.gif");
        videoItem8.setVideoUrl("http://cdn.example/upload/20190923/ceefbfd7e2cf4e33a6d1eff25c76040c.mp4");
        videoItem8.setLikeCount("2639081");
        videoItem8.setName("张小旺同学");
        videoItem8.setTitle("飘扬过海来看你");

        BaseVideoItem videoItem9 = new BaseVideoItem();
        videoItem9.setCoverUrl("http://cdn.example/upload/20191126/f288271f2f404b5cad7e391a59a03ddb.png");
        videoItem9.setVideoUrl("http://cdn.example/upload/20191126/959ad626ba804bfc91db4d7b7c7dace6.mp4");
        videoItem9.setLikeCount("2639081");
        videoItem9.setName("张小旺同学");
        videoItem9.setTitle("飘扬过海来看你");

        BaseVideoItem videoItem10 = new BaseVideoItem();
        videoItem10.setCoverUrl("http://cdn.example/upload/20190911/9a2ceafa69cc48838d9a2e46bb6bd6ad.gif");
        videoItem10.setVideoUrl("http://cdn.example/upload/20190911/37f8b276e9774c62b49a76a1ccade899.mp4");
        videoItem10.setLikeCount("2639081");
        videoItem10.setName("张小旺同学");
        videoItem10.setTitle("飘扬过海来看你");

        List<BaseVideoItem> dataList = new ArrayList<>();
        dataList.add(videoItem1);
        dataList.add(videoItem2);
        dataList.add(videoItem3);
        dataList.add(videoItem4);
        dataList.add(videoItem5);
        dataList.add(videoItem6);
        dataList.add(videoItem7);
        dataList.add(videoItem8);
        dataList.add(videoItem9);
        dataList.add(videoItem10);
        return dataList;
    }

    @Override
    public boolean equals(Object obj) {
        // Reference equality comes first, so an item always equals itself even when its id is
        // empty.
        if (this == obj) {
            return true;
        }

        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof BaseVideoItem)) {
            return false;
        }

        BaseVideoItem targetObj = (BaseVideoItem) obj;
        // Both ids must be non-empty before they are compared: ids "42" and "42" give true, while
        // "" and "" or null and "42" give false.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(targetObj.id)) {
            return id.equals(targetObj.id);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and an empty id also hashes to 0 through String.hashCode. Items
        // that are equal share a non-empty id, so they always share a hash.
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Sets only id; every other field keeps its Java default of null, 0 or false.
     */
    public BaseVideoItem(String id) {
        this.id = id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
