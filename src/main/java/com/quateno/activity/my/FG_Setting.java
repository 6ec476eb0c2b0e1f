/*
 * Backs the about-us settings screen. onCreateView inflates the layout under an about-us title and
 * fills in the app version. onClick is wired to five rows by Butter Knife and either opens a page
 * in HtmlWebActivity or starts an upgrade check. The view fields are filled by the generated
 * binding, so they can only be used once the layout is bound.
 */
package com.quateno.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util_common.DeviceInfoUtils;
import com.quateno.activity.FG_BtBase;
import com.quateno.project.R;
import com.quateno.upgrade.UpgradeManager;
import com.quateno.utils.AnalyticsEvents;

public class FG_Setting extends FG_BtBase {
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.ll_update)
    LinearLayout ll_update;

    @BindView(R.id.ll_user_protocl)
    LinearLayout mLlUserProtocl;


    /**
     * One handler serves all five rows listed in the annotation. The switch on the clicked view's
     * id picks the action, and an id outside the list falls to the default case and does nothing.
     */
    @OnClick({R.id.ll_user_protocl, R.id.ll_private, R.id.ll_update, R.id.ll_pay, R.id.ll_copyright})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_protocl:
                AnalyticsEvents.onEvent(getActivity(), "about_us_button_user");
                // Each document row passes a localized title string and a fixed page address.
                // HtmlWebActivity shows the title in its header and loads the address in its
                // WebView.
                HtmlWebActivity.start(getActivity(), getString(R.string.my_hint_11),
                        "https://www.docs-two.example/protocol/app/user.html");
                break;
            case R.id.ll_private:
                AnalyticsEvents.onEvent(getActivity(), "about_us_button_privacy");
                HtmlWebActivity.start(getActivity(), getString(R.string.my_hint_13),
                        "https://www.docs-two.example/protocol/app/privacy.html");
                break;
            case R.id.ll_update:
                AnalyticsEvents.onEvent(getActivity(), "about_us_button_update");
                // Instead of opening a page, this row asks UpgradeManager, obtained for the
                // current activity, to check for a new version.
                UpgradeManager
                        .getInstance(getActivity())
                        .checkUpgrade(false);
                break;
            case R.id.ll_pay:
                HtmlWebActivity.start(getActivity(), getString(R.string.my_hint_15),
                        "https://www.docs-two.example/protocol/app/privacy_zzfwgm.html");
                break;
            case R.id.ll_copyright:
                AnalyticsEvents.onEvent(getActivity(), "about_us_button_privacy");
                HtmlWebActivity.start(getActivity(), getString(R.string.my_hint_12),
                        "https://www.docs-one.example/protocol/app/copyright.html");
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // showVersion must come after this binding step, because it writes into mTvVersion.
        View v = bindView(R.layout.fg_setting, container);
        v = addChildView(v, getResources().getString(R.string.about_us));
        showVersion();
        return v;
    }

    private void showVersion() {
        // version_hint is a format string whose one argument is the installed version name, read
        // through DeviceInfoUtils.
        mTvVersion.setText(getResources().getString(R.string.version_hint, DeviceInfoUtils.getVersionName(getActivity())));
    }

}
