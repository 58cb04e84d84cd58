/*
 * Shows the seller's asset figures in a list header and, below them, a paged list of dated
 * amounts, each of which opens a detail screen. Paging sends both a page number and a time cursor.
 * A refresh takes the cursor from MyApp.getSystemTime(), every non-empty reply moves it to the
 * last row's date, and no request is made while it is empty. parseJson fills the header from the
 * reply, replaces or extends the list shared with the adapter, and attaches the header only while
 * the list has rows.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.network.NetworkImpl;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;
import com.evvotra.mobile.seller.common.widget.BlankViewDisplay;
import com.evvotra.mobile.seller.headfootview.HeaderRecyclerView;
import com.evvotra.mobile.seller.model.MoneyAdminBack;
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

/**
 * 资产管理
 */
@EActivity(R.layout.activity_adminmoney)
public class AdministrationMoneyActivity extends BaseActivity {
    /**
     * 1-based page index, handled as on the coupon screen: reset on refresh, raised before a
     * load-more and lowered when that load-more fails.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Time cursor sent as the time parameter; an empty value stops both refresh and load-more from
     * sending anything.
     */
    String mLtime = "";
    @ViewById
    HeaderRecyclerView recyclerview;
    @ViewById
    protected View blankLayout;
    Adapter mAdapter;
    @ViewById
    SmartRefreshLayout refresh_layout;
    /**
     * Header holding the asset figures, inflated once and then added to or removed from the list
     * by parseJson.
     */
    View head;
    TextView tv_guarantee_money;
    TextView tv_cumulative_income;
    TextView tv_cumulative_tix_income;
    TextView tv_guarantee_money_next;
    /**
     * Shared with the adapter; cleared on a page-1 reply and extended on later pages.
     */
    private List<MoneyAdminBack.DataBean.ListBean> list = new ArrayList<>();

    @AfterViews
    void initView() {
        intData();
    }

    private void intData() {
        // When isForceOut() returns true, none of the list, header, listeners or first refresh is
        // set up.
        if (isForceOut()) return;

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter(this, list);
        recyclerview.setAdapter(mAdapter);
        // Inflated with the list as parent for its layout params but not attached; parseJson adds
        // it once there are rows.
        head = LayoutInflater.from(this).inflate(R.layout.layout_header_admin_money, recyclerview, false);
        tv_guarantee_money = head.findViewById(R.id.tv_guarantee_money);
        tv_cumulative_income = head.findViewById(R.id.tv_cumulative_income);
        tv_cumulative_tix_income = head.findViewById(R.id.tv_cumulative_tix_income);
        tv_guarantee_money_next = head.findViewById(R.id.tv_guarantee_money_next);
        // The bundled font is applied to the three amounts; tv_guarantee_money_next keeps the
        // default face.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/dinabold.ttf");
        tv_guarantee_money.setTypeface(typeFace);
        tv_cumulative_income.setTypeface(typeFace);
        tv_cumulative_tix_income.setTypeface(typeFace);
        LinearLayout ll_paydetail = head.findViewById(R.id.ll_paydetail);
        LinearLayout ll_cumulative_tix_income = head.findViewById(R.id.ll_cumulative_tix_income);
        ll_paydetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //支付详情
                PaymentDetailsActivity_.intent(AdministrationMoneyActivity.this).start();
            }
        });
        ll_cumulative_tix_income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提现详情
                PresentationDetailsActivity_.intent(AdministrationMoneyActivity.this).start();
            }
        });
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more reuses the cursor left by the last reply, so page and time together
                // pick the next rows.
                page = page + 1;
                if (!UtilsToolApproach.isEmpty(mLtime)) {
                    getNetwork("https://api.seller-app.example/api/seller/na/app/seller/management?" + "page=" + page + "&num=" + pageSize + "&time=" + mLtime,
                            "https://api.seller-app.example/api/seller/na/app/seller/management?");
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                // A refresh restarts from the current system time; any exception leaves the cursor
                // empty, and the request is then skipped.
                try {
                    mLtime = MyApp.getSystemTime();
                } catch (Exception e) {
                    mLtime = "";
                }
                // Load-more is switched back on, since a short page from the last round may have
                // turned it off.
                refresh_layout.setEnableLoadMore(true);
                if (!UtilsToolApproach.isEmpty(mLtime)) {
                    getNetwork("https://api.seller-app.example/api/seller/na/app/seller/management?" + "page=" + page + "&num=" + pageSize + "&time=" + mLtime,
                            "https://api.seller-app.example/api/seller/na/app/seller/management?");
                }
            }
        });
        // Runs onRefresh above to load page 1.
        refresh_layout.autoRefresh();
    }


    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        if (tag.equals("https://api.seller-app.example/api/seller/na/app/seller/management?")) {
            if (refresh_layout == null) return;
            // page tells which spinner to stop, since it was set before the request went out.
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
                MoneyAdminBack callback = new Gson().fromJson(json.toString(), MoneyAdminBack.class);
                // Only a page-1 reply clears the list, so a refresh replaces rows and a load-more
                // appends them.
                if (page == 1) {
                    list.clear();
                }
                // With null data the method returns early, so the header figures keep their
                // previous values; the list shows what is left (nothing after a refresh).
                if (callback.getData()==null) {
                    //暂无数据
                    recyclerview.getAdapter().notifyDataSetChanged();
                    BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
                    return;
                }
                //保障金总额(元)
                tv_guarantee_money.setText(String.valueOf(callback.getData().getSecurityAmount()));
                //保障金为负时显示当前应付款金额
                if(callback.getData().getSecurityAmount()<0){
                    tv_guarantee_money_next.setText("当前应付款金额 (元)>");
                }else{
                    tv_guarantee_money_next.setText("保障金总额（元）>");
                }
                tv_cumulative_income.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(callback.getData().getBalance())));
                //累计提现收入(元)
                tv_cumulative_tix_income.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(callback.getData().getTotalCash())));
                // Any page whose size differs from pageSize counts as the last one: 7 items with
                // pageSize 10 turns load-more off until the next refresh, and so does a null list.
                if (callback.getData().getList() == null || callback.getData().getList().size() != pageSize) {
                    refresh_layout.setEnableLoadMore(false);
                }

                // A null list adds nothing but, as the check above shows, still ends load-more.
                if (callback.getData().getList() != null) list.addAll(callback.getData().getList());
                //下一页从最后一条记录的时间开始
                if (callback.getData().getList() != null && callback.getData().getList().size() > 0) {
                    // If reading the last row's date throws, the cursor becomes empty and later
                    // load-mores send nothing; an empty page leaves the cursor as it was.
                    try {
                        mLtime = String.valueOf(callback.getData().getList().get(callback.getData().getList().size() - 1).getMyDate());
                    } catch (Exception e) {
                        mLtime = "";
                    }

                }

                // The header shows only while the list has rows; the header-count checks keep it
                // from being added twice or removed when absent, and any exception here is
                // swallowed so the list still refreshes.
                try {
                    if (list.size() <= 0) {
                        if (recyclerview.getHeadersCount() > 0)
                            recyclerview.removeHeaderView(head);
                    } else {
                        if (recyclerview.getHeadersCount() <= 0) {
                            recyclerview.addHeaderView(head);
                        }
                    }
                } catch (Exception ignored) {

                }

                recyclerview.getAdapter().notifyDataSetChanged();
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
            } else if (status > 0) {
                //请求失败
                // A failed load-more steps back, so the next one asks for the same page again.
                if (page > 1) page--;
                // On failure the rows and header stay; the image and text depend on whether status
                // equals NetworkImpl.NO_NETWORK.
                BlankViewDisplay.setBlank(list.size(), false, blankLayout, onClickRetry, status == NetworkImpl.NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank_price, status == NetworkImpl.NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有数据哦~");
            }
        }
    }

    /**
     * Retry always starts over from page 1 with a fresh time cursor.
     */
    View.OnClickListener onClickRetry = view -> {
        refresh_layout.autoRefresh();
    };


    /**
     * Binds rows from the activity's list, which it reads directly rather than through a copy.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {
        private Context context;
        private List<MoneyAdminBack.DataBean.ListBean> list = null;

        public Adapter(Context context, List<MoneyAdminBack.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_admin_money, parent, false));
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MoneyAdminBack.DataBean.ListBean mNode = list.get(position);
            // The date is formatted by stampToDate4, and the amount always gets a plus sign in
            // front of getEffectivePrice's result.
            holder.tv_time.setText(UtilsToolApproach.stampToDate4(String.valueOf(mNode.getMyDate())));
            holder.tv_money.setText("+" + UtilsToolApproach.getEffectivePrice(String.valueOf(mNode.getAmount())));
            // A new listener is set on every bind and captures this row's record, so a reused
            // holder opens the row it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the row's date as time and its amount as amount.
                    CapitalDetailsActivity_.intent(context).extra("time", mNode.getMyDate()).extra("amount", mNode.getAmount()).start();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }


    /**
     * Looks up the two text views once per inflated row.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_money;

        Holder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }
}
