package com.quateno.bean;

import java.io.Serializable;

/**
 * Recommended video (GET video/getUserRecommendVideo), passed to FG_Outer_Video in its arguments.
 */
public class VideoBean implements Serializable {
    private String coverUrl;
    private String videoUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
