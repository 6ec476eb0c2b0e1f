/*
 * Delivers four CategoryNode values together through a single onResult call.
 */
package com.quateno.utils;

public interface QuadCallback {
    void onResult(CategoryNode category1, CategoryNode category2, CategoryNode category3, CategoryNode category4);
}
