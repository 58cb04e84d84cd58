/*
 * Shows a paged list of coupon records for the seller. Once the views exist, initView sets up the
 * RecyclerView over the list field, registers a refresh and load-more listener and starts a
 * refresh. Each request is tagged with the query-less URL. parseJson uses that tag to stop the
 * right spinner, parse the reply with Gson, replace or extend the list, turn load-more off after a
 * short page and update the blank view. The adapter reads the same list object, so each change is
 * followed by notifyDataSetChanged.
 */
package com.evvotra.mobile.seller.common.home;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.evvotra.mobile.seller.model.CoupondAdminBack;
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
 * 优惠券管理
 */

@EActivity(R.layout.activity_admincoupon)
public class AdministrationCouponActivity extends BaseActivity {
    /**
     * 1-based page index: reset to 1 on refresh, incremented before each load-more request and
     * stepped back when that request fails.
     */
    int page = 1;
    /**
     * Sent as num with every request and compared with the size of each returned page to detect
     * the last one.
     */
    int pageSize = 10;
    @ViewById
    protected RecyclerView recyclerview;
    @ViewById
    protected View blankLayout;
    Adapter mAdapter;
    @ViewById
    SmartRefreshLayout refresh_layout;
    /**
     * The one list the adapter reads: never reassigned, only cleared on a page-1 reply and
     * extended on others, so notifyDataSetChanged is enough to show changes.
     */
    private List<CoupondAdminBack.DataBean.ListBean> list = new ArrayList<>();

    @AfterViews
    void initView() {
        intData();
    }

    private void intData() {
        // When isForceOut() returns true nothing is set up: no adapter, no listener and no first
        // refresh.
        if (isForceOut()) return;
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter(this, list);
        recyclerview.setAdapter(mAdapter);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page moves forward before the request is sent, so parseJson sees the new
                // value when it decides whether this was a refresh or a load-more.
                page = page + 1;
                // The second argument is the tag that parseJson matches on; it is the URL without
                // its query, so replies for every page reach the same branch.
                getNetwork("https://api.seller-app.example/api/seller/na/app/seller/order/coupon?" + "page=" + page + "&num=" + pageSize,
                        "https://api.seller-app.example/api/seller/na/app/seller/order/coupon?");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                // A refresh turns load-more back on, since a short page from the previous round
                // may have switched it off.
                refresh_layout.setEnableLoadMore(true);
                getNetwork("https://api.seller-app.example/api/seller/na/app/seller/order/coupon?" + "page=" + page + "&num=" + pageSize,
                        "https://api.seller-app.example/api/seller/na/app/seller/order/coupon?");
            }
        });
        // Triggers onRefresh above, which makes the first request for page 1.
        refresh_layout.autoRefresh();
    }


    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        if (tag.equals("https://api.seller-app.example/api/seller/na/app/seller/order/coupon?")) {
            if (refresh_layout == null) return;
            // page tells which spinner is running: page 1 means a refresh, anything higher means a
            // load-more.
            if (page == 1) {
                if (refresh_layout != null)
                    refresh_layout.finishRefresh();
            } else {
                if (refresh_layout != null)
                    refresh_layout.finishLoadMore();
            }

            // Non-positive status means success; a positive one means failure, and 666 selects the
            // no-network image and text.
            if (status <= 0) {
                CoupondAdminBack callback = new Gson().fromJson(json.toString(), CoupondAdminBack.class);
                // Only a page-1 reply clears the list, so a refresh replaces the rows and a
                // load-more appends: 10 rows after a refresh plus 10 from page 2 gives 20.
                if (page == 1) {
                    list.clear();
                }

                // With null data the list shows what is left (nothing after a refresh) and the
                // load-more state is left as it is.
                if (callback.getData() == null) {
                    //暂无数据
                    recyclerview.getAdapter().notifyDataSetChanged();
                    BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
                    return;
                }

                // A page whose size differs from pageSize is taken as the last: 4 rows with
                // pageSize 10 switch load-more off until the next refresh.
                if (callback.getData().getList().size() != pageSize) {

                    refresh_layout.setEnableLoadMore(false);
                }
                list.addAll(callback.getData().getList());
                recyclerview.getAdapter().notifyDataSetChanged();
                // BlankViewDisplay gets the new row count and a success flag, along with the retry
                // listener, image and text.
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
            } else if (status > 0) {
                //请求失败
                // A failed load-more steps back, so the next one asks for the same page again.
                if (page > 1) page--;
                // On failure the list keeps its rows; the count is passed with a failure flag, and
                // the image and text depend on whether status equals NetworkImpl.NO_NETWORK.
                BlankViewDisplay.setBlank(list.size(), false, blankLayout, onClickRetry, status == NetworkImpl.NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank_price, status == NetworkImpl.NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有数据哦~");
            }
        }
    }

    /**
     * Retry always runs a full refresh from page 1, not a repeat of a failed load-more.
     */
    View.OnClickListener onClickRetry = view -> {
        refresh_layout.autoRefresh();
    };

    /**
     * Binds rows from the list it was given, which is the activity's own list object, so both see
     * every change.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {
        private Context context;
        private List<CoupondAdminBack.DataBean.ListBean> list = null;

        public Adapter(Context context, List<CoupondAdminBack.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_coupond_admin, parent, false));
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The avatar is loaded by iconfromNetwork from the base activity, and the time line is
            // formatted by stampToDate5 from getTime turned into a string.
            CoupondAdminBack.DataBean.ListBean mNode = list.get(position);
            /*头像*/
            iconfromNetwork(holder.iv_headpic, mNode.getAvatar());
            holder.tv_couponname.setText("券名称：" + mNode.getCouponName());
            holder.tv_name.setText(mNode.getName());
            holder.tv_time.setText("核销时间：" + UtilsToolApproach.stampToDate5(String.valueOf(mNode.getTime())));
            // getType is checked for null before it is compared with 2, so a missing type hides
            // the use-count line instead of failing on unboxing.
            if (mNode.getType() != null && mNode.getType() == 2) {
                holder.tv_number.setVisibility(View.VISIBLE);
                holder.tv_number.setText("本次使用数量：" + mNode.getUseCount() + "份");
            } else {
                // Both branches set visibility because holders are reused: a row bound after a
                // type-2 item would otherwise keep its visible count.
                holder.tv_number.setVisibility(View.GONE);
            }
            if (UtilsToolApproach.isEmpty(mNode.getCloseStoreName())) {
                holder.tv_shop.setVisibility(View.GONE);
            } else {
                holder.tv_shop.setVisibility(View.VISIBLE);
                holder.tv_shop.setText("核销门店：" + mNode.getCloseStoreName());
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }


    /**
     * Looks up each row's views once when the row is inflated, so binding only sets text, images
     * and visibility.
     */
    class Holder extends RecyclerView.ViewHolder {
        CircleImageView iv_headpic;
        TextView tv_name;
        TextView tv_couponname;
        TextView tv_time;
        TextView tv_number;
        TextView tv_shop;

        Holder(View itemView) {
            super(itemView);
            iv_headpic = itemView.findViewById(R.id.iv_headpic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_couponname = itemView.findViewById(R.id.tv_couponname);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_shop = itemView.findViewById(R.id.tv_shop);
        }
    }

}
