/*
 * Lays items out as LinearLayoutManager does but reports that it cannot scroll vertically, so a
 * RecyclerView using it does not scroll its items vertically; measuring is left to the superclass.
 */
package com.free.vpn.fastvpn.securevpn.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLayoutManager extends LinearLayoutManager {

    public ScrollLayoutManager(final Context context) {
        super(context);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

}
