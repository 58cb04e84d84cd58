/*
 * Shows a paged list of payment records, with one total amount in a header row. Pull-to-refresh
 * and load-more send getNetwork requests with one fixed tag. parseJson handles the reply: it fills
 * the list that the Adapter shares by reference, sets the header amount and updates the
 * blank-state view. The page field holds the last page requested. It decides both the URL and
 * whether a reply replaces or extends the list.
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
import com.evvotra.mobile.seller.model.PaymentDetailsBack;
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
public class PaymentDetailsActivity extends BaseActivity {

    @ViewById
    protected Toolbar1 toolbar_layout;
    @ViewById
    HeaderRecyclerView recyclerview;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected View blankLayout;
    Adapter mAdapter;
    /**
     * Header amount view. It is set only after intData inflates head, and parseJson writes to it
     * on each successful reply.
     */
    TextView tv_all_price;
    View head;
    /**
     * Page last requested, starting at 1. parseJson also reads it to tell a refresh reply (1) from
     * a load-more reply (above 1).
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Backing rows, held by reference in mAdapter as well, so they must be changed in place rather
     * than replaced.
     */
    private List<PaymentDetailsBack.DataBean.ListBean> list = new ArrayList<>();

    @AfterViews
    void initView() {
        intData();
    }

    /**
     * When isForceOut() is true it returns before any setup. The toolbar title is set only if the
     * layout has a toolbar_layout view. It then connects the adapter to list, builds the header
     * off-screen with its font and installs the listener. It ends with autoRefresh, which makes
     * the first request through onRefresh.
     */
    private void intData() {
        if (isForceOut()) {
            return;
        }
        if (toolbar_layout != null) {
            toolbar_layout.setText("付款明细");
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter(PaymentDetailsActivity.this, list);
        recyclerview.setAdapter(mAdapter);

        // Not attached here (false). parseJson adds it once rows exist and removes it when the
        // list is empty.
        head = LayoutInflater.from(this).inflate(R.layout.transcation_paymentdetail_top, recyclerview, false);
        tv_all_price = head.findViewById(R.id.tv_all_price);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/dinabold.ttf");//根据路径得到Typeface
        tv_all_price.setTypeface(typeface);

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so the reply arrives with page above 1 and is
                // appended. A failed reply lowers it again.
                page++;
                String url = "https://seller-api.example/api/seller/na/app/seller/securityamount?page=" + page + "&num=" + pageSize;
                // parseJson matches tag against this exact string, so keep the literals
                // identical.
                String tag = "https://seller-api.example/api/seller/na/app/seller/securityamount?";
                getNetwork(url, tag);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Re-enabled here because parseJson turns load-more off after a short page.
                // Without this, paging could not resume after a refresh.
                refresh_layout.setEnableLoadMore(true);
                String url = "https://seller-api.example/api/seller/na/app/seller/securityamount?page=" + page + "&num=" + pageSize;
                String tag = "https://seller-api.example/api/seller/na/app/seller/securityamount?";
                getNetwork(url, tag);
            }
        });
        refresh_layout.autoRefresh();
    }

    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        // The base class sees every reply first. Only replies with this screen's tag go further,
        // and only while the layout still exists.
        super.parseJson(status, json, tag, id, depend);
        if (tag.equals("https://seller-api.example/api/seller/na/app/seller/securityamount?")) {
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

            // A positive status is a failure. Status 666 chooses the no-network picture and text,
            // and other values the no-data one. Rows already shown stay.
            if (status > 0) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (page > 1) page--;
                BlankViewDisplay.setBlank(list.size(), false, blankLayout, onClickRetry, status == NetworkImpl.NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank_price, status == NetworkImpl.NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有数据哦~");
                return;
            }
            Gson gson = new Gson();
            PaymentDetailsBack bean = gson.fromJson(json.toString(), PaymentDetailsBack.class);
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
            // Shown as the number's plain string form, without the getEffectivePrice formatting
            // used for the row amounts.
            tv_all_price.setText(String.valueOf(bean.getData().getSecurityAmount()));

            // A reply whose size differs from pageSize ends paging. For example, 4 rows on page 3
            // disables load-more until the next refresh turns it back on.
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
    class Adapter extends RecyclerView.Adapter<PaymentDetailsActivity.Holder> {
        private Context context;
        private List<PaymentDetailsBack.DataBean.ListBean> list;

        public Adapter(Context context, List<PaymentDetailsBack.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public PaymentDetailsActivity.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PaymentDetailsActivity.Holder(LayoutInflater.from(context).inflate(R.layout.item_pay_detail, parent, false));
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull PaymentDetailsActivity.Holder holder, int position) {
            // The null check comes first so that a missing amount never reaches the comparison. A
            // positive amount is marked as paid with a plus sign. A null, zero or negative amount
            // is marked as payable. In that case every minus is stripped from the formatted text
            // and one is placed in front, so a negative amount shows a single leading minus.
            PaymentDetailsBack.DataBean.ListBean itemlist = list.get(position);
            holder.tv_time.setText(UtilsToolApproach.stampToDate4(String.valueOf(itemlist.getTimeAt())));
            if (itemlist.getAmount() != null && itemlist.getAmount() > 0) {
                holder.tv_type.setText("已付");
                holder.tv_money.setText("+" + UtilsToolApproach.getEffectivePrice(String.valueOf(itemlist.getAmount())));
            } else {
                holder.tv_type.setText("应付");
                holder.tv_money.setText("-" + UtilsToolApproach.getEffectivePrice(String.valueOf(itemlist.getAmount())).replace("-", ""));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }

    /**
     * Looks up the three row views once when the holder is created, so binding only sets text.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_money, tv_type;

        Holder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }
}
