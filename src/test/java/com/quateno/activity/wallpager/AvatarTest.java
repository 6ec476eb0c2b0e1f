/*
 * Robolectric tests of the avatar section under FG_Home: paging the 卡通头像 grid, the swipe detail,
 * collecting and uncollecting on the server, the download path for a non-VIP and a VIP user,
 * WeChat share, and AppUtils2.isUserExpired. Some tests go through AC_Main and its 头像 tab. Others
 * call openDetail, which writes page one of a category into the sugarBean prefs and builds the
 * detail activity directly. openDetail also sets the detail field, which shareHandsThePageToWeChat
 * reads, so it must be called first in that test.
 */
package com.quateno.activity.wallpager;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.util_common.PrefsHelper;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.google.gson.JsonArray;
import com.quateno.AppTestBase;
import com.quateno.activity.AC_Main;
import com.quateno.activity.home.ChoosePayActivity;
import com.quateno.activity.home.FG_Home;
import com.quateno.activity.my.FG_WeixinShare;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.project.R;
import com.quateno.utils.AppUtils2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Avatars: FG_Home's third tab, the avatar grid, the swipe detail with collect, download (VIP only) and share. */
public class AvatarTest extends AppTestBase {
    /**
     * Both storage permissions, granted or requested together.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void browseCategoriesPagesAndDetail() {
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        IRecyclerView list = openAvatarTab(main);
        View root = main.getWindow().getDecorView();
        assertNotNull(findText(root, "情侣头像"));
        // 17 卡通头像 avatars: a page of 15, then 2, then the end of the list
        idleUntil(() -> list.getIAdapter().getItemCount() == 15);
        swipeToEnd(list);
        idleUntil(() -> list.getIAdapter().getItemCount() == 17);
        swipeToEnd(list);
        // Scrolling again on each check matters because findText only sees laid-out views, and the
        // end footer is laid out only at the bottom.
        idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return findText(list, "没有更多了") != null;
        });
        // Refreshing must bring the list back to 15 items and drop the end footer.
        list.setRefreshing(true); // pull to refresh: page 1 again
        idleUntil(() -> list.getIAdapter().getItemCount() == 15 && findText(list, "没有更多了") == null);
        list.scrollToPosition(0);
        // A short idle lets the scroll to the top lay out before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // shown returns the laid-out rl_root views; index 1 is the second one, so the pager must
        // open at position 1.
        tap(shown(list, R.id.rl_root).get(1));
        // the detail opens at the tapped avatar and pages on past the list's first page
        AC_ContainFGBase detail = startNext(AC_ContainFGBase.class);
        IRecyclerView pager = detail.findViewById(R.id.recyclerview);
        // 600 ms covers the detail's delayed scroll, after which the first visible position is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
        swipeToEnd(pager);
        // Swiping the pager to its end must load the remaining items, bringing it to 17.
        idleUntil(() -> pager.getAdapter().getItemCount() == 17);
        // back: the full-video ad path, with no ad served, closes the detail
        tap(detail.findViewById(R.id.iv_back));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void collectAndUncollect() throws Exception {
        // Position 2 of the katong page is the avatar whose id is katong_3 in the server's list.
        View page = openDetail("katong", 2);
        tap(page.findViewById(R.id.ll_collect));
        // The server's collected list is checked, not the UI, so the collect request must have
        // reached the server.
        idleUntil(() -> collected().contains("katong_3"));
        idleUntil(() -> dialogText("收藏成功") != null);
        // A second tap on the same button removes the avatar from the collection.
        tap(page.findViewById(R.id.ll_collect));
        idleUntil(() -> !collected().contains("katong_3"));
    }

    @Test
    public void downloadSendsTheServersUserToThePayScreen() {
        // from the start: AC_Main stores the server's user, who never bought VIP
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        IRecyclerView list = openAvatarTab(main);
        // Waits for both the user loaded at startup and at least one laid-out row before tapping.
        idleUntil(() -> CleanDataManager.getInstance().getUserEntity() != null && shown(list, R.id.rl_root).size() > 0);
        tap(shown(list, R.id.rl_root).get(0));
        AC_ContainFGBase detail = startNext(AC_ContainFGBase.class);
        RecyclerView pager = detail.findViewById(R.id.recyclerview);
        idleUntil(() -> pager.findViewHolderForAdapterPosition(0) != null);
        tap(pager.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_wallpager_download));
        // the storage permission first, then the VIP check
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        int request = shadowOf(detail).getLastRequestedPermission().requestCode;
        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric does not deliver the result itself, so the test grants the permissions and
        // calls back with the recorded request code.
        detail.onRequestPermissionsResult(request, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Intent pay = shadowOf(app).peekNextStartedActivity();
        assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen is started with from set to 2.
        assertEquals(2, pay.getIntExtra("from", 0));
        assertFalse(startNext(ChoosePayActivity.class).isFinishing());
        // With no started service, DownloadService was never asked.
        assertNull(shadowOf(app).peekNextStartedService()); // nothing downloaded
    }

    @Test
    public void downloadSavesToTheGalleryForAValidVipUser() throws Exception {
        // The stored user has isExpired false, so the VIP check lets the download go ahead.
        PrefsHelper.getInstance().putString("user_info",
                "{\"isExpired\":false,\"isPermanent\":false,\"startDateTime\":\"2024-01-01 00:00:00\",\"endDateTime\":\"2099-01-01 00:00:00\"}");
        // The permissions are granted up front, so no permission screen opens, which the null peek
        // below checks.
        shadowOf(app).grantPermissions(STORAGE);
        View page = openDetail("qinglv", 1);
        tap(page.findViewById(R.id.ll_wallpager_download));
        assertNull(shadowOf(app).peekNextStartedActivity());
        runDownloadService();
        idleUntil(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(dialogText("下载成功"));
        // The saved image is inserted through the content resolver into MediaStore's external
        // images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void shareHandsThePageToWeChat() throws Exception {
        View page = openDetail("katong", 0);
        tap(page.findViewById(R.id.ll_share));
        // The share dialog is a child fragment of the detail fragment hosted in ll_fragment, found
        // by its tag.
        FG_WeixinShare share = (FG_WeixinShare) detail.getSupportFragmentManager().findFragmentById(R.id.ll_fragment)
                .getChildFragmentManager().findFragmentByTag("FG_WeixinShare");
        tap(share.getView().findViewById(R.id.tv_share_timeline));
        Intent wechat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        // The timeline button sends scene 1 in the request extras.
        assertEquals(1, wechat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals(app.getString(R.string.share_title), wechat.getStringExtra("_wxobject_title"));
        assertEquals(app.getString(R.string.share_url), wechat.getStringExtra("_wxwebpageobject_webpageUrl"));
        // No dialog is left once the share is handed over.
        assertNull(share.getDialog());
    }

    @Test
    public void vipCheckBranches() {
        // With no user stored yet, the user counts as expired.
        assertTrue("no user", AppUtils2.isUserExpired());
        store("{\"isExpired\":true,\"isPermanent\":false,\"startDateTime\":\"2023-01-01 00:00:00\",\"endDateTime\":\"2024-01-01 00:00:00\"}");
        assertTrue("expired", AppUtils2.isUserExpired());
        store("{\"isExpired\":false,\"isPermanent\":true,\"startDateTime\":\"2024-01-01 00:00:00\"}");
        // isPermanent true passes the check even without an end time.
        assertFalse("permanent", AppUtils2.isUserExpired());
    }

    // ------------------------------------------------------------------ helpers

    /** The user as AC_Main stores the answer of GET user/info. */
    private static void store(String userJson) {
        PrefsHelper.getInstance().putString("user_info", userJson);
        // Drops any cached user, so the JSON just stored is what the next check reads.
        CleanDataManager.getInstance().setUserEntity(null);
    }

    /** Taps FG_Home's 头像 tab and returns the grid of its first category, 卡通头像. */
    private static IRecyclerView openAvatarTab(AC_Main main) {
        View root = main.getWindow().getDecorView();
        // The tab strip loads asynchronously, so the test waits for the text before tapping it.
        idleUntil(() -> findText(root, "头像") != null);
        tap(findText(root, "头像"));
        idleUntil(() -> findText(root, "卡通头像") != null && avatarTab(main) != null);
        return avatarTab(main).findViewById(R.id.recyclerview);
    }

    private static View avatarTab(AC_Main main) {
        // Walks AC_Main's fragments down to FG_Home's child FG_AvatorHomePager. It returns null
        // until that pager is attached, which openAvatarTab waits for.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FG_Home) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof FG_AvatorHomePager) {
                        return c.getView();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Set by openDetail and read by shareHandsThePageToWeChat.
     */
    private AC_ContainFGBase detail;

    /** Opens the detail as FG_Avator_List does: page 1 of the category in prefs, then the activity. */
    private View openDetail(String category, int position) throws Exception {
        JsonArray list = pageOne(category);
        // The detail reads its list from this prefs key, so the key must be written before the
        // activity is built.
        new SharedPrefsHelper(app, "sugarBean").put(AppConstants.wallpagerListDataPreview, list.toString());
        Intent intent = AC_ContainFGBase.createIntent(app, FG_Avator_Detail_Recycle.class.getName(), "",
                FG_Avator_Detail_Recycle.createArguments(position, 2, category, category));
        detail = Robolectric.buildActivity(AC_ContainFGBase.class, intent).setup().get();
        RecyclerView rv = detail.findViewById(R.id.recyclerview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the detail scrolls to the start after 500 ms
        // The holder at the requested position exists only once the pager has scrolled there.
        idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end and flings once more, as a user reaching the bottom does. */
    private static void swipeToEnd(RecyclerView rv) {
        // Jumps to the last item, then smooth-scrolls by one list height. The two seconds of
        // looper time let the scroll finish and the next page start loading.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rv.smoothScrollBy(0, rv.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The ids of the avatars the server lists as collected. */
    private static String collected() {
        // The whole server answer as a string; callers check it with contains on avatar ids.
        return serverGet("wallPaper/pageCollectByType?type=head_image_category&page=1&size=15").toString();
    }
}
