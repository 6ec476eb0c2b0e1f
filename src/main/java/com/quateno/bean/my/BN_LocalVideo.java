/*
 * Plain holder of one video's MediaStore values in public mutable fields, with no behaviour; width
 * and height are longs and isPrivate is an int.
 */
package com.quateno.bean.my;

/**
 * A video of the MediaStore with its thumbnail.
 */
public class BN_LocalVideo {
    public int id;
    public String data;
    public long size;
    public String displayName;
    public String title;
    public String mimeType;
    public long duration;
    public String artist;
    public String album;
    public String resolution;
    public String description;
    public int isPrivate;
    public String tags;
    public String category;
    public double latitude;
    public double longitude;
    public long dateTaken;
    public int miniThumbMagic;
    public String bucketId;
    public String bucketDisplayName;
    public int bookmark;
    public String thumbnailData;
    public int kind;
    public long width;
    public long height;
}
