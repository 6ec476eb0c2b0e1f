package com.common.android.library_cropper.img;

import com.common.android.library_common.util_ui.AC_ContainFGBase;

/**
 * Hosts FG_TakePhoto or FG_PickPhoto; the fragment sets the result ("photoPath", "cropperPath").
 */
public class AC_PhotoHandler extends AC_ContainFGBase {
}
