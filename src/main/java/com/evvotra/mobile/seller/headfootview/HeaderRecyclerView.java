/*
 * Shows a list of header views above another adapter's rows by wrapping that adapter. Positions
 * below getHeadersCount are headers, and every other position is shifted down by that count before
 * it reaches the inner adapter. A registered observer shifts the inner adapter's change events up
 * by the same count. Adding or removing a header refreshes the whole list. Replacing the adapter
 * through setAdapter releases the old wrapper, so it stops listening to its inner adapter.
 */
package com.evvotra.mobile.seller.headfootview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows header views above the adapter's rows. setAdapter wraps the given
 * adapter, so getAdapter returns the wrapper; notifying either one redraws the list.
 */
public class HeaderRecyclerView extends RecyclerView {

    // 头部的 viewType 从这里开始，避开列表自己的类型
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    /**
     * List order is display order, and each view appears at most once because addHeaderView
     * ignores null and duplicates.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    /**
     * Stays null until setAdapter gets a non-null adapter; header changes made before then only
     * edit mHeaderViews.
     */
    private HeaderAdapter mWrapAdapter;

    public HeaderRecyclerView(Context context) {
        super(context);
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unregistering first keeps the previous inner adapter from forwarding its changes into a
        // wrapper that is no longer shown.
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    public void addHeaderView(View header) {
        if (header == null || mHeaderViews.contains(header)) {
            return;
        }
        mHeaderViews.add(header);
        if (mWrapAdapter != null) {
            // A full refresh is used because the new header takes a position and every content row
            // moves down by one.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public boolean removeHeaderView(View header) {
        // Returns false and changes nothing for null or for a view that was never added.
        boolean removed = mHeaderViews.remove(header);
        if (removed && mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
        return removed;
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    /**
     * Holds a header view as it is; onBindViewHolder never binds it.
     */
    private static class HeaderHolder extends ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
            // 头部视图只有一个实例，不进回收池
            setIsRecyclable(false);
        }
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> mInner;
        /**
         * Maps inner positions to outer ones by adding the header count. For example, with 2
         * headers an insert at inner position 0 is reported at position 2. Moves fall back to a
         * full refresh.
         */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter inner) {
            mInner = inner;
            // Registered in the constructor, so each wrapper has to be released before it is
            // dropped; setAdapter does this.
            mInner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        @Override
        public int getItemViewType(int position) {
            int headers = getHeadersCount();
            // Header i gets type TYPE_HEADER + i. With 3 headers, positions 0..2 give
            // MIN_VALUE..MIN_VALUE+2, and position 3 asks the inner adapter for its position 0.
            if (position < headers) {
                return TYPE_HEADER + position;
            }
            return mInner.getItemViewType(position - headers);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reverses the header type; int subtraction wraps around. For example, inner type 0
            // gives 0 - MIN_VALUE, which wraps to MIN_VALUE and is negative, so it goes to the
            // inner adapter. Only types MIN_VALUE..MIN_VALUE+count-1 are treated as headers.
            int index = viewType - TYPE_HEADER;
            if (index >= 0 && index < getHeadersCount()) {
                View header = mHeaderViews.get(index);
                // A view can have only one parent, so the header is detached from any earlier
                // parent before a new holder takes it.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new HeaderHolder(header);
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int headers = getHeadersCount();
            // Headers are never bound, and the HeaderHolder check also keeps a header holder from
            // ever reaching the inner adapter.
            if (position >= headers && !(holder instanceof HeaderHolder)) {
                mInner.onBindViewHolder(holder, position - headers);
            }
        }

        @Override
        public int getItemCount() {
            // Headers come first, then all inner rows.
            return getHeadersCount() + mInner.getItemCount();
        }
    }
}
