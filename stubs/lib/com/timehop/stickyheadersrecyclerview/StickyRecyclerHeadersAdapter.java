// Stand-in for the sticky-headers list library (its served AAR is built on the pre-AndroidX
// support RecyclerView, which this app does not use): the adapter side of a sectioned list.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    /** The section of the item; items of one section share a header. Negative: no header. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
