package com.common.android.library_common.http;

/**
 * Lifecycle states a screen pushes into its subject; requests end on DESTROY.
 */
public enum LifecycleEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
