package com.quateno.bean;

/**
 * Page of videos (home/video, video/rank ...); the code reads none of its fields.
 */
public class VideoData {
}
