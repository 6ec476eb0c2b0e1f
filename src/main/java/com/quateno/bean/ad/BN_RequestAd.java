package com.quateno.bean.ad;

/**
 * One pending ad request of a wallpaper list: the ad unit, how many ads, draw (video) or not, and
 * whether it is the list's first request.
 */
public class BN_RequestAd {
    private String untiId;
    private int count;
    private boolean draw;
    private boolean frist;

    public String getUntiId() {
        return untiId;
    }

    public void setUntiId(String untiId) {
        this.untiId = untiId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDraw() {
        return draw;
    }

    public void setDraw(boolean draw) {
        this.draw = draw;
    }

    public boolean isFrist() {
        return frist;
    }

    public void setFrist(boolean frist) {
        this.frist = frist;
    }
}
