/*
 * Shows a paged list of pending-settlement entries under a header that carries the total, inside a
 * pull-to-refresh layout. Setup attaches the adapter and the refresh listener, then triggers an
 * automatic refresh. Refresh and load-more send the same request and share one tag, and only the
 * page field tells them apart. parseJson receives each answer, stops the matching spinner, merges
 * rows into the list it shares with the adapter, and toggles the header and the blank view. Setup
 * must run after recyclerview and refresh_layout are bound, because it uses both.
 */
package com.evvotra.mobile.seller.common.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.evvotra.mobile.seller.model.WaitJSAmountBack;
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
 * 待结算页面
 */
@EActivity(R.layout.activity_settlementwait)
public class SettlementWaitPriceActivity extends BaseActivity {

    /**
     * Current page, counted from 1. A refresh sets it to 1, each load-more raises it before its
     * request, and parseJson reads it again to tell a refresh answer from a load-more one.
     */
    int page = 1;
    /**
     * Rows asked for per page. A page that returns any other count is taken as the last one.
     */
    int pageSize = 10;
    @ViewById
    HeaderRecyclerView recyclerview;
    @ViewById
    SmartRefreshLayout refresh_layout;/*刷新*/
    @ViewById
    protected View blankLayout;
    TextView tv_orderall_price;
    /**
     * The adapter is handed this same list object, so clearing or appending here changes what it
     * shows once it is notified.
     */
    private List<WaitJSAmountBack.DataBean.ListBean> list = new ArrayList<>();
    Adapter mAdapter;
    /**
     * Header that holds the total. It is kept so it can be added when the list fills and removed
     * when it empties.
     */
    View head;


    @AfterViews
    void initView() {
        intData();
    }

    /**
     * When isForceOut returns true, nothing is wired up and no request is sent, so the screen
     * stays empty.
     */
    private void intData() {
        if (isForceOut()) {
            return;
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter(this, list);
        recyclerview.setAdapter(mAdapter);

        // Inflated with the list as parent but not attached, so parseJson decides when to add it.
        head = LayoutInflater.from(this).inflate(R.layout.layout_header_waitfinsh, recyclerview, false);

        tv_orderall_price = head.findViewById(R.id.tv_orderall_price);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/dinabold.ttf");
        tv_orderall_price.setTypeface(typeface);

        // Both callbacks pass the same tag string, so parseJson handles them in one branch and
        // tells them apart by page.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with page at 1 after a refresh, the first load-more asks for page 2
                // with num 10.
                page++;
                getNetwork("https://api.seller.example/api/seller/na/app/seller/waitfinishmoney?page=" + page + "&num=" + pageSize, "https://api.seller.example/api/seller/na/app/seller/waitfinishmoney?");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // A short last page may have switched load-more off; a refresh turns it back on.
                refresh_layout.setEnableLoadMore(true);
                getNetwork("https://api.seller.example/api/seller/na/app/seller/waitfinishmoney?page=" + page + "&num=" + pageSize, "https://api.seller.example/api/seller/na/app/seller/waitfinishmoney?");
            }
        });
        // Fires onRefresh, so the first request is for page 1.
        refresh_layout.autoRefresh();

    }

    /**
     * Receives every request's result; only the list tag is handled here.
     */
    @Override
    public void parseJson(int status, final JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        if (tag.equals("https://api.seller.example/api/seller/na/app/seller/waitfinishmoney?")) {
            // A late answer can arrive after the views are gone, and then nothing is touched.
            if (refresh_layout == null) {
                return;
            }
            // page is 1 only for a refresh answer, so it picks which spinner to stop.
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }
            // A positive status means there is no body to parse. 666 selects the no-network image
            // and text; any other positive value selects the empty-data ones. Rows already shown
            // are kept.
            if (status > 0) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (page > 1) page--;
                BlankViewDisplay.setBlank(list.size(), false, blankLayout, onClickRetry,
                        status == NetworkImpl.NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank_price,
                        status == NetworkImpl.NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有数据哦~");
                return;
            }
            final WaitJSAmountBack bean = new Gson().fromJson(json.toString(), WaitJSAmountBack.class);
            // Only a successful refresh replaces the rows, because a failed one has already
            // returned above and kept them.
            if (page == 1) {
                list.clear();
            }
            // Returns before the header and load-more are touched; the adapter is told of a
            // cleared list.
            if (bean.getData() == null) {
                recyclerview.getAdapter().notifyDataSetChanged();
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
                return;
            }
            // The total is rewritten from every page's answer, not only from the first.
            tv_orderall_price.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getData().getWaitFinishMoney())));
            // Example: with pageSize 10, an answer of 7 rows means there is no further page, so
            // load-more is switched off. Exactly 10 rows keeps it on, even if the next page then
            // comes back empty.
            if (bean.getData().getList().size() != pageSize) {
                refresh_layout.setEnableLoadMore(false);
            }
            list.addAll(bean.getData().getList());

            // The header-count checks stop the header being added twice or removed when it is
            // absent. Any exception from these header calls is dropped.
            try {
                if (list.size() <= 0) {
                    if (recyclerview.getHeadersCount() > 0) {
                        recyclerview.removeHeaderView(head);
                    }
                } else {
                    if (recyclerview.getHeadersCount() <= 0) {
                        recyclerview.addHeaderView(head);
                    }
                }
            } catch (Exception ignored) {
            }

            recyclerview.getAdapter().notifyDataSetChanged();
            BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
        }
    }

    /**
     * Retry from the blank view starts a full refresh, so page goes back to 1.
     */
    View.OnClickListener onClickRetry = view -> refresh_layout.autoRefresh();

    /**
     * Adapter over the activity's row list, one row per entry.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {
        private Context context;
        private List<WaitJSAmountBack.DataBean.ListBean> list;  //定义数据

        public Adapter(Context context, List<WaitJSAmountBack.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_waitfinshamount, parent, false));
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holders, int position) {
            final WaitJSAmountBack.DataBean.ListBean bean = list.get(position);
            iconfromNetwork(holders.iv_headpic, bean.getAvatar());//头像
            String tv_type = "";
            // Visibility is set in every branch because rows are recycled, and a row once bound to
            // type 0 would otherwise keep its merchant line visible. Type 1 and any unknown type
            // get the same text with the line hidden.
            switch (bean.getType()) {
                case 0:
                    tv_type = "资金类型：分享收益";
                    holders.tv_shop.setVisibility(View.VISIBLE);
                    holders.tv_shop.setText("所属商户：" + bean.getSellerName());
                    break;
                case 1:
                    tv_type = "资金类型：补贴收入";
                    holders.tv_shop.setVisibility(View.GONE);
                    break;
                default:
                    tv_type = "资金类型：补贴收入";
                    holders.tv_shop.setVisibility(View.GONE);
                    break;
            }
            holders.tv_type.setText(tv_type);
            // The amount always gets a leading plus sign.
            holders.tv_orderpay.setText("+" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getFinalMoney())));
            holders.tv_couponname.setText("优惠券名称：" + bean.getCouponName());
            holders.tv_name.setText(bean.getName());

            holders.tv_code.setText("订单号：" + bean.getCode());


        }


        @Override
        public int getItemCount() {
            return list.size();//返回数据的长度
        }
    }

    /**
     * Looks up the row's views once per created holder, so binding does not search for them again.
     */
    class Holder extends RecyclerView.ViewHolder  {
        CircleImageView iv_headpic;
        TextView tv_name;
        TextView tv_orderpay;
        TextView tv_couponname;
        TextView tv_shop;
        TextView tv_type;
        TextView tv_code;


        Holder(View view) {
            super(view);
            iv_headpic = view.findViewById(R.id.iv_headpic);
            tv_name = view.findViewById(R.id.tv_name);
            tv_orderpay = view.findViewById(R.id.tv_orderpay);
            tv_type = view.findViewById(R.id.tv_type);
            tv_couponname = view.findViewById(R.id.tv_couponname);
            tv_shop = view.findViewById(R.id.tv_shop);
            tv_code = view.findViewById(R.id.tv_code);

        }
    }






}
