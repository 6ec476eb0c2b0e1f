package com.quateno.customview;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts digits and one '.', at most two decimal places, and a value no greater than
 * Integer.MAX_VALUE.
 */
public class DecimalInputFilter implements InputFilter {
    /**
     * 小数位最大位数
     */
    private static final int DECIMAL_DIGITS = 2;
    private static final String DECIMAL_POINT = ".";
    private static final String ZERO = "0";
    private static final int MAX_INT_VALUE = Integer.MAX_VALUE;
    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");    //数字匹配



    /**
     * 输入之前选择替换区域
     * @param source         键盘输入的字符,功能键其实也属于一个字符,如:del也是一个字符串""
     * @param start          键盘输入字符的开始位置,一般为0  ;高亮选择内容后变大
     * @param end            键盘输入字符的结束位置,一般为source的长度  ;高亮选择内容后变大
     * @param dest           输入之前文本框内容,移动光标后变化
     * @param dstart         光标前的位置：光标变化 常量
     * @param dend           光标后的位置：光标变化  常量
     * @return 返回null表示接受键盘输入的字符.返回""表示不接收输入的字符
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();   //输入前文本
        // 输入为空时返回空串
        if (TextUtils.isEmpty(sourceText)) {
            // Empty source is a deletion. Returning "" keeps it as a deletion.
            return "";
        }
        //模式管理员
        Matcher matcher = numberPattern.matcher(source);     //是否是数字
        if (destText.contains(DECIMAL_POINT)) {
            if (!matcher.matches())
                return "";
            if (DECIMAL_POINT.equals(source.toString()))     //已输入小数点(不允许再输入小数点)
                return "";
            //控制小数点后输入2位
            int dotPosition = destText.indexOf(DECIMAL_POINT);        //第一位小数点的位置
            // For example, with "3.14" the dot is at 1 and the cursor at 4, so 4 - 1 = 3 > 2. The
            // replaced range is returned unchanged, so nothing is added.
            if (dend - dotPosition > DECIMAL_DIGITS) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches())
                return "";
            if (DECIMAL_POINT.equals(source.toString())
                    && TextUtils.isEmpty(destText))  // 内容为空时不允许首位输入'.'
            {
                return  "";
            } else if (!DECIMAL_POINT.equals(source.toString())
                    && ZERO.equals(destText))       //首位为0时只能接着输入小数点
            {
                return "";
            }
        }

        // Checks the text as it will be once the input replaces the range at the cursor.
        // "2147483647" with an extra "1" is refused.
        Double newContent;
        try {
            newContent = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend));
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (newContent > MAX_INT_VALUE){
            return dest.subSequence(dstart, dend);
        }
        //输入之后文本
        return null;
    }
}
