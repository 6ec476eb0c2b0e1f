/*
 * Each Builder setter writes straight into one DialogConfig and returns the builder for chaining,
 * and build hands back that same object.
 */
package com.common.android.library_common.util_common;

import android.content.Context;

/**
 * Look of the dialogs DialogFactory builds: colour and drawable resource ids, 0 = default.
 */
public class DialogConfig {
    /**
     * DialogFactory applies this through setBackgroundResource, so either a colour or a drawable
     * resource works here.
     */
    public int backgroundColor;
    /**
     * The title text uses titleColor; contentColor colours both the subtitle and the content text.
     */
    public int titleColor;
    public int contentColor;
    public int buttonColor;
    public int alertIconRes;
    public int infoIconRes;

    public static class Builder {
        private final DialogConfig config = new DialogConfig();

        public Builder(Context context) {
        }

        public Builder setBackgroundColor(int colorRes) {
            config.backgroundColor = colorRes;
            return this;
        }

        public Builder setTitleColor(int colorRes) {
            config.titleColor = colorRes;
            return this;
        }

        public Builder setContentColor(int colorRes) {
            config.contentColor = colorRes;
            return this;
        }

        public Builder setButtonColor(int colorRes) {
            config.buttonColor = colorRes;
            return this;
        }

        public Builder setAlertIconRes(int drawableRes) {
            config.alertIconRes = drawableRes;
            return this;
        }

        public Builder setInfoIconRes(int drawableRes) {
            config.infoIconRes = drawableRes;
            return this;
        }

        /**
         * Returns the same instance each time, so setter calls after build still change a config
         * already handed out.
         */
        public DialogConfig build() {
            return config;
        }
    }
}
