/*
 * loadData() fills the product list and initViews() builds the fixed two-entry pay-way list. Row
 * clicks store the selected indices that buy() reads. buy() places an order and passes the
 * returned pay body to PayDispatcher together with `from`. Payment results come back as EventBus
 * events. Success reloads the user entity and stores it in preferences and CleanDataManager, then
 * posts RefreshUserInfoEvent. Failure and error events are acted on only when their `from` matches
 * this instance's.
 */
package com.quateno.activity.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.android.library_common.application.App;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_common.ToastUtil;
import com.quateno.activity.BaseFragment;
import com.quateno.activity.home.adapter.ChoosePayAdapter;
import com.quateno.activity.home.adapter.PayWayAdapter;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.eventtypes.ET_PaySpecailLogic;
import com.quateno.bean.eventtypes.PayErrorEvent;
import com.quateno.bean.eventtypes.PayFailEvent;
import com.quateno.bean.eventtypes.PaySuccessEvent;
import com.quateno.bean.eventtypes.RefreshUserInfoEvent;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.pay.PayDispatcher;
import com.quateno.project.R;
import com.quateno.utils.JsonUtils;
import com.common.android.library_common.util_common.PrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import entity.UserEntity;
import model.OrderRequest;
import model.OrderResult;
import model.PayProductItem;
import model.PayWayItem;
import model.ProductList;

/**
 * VIP tab / pay screen: products from GET product/list, a pay way (WeChat / Alipay), and a buy button
 * that places the order (POST order/placeOrder) and hands its pay body to PayDispatcher.
 */
public class VipFragment extends BaseFragment {
    /**
     * Identifies which VIP page started a payment: it goes to PayDispatcher and is compared with
     * PayFailEvent and PayErrorEvent. It is 0 when the fragment has no arguments.
     */
    private int from;
    private final List<PayProductItem> products = new ArrayList<>();
    private final List<PayWayItem> payWays = new ArrayList<>();
    private ChoosePayAdapter productAdapter;
    private PayWayAdapter payWayAdapter;
    /**
     * Indices into products and payWays, both starting at 0; in payWays 0 is WeChat and 1 is
     * Alipay, given the order they are added.
     */
    private int selectedProduct;
    private int selectedPayWay;

    public static VipFragment newInstance(int from) {
        VipFragment fragment = new VipFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the base fragment to register this instance, so the @Subscribe handlers below
        // receive pay events.
        setNeedEventBus(true);
        from = getArguments() == null ? 0 : getArguments().getInt("from");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_vip;
    }

    @Override
    public void initViews(View view) {
        RecyclerView productRv = view.findViewById(R.id.rv_vip_products);
        productRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new ChoosePayAdapter(R.layout.item_vip_product, products);
        // Updates both the index buy() reads and the adapter's highlighted row.
        productAdapter.setOnItemClickListener((adapter, v, position) -> {
            selectedProduct = position;
            productAdapter.updateSelection(position);
        });
        productRv.setAdapter(productAdapter);

        // Cleared first so that recreating the view does not append a second WeChat/Alipay pair.
        payWays.clear();
        payWays.add(payWay(getString(R.string.vip_pay_way_weixin), PayDispatcher.TYPE_WEIXIN));
        payWays.add(payWay(getString(R.string.vip_pay_way_alipay), PayDispatcher.TYPE_ALIPAY));
        RecyclerView payWayRv = view.findViewById(R.id.rv_vip_pay_way);
        payWayRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        payWayAdapter = new PayWayAdapter(R.layout.item_vip_pay_way, payWays);
        payWayAdapter.setOnItemClickListener((adapter, v, position) -> {
            selectedPayWay = position;
            payWayAdapter.updateSelection(position);
        });
        payWayRv.setAdapter(payWayAdapter);

        view.findViewById(R.id.tv_vip_buy).setOnClickListener(v -> buy());
    }

    private static PayWayItem payWay(String name, int type) {
        PayWayItem item = new PayWayItem();
        item.name = name;
        item.type = type;
        return item;
    }

    @Override
    public void loadData() {
        HomeApi.loadRankList(getActivity(), new HttpCallback<ProductList>(getActivity()) {
            @Override
            protected void onSuccess(ProductList productList) {
                // A response replaces the whole list; a null body or null list leaves it empty.
                products.clear();
                if (productList != null && productList.list != null) {
                    products.addAll(productList.list);
                }
                // The selection is reset to the first row on every load, even when the list is
                // empty; buy() then rejects index 0 because 0 >= size.
                selectedProduct = 0;
                productAdapter.updateSelection(0);
                productAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(BN_Exception exception) {
                ToastUtil.showToast(App.getContext(), exception.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }

    private void buy() {
        // Returns early when canClick() is false or there is no product at the selected index.
        if (!canClick() || selectedProduct >= products.size()) {
            return;
        }
        final int payType = payWays.get(selectedPayWay).type;
        OrderRequest request = new OrderRequest();
        request.productId = products.get(selectedProduct).id;
        // Only WeChat maps to "wepay"; every other pay type is sent as "alipay".
        request.payWay = payType == PayDispatcher.TYPE_WEIXIN ? "wepay" : "alipay";
        // The WeChat pay callback (wxapi.WXPayEntryActivity) reads which page paid.
        new SharedPrefsHelper(getActivity(), "PAY_FILE").put("FROM_PAGE", "vip");
        HomeApi.createOrder(getActivity(), request, new HttpCallback<OrderResult>(getActivity()) {
            @Override
            protected void onSuccess(OrderResult result) {
                // The response can arrive after the fragment has left its activity, or with no
                // body; in both cases no payment starts.
                if (getActivity() != null && result != null) {
                    PayDispatcher.startPay(getActivity(), result.payBody, payType, from);
                }
            }

            @Override
            protected void onError(BN_Exception exception) {
                ToastUtil.showToast(App.getContext(), exception.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        // This handler does not check `from`, so every registered VipFragment reacts to a success.
        // It reloads the user entity and then spreads it to preferences, CleanDataManager and
        // RefreshUserInfoEvent subscribers.
        ToastUtil.showToast(App.getContext(), getString(R.string.pay_complete));
        HomeApi.loadPopularList(getActivity(), new HttpCallback<UserEntity>(getActivity()) {
            @Override
            protected void onSuccess(UserEntity userEntity) {
                if (userEntity != null) {
                    PrefsHelper.getInstance().putString("user_info", JsonUtils.toJsonString(userEntity));
                    CleanDataManager.getInstance().setUserEntity(userEntity);
                    EventBus.getDefault().post(new RefreshUserInfoEvent());
                }
                // Only the standalone pay screen closes itself; when hosted as a tab in AC_Main
                // the fragment stays.
                if (getActivity() instanceof ChoosePayActivity) {
                    getActivity().finish();
                }
            }

            @Override
            protected void onError(BN_Exception exception) {
                ToastUtil.showToast(App.getContext(), exception.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }

    /** WeChat pay ends in wxapi.WXPayEntryActivity, which posts TASKID_WEIXIN_PAY once the order is paid. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinPay(ET_PaySpecailLogic event) {
        if (event.taskId == ET_PaySpecailLogic.TASKID_WEIXIN_PAY) {
            // Passing null works because onPaySuccess never reads its event argument.
            onPaySuccess(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayFail(PayFailEvent event) {
        if (event.from != from) {
            return; // the other VIP page's payment (AC_Main's tab is 0, the pay screen its caller's)
        }
        ToastUtil.showToast(App.getContext(), getString(R.string.pay_fail));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayError(PayErrorEvent event) {
        // Same `from` filter as onPayFail, so only the page that started the order shows the
        // error.
        if (event.from != from) {
            return;
        }
        ToastUtil.showToast(App.getContext(), getString(R.string.order_error_text));
    }
}
