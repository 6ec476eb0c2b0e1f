package com.quateno.bean.ring;

/**
 * Page of rings (ring/listRings, ring/listCollections); the code reads none of its fields.
 */
public class BN_RingBody {
}
