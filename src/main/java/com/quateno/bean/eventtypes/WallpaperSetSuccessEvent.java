/*
 * Wallpaper-set success event with no fields; receivers act on its type alone.
 */
package com.quateno.bean.eventtypes;

public class WallpaperSetSuccessEvent {

	/**
	 * 壁纸设置成功
	 */
	public WallpaperSetSuccessEvent() {
	}
}
