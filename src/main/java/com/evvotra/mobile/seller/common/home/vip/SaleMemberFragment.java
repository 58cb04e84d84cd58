/*
 * Shows one tab of a paginated sale-member list. The tab's "position" argument is sent as the
 * "type" query parameter and picks which tab title to update. Pull-to-refresh resets page to 1 and
 * load-more increments it; both call loadData, which sends a request tagged with the base URL, and
 * parseJson handles replies that carry that tag. Replies append rows to goodsList, which the
 * adapter reads directly; a refresh reply clears the list first, and a short page turns load-more
 * off. Each successful reply also writes the total into the host activity's tab title and updates
 * the blank view.
 */
package com.evvotra.mobile.seller.common.home.vip;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.home.AdministrationVipActivity;
import com.evvotra.mobile.seller.common.network.NetworkImpl;
import com.evvotra.mobile.seller.common.ui.BaseFragment;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;
import com.evvotra.mobile.seller.common.widget.BlankViewDisplay;
import com.evvotra.mobile.seller.model.SaleMember;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_sale_member)
public class SaleMemberFragment extends BaseFragment {

    /**
     * Stays 0 unless the "position" argument is present. A value of 0 gives the first-level title
     * text; any other value gives the second-level text.
     */
    private int position = 0;
    /**
     * Returns the subclass, because that subclass looks up the views and calls initView. The key
     * "position" must match the one onCreate reads back.
     */
    public static SaleMemberFragment_ newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        SaleMemberFragment_ fragment = new SaleMemberFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @ViewById
    protected RecyclerView listView;
    @ViewById
    protected View blankLayout;
    @AfterViews
    void initView() {
        initGoodsListView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("position")) {
            position = args.getInt("position");
        }
    }
    @ViewById
    SmartRefreshLayout refresh_layout;
    MyAdapter goodsRecyclerAdapter;
    /**
     * Used as the blank view's retry action. autoRefresh goes through onRefresh, so a retry always
     * restarts from page 1.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh_layout.autoRefresh();
        }
    };
    private void initGoodsListView() {
        listView.setLayoutManager(new GridLayoutManager(_mActivity,goodsCol));
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets come from goodsSpacing dp. With goodsSpacing 0, space and edgeSpace are
                // both 0, so every side gets 0. With goodsCol 1, pos % 1 is always 0, so every
                // item counts as a side item; only pos 0 is first.
                int pos = parent.getChildAdapterPosition(view);
                int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        goodsSpacing, view.getResources().getDisplayMetrics());
                // Neighbouring cells each add half, so the gap between them adds up to one full
                // space.
                int edgeSpace = space / 2;
                boolean first = pos < goodsCol;
                // Checked against the adapter's count, so only the last item gets the full bottom
                // space.
                boolean end = pos + 1 >= goodsRecyclerAdapter.getItemCount();
                boolean leftSide = (pos % goodsCol) == 0;
                boolean rightSide = ((pos % goodsCol)) == 0;
                outRect.top = first ? space : edgeSpace;
                outRect.bottom = end ? space : edgeSpace;
                outRect.left = leftSide ? space : edgeSpace;
                outRect.right = rightSide ? space : edgeSpace;
            }
        });
        goodsRecyclerAdapter = new MyAdapter();
        listView.setAdapter(goodsRecyclerAdapter);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. parseJson steps it back if that request
                // fails.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // A short earlier page may have turned load-more off, so a new refresh turns it
                // back on.
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
        // The first load also runs through onRefresh, so it starts at page 1 with load-more
        // enabled.
        refresh_layout.autoRefresh();
    }

    /**
     * Holds the row views found by MyHolder's one-argument constructor. Header and footer holders
     * leave them null.
     */
    static class ViewHolder {
        TextView textView1;
        TextView textView2;
        ImageView iv_head;
        public RelativeLayout linearLayout1;

    }
    /**
     * Passes goodsList itself to the base class. parseJson changes that list and then calls
     * notifyDataSetChanged.
     */
    protected class MyAdapter extends easyRegularAdapter<SaleMember, MyHolder> {

        MyAdapter() {
            super(goodsList);
        }

        @Override
        protected MyHolder newViewHolder(View view) {
            return new MyHolder(view);
        }

        @Override
        public MyHolder newHeaderHolder(View view) {
            return new MyHolder(view, true);
        }

        @Override
        public MyHolder newFooterHolder(View view) {
            return new MyHolder(view, true);
        }

        @Override
        protected int getNormalLayoutResId() {
            return R.layout.item_sale_member;
        }


        @Override
        protected void withBindHolder(MyHolder holder, SaleMember data, int position) {
            ViewHolder viewHolder = holder.holder;
            SaleMember item = goodsList.get(position);
            // The avatar request is skipped when the URL is empty.
            if (!UtilsToolApproach.isEmpty(item.avatar)){
                iconfromNetwork(viewHolder.iv_head, item.avatar);
            }
            viewHolder.textView1.setText(item.name);
            viewHolder.linearLayout1.setOnClickListener(view -> {
            });
        }
    }


    private static final int goodsCol = 1;// 列数
    private static final int goodsSpacing = 0;// 间距

    private List<SaleMember> goodsList = new ArrayList<>();
    /**
     * Also sent as "num". A reply with any other row count is taken as the last page.
     */
    private static final int pageSize = 15;
    private int page = 1;
    public void loadData() {
        // For example, position 1 and page 2 give type=1&page=2&num=15.
        String uri = "https://api.seller.example/api/seller/na/app/seller/children?type="+position +"&page=" + page + "&num=" + pageSize;
        // The second argument is the request tag: the URL without its query. parseJson matches
        // replies on this exact string.
        getNetwork(uri, "https://api.seller.example/api/seller/na/app/seller/children?");
    }

    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        hideLoading();
        if (tag.equals("https://api.seller.example/api/seller/na/app/seller/children?")) {
            // onDestroyView sets the view fields to null, so a reply that arrives after that is
            // dropped before anything is touched.
            if (refresh_layout == null) return;
            // Page 1 means a refresh reply: stop the refresh spinner and clear old rows before
            // appending. Any other page ends a load-more.
            if (page == 1) {
                if (refresh_layout != null){
                    refresh_layout.finishRefresh();
                }
                goodsList.clear();
            } else {
                if (refresh_layout != null){
                    refresh_layout.finishLoadMore();
                }
            }

            // 666: no network
            if (status > 0) {
                // Any positive status is treated as a failed request. For 666 the blank view shows the
                // no-network image and text. Rows already shown stay, and a failed load-more steps
                // the page back so the next one asks for the same page again.
                if (page > 1) page--;
                BlankViewDisplay.setBlank(goodsList.size(), status != NetworkImpl.NO_NETWORK, blankLayout, onClickRetry, status == NetworkImpl.NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank_vip, status == NetworkImpl.NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有会员哦~");
                refresh_layout.setVisibility(!goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            // getJSONObject throws JSONException when "data" is missing. optJSONArray gives null
            // when "list" is absent, and that case falls to the else branch.
            JSONObject data = json.getJSONObject("data");
            JSONArray list = data.optJSONArray("list");
            if (list != null && list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    goodsList.add(new SaleMember(list.optJSONObject(i)));
                }
                // For example, 15 rows keep load-more on and 7 rows turn it off. If the last page
                // holds exactly 15 rows, the next load-more returns an empty list and the else
                // branch turns it off.
                if (list.length() != pageSize) refresh_layout.setEnableLoadMore(false);
            }else{
                refresh_layout.setEnableLoadMore(false);
            }
            ((AdministrationVipActivity)getActivity()).TITLES.set(position,position==0?String.format("一级会员(%s)",data.optInt("total")):String.format("二级会员(%s)",data.optInt("total")));
            ((AdministrationVipActivity)getActivity()).adapter.notifyDataSetChanged();
            goodsRecyclerAdapter.notifyDataSetChanged();
            // Runs after every successful reply, so an empty page-1 result brings up the "no
            // members" blank view with the retry action.
            BlankViewDisplay.setBlank(goodsList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_vip, "暂时还没有会员哦~");
            refresh_layout.setVisibility(!goodsList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * The two-argument constructor does no view lookups, so holders built with it have a holder
     * whose fields are all null.
     */
    class MyHolder extends UltimateRecyclerviewViewHolder {
        ViewHolder holder = new ViewHolder();
        MyHolder(View itemView) {
            super(itemView);
            holder.textView1 = itemView.findViewById(R.id.textView1);
            holder.textView2 = itemView.findViewById(R.id.textView2);
            holder.iv_head = itemView.findViewById(R.id.iv_head);
            holder.linearLayout1 = itemView.findViewById(R.id.linearLayout1);
        }

        MyHolder(View itemView, boolean header) {
            super(itemView);
        }
    }
}
