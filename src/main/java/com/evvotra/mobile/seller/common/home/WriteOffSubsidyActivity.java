/*
 * Shows today's paged list of coupon write-off records, either as subsidy income (type 1) or as
 * coupon write-off income (any other type), under a summary header. Pull-to-refresh sets the page
 * to 1 and load-more moves to the next page. Both send a request whose tag is the endpoint without
 * its query. parseJson matches that tag, stops the refresh or load-more animation, and on success
 * fills the header totals, adds the rows to the list and shows or hides the header and blank view.
 * The adapter reads the same list instance, so notifyDataSetChanged shows every change. The first
 * load starts from autoRefresh at the end of setup.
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
import com.evvotra.mobile.seller.common.widget.Toolbar1;
import com.evvotra.mobile.seller.headfootview.HeaderRecyclerView;
import com.evvotra.mobile.seller.model.WriteOffSubsidyBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_orderamount)
public class WriteOffSubsidyActivity extends BaseActivity {


    /**
     * These views are looked up by id in the subclass's onViewChanged just before initView is
     * called, so they are set by the time intData runs.
     */
    @ViewById
    HeaderRecyclerView recyclerview;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected View blankLayout;
    @ViewById
    protected Toolbar1 toolbar_layout;

    /**
     * Read from the intent extra "type"; 1 selects the subsidy endpoint and titles, any other
     * value the coupon ones.
     */
    @Extra
    Integer type;

    /**
     * Runs each time the content view is set, through the subclass's onViewChanged.
     */
    @AfterViews
    void initView() {
        intData();
    }

    Adapter mAdapter;
    View head;
    TextView tv_time, tv_orderall_price, tv_numberorder;
    /**
     * page is 1-based and is sent as "page"; pageSize is sent as "num" and is also the full-page
     * size used to decide whether more pages exist.
     */
    int page = 1;
    int pageSize = 10;
    private int totalNumber = 0;
    /**
     * The adapter holds this same instance, so clearing or appending here changes what it shows.
     */
    private List<WriteOffSubsidyBack.DataBean.ListBean> list = new ArrayList<>();

    private void intData() {
        // When isForceOut() is true, setup stops here: no title, adapter, listener or first
        // request.
        if (isForceOut()) {
            return;
        }
        if (toolbar_layout != null) {
            if (type == 1) {
                toolbar_layout.setText("补贴收入");
            } else {
                toolbar_layout.setText("券核销收入");
            }
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(WriteOffSubsidyActivity.this));
        mAdapter = new Adapter(this, list);
        recyclerview.setAdapter(mAdapter);

        // Inflated against the RecyclerView for its layout params but not attached; parseJson adds
        // it as a header only once the list has rows.
        head = LayoutInflater.from(this).inflate(R.layout.layout_header_transcation, recyclerview,
                false);
        tv_orderall_price = head.findViewById(R.id.tv_orderall_price);
        //创建字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/dinabold.ttf");
        tv_orderall_price.setTypeface(typeface);
        TextView tv_headname = head.findViewById(R.id.tv_headname);
        if (type == 1) {
            tv_headname.setText("补贴收入总额");
        } else {
            tv_headname.setText("券核销收入总额");
        }
        tv_time = head.findViewById(R.id.tv_time);
        tv_numberorder = head.findViewById(R.id.tv_numberorder);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; parseJson lowers it again if the request
                // fails.
                page++;
                if (type == 1) {
                    // The second argument is the tag that parseJson matches on; it leaves out the
                    // paging query, so every page of one kind matches the same tag.
                    getNetwork("https://seller-api.example/api/seller/na/app/seller/today/subsidy/info?page="
                                    + page + "&num=" + pageSize,
                            "https://seller-api.example/api/seller/na/app/seller/today/subsidy/info?");
                } else {
                    getNetwork("https://seller-api.example/api/seller/na/app/seller/today/coupon/info?page="
                                    + page + "&num=" + pageSize,
                            "https://seller-api.example/api/seller/na/app/seller/today/coupon/info?");
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turns load-more back on, since parseJson turns it off after a short page.
                refresh_layout.setEnableLoadMore(true);
                if (type == 1) {
                    getNetwork("https://seller-api.example/api/seller/na/app/seller/today/subsidy/info?page="
                                    + page + "&num=" + pageSize,
                            "https://seller-api.example/api/seller/na/app/seller/today/subsidy/info?");
                } else {
                    getNetwork("https://seller-api.example/api/seller/na/app/seller/today/coupon/info?page="
                                    + page + "&num=" + pageSize,
                            "https://seller-api.example/api/seller/na/app/seller/today/coupon/info?");
                }
            }
        });
        // Starts the refresh animation and the onRefresh call, which loads page 1.
        refresh_layout.autoRefresh();
    }


    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        if (tag.equals("https://seller-api.example/api/seller/na/app/seller/today/coupon/info?")
                || tag.equals("https://seller-api.example/api/seller/na/app/seller/today/subsidy/info?")) {
            // Stops before touching the list or header if the view is gone.
            if (refresh_layout == null) {
                return;
            }
            // page 1 means the response answers a refresh, any higher page a load-more, so the
            // matching animation is ended.
            if (page == 1) {
                if (refresh_layout != null)
                    refresh_layout.finishRefresh();
            } else {
                if (refresh_layout != null)
                    refresh_layout.finishLoadMore();
            }
            if (status > 0) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (page > 1) page--;
                // The no-network icon and text are used only for NO_NETWORK; any other positive
                // status gets the empty-data ones.
                BlankViewDisplay.setBlank(list.size(), false, blankLayout, onClickRetry,
                        status == NetworkImpl.NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank_price,
                        status == NetworkImpl.NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有数据哦~");
                return;
            }
            WriteOffSubsidyBack back = new Gson().fromJson(json.toString(),
                    WriteOffSubsidyBack.class);
            // The list is cleared only after a successful status, so a failed refresh keeps the
            // old rows on screen.
            if (page == 1) {
                list.clear();
            }
            // With no data object, a refresh leaves the list empty and a load-more keeps what it
            // had; either way the adapter and blank view are updated.
            if (back.getData() == null) {
                recyclerview.getAdapter().notifyDataSetChanged();
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry,
                        R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
                return;
            }
            totalNumber = back.getData().getTotal();
            tv_numberorder.setText("订单总数: " + totalNumber + "笔");
            // The header total comes from the coupon amount field for both subsidy and coupon
            // modes.
            tv_orderall_price.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(back.getData().
                    getCouponAmount())));
            // If the date cannot be formatted, the time label is left empty rather than failing
            // the whole parse.
            try {
                tv_time.setText(UtilsToolApproach.stampToDate4(String.valueOf(back.getData().
                        getTodayTime())));
            } catch (Exception e) {
                tv_time.setText("");
            }

            // A page that is not exactly full ends paging: with pageSize 10, a page of 7 rows
            // turns load-more off, while a page of 10 keeps it on until a later page comes back
            // short.
            if (back.getData().getList().size() != pageSize) {
                refresh_layout.setEnableLoadMore(false);
            }
            list.addAll(back.getData().getList());
            // The header count check keeps the header from being added twice; it is added once
            // rows exist and removed when the list is empty. Errors from these calls are ignored.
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
            } catch (Exception e) {
            }

            recyclerview.getAdapter().notifyDataSetChanged();
            // Passes the final list size so the blank view shows only when no rows remain.
            BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
        }
    }

    /**
     * Retry starts a full page-1 refresh, not a repeat of the failed page.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh_layout.autoRefresh();
        }
    };


    /**
     * Binds one row per record in the shared list.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {
        private Context context;
        private List<WriteOffSubsidyBack.DataBean.ListBean> list;//数据源

        public Adapter(Context context, List<WriteOffSubsidyBack.DataBean.ListBean> list) {
            //获取上下文，方便用于解析布局
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 填充视图，返回Holder实例
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_writeoffsu, parent, false));
        }


        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // 绑定值
            WriteOffSubsidyBack.DataBean.ListBean bean = list.get(position);
            // Loads the record's avatar into the round image.
            iconfromNetwork(holder.iv_headpic, bean.getAvatar());
            holder.tv_name.setText(bean.getName());
            holder.tv_couponname.setText("优惠券名称：" + bean.getCouponName());
            // The amount is built from finalMoney, formatted by getEffectivePrice and shown with a
            // leading "+".
            holder.tv_orderpay.setText("+" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getFinalMoney())));
            holder.tv_code.setText("订单号：" + bean.getCode());
            // The write-off time comes from closeTime, formatted by stampToDate5.
            holder.tv_paytime.setText("核销时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getCloseTime())));


        }

        @Override
        public int getItemCount() {
            // 返回条目数量
            return list.size();
        }

    }

    //创建Holder类，并继承RecyclerView.ViewHolder
    class Holder extends RecyclerView.ViewHolder {
        CircleImageView iv_headpic;
        TextView tv_name, tv_orderpay, tv_price, tv_code, tv_paytime, tv_couponname;

        Holder(View view) {
            super(view);
            iv_headpic = view.findViewById(R.id.iv_headpic);
            tv_name = view.findViewById(R.id.tv_name);
            tv_orderpay = view.findViewById(R.id.tv_orderpay);
            tv_price = view.findViewById(R.id.tv_price);
            tv_code = view.findViewById(R.id.tv_code);
            tv_paytime = view.findViewById(R.id.tv_paytime);
            tv_couponname = view.findViewById(R.id.tv_couponname);
        }
    }

}
