// Stand-in for the QB ad SDK (com.qb.adsdk.callback): the SDK here never fills, so no response exists.
package com.qb.adsdk.callback;

/** A loaded ad; storeToCache hands it back to the SDK's cache for a later show. */
public interface AdResponse {
    void storeToCache();
}
