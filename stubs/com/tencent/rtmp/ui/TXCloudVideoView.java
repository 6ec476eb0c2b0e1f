// Stand-in for Tencent LiteAV's TXCloudVideoView (com.tencent.rtmp.ui): the video surface of TXVodPlayer.
// The stand-in player renders nothing, so this is an empty FrameLayout.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void stop(boolean clearLastFrame) {
    }
}
