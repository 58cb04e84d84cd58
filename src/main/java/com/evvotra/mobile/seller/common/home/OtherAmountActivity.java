/*
 * Shows a paged list of amount records, with a header row of totals above them. Pull-to-refresh
 * and load-more both send getNetwork requests with one fixed tag. The reply comes back through
 * parseJson, which fills the list, the header views and the blank-state view. The list field is
 * the same object the Adapter reads, so parseJson changes it in place and then notifies the
 * adapter. The page field holds the last page asked for: onRefresh resets it to 1, onLoadMore
 * raises it before the request, and parseJson reads it to tell the two kinds of reply apart.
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
import com.evvotra.mobile.seller.model.OtherAmountBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_otheramount)
public class OtherAmountActivity extends BaseActivity {

    @ViewById
    HeaderRecyclerView recyclerview;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected View blankLayout;
    Adapter mAdapter;
    /**
     * Header row views. They are set only after intData inflates head, and parseJson writes to
     * them on each successful reply.
     */
    TextView tv_orderall_price, tv_time,tv_numberorder;
    /**
     * Inflated once in intData and attached to the list only while the list holds rows; see
     * parseJson.
     */
    View head;
    /**
     * Page last requested, starting at 1. parseJson also reads it to tell a refresh reply (1) from
     * a load-more reply (above 1).
     */
    int page = 1;
    /**
     * Rows asked for per request. A reply with a different count ends paging.
     */
    int pageSize = 10;
    private int totalNumber = 0;
    /**
     * Backing rows, held by reference in mAdapter as well, so they must be changed in place rather
     * than replaced.
     */
    private List<OtherAmountBack.DataBean.ListBean> list = new ArrayList<>();

    @AfterViews
    void initView() {
        intData();
    }

    /**
     * Runs once after the views are bound. When isForceOut() is true it returns before any setup,
     * so the adapter, header and listener stay unset. Otherwise it connects the adapter to list,
     * builds the header off-screen and installs the refresh listener. It ends with autoRefresh,
     * which makes the first request through onRefresh.
     */
    private void intData() {
        if (isForceOut()) {
            return;
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter(OtherAmountActivity.this, list);
        recyclerview.setAdapter(mAdapter);

        // Inflated with the list as parent so it gets matching layout params, but not attached
        // (false). parseJson adds it once rows exist.
        head = LayoutInflater.from(this).inflate(R.layout.layout_header_transcation, recyclerview, false);
        tv_orderall_price = head.findViewById(R.id.tv_orderall_price);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/dinabold.ttf");//根据路径得到Typeface
        tv_orderall_price.setTypeface(typeface);
        TextView tv_headname = head.findViewById(R.id.tv_headname);
        tv_headname.setText("联盟收入总额");
        tv_time = head.findViewById(R.id.tv_time);
        tv_numberorder = head.findViewById(R.id.tv_numberorder);

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so the reply arrives with page above 1 and parseJson
                // appends instead of clearing. A failed reply lowers it again.
                page++;
                String url = "https://seller-api.example/api/seller/na/app/seller/today/other/info?page=" + page + "&num=" + pageSize;
                // parseJson only handles replies whose tag equals this exact string, so keep
                // both literals identical.
                String tag = "https://seller-api.example/api/seller/na/app/seller/today/other/info?";
                getNetwork(url, tag);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Re-enabled here because parseJson turns load-more off after a short page.
                // Without this, paging could not resume after a refresh.
                refresh_layout.setEnableLoadMore(true);
                String url = "https://seller-api.example/api/seller/na/app/seller/today/other/info?page=" + page + "&num=" + pageSize;
                String tag = "https://seller-api.example/api/seller/na/app/seller/today/other/info?";
                getNetwork(url, tag);
            }
        });
        refresh_layout.autoRefresh();
    }

    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        // The base class sees every reply first. Only replies with this screen's tag are handled
        // below.
        super.parseJson(status, json, tag, id, depend);
        if (tag.equals("https://seller-api.example/api/seller/na/app/seller/today/other/info?")) {
            // If the layout is gone when the reply arrives, the reply is dropped.
            if (refresh_layout == null) {
                return;
            }
            // Which spinner to stop depends on page: page 1 came from onRefresh, and any later
            // page came from onLoadMore.
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }
            // A positive status is a failed request. Status 666 picks the no-network picture and
            // text, and any other value picks the no-data one. Rows already shown stay.
            if (status > 0) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (page > 1) page--;
                BlankViewDisplay.setBlank(list.size(), false, blankLayout, onClickRetry, status == NetworkImpl.NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank_price, status == NetworkImpl.NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有数据哦~");
                return;
            }
            Gson gson = new Gson();
            OtherAmountBack bean = gson.fromJson(json.toString(), OtherAmountBack.class);
            // Cleared only after a successful reply, so a failed refresh leaves the old rows on
            // screen.
            if (page == 1) {
                list.clear();
            }
            // A reply without data still counts as loaded. On page 1 the list was just emptied, so
            // notifying clears the rows and the blank view can show.
            if (bean.getData() == null) {
                recyclerview.getAdapter().notifyDataSetChanged();
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
                return;
            }
            // The header fields are overwritten from each page's data, so the last successful
            // reply decides what they show.
            totalNumber = bean.getData().getTotal();
            tv_numberorder.setText("订单总数: " + totalNumber + "笔");

            tv_orderall_price.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getData().getOtherAmount())));
            // If the timestamp cannot be formatted, the time is left empty rather than aborting
            // the rest of the reply.
            try {
                tv_time.setText(UtilsToolApproach.stampToDate4(String.valueOf(bean.getData().getTodayTime())));
            } catch (Exception e) {
                tv_time.setText("");
            }
            // Paging ends on any page of a different size. With pageSize 10, a reply of 7 rows
            // disables load-more. A reply of exactly 10 keeps it on, and if the next request
            // returns 0 rows, that reply turns it off.
            if (bean.getData().getList().size() != pageSize) {
                refresh_layout.setEnableLoadMore(false);
            }
            list.addAll(bean.getData().getList());
            try {
                // The header shows only while there are rows. The count checks stop it from being
                // added twice or removed when absent.
                if (list.size() > 0) {
                    if (recyclerview.getHeadersCount() <= 0) {
                        recyclerview.addHeaderView(head);
                    }
                } else {
                    if (recyclerview.getHeadersCount() > 0) {
                        recyclerview.removeHeaderView(head);
                    }
                }
            } catch (Exception e) {

            }
            recyclerview.getAdapter().notifyDataSetChanged();
            BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
        }
    }

    /**
     * Retry goes through autoRefresh, so it reloads from page 1 by way of onRefresh.
     */
    View.OnClickListener onClickRetry = (View v) -> refresh_layout.autoRefresh();

    /**
     * Turns the shared list into rows. It reads the activity's list by reference, so parseJson's
     * changes appear after each notifyDataSetChanged.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {
        private Context context;
        private List<OtherAmountBack.DataBean.ListBean> list;

        public Adapter(Context context, List<OtherAmountBack.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_otheramount, parent, false));
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            OtherAmountBack.DataBean.ListBean itemlist = list.get(position);
            String type_name = "";
            int type = itemlist.getType();
            switch (type) {
                case 0://佣金收益
                    type_name = "资金类型：佣金收益";
                    holder.iv_view.setBackgroundResource(R.mipmap.income_yj);
                    holder.tv_couponname.setVisibility(View.GONE);
                    holder.tv_paytime.setText("支付时间：" + UtilsToolApproach.stampToDate5(String.valueOf(itemlist.getTimeAt())));
                    break;
                case 9://推广收益
                    type_name = "资金类型：推广收益";
                    holder.iv_view.setBackgroundResource(R.mipmap.income_tg);
                    holder.tv_couponname.setVisibility(View.GONE);
                    holder.tv_paytime.setText("支付时间：" + UtilsToolApproach.stampToDate5(String.valueOf(itemlist.getTimeAt())));
                    break;
                case 13://关联订单收益
                    type_name = "资金类型：关联订单收益";
                    holder.iv_view.setBackgroundResource(R.mipmap.income_guanl);
                    holder.tv_couponname.setVisibility(View.VISIBLE);
                    holder.tv_couponname.setText("优惠券名称：" + itemlist.getCouponName());
                    holder.tv_paytime.setText("核销时间：" + UtilsToolApproach.stampToDate5(String.valueOf(itemlist.getTimeAt())));
                    break;
                case 15://分享收益
                    type_name = "资金类型：分享收益";
                    holder.iv_view.setBackgroundResource(R.mipmap.income_share);
                    holder.tv_couponname.setVisibility(View.VISIBLE);
                    holder.tv_couponname.setText("优惠券名称：" + itemlist.getCouponName());
                    holder.tv_paytime.setText("核销时间：" + UtilsToolApproach.stampToDate5(String.valueOf(itemlist.getTimeAt())));
                    break;
                default:
                    type_name = "资金类型：关联订单收益";
                    holder.iv_view.setBackgroundResource(R.mipmap.income_guanl);
                    holder.tv_couponname.setVisibility(View.GONE);
                    holder.tv_paytime.setText("支付时间：" + UtilsToolApproach.stampToDate5(String.valueOf(itemlist.getTimeAt())));
                    break;
            }
            holder.tv_name.setText(type_name);
            // The amount gets a leading plus, formatted by getEffectivePrice from the number's
            // string form.
            holder.tv_orderpay.setText("+" + UtilsToolApproach.getEffectivePrice(String.valueOf(itemlist.getFinalMoney())));
            holder.tv_shop.setText("所属商户：" + itemlist.getSellerName());
            holder.tv_username.setText("购买用户：" + itemlist.getName());
            holder.tv_code.setText("订单号：" + itemlist.getCode());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets text and
     * images.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_username, tv_code, tv_orderpay, tv_shop, tv_couponname, tv_paytime;
        View iv_view;

        Holder(View itemView) {
            super(itemView);
            iv_view = itemView.findViewById(R.id.iv_view);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_orderpay = itemView.findViewById(R.id.tv_orderpay);
            tv_couponname = itemView.findViewById(R.id.tv_couponname);
            tv_shop = itemView.findViewById(R.id.tv_shop);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_paytime = itemView.findViewById(R.id.tv_paytime);
        }
    }
}
