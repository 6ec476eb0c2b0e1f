/*
 * Rewrites an EditText's text into four-character groups separated by spaces after each edit, and
 * moves the cursor to match. beforeTextChanged records the old length and space count.
 * onTextChanged copies the new text into the shared digits buffer and decides whether to reformat.
 * afterTextChanged rebuilds the spaced string and writes it back, and each step reads state that
 * the one before it set.
 */
package com.quateno.customview;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberFormatWatcher implements TextWatcher {

    private EditText editText;
    private int maxLength = DEFAULT_MAX_LENGTH;
    private static final int DEFAULT_MAX_LENGTH = 26;    //最大输入长度
    private int previousLength = 0;         //改变之前的长度，用来确定字符是增加还是减少了
    private boolean shouldFormat = false;         //是否需要对字符串进行格式化
    private int previousSpaceCount = 0;     //记录之前字符串 包含的空格数量
    private StringBuffer digits = new StringBuffer();         //记录非空格字符数组
    /**
     * Registers itself on the EditText, so the static attach methods need not keep the instance;
     * the EditText's listener list holds it.
     */
    public CardNumberFormatWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
        editText.addTextChangedListener(this);
    }

    /**
     * 使用此方法对EditText绑定格式化监听器
     * 默认最大长度：DEFAULT_MAX_LENGTH
     * @param editText 对话输入框对象
     */
    public static void attach(EditText editText) {
        new CardNumberFormatWatcher(editText, DEFAULT_MAX_LENGTH);
    }

    /**
     * 使用此方法对EditText绑定格式化监听器
     *
     * @param editText 对话输入框对象
     * @param maxLength 允许输入的最大长度
     */
    public static void attachWithMaxLength(EditText editText, int maxLength) {
        new CardNumberFormatWatcher(editText, maxLength);
    }

    /**
     * 文本改变后调用
     *
     *            editor 输入框的可编辑内容，可以在这里对数据进行处理
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (shouldFormat) {
            int selectionIndex = editText.getSelectionEnd();
            //去除之前加入的空格字符，直接操作digits,减少空间浪费
            for (int i = 0; i < digits.length(); ) {
                if (digits.charAt(i) == ' ') {
                    digits.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            // Spaces go in where index 4, 9, 14, 19 or 24 is reached in the growing buffer, which
            // gives four-character groups; for example "123456789" becomes "1234 5678 9".
            int spaceCount = 0;
            //插入空格
            for (int i = 0; i < digits.length(); i++) {
                if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                    digits.insert(i, ' ');
                    spaceCount++;
                }
            }
            //选择区域调整，在字符增加到4/9/14/19时，即增加了一个空格
            selectionIndex += spaceCount >= previousSpaceCount ? spaceCount - previousSpaceCount : 0;
            char[] newDigits = new char[digits.length()];
            digits.getChars(0, digits.length(), newDigits, 0);
            String newStr = digits.toString();
            int newStrLength = newStr.length();
            //如果光标处于最后一个字符之后，需要重新调整光标
            if (selectionIndex > newStrLength) {
                selectionIndex = newStrLength;
            } else if (selectionIndex < 0) {
                selectionIndex = 0;
            }
            //设置最新的字符串
            editText.setText(newStr);
            Editable editable2 = editText.getText();
            //选择区域调整
            selectionIndex = selectionIndex >= maxLength ? maxLength : selectionIndex;
            Selection.setSelection(editable2, selectionIndex);
            shouldFormat = false;
        }
    }

    /**
     * 文字改变之前
     * @param s 字符串
     * @param start 起始位
     * @param count 长度
     * @param after 增量
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
        if (digits.length() > 0) {
            digits.delete(0, digits.length());
        }
        previousSpaceCount = 0;
        //记录之前字符串中的空格数量
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                previousSpaceCount = previousSpaceCount + 1;
            }
        }
    }

    /**
     * 文本改变中调用
     *
     * @param s 被替换的字符串
     * @param start       开始位置
     * @param before      被替换的长度
     * @param count       新的字符串长度
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int currentLength = s.length();

        digits.append(s.toString());
        //确定是否需要进行格式化
        if (currentLength == previousLength||currentLength<=3 || shouldFormat) {
            shouldFormat = false;
        } else {
            shouldFormat = true;
        }
    }
}
