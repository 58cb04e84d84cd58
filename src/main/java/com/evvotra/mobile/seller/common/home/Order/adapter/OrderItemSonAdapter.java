/*
 * Shows the goods lines of one order in a RecyclerView, one row per GoodsDetailListBean in the
 * list given to the constructor. Each row shows the picture loaded through GlideLoader, the name,
 * the count with an "x" in front, and the amount formatted by UtilsToolApproach.getPriceTwoPo. The
 * adapter keeps the caller's list reference rather than a copy, so a caller that changes the list
 * must notify the adapter itself.
 */
package com.evvotra.mobile.seller.common.home.Order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;
import com.evvotra.mobile.seller.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.seller.model.OrderBean;

import java.util.List;

/**
 * 订单里的商品行：图片、名称、数量、金额。A null list shows no rows.
 */
public class OrderItemSonAdapter extends RecyclerView.Adapter<OrderItemSonAdapter.Holder> {

    private Context mContext;
    private List<OrderBean.DataBean.ListBean.GoodsDetailListBean> list;

    public OrderItemSonAdapter(Context mContext, List<OrderBean.DataBean.ListBean.GoodsDetailListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the row itself. The Holder
        // looks up its four views once here, not on every bind.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_order_common_son, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position always comes from getItemCount, so it is within the list; with a null list
        // the count is 0 and this line is never reached.
        OrderBean.DataBean.ListBean.GoodsDetailListBean goods = list.get(position);
        GlideLoader.loadImageForSquare(mContext, goods.getPic(), holder.iv_goods);
        holder.tv_goodsname.setText(goods.getGoodsName());
        holder.tv_count.setText("x" + goods.getCount());
        // Whatever getAmount returns is first turned into its string form by concatenating with
        // "", because getPriceTwoPo takes a string.
        holder.tv_amount.setText(UtilsToolApproach.getPriceTwoPo(goods.getAmount() + ""));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView iv_goods;
        TextView tv_goodsname, tv_count, tv_amount;

        Holder(View view) {
            super(view);
            iv_goods = view.findViewById(R.id.iv_goods);
            tv_goodsname = view.findViewById(R.id.tv_goodsname);
            tv_count = view.findViewById(R.id.tv_count);
            tv_amount = view.findViewById(R.id.tv_amount);
        }
    }
}
