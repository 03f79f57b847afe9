package com.zero.zerolib.common.iface;

import android.view.View;

/**
 * Makes and binds the pages of a ViewSwitcher, and is told when the page changes
 */
public interface ViewSwitcherListener<T> {

    View createItemView();

    void bindViewInfo(View itemView, T info, int position);

    void onPageChange(int dataPosition, int viewPosition);
}
