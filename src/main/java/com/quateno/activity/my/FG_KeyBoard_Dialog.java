/*
 * Bottom dialog hosting a KeyBoardView of type 2. It turns key presses into ET_PersonSpecailLogic
 * events on the default EventBus instead of editing a field. Digits and the confirm key post
 * TASKID_UPDATE_IDCARD_INPUT with the character in params1, delete posts TASKID_DELETE_IDCARD, and
 * any dismissal posts TASKID_ID_CARD_CLOSE. onCreateDialog builds the window around
 * createContentView.
 */
package com.quateno.activity.my;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.android.library_common.fragment.FG_Dialog_Base;
import com.quateno.bean.eventtypes.ET_PersonSpecailLogic;
import com.quateno.customview.KeyBoardView;
import com.quateno.project.R;

import org.greenrobot.eventbus.EventBus;

public class FG_KeyBoard_Dialog extends FG_Dialog_Base implements KeyBoardView.KeyBoardListener {

    private Handler handler = new Handler();

    /**
     * Packs the given code under the key "idcard" in a new Bundle for use as fragment arguments.
     */
    public static Bundle createBundle(String code) {
        Bundle bundle = new Bundle();
        bundle.putString("idcard", code);
        return bundle;
    }

    @Override
    public void onSure() {
        // The confirm key injects a pound key press, from a worker thread as the synchronous
        // injection requires, and posts "X" as input.
        new Thread(() -> new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_POUND)).start();
        ET_PersonSpecailLogic mtxtLogic = new ET_PersonSpecailLogic(ET_PersonSpecailLogic.TASKID_UPDATE_IDCARD_INPUT);
        mtxtLogic.params1 = "X";
        EventBus.getDefault().post(mtxtLogic);
    }


    @Override
    public void onDelete() {
        ET_PersonSpecailLogic mtxtLogic = new ET_PersonSpecailLogic(ET_PersonSpecailLogic.TASKID_DELETE_IDCARD);
        EventBus.getDefault().post(mtxtLogic);
    }

    @Override
    public void onNumber(int number) {
        ET_PersonSpecailLogic mtxtLogic = new ET_PersonSpecailLogic(ET_PersonSpecailLogic.TASKID_UPDATE_IDCARD_INPUT);
        // The digit is sent as text, for example 7 becomes "7" in params1.
        mtxtLogic.params1 = String.valueOf(number);
        EventBus.getDefault().post(mtxtLogic);
    }


    @Override
    protected View createContentView() {
        // Inflated with a null parent because the view becomes the dialog's content only in
        // onCreateDialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_keyboard_dialog, null);
        KeyBoardView keyboard = (KeyBoardView) view.findViewById(R.id.ll_keyboard);
        keyboard.setKeyBoardType(2);
        keyboard.setListener(this);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        // Android requires requestWindowFeature to be called before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the bottom at full width with its own animation. The edited
        // attributes take effect through setAttributes.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Posted before super.onDismiss on every dismissal, including a touch outside, which
        // setCanceledOnTouchOutside allows.
        EventBus.getDefault().post(new ET_PersonSpecailLogic(ET_PersonSpecailLogic.TASKID_ID_CARD_CLOSE));
        super.onDismiss(dialog);
    }
}
