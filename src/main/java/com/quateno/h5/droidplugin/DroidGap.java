package com.quateno.h5.droidplugin;

import com.quateno.h5.droidpluginapi.QWJSBridgeFragment;

/**
 * Base of the hybrid web pages (FG_WebviewPage); the web view and JS bridge live in QWJSBridgeFragment.
 */
public class DroidGap extends QWJSBridgeFragment {
}
