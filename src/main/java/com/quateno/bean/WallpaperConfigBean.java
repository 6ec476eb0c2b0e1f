/*
 * Wallpaper product with tags, names, an int id and BigDecimal original and sell prices.
 */
package com.quateno.bean;

import java.math.BigDecimal;
import java.util.List;

public class WallpaperConfigBean {
    public List<String> tags;
    public String name;
    public String subName;

    public BigDecimal originalPrice;
    public BigDecimal sellPrice;
    public int id;
}
