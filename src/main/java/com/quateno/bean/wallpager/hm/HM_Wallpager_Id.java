/*
 * Request body carrying a single image id in a public field.
 */
package com.quateno.bean.wallpager.hm;

public class HM_Wallpager_Id {
    public String imageId;
}
