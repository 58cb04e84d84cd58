/*
 * Shows messages in a RecyclerView. Each bind takes the item at that position and sets its title
 * and content, plus a time string made from createdAt by UtilsToolApproach.stampToDate5. The
 * adapter holds its owner's list reference, so the owner adds items and calls notify itself.
 */
package com.evvotra.mobile.seller.common.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;

import java.util.ArrayList;

/**
 * 消息列表：标题、时间、内容。The list is MessageFragment's own, read on every bind.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

    private ArrayList<MessageBean.DataBean.ListBean> list;
    private Context context;

    public MessageAdapter(ArrayList<MessageBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MessageBean.DataBean.ListBean item = list.get(position);
        holder.tv_title.setText(item.getTitle());
        holder.tv_content.setText(item.getContent());
        // createdAt is passed to stampToDate5 as its decimal string, for example a value of 1234
        // goes in as "1234".
        holder.tv_time.setText(UtilsToolApproach.stampToDate5(String.valueOf(item.getCreatedAt())));
    }

    @Override
    public int getItemCount() {
        // Unlike OrderItemSonAdapter, this has no null check, so the list given to the constructor
        // must not be null.
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_time, tv_content;

        Holder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }
}
