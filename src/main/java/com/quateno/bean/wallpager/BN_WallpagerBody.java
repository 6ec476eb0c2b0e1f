/*
 * Holds one page of wallpaper results: the item list plus the paging counters currPage, pageSize,
 * totalCount and totalPage, which are public fields read directly.
 */
package com.quateno.bean.wallpager;

import java.util.List;

public class BN_WallpagerBody {

    private List<BN_Wallpager> list;

    /**
     * Each counter is 0 when the JSON omits it.
     */
    public int currPage;
    public int pageSize;
    public int totalCount;
    public int totalPage;

    public List<BN_Wallpager> getList() {
        return list;
    }

    public void setList(List<BN_Wallpager> list) {
        this.list = list;
    }
}
