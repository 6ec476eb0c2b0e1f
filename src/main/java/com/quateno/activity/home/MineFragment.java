/*
 * Drives the mine tab. initViews sizes a status-bar spacer, routes every menu and VIP view to
 * onClick, and calls refreshVipStatus. refreshVipStatus reads the cached UserEntity from
 * CleanDataManager and picks one of four VIP states. In the not-bought state it requests a
 * VipProduct from HomeApi, and showVipPrice fills in the price and tag when the reply arrives. A
 * RefreshUserInfoEvent repeats the refresh, and cache sizing and cleaning report to handler with
 * message codes 22 and 11.
 */
package com.quateno.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.FileUtil;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.util_common.AppConfig;
import com.common.android.library_common.util_common.DeviceInfoUtils;
import com.common.android.library_common.util_common.ClickUtil;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.DialogFactory;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_custom_dialog.CustomDialog;
import com.quateno.activity.BaseFragment;
import com.quateno.activity.decorate.DecoratePermissionActivity;
import com.quateno.activity.my.FG_DownHomePage;
import com.quateno.activity.my.FG_Feedback;
import com.quateno.activity.my.FG_Setting;
import com.quateno.activity.wallpager.FG_CollectHomePage;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.eventtypes.RefreshUserInfoEvent;
import com.quateno.customview.HorizonMenuView;
import com.quateno.project.R;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.upgrade.UpgradeManager;
import com.quateno.utils.AppUtils;
import com.quateno.utils.NumberUtils;
import com.quateno.utils.SystemHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import entity.UserEntity;
import entity.VipProduct;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private HorizonMenuView customerServiceMenu, aboutUsMenu, appUpdateMenu, featureMenu;

    private LinearLayout collectLayout, downloadLayout;

    private TextView vipSubtitle, vipBuy, tagText;
    private View statusView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews(View contentView) {

        statusView = contentView.findViewById(R.id.mineStatusView);
        // The spacer's height is set to the status bar height so the content below starts under
        // the status bar.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, AppUtils.getStatusBarHeight());
        statusView.setLayoutParams(params);

        customerServiceMenu = contentView.findViewById(R.id.hmv_customer_service);
        aboutUsMenu = contentView.findViewById(R.id.hmv_about_us);
        appUpdateMenu = contentView.findViewById(R.id.hmv_app_update);
        featureMenu = contentView.findViewById(R.id.hmv_feature);

        collectLayout = contentView.findViewById(R.id.collectLl);
        downloadLayout = contentView.findViewById(R.id.downloadLl);
        vipSubtitle = contentView.findViewById(R.id.tvVipSubTitle);
        vipBuy = contentView.findViewById(R.id.tvVipBuy);
        tagText = contentView.findViewById(R.id.tagTv);

        collectLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        customerServiceMenu.setOnClickListener(this);
        aboutUsMenu.setOnClickListener(this);
        vipBuy.setOnClickListener(this);
        appUpdateMenu.setOnClickListener(this);
        featureMenu.setOnClickListener(this);

        // version_hint is filled with the installed app's version name.
        appUpdateMenu.setContent(getResources().getString(R.string.version_hint, DeviceInfoUtils.getVersionName(App.getContext())));

        // Falls back to 联系客服 when AppConfig.customerServiceTitle is null or empty.
        customerServiceMenu.setTitle(TextUtils.isEmpty(AppConfig.customerServiceTitle) ? "联系客服" : AppConfig.customerServiceTitle);
        // Sets the VIP area from cached user data as soon as the views exist.
        refreshVipStatus(-1);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the event bus flag that onEventPaySuccess relies on.
        setNeedEventBus(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void calculateCacheSize() {

        try {
            // Adds the sizes of the external Downloads files directory and the cache directory,
            // then divides by 1024 with integer division: 2048 + 1536 = 3584 becomes 3. The result
            // goes to handler as message 22 with a Long obj. Any exception is printed and stops
            // the message from being sent.
            long cacheSize = FileUtil.getFileSize(App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            long alCacheSize = FileUtil.getFileSize(App.getContext().getCacheDir());

            cacheSize = (cacheSize + alCacheSize) / 1024;
            Message message = new Message();
            message.what = 22;
            message.obj = cacheSize;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtil rejects are dropped before any navigation.
        if (!ClickUtil.isValidClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.collectLl) {
            // The first four entries open fragments inside AC_ContainFGBase by class name, with an
            // empty third argument.
            startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_CollectHomePage.class.getName(), ""));
        } else if (id == R.id.downloadLl) {
            startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_DownHomePage.class.getName(), ""));
        } else if (id == R.id.hmv_customer_service) {
            startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Feedback.class.getName(), ""));
        } else if (id == R.id.hmv_about_us) {
            startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Setting.class.getName(), ""));
        } else if (id == R.id.tvVipBuy) {
            // from=3 identifies this entry to ChoosePayActivity and leaves Back there unchanged;
            // only 4 alters it.
            Intent intent = new Intent(requireActivity(), ChoosePayActivity.class);
            intent.putExtra("from", 3);
            startActivity(intent);
        } else if (id == R.id.hmv_app_update) {
            UpgradeManager.getInstance(getActivity()).checkUpgrade(false);
        } else if (id == R.id.hmv_feature) {
            //打开QQ/微信背景
            Intent permissionIntent = new Intent(activity, DecoratePermissionActivity.class);
            permissionIntent.putExtra("from", 2);
            startActivity(permissionIntent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPaySuccess(RefreshUserInfoEvent event) {
        // After a payment the cached user is re-read and the VIP area redrawn.
        refreshVipStatus(0);
    }

    /**
     * Derives flag from the cached user. A null user, or one with both startDateTime and
     * endDateTime empty, stays at 0. Otherwise isPermanent wins (3), then isExpired (2), else 1.
     * Example: endDateTime set, isPermanent false, isExpired true gives 2, so the expire text
     * shows and the buy button reads 继续购买.
     */
    public void refreshVipStatus(int arrow) {
        //0 未开通   1 在有效期  2 过期   3永久有效
        int flag = 0;

        UserEntity userEntity = CleanDataManager.getInstance().getUserEntity();
        if (userEntity != null && (!TextUtils.isEmpty(userEntity.startDateTime) || !TextUtils.isEmpty(userEntity.endDateTime))) {
            flag = userEntity.isPermanent ? 3 : (userEntity.isExpired ? 2 : 1);
        }

        // userEntity is non-null in branches 1 to 3, because flag only leaves 0 when it is.
        if (flag == 1) {
            String str = String.format(getResources().getString(R.string.mine_vip_status_normal),
                    userEntity.endDateTime);
            vipSubtitle.setText(str);

            vipBuy.setVisibility(View.INVISIBLE);

            tagText.setVisibility(View.GONE);

        } else if (flag == 2) {
            String str = String.format(getResources().getString(R.string.mine_vip_status_expire),
                    userEntity.endDateTime);
            // The expire string is parsed as HTML so markup in the resource is rendered; branch 1
            // sets its string as plain text.
            Spanned result = HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY);
            vipSubtitle.setText(result);

            vipBuy.setVisibility(View.VISIBLE);
            vipBuy.setText("继续购买");
            tagText.setVisibility(View.GONE);

        } else if (flag == 3) {
            String str = "永久有效";
            vipSubtitle.setText(str);

            vipBuy.setVisibility(View.INVISIBLE);
            tagText.setVisibility(View.GONE);

        } else {

            // In state 0 the price request is fired and the buy button starts GONE. showVipPrice
            // makes it visible later if a reply arrives and the user still has no endDateTime.
            loadVipPrice();

            String str = getResources().getString(R.string.mine_vip_status_nobuy);
            vipSubtitle.setText(str);
            vipBuy.setVisibility(View.GONE);
            tagText.setVisibility(View.GONE);
        }
    }

    CustomDialog dialog;

    private void cleanCache() {
        //删除缓存文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Deletion runs on a new thread so the file I/O stays off the main thread. Message
                // 11 is sent only after both deletes have returned.
                File externalFilesDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                FileUtil.deleteFile(App.getContext().getCacheDir());
                FileUtil.deleteFile(externalFilesDir);

                handler.sendEmptyMessage(11);
            }
        }).start();
    }

    private void showCleanDialog() {
        // The dialog cannot be dismissed by touching outside or by Back, so the two text views are
        // the only ways out: tv_sure just dismisses, while tv_cancel calls
        // SystemHelper.clearWallpaper first.
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_clean_wallpager_hint, null);
        TextView sureTv = customView.findViewById(R.id.tv_sure);
        TextView cancelTv = customView.findViewById(R.id.tv_cancel);

        try {
            dialog = DialogFactory.getInstance(getActivity()).createDialog(null, null, null, null, null, customView, null, null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemHelper.clearWallpaper();
                dialog.dismiss();
            }
        });
    }

    private void loadVipPrice() {
        // Fetches the VIP product through HomeApi.loadHomeModules; on failure the error
        // description is shown in a toast using the application context.
        HomeApi.loadHomeModules(requireContext(), new HttpCallback<VipProduct>(requireContext()) {
            @Override
            protected void onSuccess(VipProduct data) {
                showVipPrice(data);
            }

            @Override
            protected void onFailure(BN_Exception e) {
                ToastUtil.show(App.getContext(), e.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }

    private void showVipPrice(VipProduct data) {

        // Re-reads the user when the reply lands, since the state may have changed in between. The
        // price shows only when there is no user or no endDateTime, and only for non-null data.
        UserEntity userEntity = CleanDataManager.getInstance().getUserEntity();

        if ((userEntity == null || TextUtils.isEmpty(userEntity.endDateTime)) && data != null) {
            vipBuy.setVisibility(View.VISIBLE);

            // The tag is shown only when non-empty; otherwise it stays as refreshVipStatus left
            // it, which is GONE.
            if (!TextUtils.isEmpty(data.tag)) {
                tagText.setText(data.tag);
                tagText.setVisibility(View.VISIBLE);
            }

            // sellPrice is formatted by NumberUtils.formatPlain with 2 as its second argument and
            // placed into the mine_pay_money_unit_text template.
            vipBuy.setText(String.format(getResources().getString(R.string.mine_pay_money_unit_text), NumberUtils.formatPlain(data.sellPrice, 2)));
        }
    }
}
