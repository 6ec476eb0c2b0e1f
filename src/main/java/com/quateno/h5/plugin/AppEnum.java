/*
 * Integer command codes that JavaScript passes as "type" and that PI_App compares through value();
 * each constant's int is fixed in the constructor.
 */
package com.quateno.h5.plugin;

public enum AppEnum {

    Title(1),

    CallPhone(2),

    Share(3),

    Toast(4),

    HideShare(5),

    ShowProgressDialog(6),

    HideProgressDialog(7),

    FinshActivity(8),

    ShowShareItem(9),

    Alipay(10),

    WeixinPay(11),

    PayLoad(12),

    RefreshWinningRecord(13),

    SetTitle(14),

    ShowPayDialog(15),

    ShowLargePic(16),

    /**
     * Codes skip 17 here, so a constant's value() and its declaration position differ; lookups
     * must compare value().
     */
    ChangePharmacy(18),

    OrderFilterName(19),

    HideOrderFilterName(20),

    ForwardHomePage(21),

    CHANGE_PAGE_TYPE(22),

    CUSTOM_IM(23),

    QD_PAY_SUCCESS(24);


    private int value;

    private AppEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
