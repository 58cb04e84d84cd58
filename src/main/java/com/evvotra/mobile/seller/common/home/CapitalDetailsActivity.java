/*
 * Shows one settlement's capital details: a header with the credited amount and time from the
 * launch extras, three category tabs, and a paged list of money rows. intData builds the list,
 * header and tabs, then installs a refresh/load-more listener and starts a refresh. Each refresh
 * or load-more sends a request tagged with the base URL, and parseJson takes the reply, fills the
 * shared row list and updates the blank view. The callbacks, tab handler and adapter share two
 * fields: page tells parseJson which page a reply belongs to, and type is both the request filter
 * and the adapter's key for drawing each row. intData must run before any refresh, because the
 * listener and adapter are set there.
 */
package com.evvotra.mobile.seller.common.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.network.NetworkImpl;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.util.DensityUtil;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;
import com.evvotra.mobile.seller.common.widget.BlankViewDisplay;
import com.evvotra.mobile.seller.headfootview.HeaderRecyclerView;
import com.evvotra.mobile.seller.model.CapitalDetailsBack;
import com.evvotra.mobile.seller.model.Industry;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

//资金明细列表
@EActivity(R.layout.activity_capitaldetail2)
public class CapitalDetailsActivity extends BaseActivity {

    /**
     * Blank-state view passed to BlankViewDisplay after every handled reply, together with the
     * current row count and the retry listener.
     */
    @ViewById
    protected View blankLayout;
    /**
     * List that shows the header built in intData above the money rows.
     */
    @ViewById
    HeaderRecyclerView recyclerview;
    /**
     * Pull-to-refresh container; its refresh and load-more callbacks are the only places that send
     * requests from this screen.
     */
    @ViewById
    SmartRefreshLayout refresh_layout;
    /**
     * Set in intData with the same list object as this activity, so rows that parseJson adds or
     * clears appear after notifyDataSetChanged.
     */
    Adapter mAdapter;

    /**
     * Credited amount from the launching screen, shown formatted in the header.
     */
    @Extra
    Double amount;
    /**
     * Timestamp from the launching screen; shown in the header and sent as the time parameter of
     * every request, so all pages belong to this one time.
     */
    @Extra
    Long time;
    /**
     * Page of the request in flight or last loaded, starting at 1; onRefresh resets it, onLoadMore
     * raises it before sending, and parseJson reads it to choose between finishing a refresh and
     * finishing a load-more.
     */
    int page = 1;
    /**
     * Rows asked for per request; a reply with any other count ends paging.
     */
    int pageSize = 10;
    /**
     * Rows on screen, shared with the adapter; cleared only when a page 1 reply succeeds.
     */
    private List<CapitalDetailsBack.DataBean.ListBean> list = new ArrayList<>();
    // 当前选中的资金分类
    Integer type = 0;
    /**
     * Tab id highlighted when the tabs are first built; nothing here changes it, so with type also
     * starting at 0 the first tab starts selected.
     */
    public long industryId = 0;
    /**
     * Tab definitions, in the same order as mTextView and mView, so index j in any of the three
     * lists names the same tab.
     */
    protected List<Industry> mlist = new ArrayList<>();
    /**
     * Title view of each tab, indexed like mlist.
     */
    protected List<TextView> mTextView = new ArrayList<>();
    /**
     * Underline view of each tab, indexed like mlist.
     */
    protected List<View> mView = new ArrayList<>();

    /**
     * Runs once the injected views are bound.
     */
    @AfterViews
    void initView() {
        intData();
    }

    // 空白页重试时重新刷新
    View.OnClickListener onClickRetry = v -> {
        // autoRefresh runs the onRefresh callback set in intData, so a retry reloads page 1 of the
        // currently selected tab.
        refresh_layout.autoRefresh();
    };

    /**
     * Builds the adapter, header and tabs, then wires paging and starts the first load.
     */
    private void intData() {
        // When BaseActivity reports a forced logout, nothing below is set up: no adapter, header
        // or refresh listener.
        if (isForceOut()) return;
//        添加RecyclerView数据
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The field list itself is passed, not a copy, which lets parseJson change the rows in
        // place.
        mAdapter = new Adapter(this, list);
        recyclerview.setAdapter(mAdapter);

        // Inflated with the recycler as parent but not attached, so its layout params come from
        // that parent; it is added as a header only after the tabs are built.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_capitaldetail, recyclerview, false);
        LinearLayout ll_tab = headerView.findViewById(R.id.ll_tab);
        TextView tv_all_price = headerView.findViewById(R.id.tv_all_price);
        TextView tv_time = headerView.findViewById(R.id.tv_time);
        // The font is read from assets on each call and is applied only to the amount.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/dinabold.ttf");//字体样式
        tv_all_price.setTypeface(tf);
        //        到账数量
        tv_all_price.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(amount)));
        // Any exception while formatting the time leaves the field empty instead of stopping
        // setup; a missing time extra reaches the formatter as the string null.
        try {
            //            到账时间
            tv_time.setText(UtilsToolApproach.stampToDate(String.valueOf(time)));
        } catch (Exception e) {
            tv_time.setText("");
        }
        // Emptying the tab container and the three index-aligned lists first keeps tabs from
        // doubling if this method runs again.
        ll_tab.removeAllViews();
        if (mlist != null) {
            mlist.clear();
        }
        if (mTextView != null) {
            mTextView.clear();
        }
        if (mView != null) {
            mView.clear();
        }
        // Each tab's id is the type value sent to the server and switched on in onBindViewHolder:
        // 0 and 1 show detailed income rows, and 2 shows only a time.
        mlist.add(new Industry("本店收入", 0));
        mlist.add(new Industry("联盟收入", 1));
        mlist.add(new Industry("资金回冲", 2));
        for (int i = 0; i < mlist.size(); i++) {
            Industry industry = mlist.get(i);
            // Inflated with no parent, so the layout params set on ll_item below decide each tab's
            // size.
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_capitaldetail, null);
            LinearLayout ll_item = itemLayout.findViewById(R.id.ll_item);
            // Each tab gets a third of the width DensityUtil.screenWidth returns, by integer
            // division: 1080 gives 360 per tab, and so does 1081.
            int w = DensityUtil.screenWidth(this) / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_item.setLayoutParams(params);
            TextView ic_text = itemLayout.findViewById(R.id.ic__text);
            mTextView.add(ic_text);
            ic_text.setText(industry.name);
            View i_line = itemLayout.findViewById(R.id.i_line);
            mView.add(i_line);
            // The starting highlight is decided by industryId, not by type.
            if (industry.id == industryId) {
                i_line.setVisibility(View.VISIBLE);
                ic_text.setTextColor(ContextCompat.getColor(this, R.color.accent_color));
            } else {
                i_line.setVisibility(View.INVISIBLE);
                ic_text.setTextColor(ContextCompat.getColor(this, R.color.color_667282));
            }
            // A tap stores the tab's id in type and recolors every tab by index, so only the tab
            // whose id equals type keeps the accent color and underline; it then reloads page 1
            // through autoRefresh.
            ll_item.setOnClickListener(v -> {
                // Changing type also changes how the adapter draws rows already in the list, until
                // the new page 1 reply replaces them.
                type = industry.id;
                for (int j = 0; j < mlist.size(); j++) {
                    if (type == mlist.get(j).id) {
                        mTextView.get(j).setTextColor(ContextCompat.getColor(this, R.color.accent_color));
                        mView.get(j).setVisibility(View.VISIBLE);
                    } else {
                        mTextView.get(j).setTextColor(ContextCompat.getColor(this, R.color.color_667282));
                        mView.get(j).setVisibility(View.GONE);
                    }
                }
                refresh_layout.autoRefresh();
            });
            ll_tab.addView(itemLayout);
        }
        recyclerview.addHeaderView(headerView);
        // Both callbacks build the same request and differ only in page; the second argument, the
        // base URL, is the tag that parseJson matches on.
        OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the reply arrives; parseJson steps it back if the request
                // fails.
                page++;
                // For the third page of tab 1 the query carries page=3, num=10, the time extra and
                // type=1.
                getNetwork("https://api.seller.example/api/seller/na/app/seller/management/detail?page=" + page + "&num=" + pageSize + "&time=" + time + "&type=" + type,
                        "https://api.seller.example/api/seller/na/app/seller/management/detail?");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before sending, so parseJson sees page 1, finishes the refresh and clears
                // the old rows.
                page = 1;
                // A short page from an earlier load may have turned load-more off; every refresh
                // turns it back on.
                refresh_layout.setEnableLoadMore(true);
                getNetwork("https://api.seller.example/api/seller/na/app/seller/management/detail?page=" + page + "&num=" + pageSize + "&time=" + time + "&type=" + type,
                        "https://api.seller.example/api/seller/na/app/seller/management/detail?");
            }
        };
        refresh_layout.setOnRefreshLoadMoreListener(refreshListener);
        // Starts the first page 1 load for tab 0.
        refresh_layout.autoRefresh();
    }

    /**
     * Receives replies routed through BaseActivity; only those tagged with the capital-detail base
     * URL are handled here, after the base class has seen them.
     */
    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);

        // 获取资金明细列表
        if (tag.equals("https://api.seller.example/api/seller/na/app/seller/management/detail?")) {
            // A reply that arrives after the views are gone is dropped.
            if (refresh_layout == null) return;
            // page still holds the number the request was sent with, so page 1 means a refresh and
            // anything higher means a load-more.
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }
            // A positive status is a failure. Status 666 shows the no-network blank view and any other
            // status shows the empty one. This returns before list.clear, so after a failed refresh
            // the earlier rows stay in the adapter.
            if (status > 0) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (page > 1) page--;
                BlankViewDisplay.setBlank(list.size(), false, blankLayout, onClickRetry, status == NetworkImpl.NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank_price, status == NetworkImpl.NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有数据哦~");
                return;
            }

            // The whole reply is parsed with Gson into the response model.
            CapitalDetailsBack data = new Gson().fromJson(json.toString(), CapitalDetailsBack.class);
            // Clearing only after a successful reply means a refresh keeps the old rows on screen
            // until new ones arrive.
            if (page == 1) {
                list.clear();
            }
            // With no data object the list is redrawn, empty on page 1 or unchanged on later
            // pages, and the blank view gets the current count.
            if (data.getData() == null) {
                recyclerview.getAdapter().notifyDataSetChanged();
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
                return;
            }
            // Any page size other than pageSize ends paging: with pageSize 10, a reply of 7 rows
            // turns load-more off. A last page of exactly 10 leaves it on, and the next load-more,
            // which returns 0 rows, turns it off.
            if (data.getData().getList().size() != pageSize) {
                refresh_layout.setEnableLoadMore(false);
            }
            // New rows are appended in reply order after earlier pages.
            list.addAll(data.getData().getList());
            recyclerview.getAdapter().notifyDataSetChanged();
            // Given the new count, so the blank state follows whether any rows exist.
            BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
        }
    }


    //适配器
    class Adapter extends RecyclerView.Adapter<Holder> {
        /**
         * Same list object as the activity's field, owned by the activity.
         */
        private List<CapitalDetailsBack.DataBean.ListBean> list;
        private Context context;

        public Adapter(Context context, List<CapitalDetailsBack.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is inflated from item_capitaldetails and attached later by the
            // RecyclerView.
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_capitaldetails, parent, false));
        }

        /**
         * Chooses a row's lines from two keys: the activity's current type and, under tabs 0 and
         * 1, the row's own type. Each row type with a case sets the visibility of tv_text2 to
         * tv_text6 on every bind, which matters because holders are reused for rows of other
         * types.
         */
        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            CapitalDetailsBack.DataBean.ListBean bean = list.get(position);
            // Stays empty for a row type with no case, so tv_text1 is blanked and tv_text2 to
            // tv_text6 keep the visibility and text of the holder's previous row.
            String text = "";
            // finalMoney is shown with a plus sign under every tab.
            holder.tv_price.setText("+" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getFinalMoney())));
            // Reads the outer activity's type, not a value stored with the rows.
            switch (type) {
                // Row types 0 and 9 hide tv_text2, 12 and 16 hide tv_text3, and 6, 13 and 15 show
                // all five lines.
                case 0:
                    switch (bean.getType()) {
                        case 0://佣金收益
                            text = "资金类型：佣金收益";
                            holder.tv_text3.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setVisibility(View.GONE);
                            holder.tv_text3.setText("所属商户：" + bean.getSellerName());
                            holder.tv_text4.setText("购买用户：" + bean.getName());
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("支付时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                        case 6: //订单收入
                            text = "资金类型：订单收入";
                            holder.tv_text2.setVisibility(View.VISIBLE);
                            holder.tv_text3.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setText("购买用户：" + bean.getName());
                            holder.tv_text3.setText("支付金额：" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getPayMoney())));
                            // The minus is literal text placed before the formatted fee, not a
                            // sign worked out from its value.
                            holder.tv_text4.setText("手续费：-" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getPayOther())));
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("支付时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                        case 9://推广收益
                            text = "资金类型：推广收益";
                            holder.tv_text3.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setVisibility(View.GONE);
                            holder.tv_text3.setText("所属商户：" + bean.getSellerName());
                            holder.tv_text4.setText("购买用户：" + bean.getName());
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("支付时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                        // Types 12, 15 and 16 label the time as redemption time; the other types
                        // label it as payment time.
                        case 12: //券核销收入
                            text = "资金类型：券核销收入";
                            holder.tv_text2.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setText("优惠券名称：" + bean.getCouponName());
                            holder.tv_text3.setVisibility(View.GONE);
                            holder.tv_text4.setText("购买用户：" + bean.getName());
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("核销时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                        case 13: //关联订单收益
                            text = "资金类型：关联订单收益";
                            holder.tv_text2.setVisibility(View.VISIBLE);
                            holder.tv_text3.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setText("优惠券名称：" + bean.getCouponName());
                            holder.tv_text3.setText("所属商户：" + bean.getSellerName());
                            holder.tv_text4.setText("购买用户：" + bean.getName());
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("支付时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                        case 15: //分享收益
                            text = "资金类型：分享收益";
                            holder.tv_text2.setVisibility(View.VISIBLE);
                            holder.tv_text3.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setText("优惠券名称：" + bean.getCouponName());
                            holder.tv_text3.setText("所属商户：" + bean.getSellerName());
                            holder.tv_text4.setText("购买用户：" + bean.getName());
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("核销时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                        case 16: //补贴收入
                            text = "资金类型：补贴收入";
                            holder.tv_text2.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setText("优惠券名称：" + bean.getCouponName());
                            holder.tv_text3.setVisibility(View.GONE);
                            holder.tv_text4.setText("购买用户：" + bean.getName());
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("核销时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                    }
                    holder.tv_text1.setText(text);
                    break;
                // Tab 1 handles the same row types with the same lines and labels as tab 0.
                case 1:
                    switch (bean.getType()) {
                        case 0://佣金收益
                            text = "资金类型：佣金收益";
                            holder.tv_text3.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setVisibility(View.GONE);
                            holder.tv_text3.setText("所属商户：" + bean.getSellerName());
                            holder.tv_text4.setText("购买用户：" + bean.getName());
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("支付时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                        case 6: //订单收入
                            text = "资金类型：订单收入";
                            holder.tv_text2.setVisibility(View.VISIBLE);
                            holder.tv_text3.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setText("购买用户：" + bean.getName());
                            holder.tv_text3.setText("支付金额：" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getPayMoney())));
                            holder.tv_text4.setText("手续费：-" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getPayOther())));
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("支付时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                        case 9://推广收益
                            text = "资金类型：推广收益";
                            holder.tv_text3.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setVisibility(View.GONE);
                            holder.tv_text3.setText("所属商户：" + bean.getSellerName());
                            holder.tv_text4.setText("购买用户：" + bean.getName());
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("支付时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                        case 12: //券核销收入
                            text = "资金类型：券核销收入";
                            holder.tv_text2.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setText("优惠券名称：" + bean.getCouponName());
                            holder.tv_text3.setVisibility(View.GONE);
                            holder.tv_text4.setText("购买用户：" + bean.getName());
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("核销时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                        case 13: //关联订单收益
                            text = "资金类型：关联订单收益";
                            holder.tv_text2.setVisibility(View.VISIBLE);
                            holder.tv_text3.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setText("优惠券名称：" + bean.getCouponName());
                            holder.tv_text3.setText("所属商户：" + bean.getSellerName());
                            holder.tv_text4.setText("购买用户：" + bean.getName());
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("支付时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                        case 15: //分享收益
                            text = "资金类型：分享收益";
                            holder.tv_text2.setVisibility(View.VISIBLE);
                            holder.tv_text3.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setText("优惠券名称：" + bean.getCouponName());
                            holder.tv_text3.setText("所属商户：" + bean.getSellerName());
                            holder.tv_text4.setText("购买用户：" + bean.getName());
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("核销时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                        case 16: //补贴收入
                            text = "资金类型：补贴收入";
                            holder.tv_text2.setVisibility(View.VISIBLE);
                            holder.tv_text4.setVisibility(View.VISIBLE);
                            holder.tv_text5.setVisibility(View.VISIBLE);
                            holder.tv_text6.setVisibility(View.VISIBLE);
                            holder.tv_text2.setText("优惠券名称：" + bean.getCouponName());
                            holder.tv_text3.setVisibility(View.GONE);
                            holder.tv_text4.setText("购买用户：" + bean.getName());
                            holder.tv_text5.setText("订单号：" + bean.getCode());
                            holder.tv_text6.setText("核销时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                            break;
                    }
                    holder.tv_text1.setText(text);
                    break;
                // For tab 2, tv_text1 holds the time instead of a type label, and the other five
                // lines are hidden whatever the row type.
                case 2:
                    //资金类型：资金回冲
                    holder.tv_text1.setText("付款时间：" + UtilsToolApproach.stampToDate5(String.valueOf(bean.getTime())));
                    holder.tv_text2.setVisibility(View.GONE);
                    holder.tv_text3.setVisibility(View.GONE);
                    holder.tv_text4.setVisibility(View.GONE);
                    holder.tv_text5.setVisibility(View.GONE);
                    holder.tv_text6.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Counts only the money rows; the header is added through HeaderRecyclerView.
            return list.size();
        }
    }

    //    Holder
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_price;
        TextView tv_text1;
        TextView tv_text2;
        TextView tv_text3;
        TextView tv_text4;
        TextView tv_text5;
        TextView tv_text6;

        /**
         * Finds the seven text views once per inflated row, so binding does no view lookups.
         */
        Holder(View itemView) {
            super(itemView);
            tv_text1 = itemView.findViewById(R.id.tv_text1);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_text2 = itemView.findViewById(R.id.tv_text2);
            tv_text3 = itemView.findViewById(R.id.tv_text3);
            tv_text4 = itemView.findViewById(R.id.tv_text4);
            tv_text5 = itemView.findViewById(R.id.tv_text5);
            tv_text6 = itemView.findViewById(R.id.tv_text6);
        }
    }
}
