/*
 * Stops a parent ScrollView from taking over touch gestures while they happen inside this layout,
 * so its children receive the whole gesture; setScrollView must be called before any touch
 * arrives.
 */
package com.quateno.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class MapContainer extends RelativeLayout {
    private ScrollView scrollView;
    public MapContainer(Context context) {
        super(context);

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action=ev.getAction();
        if(action==MotionEvent.ACTION_UP){
            scrollView.requestDisallowInterceptTouchEvent(false);
        }else{
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false lets the children still receive the events.
        return false;
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes touches that reach the layout itself so the gesture stays here.
        return true;
    }

    public void setScrollView(ScrollView scrollView){
        this.scrollView=scrollView;
    }
}
