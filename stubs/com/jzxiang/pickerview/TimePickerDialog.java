// Stand-in for TimePickerDialog (com.jzxiang.pickerview, jzxiang), not served by Maven Central. The
// app only names the type (picker.OnTimeSetListener).
package com.jzxiang.pickerview;

import androidx.fragment.app.DialogFragment;

public class TimePickerDialog extends DialogFragment {
}
