/*
 * Shows a paged list of paid orders under a header of summary figures: order count, total amount
 * and a date. Once views are bound, initView runs intData, which sets up the recycler view, an
 * adapter over the shared list, the header view and a refresh/load-more listener, then starts an
 * automatic refresh. Each refresh or load-more calls getNetwork with the current page, and the
 * reply arrives in parseJson, which picks it out by tag, ends the running animation, fills the
 * header and adds rows to list. The page field is shared by the listener and parseJson, which
 * reads it to choose between clearing and appending and steps it back when a later page fails.
 */
package com.evvotra.mobile.seller.common.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.network.NetworkImpl;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;
import com.evvotra.mobile.seller.common.widget.BlankViewDisplay;
import com.evvotra.mobile.seller.headfootview.HeaderRecyclerView;
import com.evvotra.mobile.seller.model.OrderAmountBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单收入总额
 */

@SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
@EActivity(R.layout.activity_orderamount)
public class OrderAmountActivity extends BaseActivity {

    // Page counting starts at 1: onRefresh resets it to 1, onLoadMore increments it, and parseJson
    // decrements it when a load-more reply fails.
    int page = 1;
    // Rows asked for per request; a reply whose row count differs from this turns load-more off.
    int pageSize = 10;
    private int totalNumber = 0;
    // Header view built once in intData; parseJson attaches it to recyclerview only while list has
    // rows and detaches it when list is empty.
    View head;
    @ViewById
    HeaderRecyclerView recyclerview;
    @ViewById
    SmartRefreshLayout refresh_layout;
    Adapter mAdapter;
    // The same list instance is handed to Adapter, so parseJson's clear and addAll reach the
    // screen through notifyDataSetChanged alone.
    private List<OrderAmountBack.DataBean.ListBean> list = new ArrayList<>();

    @ViewById
    protected View blankLayout;
    // Retrying from the blank view runs the full refresh path, so loading restarts at page 1.
    View.OnClickListener onClickRetry = v -> refresh_layout.autoRefresh();

    // Called from the generated subclass's onViewChanged right after the three @ViewById fields
    // are assigned, so they are set when this runs.
    @AfterViews
    void initView() {
        intData();
    }

    TextView tv_time, tv_orderall_price, tv_numberorder;

    private void intData() {
        // When isForceOut returns true, nothing is set up: no adapter, no listener and no first
        // load.
        if (isForceOut())
            return;


        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter(this, list);
        recyclerview.setAdapter(mAdapter);

        // Inflated with recyclerview as parent for layout params but not attached; attaching is
        // left to parseJson.
        head = LayoutInflater.from(this).inflate(R.layout.layout_header_transcation, recyclerview, false);
        tv_orderall_price = head.findViewById(R.id.tv_orderall_price);
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/dinabold.ttf");
        tv_orderall_price.setTypeface(fontFace);
        ((TextView) head.findViewById(R.id.tv_headname)).setText("订单收入总额");

        tv_time = head.findViewById(R.id.tv_time);
        tv_numberorder = head.findViewById(R.id.tv_numberorder);


        // Both callbacks request the same endpoint and differ only in the page value sent.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after the first page, page is 1; pulling up makes it 2 and requests
                // page 2 with 10 rows.
                page += 1;
                // parseJson picks out this reply by comparing tag with the second string, so the
                // two strings must stay identical.
                getNetwork("https://seller-api.example/api/seller/na/app/seller/today/order/info?page=" + page + "&num=" + pageSize,
                        "https://seller-api.example/api/seller/na/app/seller/today/order/info?");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // A short page makes parseJson disable load-more, so each new refresh turns it
                // back on.
                refresh_layout.setEnableLoadMore(true);//防止没有更多数据
                getNetwork("https://seller-api.example/api/seller/na/app/seller/today/order/info?page=" + page + "&num=" + pageSize,
                        "https://seller-api.example/api/seller/na/app/seller/today/order/info?");
            }
        });

        // Triggers onRefresh, so the first page loads through the same path as a manual pull.
        refresh_layout.autoRefresh();


    }

    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        // Replies with any other tag are left to the superclass only.
        if (tag.equals("https://seller-api.example/api/seller/na/app/seller/today/order/info?")) {
            if (refresh_layout == null) return;

            // The page value tells which animation is running: 1 means refresh, anything higher
            // means load-more.
            if (page == 1) {
                if (refresh_layout != null) refresh_layout.finishRefresh();
            } else {
                if (refresh_layout != null) refresh_layout.finishLoadMore();
            }
            // A positive status ends handling before any parsing, so rows already shown are kept.
            if (status > 0) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (page > 1) page--;
                // 666 marks a network failure
                BlankViewDisplay.setBlank(list.size(), false, blankLayout, onClickRetry, status == NetworkImpl.NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank_order,
                        status == NetworkImpl.NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有订单哦~");
                return;
            }

            OrderAmountBack model = new Gson().fromJson(json.toString(), OrderAmountBack.class);

            // A refresh replaces the rows; a load-more appends to them.
            if (page == 1) {
                list.clear();
            }
            // With no data block, a first page leaves the list empty and redrawn, and the header
            // texts keep their earlier values.
            if (model.getData()==null){
                recyclerview.getAdapter().notifyDataSetChanged();
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_order, "暂时还没有订单哦~");
                return;
            }
            // The header figures are overwritten by every successful reply, load-more pages
            // included.
            totalNumber = model.getData().getTotal();
            tv_numberorder.setText("订单总数: " + totalNumber + "笔");
            tv_orderall_price.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(model.getData().getOrderAmount())));
            // Any exception while formatting the date leaves the date text empty rather than
            // stopping the rest of the update.
            try {
                tv_time.setText(UtilsToolApproach.stampToDate4(String.valueOf(model.getData().getTodayTime())));
            } catch (Exception e) {
                tv_time.setText("");
            }

            // Example: with pageSize 10, a reply of 7 rows is treated as the last page and
            // load-more stays off until the next refresh; a last page of exactly 10 rows leaves it
            // on, and the next load-more returns fewer.
            if (model.getData().getList().size() != pageSize) {
                refresh_layout.setEnableLoadMore(false);
            }
            list.addAll(model.getData().getList());
            try {
                // The header count is checked so the header is never added twice or removed when
                // absent; any exception from adding or removing is swallowed.
                if (list.size() <= 0) {
                    if (recyclerview.getHeadersCount() > 0) {
                        recyclerview.removeHeaderView(head);
                    }
                } else {
                    if (recyclerview.getHeadersCount() <= 0) {
                        recyclerview.addHeaderView(head);
                    }
                }

            } catch (Exception e) {
            }
            recyclerview.getAdapter().notifyDataSetChanged();
            BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_order, "暂时还没有订单哦~");

        }
    }

    // Binds one order per row from the list it was given, which is the activity's list.
    class Adapter extends RecyclerView.Adapter<Holder> {
        private Context mContext;
        private List<OrderAmountBack.DataBean.ListBean> list;

        public Adapter(Context mContext, List<OrderAmountBack.DataBean.ListBean> list) {
            this.mContext = mContext;
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_orderamount, viewGroup, false));
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final OrderAmountBack.DataBean.ListBean item = list.get(position);

            // Loads the buyer's avatar into the round image.
            iconfromNetwork(holder.iv_headpic, item.getAvatar());
            holder.tv_name.setText(item.getName());
            // Html.fromHtml colours only the income figure, which is shown with a plus sign.
            holder.tv_orderpay.setText(Html.fromHtml("订单收入: <font color='#FF3434'>+" + UtilsToolApproach.getEffectivePrice(String.valueOf(item.getFinalMoney())) + "</font>"));
            holder.tv_price.setText("支付金额：" + UtilsToolApproach.getEffectivePrice(String.valueOf(item.getPayMoney())));
            holder.tv_shouxu.setText("手续费：-" + UtilsToolApproach.getEffectivePrice(String.valueOf(item.getPayOther())));
            holder.tv_code.setText("订单号：" + item.getCode());
            holder.tv_paytime.setText("支付时间：" + UtilsToolApproach.stampToDate5(String.valueOf(item.getPayTime())));
            // Both branches set visibility because holders are reused, and a reused row would
            // otherwise keep the previous row's coupon line.
            if (UtilsToolApproach.isEmpty(item.getCouponName())) {
                holder.tv_coupondname.setVisibility(View.GONE);
            } else {
                holder.tv_coupondname.setVisibility(View.VISIBLE);
                holder.tv_coupondname.setText("关联优惠券：" + item.getCouponName());
            }
        }


        @Override
        public int getItemCount() {
            return list.size();
        }
    }


    // Looks up each row view once when the holder is created, so binding does no view searches.
    class Holder extends RecyclerView.ViewHolder {
        CircleImageView iv_headpic;
        TextView tv_name, tv_orderpay, tv_price, tv_shouxu, tv_code, tv_paytime, tv_coupondname;

        Holder(View itemView) {
            super(itemView);
            iv_headpic = itemView.findViewById(R.id.iv_headpic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_orderpay = itemView.findViewById(R.id.tv_orderpay);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_shouxu = itemView.findViewById(R.id.tv_shouxu);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_paytime = itemView.findViewById(R.id.tv_paytime);
            tv_coupondname = itemView.findViewById(R.id.tv_coupondname);
        }
    }
}
