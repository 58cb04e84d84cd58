/*
 * Shows the seller's messages as a paged list inside a pull-to-refresh layout, appending each page
 * into arrayList, which the adapter reads. A pull-down refresh, showing the tab and a load-more
 * each build a request from the shared page and pageSize fields and send it with one tag string.
 * parseJson receives the result and uses the same page field to choose between replacing rows and
 * appending them. On a failed or empty result it shows the blank view and hides the list. initView
 * runs once the views are bound, fades the top status-bar spacer by scroll position, then hands
 * off to initUI to wire the list and start the first refresh.
 */
package com.evvotra.mobile.seller.common.message;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.seller.MainActivity;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.network.NetworkImpl;
import com.evvotra.mobile.seller.common.ui.BaseFragment;
import com.evvotra.mobile.seller.common.widget.BlankViewDisplay;
import com.evvotra.mobile.seller.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.seller.common.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotra.mobile.seller.common.widget.observablescrollview.ScrollState;
import com.evvotra.mobile.seller.model.AccountInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_message)
public class MessageFragment extends BaseFragment implements ObservableScrollViewCallbacks {
    /**
     * Page numbers start at 1. This field is read both when a URL is built and when parseJson
     * runs, so its value at response time decides between replacing and appending.
     */
    int page = 1;
    /**
     * A response whose list size differs from this turns load-more off. For example, 7 rows when
     * 10 were asked for marks the last page.
     */
    int pageSize = 10;
    @ViewById
    protected View blankLayout;
    @ViewById
    TextView my_status_bar_spin1;
    @ViewById
    TextView my_status_bar1;

    @ViewById
    ObservableRecyclerView messageRV;
    @ViewById
    SmartRefreshLayout refresh_layout;
    /**
     * Retry goes through autoRefresh, so it takes the onRefresh path and restarts from page 1.
     */
    View.OnClickListener onClickRetry = v -> refresh_layout.autoRefresh();
    /**
     * The adapter holds this same list object. It is only cleared and filled in place and followed
     * by notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<MessageBean.DataBean.ListBean> arrayList = new ArrayList<>();

    /**
     * Returns the binding subclass, not MessageFragment itself, with an empty arguments bundle.
     */
    public static MessageFragment_ newInstance() {
        Bundle bundle = new Bundle();
        MessageFragment_ fragment = new MessageFragment_();
        fragment.setArguments(bundle);
        return fragment;
    }

    @AfterViews
    void initView() {
        // Both spacers take the status bar height from MainActivity. spin1 starts fully
        // transparent and is faded in by onScrollChanged.
        my_status_bar_spin1.setHeight(MainActivity.statusBarHeight);
        my_status_bar_spin1.setAlpha(0);
        my_status_bar1.setHeight(MainActivity.statusBarHeight);
        changStatusIconCollor(true);
        initUI();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Alpha rises linearly over the first 200 pixels of scroll: scrollY 50 gives 0.25, and 200
        // or more gives 1.
        float alpha = Math.min(1, scrollY / 200f);
        my_status_bar_spin1.setAlpha(alpha);

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    private void initUI() {
        // When isForceOut() is true, no layout manager, adapter or refresh listener is set and no
        // first request is made.
        if (isForceOut()) return;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageRV.setLayoutManager(linearLayoutManager);
        messageRV.setAdapter(new MessageAdapter(arrayList, getContext()));
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is advanced before the request so that parseJson's page == 1 check can tell
                // a load-more from a refresh; a failed load-more steps it back.
                page++;
                String url = "https://api.merchant.example/api/seller/na/app/seller/message?page=" + page + "&num=" + pageSize;
                getNetwork(url, "https://api.merchant.example/api/seller/na/app/seller/message?");
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh turns load-more back on, because parseJson may have switched it off
                // after a short page.
                page = 1;
                refresh_layout.setEnableLoadMore(true);
                String url = "https://api.merchant.example/api/seller/na/app/seller/message?page=" + page + "&num=" + pageSize;
                getNetwork(url, "https://api.merchant.example/api/seller/na/app/seller/message?");
            }
        });

        // autoRefresh calls onRefresh, and that sends the request for page 1.
        refresh_layout.autoRefresh();
    }

    /**
     * On API 23 and above, sets or clears only the light-status-bar bit on the decor view and
     * keeps the other visibility flags. On older versions it does nothing.
     */
    public void changStatusIconCollor(boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getActionBarActivity().getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (isDark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        // This must stay identical to the tag string passed to getNetwork. Any other string skips
        // this branch.
        if (tag.equals("https://api.merchant.example/api/seller/na/app/seller/message?")){
            // refresh_layout is null once the view is destroyed, so a response that arrives later
            // is dropped here.
            if (refresh_layout == null){
                return;
            }
            // Both branches end the running indicator even when the request failed, so the spinner
            // never stays up.
            if (page == 1){
                if (refresh_layout != null){
                    refresh_layout.finishRefresh();
                }
                arrayList.clear();
            }else {
                if (refresh_layout != null){
                    refresh_layout.finishLoadMore();
                }
            }
            // status 666 selects the no-network image and text. Any other positive status gets the
            // blank-message ones. Rows already shown stay, and the failed page is asked for again
            // by the next load-more.
            if (status > 0) {  //请求失败
                if (page > 1) page--;
                // The second argument is false only for the no-network status.
                BlankViewDisplay.setBlank(arrayList.size(), status != NetworkImpl.NO_NETWORK, blankLayout, onClickRetry, status == NetworkImpl.NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank_message, status == NetworkImpl.NO_NETWORK ? "咦？咋木有网了呢~" : "暂时还没有消息哦~");
                // With no rows the list is hidden, so only the blank view shows. Rows loaded
                // earlier keep the list visible.
                refresh_layout.setVisibility(arrayList.isEmpty() ? View.GONE : View.VISIBLE);
            } else {  //请求成功
                refresh_layout.setVisibility(View.VISIBLE);
                MessageBean bean = new Gson().fromJson(json.toString(),MessageBean.class);
                if (page == 1){
                    arrayList.clear();
                }
                // A null data field shows no new rows and leaves the load-more setting as it was.
                if (bean.getData() == null){
                    messageRV.getAdapter().notifyDataSetChanged();
                    BlankViewDisplay.setBlank(arrayList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_message, "暂时还没有消息哦~");
                    return;
                }
                // Any size but pageSize ends paging, including 0. Exactly 10 rows keeps load-more
                // on, so a last page that is full needs one more request, which comes back short.
                if (bean.getData().getList().size() != pageSize){
                    refresh_layout.setEnableLoadMore(false);
                }
                arrayList.addAll(bean.getData().getList());
                messageRV.getAdapter().notifyDataSetChanged();
                BlankViewDisplay.setBlank(arrayList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_message, "暂时还没有消息哦~");
                refresh_layout.setVisibility(arrayList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Showing the tab loads the list afresh from page 1, load-more on again, as a pull-down does.
        if (isVisibleToUser) {
            page = 1;
            if (refresh_layout != null) {
                refresh_layout.setEnableLoadMore(true);
            }
            // This request goes straight to getNetwork, not through autoRefresh, so no refresh
            // header is shown. It can run before the views exist, and parseJson's null check
            // covers that case.
            loadHttpData();
        }
    }

    private void loadHttpData(){
        try {
            // Any exception here is ignored, so the request below is still sent.
            AccountInfo.getSerrlerMessageTime(getActivity());
        }catch (Exception e){

        }
        String url = "https://api.merchant.example/api/seller/na/app/seller/message?page=" + page + "&num=" + pageSize;
        getNetwork(url, "https://api.merchant.example/api/seller/na/app/seller/message?");
    }
    @Click
    void messageRV() {

    }
}
