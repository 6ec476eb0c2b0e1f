package picker;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Listener for a time chosen in a {@link TimePickerDialog}.
 */
public interface OnTimeSetListener {

    /**
     * Called when a time is chosen.
     *
     * @param timePickerView The dialog associated with this listener.
     * @param millseconds    The time chosen.
     */
    public void onTimeSet(TimePickerDialog timePickerView, long millseconds);

}
