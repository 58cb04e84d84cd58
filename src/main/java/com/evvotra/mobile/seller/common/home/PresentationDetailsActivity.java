/*
 * Shows a paged list of the seller's cash withdrawal records, with pull-to-refresh and load-more.
 * initView sets up the RecyclerView and a header holding the pending and cumulative totals, then
 * autoRefresh fires onRefresh, which requests page 1 from the cash endpoint; load-more requests
 * the next page. Responses come back through parseJson under the endpoint tag: page 1 replaces the
 * rows, later pages append, a short page turns load-more off, and the blank view reflects failures
 * or an empty list. The adapter and the activity share one list instance, so changes show once
 * notifyDataSetChanged is called.
 */
package com.evvotra.mobile.seller.common.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.network.NetworkImpl;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;
import com.evvotra.mobile.seller.common.widget.BlankViewDisplay;
import com.evvotra.mobile.seller.common.widget.Toolbar1;
import com.evvotra.mobile.seller.headfootview.HeaderRecyclerView;
import com.evvotra.mobile.seller.model.PresentationDetailsBack;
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

@EActivity(R.layout.activity_capitaldetail)
public class PresentationDetailsActivity extends BaseActivity {
    @ViewById
    protected Toolbar1 toolbar_layout;
    @ViewById
    HeaderRecyclerView recyclerview;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected View blankLayout;

    TextView tv_price_ing,tv_all_price;
    View head;

    Adapter mAdapter;

    /**
     * page is 1-based and holds the page last requested; a failed load-more steps it back. pageSize
     * is sent as num and also decides when the end of the list is reached.
     */
    int page = 1;
    int pageSize = 10;

    private List<PresentationDetailsBack.DataBean.ListBean> list = new ArrayList<>();

    @AfterViews
    void initView() {
        intData();
    }

    private void intData() {
        // When isForceOut() is true nothing below runs: no adapter, header or refresh listener is
        // set up and no request is made.
        if (isForceOut()) {
            return;
        }
        if (toolbar_layout != null) toolbar_layout.setText("提现明细");

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list instance that parseJson clears and fills, so it never
        // needs its own copy.
        mAdapter = new Adapter (this, list);
        recyclerview.setAdapter(mAdapter);

        // Inflated against recyclerview for layout params but not attached; parseJson adds it as a
        // header only once there are rows.
        head = LayoutInflater.from(this).inflate(R.layout.transcation_present_detail_top, recyclerview, false);
        tv_price_ing = head.findViewById(R.id.tv_price_ing);
        tv_all_price = head.findViewById(R.id.tv_all_price);

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is raised before the request; if the response fails, parseJson lowers it
                // again.
                page++;
                // The second argument is the tag that parseJson compares against, so both strings
                // must match exactly.
                getNetwork("https://api.seller.example/api/seller/na/app/seller/cash?page="+page+"&num="+pageSize, "https://api.seller.example/api/seller/na/app/seller/cash?");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                // Load-more is re-enabled here because a short page in an earlier response turns
                // it off.
                refresh_layout.setEnableLoadMore(true);
                getNetwork("https://api.seller.example/api/seller/na/app/seller/cash?page="+page+"&num="+pageSize, "https://api.seller.example/api/seller/na/app/seller/cash?");
            }
        });

        // Starts the refresh animation and triggers onRefresh, which loads page 1.
        refresh_layout.autoRefresh();
    }

    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        if (tag.equals("https://api.seller.example/api/seller/na/app/seller/cash?")) {
            if (refresh_layout == null) return;
            // page tells which gesture is in progress: 1 means a refresh and anything higher a
            // load-more, so the matching spinner is stopped.
            if (page == 1) {
                if (refresh_layout != null) refresh_layout.finishRefresh();
            } else {
                if (refresh_layout != null) refresh_layout.finishLoadMore();
            }
            // A positive status is a failure. Status 666 picks the no-network picture and text, and
            // any other status picks the empty one. Rows already shown are kept.
            if (status > 0) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (page > 1) page--;
                BlankViewDisplay.setBlank(list.size(), false, blankLayout, onClickRetry, status == NetworkImpl.NO_NETWORK? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank_price,
                        status == NetworkImpl.NO_NETWORK? "咦？咋木有网了呢~" : "暂时还没有数据哦~");
                return;
            }
            PresentationDetailsBack back = new Gson().fromJson(json.toString(), PresentationDetailsBack.class);

            // A refresh replaces the rows. The list is emptied only here, after a successful
            // status, so a failed refresh keeps what was already shown.
            if (page == 1) list.clear();
            // With no data object the rows stay as the clear above left them (none on page 1), and
            // the blank view is given the current count.
            if (back.getData() == null) {
                recyclerview.getAdapter().notifyDataSetChanged();
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
                return;
            }
            tv_price_ing.setText("提现中："+ UtilsToolApproach.getEffectivePrice(String.valueOf(back.getData().getCashAmount())));
            // A null or non-positive cumulative amount shows a plain 0 instead of a formatted
            // price.
            if (back.getData().getCumulativeCashAmount() != null && back.getData().getCumulativeCashAmount() > 0) {
                tv_all_price.setText("累计提现："+ UtilsToolApproach.getEffectivePrice(String.valueOf(back.getData().getCumulativeCashAmount())));
            }else {
                tv_all_price.setText("累计提现：" + "0");
            }
            // Any page whose row count differs from pageSize ends paging; for example 7 rows with
            // pageSize 10 turns load-more off. A last page of exactly 10 rows leaves it on, and
            // the next load-more gets 0 rows and turns it off then.
            if (back.getData().getList().size() != pageSize) {
                refresh_layout.setEnableLoadMore(false);
            }
            list.addAll(back.getData().getList());
            try {
                // getHeadersCount keeps the header from being added twice or removed when absent;
                // exceptions from these calls are ignored and the list is still refreshed below.
                if (list.size() <= 0) {
                    if (recyclerview.getHeadersCount() > 0) recyclerview.removeHeaderView(head);
                } else {
                    if (recyclerview.getHeadersCount() <= 0) recyclerview.addHeaderView(head);
                }
            }catch (Exception ex) {}

            recyclerview.getAdapter().notifyDataSetChanged();

            // Called with the final row count so the blank view is shown or hidden to match the
            // list.
            BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_price, "暂时还没有数据哦~");
        }
    }

    /**
     * Retry from the blank view goes through the same refresh path and restarts from page 1.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh_layout.autoRefresh();
        }
    };

    class Adapter extends RecyclerView.Adapter<Holder> {
        private List<PresentationDetailsBack.DataBean.ListBean> list;
        private Context context;

        public Adapter(Context context, List<PresentationDetailsBack.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_presntation_detail, parent, false));
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PresentationDetailsBack.DataBean.ListBean bean = list.get(position);

            // Only status 2 counts as completed, with its icon and red amount; every other status
            // value is shown as in progress.
            if (bean.getStatus().intValue() == 2) {
                holder.tv_status.setText("提现完成");
                holder.iv_image.setImageResource(R.mipmap.tixian_suecss);
                holder.tv_money.setTextColor(ContextCompat.getColor(context,R.color.color_FF3737));
            } else{
                holder.tv_status.setText("提现中");
                holder.iv_image.setImageResource(R.mipmap.tixian_ing);
                holder.tv_money.setTextColor(ContextCompat.getColor(context,R.color.color_8C9AAF));
            }
            // Amounts always get a leading +, formatted by getEffectivePrice from the string form
            // of the value.
            holder.tv_money.setText("+"+ UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getAmount())));
            holder.tv_code.setText("提现单号："+bean.getCode());
            holder.tv_time.setText("提现时间："+ UtilsToolApproach.stampToDate6(String.valueOf(bean.getProposAt())));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_status,tv_money,tv_code,tv_time;
        ImageView iv_image;

        public Holder(View itemView) {
            // Views are looked up once per holder and reused on every bind.
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
