/*
 * Tests AC_Main's Mine tab and the pages it opens: VIP status, collections, downloads, feedback
 * and refund, settings, the update check and the feature entry. Tests shape server state through
 * server.data(), which holds the user record and upgrade data, or by POSTing routes directly.
 * forgetUser undoes both after every test. Most pages are opened by tapping a Mine entry and
 * taking the started AC_ContainFGBase. The static page field keeps the last one opened so a test
 * can check that it finishes.
 */
package com.quateno.activity.home;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.google.gson.JsonParser;
import com.quateno.AppTestBase;
import com.quateno.activity.AC_Main;
import com.quateno.activity.decorate.DecoratePermissionActivity;
import com.quateno.activity.my.FG_Setting;
import com.quateno.activity.my.HtmlWebActivity;
import com.quateno.activity.wallpager.FG_Avator_Collect_Detail_Recycle;
import com.quateno.activity.wallpager.FG_Avator_Download_Detail_Recycle;
import com.quateno.activity.wallpager.FG_Wallpager_Collect_Detail_Recycle;
import com.quateno.activity.wallpager.FG_Wallpager_Download_Detail_Recycle;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.project.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTestBase {

    @After
    public void forgetUser() {
        // Removing the user record lets the next test see the default user, and resetting upgrade
        // to an empty object keeps updateCheck's newer version from leaking into later tests.
        server.data().remove("user");
        server.data().add("upgrade", JsonParser.parseString("{}"));
    }

    /** The user GET user/info serves from now on. */
    private static void serveUser(String json) {
        // Replaces the user record. Every openMine builds a fresh AC_Main, so a test can serve
        // several users in turn and open Mine again for each.
        server.data().add("user", JsonParser.parseString(json));
    }

    /** AC_Main on its Mine tab; the tab's own view (FG_Home holds leftover views with the same ids). */
    private static View openMine() {
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        tap(main.findViewById(R.id.tab_mine_tv));
        // Only the MineFragment's own view is returned, so id lookups made by callers stay inside
        // the Mine tab.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        // Fails the test when no MineFragment is attached after the tab tap.
        throw new AssertionError("no Mine tab");
    }

    /** Opens a Mine entry and starts the page it asked for. */
    private static View openEntry(int id) {
        tap(openMine().findViewById(id));
        // Stored in the static field so a test can later assert on the page, for example that it
        // is finishing; every openEntry call overwrites it.
        page = startNext(AC_ContainFGBase.class);
        return page.getWindow().getDecorView();
    }

    /** The page openEntry opened last. */
    private static AC_ContainFGBase page;

    /** Taps the cell of a grid (the feedback tags) showing the text. */
    private static void tapCell(View root, String text) {
        android.widget.GridView grid = root.findViewById(R.id.gv_menu);
        View cell = findText(grid, text);
        // Climbs from the matched text to the grid's direct child, because performItemClick needs
        // that cell and its position. The index serves as both the position and the row id.
        while (cell.getParent() != grid) {
            cell = (View) cell.getParent();
        }
        int pos = grid.indexOfChild(cell);
        // performItemClick returns true only when an OnItemClickListener is set, so the assert
        // also proves the grid reacts. Idling afterwards runs the UI updates the click posts.
        assertTrue(grid.performItemClick(cell, pos, pos));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list item (RecyclerView child) holding the view. */
    private static View item(View v) {
        // Stops at the direct child of a RecyclerView. For a view outside any RecyclerView, the
        // walk reaches a parent that is not a View and the cast throws.
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** POSTs a JSON body to the stand-in server as the app's device. */
    private static void post(String route, String json) throws Exception {
        // The request goes straight to the server over HttpURLConnection rather than through the
        // app, seeding collections and downloads before the page loads them.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/service/api/" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test at the seeding step rather than later on the
        // page.
        assertEquals(200, c.getResponseCode());
    }

    /** The view of the tab page now shown in a collection/download page's pager. */
    private static View currentTab(View root) {
        androidx.viewpager.widget.ViewPager pager = root.findViewById(R.id.vp_ring_page);
        // Takes the fragment for the pager's current position, so lookups stay within the tab in
        // front rather than in every page the pager keeps.
        return ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** The title of the latest dialog when it is a result dialog (DialogUtils.showResultDialog), else null. */
    private static String resultTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog, when it has been dismissed, or when it lacks
        // tvTitle, so idleUntil can poll this until the expected title appears.
        return d == null || !d.isShowing() || d.findViewById(R.id.tvTitle) == null ? null : text(d.getWindow().getDecorView(), R.id.tvTitle);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void vipStatusFromUserInfo() {
        View main = openMine();
        TextView buy = main.findViewById(R.id.tvVipBuy);
        idleUntil(() -> buy.getVisibility() == View.VISIBLE);
        assertEquals("¥68 开通", buy.getText().toString());
        assertEquals("限时特惠", text(main, R.id.tagTv));
        assertEquals("开通会员，畅享全部壁纸", text(main, R.id.tvVipSubTitle));
        tap(buy);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay page must be started with from set to 3; 0 would mean the extra was missing.
        assertEquals(3, pay.getIntExtra("from", 0));
    }

    @Test
    public void vipStatusValidExpiredPermanent() {
        // Each user is served before a fresh Mine view is opened, so each wait sees only that
        // user's status text. A valid membership hides the buy button as INVISIBLE rather than
        // GONE.
        serveUser("{\"isExpired\":false,\"isPermanent\":false,\"startDateTime\":\"2024-01-01\",\"endDateTime\":\"2099-12-31\"}");
        View main = openMine();
        idleUntil(() -> text(main, R.id.tvVipSubTitle).equals("会员有效期至2099-12-31"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvVipBuy).getVisibility());

        serveUser("{\"isExpired\":true,\"isPermanent\":false,\"startDateTime\":\"2024-01-01\",\"endDateTime\":\"2024-02-01\"}");
        View expired = openMine();
        idleUntil(() -> text(expired, R.id.tvVipSubTitle).equals("会员已于2024-02-01过期"));
        assertEquals("继续购买", text(expired, R.id.tvVipBuy));
        assertTrue(expired.findViewById(R.id.tvVipBuy).isShown());

        // This record has isExpired true and no end date, yet the permanent text and a hidden
        // button are expected, so isPermanent must take precedence over isExpired.
        serveUser("{\"isExpired\":true,\"isPermanent\":true,\"startDateTime\":\"2024-01-01\"}");
        View permanent = openMine();
        idleUntil(() -> text(permanent, R.id.tvVipSubTitle).equals("永久有效"));
        assertEquals(View.INVISIBLE, permanent.findViewById(R.id.tvVipBuy).getVisibility());
    }

    @Test
    public void collectionsListed() throws Exception {
        // Going by the counts asserted below, the two dongman ids land on the first tab and
        // katong_1 on the avatar tab.
        post("wallPaper/collect", "{\"imageId\":\"dongman_1\"}");
        post("wallPaper/collect", "{\"imageId\":\"dongman_2\"}");
        post("wallPaper/collect", "{\"imageId\":\"katong_1\"}");
        View root = openEntry(R.id.collectLl);
        idleUntil(() -> shown(currentTab(root), R.id.iv_cover).size() == 2);
        tap(item(shown(currentTab(root), R.id.iv_cover).get(0)));
        // Tapping a cover must open the detail fragment class that belongs to that tab.
        assertEquals(FG_Wallpager_Collect_Detail_Recycle.class.getName(), nextFragment());
        // nothing static collected: the empty state
        tap(findText(root, "静态壁纸"));
        idleUntil(() -> findText(currentTab(root), "暂无收藏") != null);
        tap(findText(root, "头像"));
        idleUntil(() -> shown(currentTab(root), R.id.iv_cover).size() == 1);
        tap(item(shown(currentTab(root), R.id.iv_cover).get(0)));
        assertEquals(FG_Avator_Collect_Detail_Recycle.class.getName(), nextFragment());
    }

    @Test
    public void downloadsListed() throws Exception {
        // Going by the counts asserted below, one download lands on the first tab and one on the
        // avatar tab.
        post("wallPaper/download/add", "{\"imageId\":\"fengjing_1\"}");
        post("wallPaper/download/add", "{\"imageId\":\"katong_2\"}");
        View root = openEntry(R.id.downloadLl);
        assertNotNull(findText(root, "我的下载"));
        idleUntil(() -> shown(currentTab(root), R.id.iv_cover).size() == 1);
        tap(item(shown(currentTab(root), R.id.iv_cover).get(0)));
        assertEquals(FG_Wallpager_Download_Detail_Recycle.class.getName(), nextFragment());
        tap(findText(root, "头像"));
        idleUntil(() -> shown(currentTab(root), R.id.iv_cover).size() == 1);
        tap(item(shown(currentTab(root), R.id.iv_cover).get(0)));
        assertEquals(FG_Avator_Download_Detail_Recycle.class.getName(), nextFragment());
    }

    @Test
    public void feedbackSubmitted() {
        View root = openEntry(R.id.hmv_customer_service);
        ((EditText) root.findViewById(R.id.et_feedback)).setText("壁纸加载太慢");
        // Text and a selected tag together make a submittable form. The result dialog's right
        // button then finishes the page.
        tapCell(root, "闪退/崩溃");
        tap(root.findViewById(R.id.tv_submit));
        idleUntil(() -> "您的问题提交成功".equals(resultTitle()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyFeedbackRefusedAndEmailCopied() {
        // a consented start: the launcher caches the app config (GET sys/appConfig), which names the support email
        new SharedPrefsHelper(RuntimeEnvironment.getApplication(), "sugarBean").put("AGREE_PRIVATE_FLAG", true);
        Robolectric.buildActivity(com.quateno.activity.LaunchActivity.class).setup();
        // CommonInfo.email is static, so the value filled by the launch carries over into the
        // contact page opened next.
        idleUntil(() -> com.common.android.library_common.util_common.CommonInfo.email != null);
        View root = openEntry(R.id.hmv_customer_service);
        assertEquals("support@app.example", text(root, R.id.tvEmail));
        tap(root.findViewById(R.id.tv_submit));
        // Empty feedback is refused with a toast and no dialog; a null latest dialog also shows
        // that no dialog appeared earlier in this test.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        tap(root.findViewById(R.id.tvEmailCopy));
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must equal the shown email exactly.
        assertEquals(text(root, R.id.tvEmail), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Contact service, opened once GET user/info has answered. */
    private static View openFeedbackAs(String user) {
        serveUser(user);
        View mine = openMine();
        // The contact page is opened only after CleanDataManager holds a user, whose fields decide
        // the refund options shown below.
        idleUntil(() -> CleanDataManager.getInstance().getUserEntity() != null);
        tap(mine.findViewById(R.id.hmv_customer_service));
        return startNext(AC_ContainFGBase.class).getWindow().getDecorView();
    }

    @Test
    public void refundOptionHiddenShownReadOnly() {
        View plain = openFeedbackAs("{\"isExpired\":false,\"showRefundBtn\":false,\"endDateTime\":\"2099-12-31\"}");
        assertNotNull(findText(plain, "其他"));
        assertNull(findText(plain, "申请退款"));
        // Clearing the cached user makes the next openFeedbackAs wait for the newly served user
        // rather than passing at once on the old one.
        CleanDataManager.getInstance().setUserEntity(null);

        View refund = openFeedbackAs("{\"isExpired\":false,\"showRefundBtn\":true,\"endDateTime\":\"2099-12-31\"}");
        // The refund tag swaps layoutOther for layoutRefund. Submitting first asks for
        // confirmation, and only the right button sends the request, after which a second result
        // dialog appears.
        tapCell(refund, "申请退款");
        assertTrue(refund.findViewById(R.id.layoutRefund).isShown());
        assertFalse(refund.findViewById(R.id.layoutOther).isShown());
        ((EditText) refund.findViewById(R.id.et_phone2)).setText("13800000000");
        tap(refund.findViewById(R.id.tv_submit));
        assertEquals("确认申请退款", resultTitle());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        idleUntil(() -> "您的退款申请已提交".equals(resultTitle()));
        CleanDataManager.getInstance().setUserEntity(null);

        // For an expired membership the refund form still shows, but the phone field and submit
        // are disabled and tvRefundTips is shown.
        View expired = openFeedbackAs("{\"isExpired\":true,\"showRefundBtn\":true,\"endDateTime\":\"2024-02-01\"}");
        tapCell(expired, "申请退款");
        assertFalse(expired.findViewById(R.id.et_phone2).isEnabled());
        assertFalse(expired.findViewById(R.id.tv_submit).isEnabled());
        assertTrue(expired.findViewById(R.id.tvRefundTips).isShown());
    }

    @Test
    public void settingsShowVersionAndOpenAgreement() {
        View root = openEntry(R.id.hmv_about_us);
        // Only the version label's prefix is checked, so the test does not depend on the build's
        // version number.
        assertTrue(text(root, R.id.tv_version).startsWith("版本 "));
        tap(root.findViewById(R.id.ll_user_protocl));
        HtmlWebActivity web = startNext(HtmlWebActivity.class);
        // The agreement entry must open HtmlWebActivity with the user agreement loaded in its
        // WebView and the matching title.
        assertEquals("https://www.docs-two.example/protocol/app/user.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("用户协议", text(web, R.id.tv_title));
    }

    @Test
    public void updateCheck() {
        View main = openMine();
        tap(main.findViewById(R.id.hmv_app_update));
        // With an empty upgrade record the check answers with the up-to-date toast.
        idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // A newer version with isEnabled true turns the check into an offer. Here the check is run
        // from FG_Setting's ll_update, opened directly through AC_ContainFGBase.createIntent.
        server.data().add("upgrade", JsonParser.parseString("{\"version\":\"99.0\",\"isEnabled\":true,"
                + "\"androidPackageUrl\":\"https://example.com/app.apk\",\"description\":\"修复问题\"}"));
        View setting = Robolectric.buildActivity(AC_ContainFGBase.class, AC_ContainFGBase.createIntent(
                RuntimeEnvironment.getApplication(), FG_Setting.class.getName(), "")).setup().get().getWindow().getDecorView();
        tap(setting.findViewById(R.id.ll_update));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(findText(offer.getWindow().getDecorView(), "修复问题"));
        // The positive button must start an activity whose data is the package URL from the
        // upgrade record.
        tap(offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("https://example.com/app.apk",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void featureOpensDecoratePermission() {
        View main = openMine();
        tap(main.findViewById(R.id.hmv_feature));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DecoratePermissionActivity.class.getName(), next.getComponent().getClassName());
        // The feature entry opens DecoratePermissionActivity with from set to 2, the same extra
        // DecorateTest uses to open that page.
        assertEquals(2, next.getIntExtra("from", 0));
    }
}
