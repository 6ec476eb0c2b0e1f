/*
 * Robolectric tests of the paid paths: buying VIP from the VIP tab or from the pay screen, WeChat
 * answering with cancel or success, order polling that gives up, and the unlock dialog's pay and
 * reward-ad branches. A PayEvents subscriber is registered on the default EventBus before each
 * test and unregistered after it. JUnit builds a fresh test instance for each test method, so each
 * test sees only the pay events posted during its own run. The tests build real activities, tap
 * views, and then check whether activities are finishing, the latest toast, the collected events
 * and the stored user or prefs values.
 */
package com.quateno.activity.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.quateno.AppTestBase;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.stubserver.StubServer;
import com.quateno.ttldx.event.OnAdCountDownFinishEvent;
import com.quateno.ttldx.ui.fragment.dialog.AdCountDownDialogFragment;
import com.quateno.activity.AC_Main;
import com.quateno.bean.eventtypes.ET_PaySpecailLogic;
import com.quateno.project.R;
import com.zalsano.ttdtbz.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseTest extends AppTestBase {
    /** The pay outcomes the app posts. */
    public static class PayEvents {
        /**
         * Task id of each ET_PaySpecailLogic event, in the order the events were posted.
         */
        final List<Integer> tasks = new ArrayList<>();
        /**
         * Each OnAdCountDownFinishEvent is kept whole, so its showSuccess and adShow flags can be
         * checked afterwards.
         */
        final List<OnAdCountDownFinishEvent> unlocks = new ArrayList<>();

        @Subscribe
        public void on(OnAdCountDownFinishEvent e) {
            unlocks.add(e);
        }

        @Subscribe
        public void on(ET_PaySpecailLogic e) {
            tasks.add(e.taskId);
        }
    }

    private final PayEvents events = new PayEvents();

    @Before
    public void listen() {
        // Registered before the test body runs, so events posted while the activities start are
        // already caught.
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        // The default EventBus is shared by the whole process, so without this the subscriber
        // would keep collecting events posted by later tests.
        EventBus.getDefault().unregister(events);
    }

    /**
     * Builds AC_Main through its full lifecycle and taps the VIP tab. It returns only once "年度会员"
     * appears under the window, so callers tap buy after the products are on screen.
     */
    private static AC_Main openVipTab() {
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        tap(main.findViewById(R.id.tab_vip_rl));
        idleUntil(() -> findText(main.getWindow().getDecorView(), "年度会员") != null);
        return main;
    }

    @Test
    public void vipPurchaseEndsUnpaid() {
        AC_Main main = openVipTab();
        tap(main.findViewById(R.id.tv_vip_buy)); // first product, WeChat
        // awaitNext hands back the pay-result activity that the buy tap launched. After it has
        // handled WeChat's answer it must be finishing, with the cancel toast shown and exactly
        // one cancel task posted.
        WXPayEntryActivity payResult = awaitNext(WXPayEntryActivity.class);
        assertTrue(payResult.isFinishing());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // Exactly one event, so a single answer was not handled twice.
        assertEquals(1, events.tasks.size());
        assertEquals(ET_PaySpecailLogic.TASKID_WEIXIN_PAY_CANCEL, (int) events.tasks.get(0));

        // BaseQuickAdapter 3.0.14's own row click needs RecyclerView 1.2 (getBindingAdapterPosition); the build
        // has 1.1, so the pay-way row's click listener is called as the adapter would call it.
        // Alipay on the pay screen over AC_Main (as the home tab's VIP bar opens it): one 支付失败, from the page that paid
        ChoosePayActivity pay = Robolectric.buildActivity(ChoosePayActivity.class,
                new Intent(main, ChoosePayActivity.class).putExtra("from", 1)).setup().get();
        // The pay screen, built directly with from set to 1, loads its products itself, so the
        // test waits for the same product text.
        idleUntil(() -> findText(pay.getWindow().getDecorView(), "年度会员") != null);
        RecyclerView payWays = pay.findViewById(R.id.rv_vip_pay_way);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) payWays.getAdapter();
        // The row view is the parent of the text view that reads "支付宝支付". Position 1 is the index
        // passed to the listener, as the adapter itself would pass it for that row.
        View alipay = (View) findText(payWays, "支付宝支付").getParent();
        adapter.getOnItemClickListener().onItemClick(adapter, alipay, 1);
        // The toast count is taken just before buying, so the check below proves exactly one new
        // toast and not only that the latest toast matches.
        int toasts = ShadowToast.shownToastCount();
        tap(pay.findViewById(R.id.tv_vip_buy));
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Still one task: the Alipay failure adds a toast but posts no ET_PaySpecailLogic event.
        assertEquals(1, events.tasks.size());
    }

    /** Test-only billing: marks every order of the stand-in server paid, as a paying user's bank would. */
    private static void payAllOrders() throws Exception {
        // Reflection reaches StubServer's private orders map on the shared server object.
        Field orders = StubServer.class.getDeclaredField("orders");
        orders.setAccessible(true);
        for (Object order : ((Map<?, ?>) orders.get(server)).values()) {
            Field status = order.getClass().getDeclaredField("status");
            status.setAccessible(true);
            // Every order's int status field is overwritten with 2, so the app's next order query
            // reads the changed state.
            status.setInt(order, 2);
        }
    }

    /** Places a VIP order through the VIP tab and returns WeChat's answer, turned by the test into "paid" (ERR_OK). */
    private static android.content.Intent weixinAnswersPaid() {
        AC_Main main = openVipTab();
        tap(main.findViewById(R.id.tv_vip_buy));
        // The intent is only peeked, not removed from the queue, so the caller's awaitNext still
        // finds it; the errcode extra is added before that happens.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        android.content.Intent answer = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        answer.putExtra("_wxapi_baseresp_errcode", 0);
        return answer;
    }

    @Test
    public void paidVipRefreshesUserAndDropsAds() throws Exception {
        weixinAnswersPaid();
        // Order matters: the server's orders are changed before awaitNext runs the pay-result
        // activity, so its order check already sees them.
        payAllOrders();
        WXPayEntryActivity payResult = awaitNext(WXPayEntryActivity.class);
        idleUntil(() -> events.tasks.contains(ET_PaySpecailLogic.TASKID_WEIXIN_PAY));
        assertTrue(payResult.isFinishing());
        // The user is refreshed asynchronously, so success is confirmed only once CleanDataManager
        // holds a user whose isExpired is false.
        idleUntil(() -> CleanDataManager.getInstance().getUserEntity() != null
                && !CleanDataManager.getInstance().getUserEntity().isExpired);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderPollingGivesUpAfterItsTries() {
        weixinAnswersPaid(); // WeChat says paid, but the server's order stays unpaid
        WXPayEntryActivity payResult = awaitNext(WXPayEntryActivity.class);
        // At most 12 rounds, each advancing the main looper by 3 s, and it stops early once the
        // activity finishes. The short real sleep in each round gives work off the main looper
        // time to deliver before the next round.
        for (int i = 0; i < 12 && !payResult.isFinishing(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            idleUntil(() -> true);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // After the loop, waits once more so a finish that arrives late still passes.
        idleUntil(payResult::isFinishing);
        assertEquals("如支付遇到问题，请联系管理员！", ShadowToast.getTextOfLatestToast());
        // No task event at all: giving up is reported only through the toast.
        assertTrue(events.tasks.isEmpty());
    }

    @Test
    public void unlockDialogEndsWithoutUnlock() {
        // Seeds the ad config prefs with N set to 3 under f4, which is why the dialog's count text
        // reads 0 of 3 below.
        new SharedPrefsHelper(RuntimeEnvironment.getApplication(), AppConstants.adFileNameAlt)
                .put(AppConstants.adFileContent, "{\"params\":{\"f4\":{\"N\":\"3\"}}}");
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        // as FG_Wallpager_Detail_Recycle.trySetWallpaper opens it (funType 1: unlock a download)
        AdCountDownDialogFragment.newInstanceWithTask(0, 7, 1, true, "动漫")
                .show(main.getSupportFragmentManager(), "AdCountDownDialogFragment");
        // Runs the pending fragment transaction, so that getDialog() returns a dialog below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View dialog = ((AdCountDownDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("AdCountDownDialogFragment")).getDialog().getWindow().getDecorView();
        assertEquals("已观看0/3次", ((android.widget.TextView) dialog.findViewById(R.id.tv_unlock_count)).getText().toString());

        // pay: the unlock product (GET product/listProduct), its order (POST order/prePayOrder), WeChat: unpaid
        android.widget.TextView vip = dialog.findViewById(R.id.tv_vip);
        // The VIP button shows a price starting with "¥1" only after the unlock product has
        // loaded, so tapping earlier would find no product.
        idleUntil(() -> vip.getText().toString().startsWith("¥1"));
        tap(vip);
        WXPayEntryActivity payResult = awaitNext(WXPayEntryActivity.class);
        assertTrue(payResult.isFinishing());
        // An unpaid purchase posts no unlock event and leaves the dialog on screen.
        assertTrue(events.unlocks.isEmpty());
        assertTrue(dialog.isShown());

        // reward ad: the ad stand-in serves none, so after its waiting ticks the dialog ends without unlock;
        // a second tap while it waits does not start a second wait
        tap(dialog.findViewById(R.id.tv_unlock));
        tap(dialog.findViewById(R.id.tv_unlock));
        // Twelve seconds of looper time cover the waiting ticks. The two taps above must still
        // produce exactly one finish event.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(1, events.unlocks.size());
        assertFalse(events.unlocks.get(0).showSuccess || events.unlocks.get(0).adShow);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("AdCountDownDialogFragment"));
        // The daily reward count in the sugarBean prefs stays 0 because no ad was watched.
        assertEquals(0, new SharedPrefsHelper(RuntimeEnvironment.getApplication(), "sugarBean")
                .getInt(AppConstants.rewardCountDaily, 0));
        assertFalse(events.tasks.contains(ET_PaySpecailLogic.TASKID_WEIXIN_PAY));
    }
}
