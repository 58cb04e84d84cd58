/*
 * Binds each goods entry of an order to a row showing its picture, name, count and amount. The
 * list and context are kept as given; getItemCount reads the list size, so the list must not be
 * null, and onBindViewHolder reads the entry at the bound position for each field.
 */
package com.evvotra.mobile.seller.common.richscan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.richscan.Bean.CloseOrderBean;

import java.util.ArrayList;

public class DetalisAdapter extends RecyclerView.Adapter<DetalisAdapter.ViewHolder> {

    /**
     * Held by reference, so later changes to the caller's list appear only after a notify call or
     * a new adapter.
     */
    private ArrayList<CloseOrderBean.DataBean.OrderBean.GoodsDetailListBean> bean;
    private Context context;


    public DetalisAdapter(ArrayList<CloseOrderBean.DataBean.OrderBean.GoodsDetailListBean> bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the item's root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detalisadapter_item, null);
        return new DetalisAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(context).load(bean.get(position).getPic()).into(holder.DetalisadapterImage);
        // Concatenating with "" forces the String overload of setText, whatever type the getter
        // returns.
        holder.DetalisadapterMoney.setText("" + bean.get(position).getAmount());
        holder.DetalisadapterName.setText("" + bean.get(position).getGoodsName());
        // The count follows a fixed prefix, so a count of 3 shows as 数量x3.
        holder.DetalisadapterNumber.setText("数量x" + bean.get(position).getCount());

    }

    @Override
    public int getItemCount() {
        return bean.size();
    }

    /**
     * Finds the four row views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView DetalisadapterImage; //图片
        private TextView DetalisadapterName; //名称
        private TextView DetalisadapterNumber; //数量
        private TextView DetalisadapterMoney; //价格


        public ViewHolder(View view) {
            super(view);
            DetalisadapterImage = view.findViewById(R.id.Detalisadapter_image);
            DetalisadapterName = view.findViewById(R.id.Detalisadapter_Name);
            DetalisadapterNumber = view.findViewById(R.id.Detalisadapter_Number);
            DetalisadapterMoney = view.findViewById(R.id.Detalisadapter_money);
        }
    }
}
