package com.quateno.bean.ring;

/**
 * Page of ring categories (ring/listCategories); the code reads none of its fields.
 */
public class BN_RingCataorgyBody {
}
