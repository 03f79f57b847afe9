package com.zero.zerolib.common.iface;

import android.view.View;

/**
 * Told when an item of a switcher is clicked
 */
public interface ItemClickListener<T> {

    void onItemClick(int type, View parent, T view, int position);
}
