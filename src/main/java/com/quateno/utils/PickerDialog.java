package com.quateno.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quateno.project.R;

import java.util.List;

/**
 * A dialog pinned to the bottom of the screen whose whole content is the view of one
 * AddressSelector. Every setter below passes its value on to that selector.
 */
public class PickerDialog extends Dialog {

    private AddressSelector picker;

    /**
     * Every constructor calls this after super, so the window already exists when its attributes
     * are changed. It spans the full width and is 350dp tall.
     */
    private void initPicker(Context context, List<CategoryNode> orgains) {
        picker = new AddressSelector(context, orgains);
        View contentView = picker.getView();
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Worked example: at density 2.75, 350dp becomes 962.5, which rounds up to 963 px.
        windowParams.height = dpToPx(context, 350f);
        window.setAttributes(windowParams);
        window.setGravity(Gravity.BOTTOM);
    }

    public PickerDialog(Context context, List<CategoryNode> orgains) {
        super(context, R.style.bottom_dialog);
        initPicker(context, orgains);
    }

    public PickerDialog(Context context, int themeResId, List<CategoryNode> orgains) {
        super(context, themeResId);
        initPicker(context, orgains);
    }

    public PickerDialog(Context context, boolean cancelable, OnCancelListener cancelListener, List<CategoryNode> orgains) {
        super(context, cancelable, cancelListener);
        initPicker(context, orgains);
    }

    /**
     * Rounds up, not to the nearest pixel. At density 3, 0.1dp gives 0.3, which becomes 1 px, so
     * any positive dp value yields at least one pixel.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) Math.ceil(dpValue * scale);
    }

    /**
     * Set the background color
     * @param colorId
     */
    public void setBackgroundColor(int colorId) {
        // The picker is set by every constructor, so these setters run only after it exists.
        picker.setBackgroundColor(colorId);
    }

    /**
     * Set default checked
     * @param provinceCode
     * @param province
     * @param cityCode
     * @param city
     * @param countyCode
     * @param county
     * @param streetCode
     * @param street
     */
    public void setSelection(String provinceCode, int province, String cityCode, int city, String countyCode, int county, String streetCode, int street) {
        picker.setSelection(provinceCode, province, cityCode, city, countyCode, county, streetCode, street);
    }

    /**
     * Setting the text color
     * @param textColor
     */
    public void setTextColor(int textColor) {
        picker.setTextColor(textColor);
    }

    /**
     * Setting the Hex color value
     * @param colorHex
     */
    public void setColorHex(String colorHex) {
        picker.setColorHex(colorHex);
    }

    /**
     * Set OnColorSelectedListener
     * @param onColorSelectedListener
     */
    public void setOnColorSelectedListener(AddressSelector.OnColorSelectedListener onColorSelectedListener) {
        picker.setOnColorSelectedListener(onColorSelectedListener);
    }

    /**
     * Set the picker top highlight strip
     * @param selectedColor
     */
    public void setSelectedColor(int selectedColor) {
        picker.setSelectedColor(selectedColor);
    }

    /**
     * Set the picker to text size
     * @param textSize
     */
    public void setTextSize(float textSize) {
        picker.setTextSize(textSize);
    }

    /**
     * Set the picker unselected text color
     * @param unSelectedColor
     */
    public void setUnselectedColor(int unSelectedColor) {
        picker.setUnselectedColor(unSelectedColor);
    }

    /**
     * Set up listeners to close the dialog
     * @param onDialogDismisListener
     */
    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener onDialogDismisListener) {
        picker.setOnDialogCloseListener(onDialogDismisListener);
    }

    /**
     * Set the listener for address selection
     * @param onQuadSelectedListener
     */
    public void setOnAddressSelectedListener(QuadCallback onQuadSelectedListener) {
        picker.setOnAddressSelectedListener(onQuadSelectedListener);
    }
}
