/*
 * Groups VIP, wallpaper and home product settings with a system time string.
 */
package com.quateno.bean;

public class ConfigBean {
    public VipConfigBean vipConfig;
    public WallpaperConfigBean wallPaperProduct;
    public int adMemberProductId;
    public String systemTime;

    public HomeConfigBean homeConfig;

}
