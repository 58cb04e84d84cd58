// Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview): a RecyclerView.Adapter
// over a shared list; each row is inflated from getNormalLayoutResId and bound in withBindHolder.
// No header or footer views are set here, so only the list's rows are shown.
package com.marshalchen.ultimaterecyclerview.quickAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public abstract class easyRegularAdapter<T, BINDHOLDER extends UltimateRecyclerviewViewHolder>
        extends RecyclerView.Adapter<BINDHOLDER> {

    protected List<T> source;

    public easyRegularAdapter(List<T> list) {
        source = list;
    }

    protected abstract int getNormalLayoutResId();

    protected abstract BINDHOLDER newViewHolder(View view);

    public abstract BINDHOLDER newHeaderHolder(View view);

    public abstract BINDHOLDER newFooterHolder(View view);

    protected abstract void withBindHolder(BINDHOLDER holder, T data, int position);

    @Override
    public BINDHOLDER onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getNormalLayoutResId(), parent, false);
        return newViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BINDHOLDER holder, int position) {
        // position is used directly as the list index, and newHeaderHolder and newFooterHolder are
        // never called; the library shifts the index by one when a custom header is set.
        withBindHolder(holder, source.get(position), position);
    }

    @Override
    public int getItemCount() {
        return source.size();
    }
}
