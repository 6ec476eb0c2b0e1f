package com.quateno.utils;

import com.common.android.library_common.fragment.utils.PriceFormatUtils;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

/** The price and date texts the Mine tab, the pay screens and AC_Main's daily counter build. */
public class FormatTest {

    @Test
    public void pricesAndDates() {
        // MineFragment / ChoosePayAdapter: the server's "%.2f" sellPrice, trailing zeros dropped, rounded up
        assertEquals("68", NumberUtils.formatPlain("68.00", 2));
        assertEquals("29.9", NumberUtils.formatPlain("29.90", 2));
        assertEquals("10", NumberUtils.formatPlain("9.991", 2));
        // PriceAdapter / BuyUserPriceAdapter: always two places
        assertEquals("18.00", NumberUtils.formatStringFixed(String.valueOf(18.0), 2));
        assertEquals("29.90", NumberUtils.formatStringFixed(String.valueOf(29.9), 2));
        // WXPayEntryActivity reports the paid price as a whole number, rounded up
        assertEquals(13, (int) Math.ceil(Double.parseDouble(NumberUtils.formatStringRoundDown("12.349", 2))));
        assertEquals(12, (int) Math.ceil(Double.parseDouble(NumberUtils.formatStringRoundDown(String.valueOf(12.0), 2))));
        // AdCountDownDialogFragment's unlock price
        assertEquals("1", PriceFormatUtils.formatPrice(1.0));
        assertEquals("9.9", PriceFormatUtils.formatPrice(9.9));
        // AC_Main's daily reward counter is keyed by this day string
        Calendar day = new GregorianCalendar(2024, Calendar.MARCH, 5, 23, 59);
        assertEquals("2024-03-05", DateFormatUtils.formatDateWithPattern(day.getTime(), DateFormatUtils.FORMAT_DATE));
    }
}
