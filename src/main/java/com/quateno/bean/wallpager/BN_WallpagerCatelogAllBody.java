/*
 * Two category lists, dynamic and static, read through getters only. The underscored names are
 * kept as-is, and either list is null when nothing set it.
 */
package com.quateno.bean.wallpager;

import java.util.List;

/**
 * Result of GET wallPaper/listCustomerWallpaperCategories: the dynamic and static categories.
 */
public class BN_WallpagerCatelogAllBody {
    private List<BN_Wallpager_Category> image_dynamic_category;
    private List<BN_Wallpager_Category> image_static_category;

    public List<BN_Wallpager_Category> getImage_dynamic_category() {
        return image_dynamic_category;
    }

    public List<BN_Wallpager_Category> getImage_static_category() {
        return image_static_category;
    }
}
