/*
 * Pauses Glide image requests while the attached list is being scrolled or flung and resumes them
 * once it comes to rest, using the context given at construction.
 */
package com.quateno.customview;

import android.content.Context;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;

public class GlidePauseOnScrollListener implements AbsListView.OnScrollListener {
    private Context context;

    public GlidePauseOnScrollListener(Context mContext){
        this.context=mContext;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states; errors from Glide
            // are printed and ignored, and a null context skips both calls.
            switch (scrollState){
                case 0:
                    try {
                        if (context!=null){
                            Glide.with(context).resumeRequests();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 1:
                case 2:
                    try {
                        if (context!=null){
                            Glide.with(context).pauseRequests();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
