/*
 * Robolectric tests of the dynamic wallpaper tab: paging a category to its end, opening a
 * wallpaper, pull-to-refresh that reloads only at the top, dragging a category to a new place in
 * the filter grid, and the wish form at the end of a list. Touches are raw MotionEvent sequences
 * dispatched to the views, and the main looper is idled after each gesture so scrolls, loads and
 * layout complete. homePage and shownList find the visible FG_Wallpager_List_2 through FG_Home's
 * and the home page's child fragment managers. The tests then read that fragment's fields, such as
 * wallpagers, pageIndex and loadMoreFooter, directly.
 */
package com.quateno.activity.wallpager;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_common.recycleview.footer.Wallpager_LoadMoreFooterView;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.quateno.AppTestBase;
import com.quateno.activity.AC_Main;
import com.quateno.activity.home.FG_Home;
import com.quateno.project.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseWallpapersTest extends AppTestBase {

    @Test
    public void browsesACategoryPageByPageToTheEnd() {
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        View root = main.getWindow().getDecorView();
        // the dynamic tab's category strip from GET wallPaper/dynamicCategory, its first category's first page
        idleUntil(() -> findText(root, "动漫") != null && findText(root, "风景") != null);
        FG_Wallpager_List_2 list = shownList(main);
        // The strip's first category is the one shown first.
        assertEquals("dongman", list.cateId);
        idleUntil(() -> list.wallpagers.size() == 15);
        // scrolling to the end loads the next pages (15 + 15 + 4 of 34) until the server has no more
        scrollToEnd(list);
        idleUntil(() -> list.wallpagers.size() == 30);
        scrollToEnd(list);
        idleUntil(() -> list.wallpagers.size() == 34);
        scrollToEnd(list);
        // THE_END on the footer means no further page will be requested.
        idleUntil(() -> list.loadMoreFooter.getStatus() == Wallpager_LoadMoreFooterView.Status.THE_END);
        assertEquals("动漫 34", list.wallpagers.get(33).getTitle());
        drag(list.mRecyclerView);
        assertNotNull(findText(list.loadMoreFooter, "告诉我们"));
        // tapping a wallpaper stores the list for the detail page and opens it
        tap(list.mRecyclerView.findViewHolderForAdapterPosition(2 + 33).itemView);
        assertEquals(FG_Wallpager_Detail_Recycle.class.getName(), nextFragment());
        assertTrue(new SharedPrefsHelper(main, "sugarBean").getString(AppConstants.wallpagerListDataPreview, "")
                .contains("dongman_34"));
        // a finger pulled down on a cover: in the middle of the scrolled list it only scrolls, at the top it reloads page 1
        int lastPage = list.pageIndex;
        pullDown(list.mRecyclerView);
        // In the middle of the list the pull only scrolls, so no reload resets pageIndex.
        assertEquals(lastPage, list.pageIndex);
        list.mRecyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(list.mRecyclerView);
        // At the top the same gesture reloads page 1, shrinking the list back to 15.
        idleUntil(() -> list.wallpagers.size() == 15);
    }

    /** Drags the list up, as a finger does, until the next page starts loading or the end shows. */
    private static void scrollToEnd(FG_Wallpager_List_2 list) {
        int page = list.pageIndex;
        // Stops when pageIndex changes because a load started, when the footer can load no more,
        // or after 20 drags, so a stuck list cannot loop forever.
        for (int i = 0; i < 20 && list.pageIndex == page && list.loadMoreFooter.canLoadMore(); i++) {
            drag(list.mRecyclerView);
        }
    }

    private static void drag(RecyclerView rv) {
        // The finger moves from y 250 to y 20 over three steps, pushing the content up by 230 px.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 250, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 100, 150, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, 100, 20, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 100, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** DOWN on the third laid-out row (a cover), MOVE down past the refresh header's height, UP. */
    private static void pullDown(RecyclerView rv) {
        // The third laid-out child, so the list needs at least three rows on screen.
        View cover = rv.getChildAt(2);
        float x = cover.getLeft() + 10, y = cover.getTop() + 10;
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x, y + 40, 0));
        // A first step of 40 px starts the drag; the second reaches 400 px, past the refresh
        // header's height.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_MOVE, x, y + 400, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, x, y + 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedCategoryOrderIsShownOnTheStrip() {
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        View root = main.getWindow().getDecorView();
        idleUntil(() -> findText(root, "空白") != null);
        FG_WallpagerHomePage home = homePage(main);
        tap(home.mIvMore);
        FG_WallpagerCategory_Filter filter = (FG_WallpagerCategory_Filter) home.getChildFragmentManager()
                .findFragmentByTag("FG_WallpagerCategory_Filter");
        // The grid sits in the filter dialog that the tap on mIvMore opened.
        DragGrid grid = filter.getDialog().findViewById(R.id.gv_catelogy);
        View first = grid.getChildAt(0), third = grid.getChildAt(2);
        // long-press 动漫 and drop it on 空白: saved with POST wallPaper/saveUserDynamicWallPaperCategory
        float x0 = first.getLeft() + 5, y0 = first.getTop() + 5, x2 = third.getLeft() + 5, y2 = third.getTop() + 5;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The 800 ms hold is longer than a long press, so drag mode is on before the move.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_MOVE, x2, y2, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 1400, MotionEvent.ACTION_UP, x2, y2, 0));
        // the strip reloads in the saved order
        idleUntil(() -> "风景".equals(home.categories.get(0).getCategory()));
        assertEquals("动漫", home.categories.get(2).getCategory());
    }

    @Test
    public void wishFormRejectsAnEmptyContact() {
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        View root = main.getWindow().getDecorView();
        idleUntil(() -> findText(root, "风景") != null);
        tap(findText(root, "风景"));
        FG_Wallpager_List_2 list = shownList(main);
        assertEquals("fengjing", list.cateId);
        // fengjing has only 5 wallpapers, so its first page is also its last.
        idleUntil(() -> list.wallpagers.size() == 5);
        scrollToEnd(list);
        idleUntil(() -> list.loadMoreFooter.getStatus() == Wallpager_LoadMoreFooterView.Status.THE_END);
        drag(list.mRecyclerView);
        tap(findText(list.loadMoreFooter, "告诉我们"));
        AC_ContainFGBase wish = startNext(AC_ContainFGBase.class);
        EditText text = wish.findViewById(R.id.et_feedback), contact = wish.findViewById(R.id.et_phone);
        text.setText("想要星空的动态壁纸");
        tap(wish.findViewById(R.id.tv_submit));
        // An empty contact field only shows a toast and keeps the form open.
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(wish.isFinishing());
        // filled in, it posts userRawFeedback/save and closes
        contact.setText("qq 10001");
        tap(wish.findViewById(R.id.tv_submit));
        idleUntil(wish::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    private static FG_WallpagerHomePage homePage(AC_Main main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FG_Home) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    // Home pages whose dynamic flag is false are skipped.
                    if (c instanceof FG_WallpagerHomePage && ((FG_WallpagerHomePage) c).dynamic) {
                        return (FG_WallpagerHomePage) c;
                    }
                }
            }
        }
        throw new AssertionError("no dynamic wallpaper tab");
    }

    /** The wallpaper list the dynamic tab shows now. */
    private static FG_Wallpager_List_2 shownList(AC_Main main) {
        FG_WallpagerHomePage home = homePage(main);
        for (Fragment l : home.getChildFragmentManager().getFragments()) {
            // Each category list is kept as a child fragment, so the match is the one whose pos
            // equals the ViewPager's current item.
            if (l instanceof FG_Wallpager_List_2 && ((FG_Wallpager_List_2) l).pos == home.mVpRingPage.getCurrentItem()) {
                return (FG_Wallpager_List_2) l;
            }
        }
        throw new AssertionError("no wallpaper list shown");
    }
}
