package com.common.android.library_common.util_ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.common.android.library_common.http.LifecycleEvent;

import rx.subjects.PublishSubject;

/**
 * Root activity of the library. It pushes each lifecycle step onto lifecycleSubject (the subject
 * the Api helpers take to tie requests to the screen), offers a main-thread handler and hands
 * activity results to one registered listener.
 */
public class AC_Base extends AppCompatActivity {
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected final PublishSubject<LifecycleEvent> lifecycleSubject = PublishSubject.create();
    protected OnActivityForResultListener onActivityForResultListener;

    /** Replaces the listener that receives this activity's results. */
    public void setOnActivityForResultListener(OnActivityForResultListener listener) {
        this.onActivityForResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (onActivityForResultListener != null) {
            onActivityForResultListener.onActivityForResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lifecycleSubject.onNext(LifecycleEvent.CREATE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        lifecycleSubject.onNext(LifecycleEvent.START);
        super.onStart();
    }

    @Override
    protected void onResume() {
        lifecycleSubject.onNext(LifecycleEvent.RESUME);
        super.onResume();
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
