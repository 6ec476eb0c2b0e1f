/*
 * Runs a parallel "smart" tier of ad requests, then hands off to a serial, layered load. load
 * fires every smart item at once, and each callback carries its item index into an
 * AdResultCollector. handleCompleted asks the collector for a winner once results arrive. A winner
 * or a failure each picks a serial-layer range, saves a price under "qb_ad_jump_prices", and
 * starts a SerialController whose callbacks come back here and are forwarded to the delegate. Set
 * the delegate before load: without one, loaded and error results are dropped and canShow answers
 * false.
 */
package ads.smart;

import com.qb.adsdk.AdInfo;
import com.qb.adsdk.AdSdk;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.controller.AdResultCollector;
import com.qb.adsdk.internal.controller.ReqStatusUtils;
import com.qb.adsdk.internal.controller2.AdUnitUtils;
import com.qb.adsdk.internal.controller2.BaseAdController;
import com.qb.adsdk.internal.controller2.IndexedAdCallback;
import com.qb.adsdk.internal.controller2.IndexedRequestCallback;
import com.qb.adsdk.internal.controller2.PriceUtils;
import com.qb.adsdk.internal.controller2.request.AdRequester;
import com.qb.adsdk.internal.controller2.serial.SerialCallback;
import com.qb.adsdk.internal.controller2.serial.SerialConfig;
import com.qb.adsdk.internal.controller2.serial.SerialConfigs;
import com.qb.adsdk.internal.controller2.serial.SerialController;
import com.qb.adsdk.util.Objects;
import com.qb.adsdk.util.SPUtils;

import java.util.List;

public class AdSmartController<T extends AdResponse> extends BaseAdController
        implements IndexedAdCallback<T>,
        SerialCallback<T> {

    /**
     * Lets handleFailure act at most once; a second call returns before storing a price or
     * starting another serial run.
     */
    private boolean failureReported = false;

    /**
     * Set as soon as a winner or a failure is decided, so replies still in flight after that are
     * ignored by handleCompleted.
     */
    private boolean finished = false;

    /**
     * Created only when smart items exist; with none, load goes straight to the serial path and
     * this stays null.
     */
    private AdResultCollector<T> controller;

    /**
     * Price of the item that sortIndices places last; handleFailure uses its serial layer to
     * choose where the serial run begins.
     */
    private int lastPrice = 0;

    /**
     * Receiver for serial results; while null, onLoaded and onError do nothing.
     */
    private SerialCallback<T> sptr;

    /**
     * Winner of the smart tier; if the serial run that follows reports an error, onError delivers
     * this instead.
     */
    private T cachedResponse = null;

    public void setDelegate(SerialCallback<T> cb) {
        this.sptr = cb;
    }

    /**
     * Sends one request per smart item without waiting on any of them. IndexedRequestCallback tags
     * each reply with i, so a result lands in its own collector slot whatever order replies arrive
     * in.
     */
    public void load() {
        List<AdInfo> floorItems = adRequest.getSmartItems();
        // With no smart items there is no collector, and the whole serial configuration runs
        // instead.
        if (Objects.isEmpty(floorItems)) {
            startSerial(SerialConfigs.all(adRequest));
            return;
        }
        controller = AdResultCollector.create();
        controller.setSize(floorItems.size());
        controller.reset();
        int[] orders = PriceUtils.sortIndices(floorItems, it -> priceOf(it));
        lastPrice = floorItems.get(orders[orders.length - 1]).price;
        controller.setOrder(orders);
        for (int i = 0; i < floorItems.size(); i++) {
            AdRequester.request(
                    adRequest.getContext(),
                    floorItems.get(i),
                    adRequest.getAdParam(),
                    adRequest.adType(),
                    false,
                    IndexedRequestCallback.of(i, this)
            );
        }
    }

    @Override
    public void onRequestFailed(int index, String adUnitId, int errorCode, String errorMsg) {
        // Error code -300 is stored with status 4 and any other error with status 3; either way
        // the collector then decides whether the tier is done.
        if (-300 == errorCode) {
            controller.setResult(index, 4, null);
        } else {
            controller.setResult(index, 3, null);
        }
        handleCompleted();
    }

    @Override
    public void onResponse(int index, T response) {
        controller.setResult(index, 2, response);
        handleCompleted();
    }

    private void handleCompleted() {
        // The overall request may already be finished elsewhere, in which case no outcome from
        // here is applied.
        if (ReqStatusUtils.isFinished(adRequest.getAdReqStatus())) {
            return;
        }
        if (this.finished) {
            return;
        }
        int resultIndex = controller.findResult();
        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdSmartController#onCompleted: {} {}", adRequest.getAdPosition(), resultIndex);
        }
        if (resultIndex == -1) {
            //说明全部返回结果还未结束
            return;
        }
        // A -2 from findResult means no usable fill. finished is set before handleFailure so that
        // later callbacks stop at the guard above.
        if (resultIndex == -2) {
            if (QBAdLog.isDebug()) {
                QBAdLog.d("AdSmartController#onCompleted: 填充失败");
            }
            this.finished = true;
            handleFailure("", 0, "");
            return;
        }
        T cacheData = controller.getResult(resultIndex);
        // A winning index with no stored response is handled the same way as no fill.
        if (cacheData == null) {
            if (QBAdLog.isDebug()) {
                QBAdLog.d("AdSmartController#onCompleted: cacheData == null");
            }
            this.finished = true;
            handleFailure("", 0, "");
            return;
        }
        this.finished = true;
        handleSuccess(cacheData.getAdInfo(), cacheData);
    }

    /**
     * Called when the serial run fails. A cached smart-tier winner turns that failure into a
     * loaded result for the delegate.
     */
    @Override
    public void onError(String s, int i, String s1) {
        if (cachedResponse != null) {
            if (sptr != null) {
                sptr.onLoaded(cachedResponse);
            }
        } else {
            if (sptr != null) {
                sptr.onError(s, i, s1);
            }
        }
    }

    @Override
    public boolean canShow(int s) {
        if (sptr != null) {
            return sptr.canShow(s);
        }
        return false;
    }

    @Override
    public void onLoaded(T cacheData) {
        if (sptr != null) {
            sptr.onLoaded(cacheData);
        }
    }

    /**
     * Caches the winner, then runs only the serial layers between the preceding smart price and
     * the winner's floor price.
     */
    private void handleSuccess(
            AdInfo targetAdInfo,
            T cacheData
    ) {
        if (ReqStatusUtils.isFinished(adRequest.getAdReqStatus())) {
            return;
        }
        cachedResponse = cacheData;
        AdSdk.getInstance().getCacheManager().cacheAd(
                adRequest.getAdPosition(),
                cacheData,
                AdUnitUtils.check(cacheData.getAdUnitId()));

        int floorPrice = cacheData.getAdFloorPrice();
        {
            int selectedPrice;
            // Position of the winner's floor price among the smart items.
            int sort = PriceUtils.indexOf(this.adRequest.getSmartItems(), floorPrice);
            int headIndex;
            // The winner is the first smart item, so there is no earlier price. Take the first
            // item of the first serial layer, or 100000 if that lookup throws, and start from
            // layer 0.
            if (sort == 0) {
                try {
                    selectedPrice = Objects.first(Objects.first(this.adRequest.getSerialLayers()).items).price;
                } catch (Throwable ignored) {
                    selectedPrice = 100000;
                }
                headIndex = 0;
            } else {
                // Otherwise the price of the smart item just before the winner marks the start,
                // and the run begins one layer after the layer holding it. For example, a previous
                // price in layer 1 and a floorPrice in layer 3 give head 2 and tail 3.
                selectedPrice = this.adRequest.getSmartItems().get(sort - 1).price;
                headIndex = PriceUtils.layerIndexOf(this.adRequest.getSerialLayers(), selectedPrice) + 1;
            }
            int tailIndex = PriceUtils.layerIndexOf(this.adRequest.getSerialLayers(), floorPrice);
            {
                // Stored per app id and ad position.
                SPUtils.put(
                        "qb_ad_jump_prices",
                        AdSdk.getInstance().getAppId(),
                        this.adRequest.getAdPosition(),
                        selectedPrice);
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("\t[核心] 智能分层处理结束[成功] 串行层请求开始[{}], 结束[{}]", headIndex, tailIndex);
                }
                startSerial(SerialConfigs.range(this.adRequest, false, headIndex, tailIndex));
            }
        }
    }


    /**
     * Each call builds a fresh SerialController with this object as its callback, so its results
     * pass through onLoaded, onError and canShow.
     */
    private void startSerial(SerialConfig serialConfig) {
        SerialController<T> task = new SerialController<>();
        task.setRequest(adRequest);
        task.setConfig(serialConfig);
        task.setCallback(this);
        task.start();
    }

    /**
     * Falls back to the serial layers that begin after lastPrice's layer; only the first call does
     * anything.
     */
    private void handleFailure(
            String s, int i, String s2
    ) {
        if (ReqStatusUtils.isFinished(adRequest.getAdReqStatus())) {
            return;
        }
        if (failureReported) {
            return;
        }
        this.failureReported = true;

        // The layer after lastPrice's layer, capped at the last layer; e.g. lastPrice in layer 2
        // of 5 gives 3.
        int sort = Math.min(PriceUtils
                        .layerIndexOf(adRequest.getSerialLayers(), lastPrice) + 1,
                adRequest.getSerialLayers().size() - 1
        );
        // The price saved is the one on the first item of the chosen layer.
        int selectedPrice = adRequest.getSerialLayers().get(sort).items.get(0).price;
        SPUtils.put("qb_ad_jump_prices", AdSdk.getInstance().getAppId(), adRequest.getAdPosition(), selectedPrice);
        if (QBAdLog.isDebug()) {
            QBAdLog.d("[核心] 智能分层处理结束[失败] 串行层下标[{}]", sort);
        }
        startSerial(SerialConfigs.fromIndex(adRequest, false, sort));
    }


    private static int priceOf(AdInfo i) {
        return i.price;
    }
}
