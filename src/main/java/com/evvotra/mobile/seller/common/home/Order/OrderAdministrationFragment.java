/*
 * Shows one tab of the seller's order list. Rows are fetched page by page from the server and
 * drawn in a RecyclerView with three row layouts. onCreate maps the tab index from the arguments
 * to a status filter. Each resume triggers a refresh, whose listener resets page to 1 and calls
 * loadData, while load-more raises page first. Replies come back through parseJson, which clears
 * orderList on page 1, appends parsed rows, turns off load-more after a short page and switches
 * the blank view. The adapter holds the same orderList instance, so parseJson only has to notify
 * it, and each holder fills one row from a single ListBean.
 */
package com.evvotra.mobile.seller.common.home.Order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.home.Order.adapter.OrderItemSonAdapter;
import com.evvotra.mobile.seller.common.network.NetworkImpl;
import com.evvotra.mobile.seller.common.ui.BaseFragment;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;
import com.evvotra.mobile.seller.common.widget.BlankViewDisplay;
import com.evvotra.mobile.seller.model.OrderBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：我的订单-- 商家管理
 */

@EFragment(R.layout.fragment_order)
public class OrderAdministrationFragment extends BaseFragment {

    /**
     * The subclass binds these three views after the view is created and sets them back to null in
     * onDestroyView, so any code that runs outside the view callbacks must check them for null.
     */
    @ViewById
    protected RecyclerView listView;
    @ViewById
    protected View blankLayout;
    @ViewById
    SmartRefreshLayout refresh_layout;

    /**
     * position is the tab index from the arguments. httpPostion is the status value sent to the
     * server: one less than position for tabs 1 to 3, and -1 for tab 0 or any other index.
     */
    int position = 0;
    int httpPostion = -1;
    /**
     * One-based page counter shared by refresh and load-more; only onRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * Retrying from the blank view goes through the same path as a pull-to-refresh, so it also
     * restarts from page 1.
     */
    View.OnClickListener onClickRetry = view -> {refresh_layout.autoRefresh();};
    /**
     * The adapter gets this same list instance, so the list must be changed in place with clear
     * and addAll. Assigning a new list would leave the adapter showing the old rows.
     */
    private List<OrderBean.DataBean.ListBean> orderList = new ArrayList<>();

    /**
     * Returns the subclass because it is the class that binds the view fields and calls initView.
     * An instance of the base class alone would keep listView and refresh_layout null.
     */
    public static OrderAdministrationFragment_ newInstance(int position) {
        OrderAdministrationFragment_ orderFragment = new OrderAdministrationFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments or without a "position" key, position stays 0 and httpPostion stays
        // -1. With position 2, the switch sets httpPostion to 1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position");
                switch (position){
                    case 0:
                        httpPostion = -1;
                        break;
                    case 1:
                        httpPostion = 0;
                        break;
                    case 2:
                        httpPostion = 1;
                        break;
                    case 3:
                        httpPostion = 2;
                        break;
                    default:
                        httpPostion = -1;
                        break;
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh_layout is null until the views are bound. autoRefresh drives the onRefresh
        // callback, so every resume reloads from page 1 and replaces the rows.
        if(refresh_layout != null){
            refresh_layout.autoRefresh();
        }
    }

    @AfterViews
    void initView(){
        initGoodsListView();
    }

    /**
     * Needs the bound views, so it runs only through initView after they are looked up.
     */
    private void initGoodsListView() {
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(new OrderItemAdapter(getContext(), orderList));

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request goes out; if the reply carries a positive
                // status, parseJson steps it back.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turns load-more back on, since a short page from an earlier load may have
                // switched it off.
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
    }

    /**
     * The second argument is the key that parseJson compares tag against. It must stay
     * identical to the literal there, or responses are ignored. num=20 is the page size that the
     * short-page check relies on.
     */
    public void loadData(){
        // page and httpPostion are read when the call is made. For example, tab 2 on its third
        // page requests status=1&page=3&num=20.
        getNetwork("https://seller-api.example/api/seller/na/app/seller/order/list?status="+httpPostion+"&page="+page+"&num=20","https://seller-api.example/api/seller/na/app/seller/order/list?");
    }

    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        // The base class handles the reply first. Replies to every request arrive here, so the tag
        // comparison keeps only this list request.
        super.parseJson(status, json, tag, id, depend);
        if(tag.equals("https://seller-api.example/api/seller/na/app/seller/order/list?")){
            // A tab whose view is gone (paged away) drops its late reply.
            if (refresh_layout == null) return;
            // page equal to 1 means the reply answers a refresh: the spinner stops and the old
            // rows are dropped before new ones are added. Any higher page answers a load-more and
            // only stops that spinner.
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
                orderList.clear();
            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }
            // A positive status with no rows hides the list and shows the blank view; rows already
            // shown stay. Status 666 selects the no-network image and text; any other positive
            // status shows the empty-orders message. A failed load-more steps the page back, so
            // the next one asks for the same page again.
            if(status > 0){
                if (page > 1) page--;
                BlankViewDisplay.setBlank(orderList.size(), false, blankLayout, onClickRetry,
                        status==NetworkImpl.NO_NETWORK? R.mipmap.ic_exception_no_network:R.mipmap.ic_exception_blank_order,
                        status==NetworkImpl.NO_NETWORK?"咦？咋木有网了呢~":"暂时还没有订单哦~");
                refresh_layout.setVisibility(!orderList.isEmpty() ? View.VISIBLE : View.GONE);
            }else{
                // Success path, reached for a status of 0 or below.
                refresh_layout.setVisibility(View.VISIBLE);
                // The whole JSON is parsed again with Gson into OrderBean. getData() and getList()
                // are used without checks, so the reply must carry both.
                OrderBean orderBean = new Gson().fromJson(json.toString(),OrderBean.class);
                // Rows are appended after any earlier pages, and the list was already cleared
                // above when page is 1.
                orderList.addAll(orderBean.getData().getList());
                listView.getAdapter().notifyDataSetChanged();
                // Any page whose size is not exactly 20 ends paging. For example, 20 rows keep
                // load-more on, while 7 rows turn it off until the next refresh re-enables it.
                if(orderBean.getData().getList().size() != 20){
                    refresh_layout.setEnableLoadMore(false);
                }
                // The accumulated total of orderList is passed here, not the size of this page
                // alone.
                BlankViewDisplay.setBlank(orderList.size(), true, blankLayout, onClickRetry,
                        R.mipmap.ic_exception_blank_order,"暂时还没有订单哦~");
            }
        }
    }

    /**
     * Adapter over the fragment's orderList. Each row picks one of three layouts through
     * getItemViewType, and its holder's setDatas binds it. The holder classes are inner classes of
     * the fragment, so they can call getContext and iconfromNetwork.
     */
    public class OrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<OrderBean.DataBean.ListBean> listBeans;
        public OrderItemAdapter(Context mContext, List<OrderBean.DataBean.ListBean> listBeans) {
            this.mContext = mContext;
            this.listBeans = listBeans;
        }

        // 1: order with goods list, 3: multiple coupons, 2: single coupon / in-store payment
        @Override
        public int getItemViewType(int position) {
            // Goods details are checked before type. An order of type "multiple" that has goods
            // still gets layout 1, and a null or empty goods list falls through to the type check.
            if(listBeans.get(position).getGoodsDetailList() != null && listBeans.get(position).getGoodsDetailList().size()>0) {
                return 1;
            }
            if("multiple".equals(listBeans.get(position).getType())){
                return 3;
            }
            return 2;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // viewType only comes from getItemViewType, so it is always 1, 2 or 3; for any other
            // value the holder would stay null.
            switch(viewType){
                case 1:
                    View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_order_commonfa, parent, false);
                    holder = new OrderItemHolder(view1);
                    break;
                case 2:
                    View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_order_common_coupon, parent, false);
                    holder = new OrderItemCouponHolder(view2);
                    break;
                case 3:
                    View view3 = LayoutInflater.from(mContext).inflate(R.layout.item_order_common_multiple_coupon, parent, false);
                    holder = new OrderItemMultipleCouponHolder(view3);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            OrderBean.DataBean.ListBean dataBean = listBeans.get(position);
            // Dispatch is by holder class rather than viewType. Each setDatas sets both the
            // visible and the hidden case of every line it toggles, so a recycled row never keeps
            // another order's discount or coupon line.
            if(holder instanceof OrderItemHolder){
                ((OrderItemHolder) holder).setDatas(dataBean);
            }else if(holder instanceof OrderItemCouponHolder){
                ((OrderItemCouponHolder) holder).setDatas(dataBean);
            }else if(holder instanceof OrderItemMultipleCouponHolder){
                ((OrderItemMultipleCouponHolder) holder).setDatas(dataBean);
            }
        }

        @Override
        public int getItemCount() {
            return listBeans.size();
        }
    }

    /**
     * Row for orders that have goods details: seller picture, order number, dates, status, price
     * lines and a nested RecyclerView of the goods.
     */
    class OrderItemHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_Status,tvDate,tv_coupon,tv_discount,tv_price,tv_textview,tvCloseDate;
        RecyclerView listView;
        CircleImageView iv_headpic;
        @SuppressLint("SimpleDateFormat")
        private SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("yyyy-MM-dd");

        OrderItemHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_Status = view.findViewById(R.id.tv_Status);
            tvDate = view.findViewById(R.id.tvDate);
            tv_coupon = view.findViewById(R.id.tv_coupon);
            tv_discount = view.findViewById(R.id.tv_discount);
            tv_price = view.findViewById(R.id.tv_price);
            listView = view.findViewById(R.id.listView);
            iv_headpic = view.findViewById(R.id.iv_headpic);
            tv_textview = view.findViewById(R.id.tv_textview);
            tvCloseDate = view.findViewById(R.id.tvCloseDate);
        }

        public void setDatas(OrderBean.DataBean.ListBean dataBean){
            iconfromNetwork(iv_headpic,dataBean.getSellerPics());
            tv_name.setText("订单号："+dataBean.getCode());
            tvDate.setText("下单时间："+ UtilsToolApproach.stampToDate6(dataBean.getCreatedAt()+""));
            String status = "";
            // Only statuses 1, 4 and 5 set a status text; any other status leaves it empty. Status
            // 1 also shows the completion time, taken from payTime. Status 4 uses the 应付金额 label,
            // and every other status uses 实付金额.
            switch (dataBean.getStatus()){
                case 1:
                    status = "已完成";
                    tv_textview.setText("实付金额:  ");
                    tvCloseDate.setVisibility(View.VISIBLE);
                    tvCloseDate.setText("订单完成时间："+ UtilsToolApproach.stampToDate5(dataBean.getPayTime()+""));
                    break;
                case 4:
                    status = "待支付";
                    tv_textview.setText("应付金额:  ");
                    tvCloseDate.setVisibility(View.GONE);
                    break;
                case 5:
                    status = "待核销";
                    tv_textview.setText("实付金额:  ");
                    tvCloseDate.setVisibility(View.GONE);
                    break;
                default:
                    tv_textview.setText("实付金额:  ");
                    tvCloseDate.setVisibility(View.GONE);
                    break;
            }
            tv_Status.setText(status);
            // getPayMoney is joined with "" into a string before formatting, as are the other
            // amounts and timestamps in these holders.
            tv_price.setText(UtilsToolApproach.getPriceTwoPo(dataBean.getPayMoney()+""));

            // The discount and coupon lines show only when their amount is above 0, and are hidden
            // otherwise.
            if(dataBean.getDiscountMoney() > 0){
                tv_discount.setVisibility(View.VISIBLE);
                tv_discount.setText("折扣金额：-"+UtilsToolApproach.getEffectivePrice(dataBean.getDiscountMoney()+""));
            }else{
                tv_discount.setVisibility(View.GONE);
            }
            if(dataBean.getFaceValue()>0){
                tv_coupon.setVisibility(View.VISIBLE);
                tv_coupon.setText(dataBean.getCouponName()+"：-"+UtilsToolApproach.getEffectivePrice(dataBean.getFaceValue()+""));
            }else{
                tv_coupon.setVisibility(View.GONE);
            }

            // A new layout manager and a new OrderItemSonAdapter are created on every bind, so the
            // nested list always shows this order's getGoodsDetailList, even in a recycled row.
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
            listView.setAdapter(new OrderItemSonAdapter(getContext(),dataBean.getGoodsDetailList()));
            listView.getAdapter().notifyDataSetChanged();

        }
    }

    /**
     * Row for layout 2, covering orders without goods details whose type is not "multiple". It has
     * the same status block as OrderItemHolder, plus a subtitle, a picture and the goods price.
     */
    class OrderItemCouponHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_name_son,tv_Status,tvDate,tv_coupon,tv_discount,tv_price,tvAmount,tv_number,tv_textview,tvCloseDate;
        ImageView iv_pic;
        CircleImageView iv_headpic;

        OrderItemCouponHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_Status = view.findViewById(R.id.tv_Status);
            tvDate = view.findViewById(R.id.tvDate);
            tv_coupon = view.findViewById(R.id.tv_coupon);
            tv_discount = view.findViewById(R.id.tv_discount);
            tv_price = view.findViewById(R.id.tv_price);
            tv_number = view.findViewById(R.id.tv_number);
            // tv_number is hidden once here and never shown again by this holder.
            tv_number.setVisibility(View.GONE);
            tv_name_son = view.findViewById(R.id.tv_name_son);
            tvAmount = view.findViewById(R.id.tvAmount);
            iv_pic = view.findViewById(R.id.iv_pic);
            iv_headpic = view.findViewById(R.id.iv_headpic);
            tv_textview = view.findViewById(R.id.tv_textview);
            tvCloseDate = view.findViewById(R.id.tvCloseDate);
        }

        public void setDatas(OrderBean.DataBean.ListBean dataBean){
            iconfromNetwork(iv_headpic,dataBean.getSellerPics());
            // The seller picture fills both the round header image and the item image.
            iconfromNetwork(iv_pic,dataBean.getSellerPics());
            tv_name.setText("订单号："+dataBean.getCode());
            // The subtitle shows the seller name only for type "product". An empty type or any
            // other type shows the fixed 店内买单 text.
            if(!UtilsToolApproach.isEmpty(dataBean.getType())) {
                if ("product".equals(dataBean.getType())) {
                    tv_name_son.setText(dataBean.getSellerName());
                } else {
                    tv_name_son.setText("店内买单");
                }
            }else{
                tv_name_son.setText("店内买单");
            }
            tvDate.setText("下单时间："+UtilsToolApproach.stampToDate6(dataBean.getCreatedAt()+""));
            String status = "";
            switch (dataBean.getStatus()){
                case 1:
                    status = "已完成";
                    tv_textview.setText("实付金额:  ");
                    tvCloseDate.setVisibility(View.VISIBLE);
                    tvCloseDate.setText("订单完成时间："+UtilsToolApproach.stampToDate5(dataBean.getPayTime()+""));
                    break;
                case 4:
                    status = "待支付";
                    tv_textview.setText("应付金额:  ");
                    tvCloseDate.setVisibility(View.GONE);
                    break;
                case 5:
                    status = "待核销";
                    tv_textview.setText("实付金额:  ");
                    tvCloseDate.setVisibility(View.GONE);
                    break;
                default:
                    tv_textview.setText("实付金额:  ");
                    tvCloseDate.setVisibility(View.GONE);
                    break;
            }
            tv_Status.setText(status);
            // tvAmount shows the goods price and tv_price the amount paid, both formatted by
            // getPriceTwoPo.
            tvAmount.setText(UtilsToolApproach.getPriceTwoPo(dataBean.getGoodsPrice()+""));
            tv_price.setText(UtilsToolApproach.getPriceTwoPo(dataBean.getPayMoney()+""));

            if(dataBean.getDiscountMoney() > 0){
                tv_discount.setVisibility(View.VISIBLE);
                tv_discount.setText("折扣金额：-"+UtilsToolApproach.getEffectivePrice(dataBean.getDiscountMoney()+""));
            }else{
                tv_discount.setVisibility(View.GONE);
            }
            // "cash" orders show the coupon name with its face value deducted, as the goods layout
            // does. Other types show only the coupon name, when one is present, and ignore the
            // face value.
            if("cash".equals(dataBean.getType())) {
                if (dataBean.getFaceValue() > 0) {
                    tv_coupon.setVisibility(View.VISIBLE);
                    tv_coupon.setText(dataBean.getCouponName() + "：-" + UtilsToolApproach.getEffectivePrice(dataBean.getFaceValue() + ""));
                } else {
                    tv_coupon.setVisibility(View.GONE);
                }
            }else {
                if (!UtilsToolApproach.isEmpty(dataBean.getCouponName())) {
                    tv_coupon.setVisibility(View.VISIBLE);
                    tv_coupon.setText("已使用优惠：" +  dataBean.getCouponName());
                } else {
                    tv_coupon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Row for type "multiple" orders without goods details; the view lookup matches
     * OrderItemCouponHolder.
     */
    class OrderItemMultipleCouponHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_name_son,tv_Status,tvDate,tv_coupon,tv_discount,tv_price,tvAmount,tv_number,tv_textview,tvCloseDate;
        ImageView iv_pic;
        CircleImageView iv_headpic;

        OrderItemMultipleCouponHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_Status = view.findViewById(R.id.tv_Status);
            tvDate = view.findViewById(R.id.tvDate);
            tv_coupon = view.findViewById(R.id.tv_coupon);
            tv_discount = view.findViewById(R.id.tv_discount);
            tv_price = view.findViewById(R.id.tv_price);
            tv_number = view.findViewById(R.id.tv_number);
            tv_number.setVisibility(View.GONE);
            tv_name_son = view.findViewById(R.id.tv_name_son);
            tvAmount = view.findViewById(R.id.tvAmount);
            iv_pic = view.findViewById(R.id.iv_pic);
            iv_headpic = view.findViewById(R.id.iv_headpic);
            tv_textview = view.findViewById(R.id.tv_textview);
            tvCloseDate = view.findViewById(R.id.tvCloseDate);
        }

        public void setDatas(OrderBean.DataBean.ListBean dataBean){
            iconfromNetwork(iv_headpic,dataBean.getSellerPics());
            iconfromNetwork(iv_pic,dataBean.getSellerPics());
            tv_name.setText("订单号："+dataBean.getCode());

            // Shows the seller name whatever the type, unlike the single-coupon holder.
            tv_name_son.setText(dataBean.getSellerName());

            tvDate.setText("下单时间："+UtilsToolApproach.stampToDate6(dataBean.getCreatedAt()+""));
            String status = "";
            switch (dataBean.getStatus()){
                case 1:
                    status = "已完成";
                    tv_textview.setText("实付金额:  ");
                    tvCloseDate.setVisibility(View.VISIBLE);
                    tvCloseDate.setText("订单完成时间："+UtilsToolApproach.stampToDate5(dataBean.getPayTime()+""));
                    break;
                case 4:
                    status = "待支付";
                    tv_textview.setText("应付金额:  ");
                    tvCloseDate.setVisibility(View.GONE);
                    break;
                case 5:
                    status = "待核销";
                    tv_textview.setText("实付金额:  ");
                    tvCloseDate.setVisibility(View.GONE);
                    break;
                default:
                    tv_textview.setText("实付金额:  ");
                    tvCloseDate.setVisibility(View.GONE);
                    break;
            }
            tv_Status.setText(status);
            tvAmount.setText(UtilsToolApproach.getPriceTwoPo(dataBean.getGoodsPrice()+""));
            tv_price.setText(UtilsToolApproach.getPriceTwoPo(dataBean.getPayMoney()+""));

            if(dataBean.getDiscountMoney() > 0){
                tv_discount.setVisibility(View.VISIBLE);
                tv_discount.setText("折扣金额：-"+UtilsToolApproach.getEffectivePrice(dataBean.getDiscountMoney()+""));
            }else{
                tv_discount.setVisibility(View.GONE);
            }
            // The coupon line adds getCouponMutiCount after a ×. For example, a coupon used 3
            // times ends with "×3".
            if(!UtilsToolApproach.isEmpty(dataBean.getCouponName())){
                tv_coupon.setVisibility(View.VISIBLE);
                tv_coupon.setText("已使用优惠："+dataBean.getCouponName()+"×"+dataBean.getCouponMutiCount());
            }else{
                tv_coupon.setVisibility(View.GONE);
            }
        }
    }
}
