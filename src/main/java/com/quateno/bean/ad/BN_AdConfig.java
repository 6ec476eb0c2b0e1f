/*
 * Holds a configuration record that callers fill through setters and read back through getters: an
 * app id, an enable flag and a ParamsBean of eight nested slots that each hold strings. No method
 * validates, copies or derives anything, so each getter returns the last value or reference set,
 * or null or false if nothing was set.
 */
package com.quateno.bean.ad;

import java.io.Serializable;

/**
 * Every nested class also implements Serializable, which Java serialization needs for the whole
 * params graph. No serialVersionUID is declared, so one is computed from the class shape, and
 * adding or renaming fields stops older serialized objects from reading back.
 */
public class BN_AdConfig implements Serializable {
    /**
     * These are plain int page codes. 0 to 7 run consecutively, then come 20 and 21, then 0x111 to
     * 0x113 (273 to 275). No member of this class reads them, and none of their values is tied to
     * a field here.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_VIDEO = 1;
    public static final int PAGE_WALLPAGER = 2;
    public static final int PAGE_TAB = 3;
    public static final int PAGE_RECOMMEND_SCROLL = 4;
    public static final int PAGE_CLEAN_SPEED = 5;
    public static final int PAGE_CLEAN_DATA = 6;
    public static final int PAGE_CLEAN_BATTERY = 7;
    public static final int PAGE_AVATOR = 20;
    public static final int PAGE_DOWN_SUCCESS = 21;
    public static final int PAGE_HOME_NEW_LAUNCHER = 0x111;
    public static final int PAGE_HOME_COOL_LAUNCHER = 0x112;
    public static final int PAGE_HOME_HOT_LAUNCHER = 0x113;

    private String appId;
    private boolean isEnable;

    private ParamsBean params;

    public String getAppId() {
        return appId;
    }

    public ParamsBean getParams() {
        return params;
    }

    /**
     * The accessors are named for a boolean property called isEnable, which is why the prefix is
     * doubled. This getter pairs with setIsEnable and returns false until that setter is called.
     */
    public boolean isIsEnable() {
        return isEnable;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean implements Serializable {

        /**
         * Slots f1 and f6 hold an F1Bean, which carries N and Y. The other six slots hold an
         * F2Bean, which carries only N. Every slot stays null until its setter runs.
         */
        private F1Bean f1;
        private F2Bean f2;
        private F2Bean f3;
        private F2Bean f4;
        private F2Bean f5;
        private F1Bean f6;
        private F2Bean f7;
        private F2Bean f8;

        public F1Bean getF1() {
            return f1;
        }

        public F2Bean getF2() {
            return f2;
        }

        public F2Bean getF3() {
            return f3;
        }

        public F2Bean getF4() {
            return f4;
        }

        public F2Bean getF5() {
            return f5;
        }

        public F1Bean getF6() {
            return f6;
        }

        public F2Bean getF7() {
            return f7;
        }

        public F2Bean getF8() {
            return f8;
        }

        public void setF1(F1Bean f1) {
            this.f1 = f1;
        }

        public void setF2(F2Bean f2) {
            this.f2 = f2;
        }

        public void setF3(F2Bean f3) {
            this.f3 = f3;
        }

        public void setF4(F2Bean f4) {
            this.f4 = f4;
        }

        public void setF5(F2Bean f5) {
            this.f5 = f5;
        }

        public void setF6(F1Bean f6) {
            this.f6 = f6;
        }

        public void setF7(F2Bean f7) {
            this.f7 = f7;
        }

        public void setF8(F2Bean f8) {
            this.f8 = f8;
        }

        public static class F2Bean implements Serializable {
            private String N;

            public String getN() {
                return N;
            }

            public void setN(String n) {
                N = n;
            }
        }


        public static class F1Bean implements Serializable {
            private String N;
            private String Y;

            public String getN() {
                return N;
            }

            public String getY() {
                return Y;
            }

            public void setN(String n) {
                N = n;
            }

            public void setY(String y) {
                Y = y;
            }
        }

    }
}
