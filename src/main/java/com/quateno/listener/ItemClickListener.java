/*
 * Callback for a click on a list item at a position.
 */
package com.quateno.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View itemView, int position);
}
