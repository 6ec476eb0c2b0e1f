/*
 * Numeric keypad layout. After inflation it finds its ten digit keys, a confirm key and a delete
 * key, and routes each of their clicks through onClick to a KeyBoardListener. setKeyBoardType
 * restyles the confirm and delete keys, and slideUp animates the keypad in from below. Both need
 * the key views found in onFinishInflate, and clicks are ignored until a listener is set.
 */
package com.quateno.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quateno.project.R;

public class KeyBoardView extends LinearLayout implements View.OnClickListener {
    private KeyBoardListener listener;

    /**
     * The view with id ll_keyboard, which may be this view itself and must be a KeyBoardView or
     * the cast in initViews fails; slideUp measures and animates it.
     */
    private KeyBoardView keyBoardLayout;

    private TextView keyOne;
    private TextView keyTwo;
    private TextView keyThree;
    private TextView keyFour;
    private TextView keyFive;
    private TextView keySix;
    private TextView keySeven;
    private TextView keyEight;
    private TextView keyNine;
    private TextView keySure;
    private TextView keyZero;

    private ImageView delView;

    /**
     * 1 shows the localized confirm label on the colour-09 selector backgrounds; any other value
     * shows an X on the keyboard_one selector.
     */
    private int keyBoardType = 1;

    private Context context;
    public KeyBoardView(Context context) {
        super(context);

        this.context = context;
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public KeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    /**
     * Runs from onFinishInflate, so every key field is null until inflation ends; each key shares
     * this view as its click listener.
     */
    private void initViews() {
        keyBoardLayout = (KeyBoardView) findViewById(R.id.ll_keyboard);
        keyOne = (TextView) findViewById(R.id.tv_keyboard_one);
        keyTwo = (TextView) findViewById(R.id.tv_keyboard_two);
        keyThree = (TextView) findViewById(R.id.tv_keyboard_three);
        keyFour = (TextView) findViewById(R.id.tv_keyboard_four);
        keyFive = (TextView) findViewById(R.id.tv_keyboard_five);
        keySix = (TextView) findViewById(R.id.tv_keyboard_six);
        keySeven = (TextView) findViewById(R.id.tv_keyboard_seven);
        keyEight = (TextView) findViewById(R.id.tv_keyboard_eight);
        keyNine = (TextView) findViewById(R.id.tv_keyboard_nine);
        keySure = (TextView) findViewById(R.id.tv_keyboard_sure);
        keyZero = (TextView) findViewById(R.id.tv_keyboard_zero);

        delView = (ImageView) findViewById(R.id.iv_keyboard_del);

        keyOne.setOnClickListener(this);
        keyTwo.setOnClickListener(this);
        keyThree.setOnClickListener(this);
        keyFour.setOnClickListener(this);
        keyFive.setOnClickListener(this);
        keySix.setOnClickListener(this);
        keySeven.setOnClickListener(this);
        keyEight.setOnClickListener(this);
        keyNine.setOnClickListener(this);
        keySure.setOnClickListener(this);
        keyZero.setOnClickListener(this);
        delView.setOnClickListener(this);
    }

    /**
     * Applies the style at once, so it needs the keys that initViews finds; before inflation
     * finishes the key fields are still null.
     */
    public void setKeyBoardType(int type) {
        keyBoardType = type;

        updateKeys();
    }

    private void updateKeys() {
        if (keyBoardType == 1) {
            delView.setBackgroundResource(R.drawable.keyboard_del_selector_slid_color09);
            keySure.setBackgroundResource(R.drawable.keyboard_del_selector_slid_color09);
            keySure.setText(getResources().getString(R.string.sure));
        } else {
            delView.setBackgroundResource(R.drawable.keyboard_one_selector);
            keySure.setBackgroundResource(R.drawable.keyboard_one_selector);
            keySure.setText("X");
            keySure.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Measures the keypad with unspecified specs to get its natural height even before layout,
     * then animates translationY from twice that height below the current offset back to the
     * current offset over 400 ms; a 300 px keypad at translation 0 starts 600 px down.
     */
    public void slideUp() {
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        keyBoardLayout.measure(width, height);
        int measuredHeight = keyBoardLayout.getMeasuredHeight();

        float startY = measuredHeight * 2 + keyBoardLayout.getTranslationY();
        float TopDis = keyBoardLayout.getTranslationY();

        ObjectAnimator animator = ObjectAnimator.ofFloat(
                keyBoardLayout, "translationY",
                new float[] { startY, TopDis });
        animator.setDuration(400);
        animator.start();
    }


    /**
     * Dispatches by view id to the matching listener callback; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        int i = v.getId();
        if (i == R.id.tv_keyboard_zero) {
            listener.onNumber(0);

        } else if (i == R.id.tv_keyboard_one) {
            listener.onNumber(1);

        } else if (i == R.id.tv_keyboard_two) {
            listener.onNumber(2);

        } else if (i == R.id.tv_keyboard_three) {
            listener.onNumber(3);

        } else if (i == R.id.tv_keyboard_four) {
            listener.onNumber(4);

        } else if (i == R.id.tv_keyboard_five) {
            listener.onNumber(5);

        } else if (i == R.id.tv_keyboard_six) {
            listener.onNumber(6);

        } else if (i == R.id.tv_keyboard_seven) {
            listener.onNumber(7);

        } else if (i == R.id.tv_keyboard_eight) {
            listener.onNumber(8);

        } else if (i == R.id.tv_keyboard_nine) {
            listener.onNumber(9);

        } else if (i == R.id.iv_keyboard_del) {
            listener.onDelete();

        } else if (i == R.id.tv_keyboard_sure) {
            listener.onSure();

        }
    }

    /**
     * super runs first so the children are in place before initViews looks them up.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public KeyBoardListener getListener() {
        return listener;
    }

    public void setListener(KeyBoardListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks fired from onClick: a digit from 0 to 9, the delete key, or the confirm key.
     */
    public interface KeyBoardListener {
        void onNumber(int num);

        void onDelete();
        void onSure();
    }

}
