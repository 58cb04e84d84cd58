/*
 * Static helpers that turn one shared empty-state view into a login prompt, an empty-data notice
 * or a no-network notice, and show or hide it. Each helper looks up the btnRetry, icon and message
 * children of the container it is given, so that container must hold all three.
 */
package com.evvotra.mobile.seller.common.widget;

import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.network.NetworkImpl;

public class BlankViewDisplay {

    public final static int BLANK_ICON = R.mipmap.ic_exception_blank;// 无数据时显视不同图标，通过参数传递，如有其它类型可以再加
    public final static String BLANK_BLANK = "暂无数据..";
    public final static int BLANK_ICON_MESSAGE = R.mipmap.ic_exception_blank_message;// 无数据时显视不同图标，通过参数传递，如有其它类型可以再加
    public final static String BLANK_BLANK_MESSAGE = "暂时还没有消息哦~";

    public final static int BLANK_ICON_COUPOND = R.mipmap.ic_exception_blank_coupond;// 无数据时显视不同图标，通过参数传递，如有其它类型可以再加
    public final static String BLANK_BLANK_COUPOND = "暂时还没有数据哦~";

    public final static int BLANK_ICON_VIP = R.mipmap.ic_exception_blank_vip;// 无数据时显视不同图标，通过参数传递，如有其它类型可以再加
    public final static String BLANK_BLANK_VIP = "暂时还没有会员哦~";

    public final static int BLANK_ICON_PRICE = R.mipmap.ic_exception_blank_price;// 无数据时显视不同图标，通过参数传递，如有其它类型可以再加
    public final static String BLANK_BLANK_PRICE = "暂时还没有数据哦~";

    public final static int BLANK_ICON_ORDER = R.mipmap.ic_exception_blank_order;
    public final static String BLANK_BLANK_ORDER = "暂时还没有订单哦~";

    public final static int BLANK_NO_NET_ICON = R.mipmap.ic_exception_no_network;// 无网络时显视图标
    public final static String BLANK_NO_NET = "咦？咋木有网了呢~";


    /**
     * 请先登录
     *
     * @param view      no_data页面
     * @param listener  跳转登录页面
     * @param messageSt 提示文字
     */
    public static void setLogin(View view, View.OnClickListener listener, String messageSt) {
        // A null container makes the call do nothing; otherwise the retry button becomes a login
        // button wired to listener.
        if (view == null)
            return;
        TextView btnRetry = view.findViewById(R.id.btnRetry);
        btnRetry.setText("点击登录");
        btnRetry.setVisibility(View.VISIBLE);
        btnRetry.setOnClickListener(listener);
        view.findViewById(R.id.icon).setBackgroundResource(R.mipmap.ic_exception_login);//登录样式
        TextView message = view.findViewById(R.id.message);
        message.setText(messageSt);/// 文字提示
        // Adds 3 pixels plus a 1.2 multiplier to the line spacing, the same spacing every helper
        // here applies.
        message.setLineSpacing(3.0f, 1.2f);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * @param code      后台返回的code码，为0时显示提示页面，否则隐藏
     * @param isBLANK   true->无数据提示（用户请求正常，这里code表示未请求正常）
     * @param view      页面
     * @param listener  重试了
     * @param resIcon   图标
     * @param stBlanket 描述文字
     */
    public static void setBlank(int code, boolean isBLANK, View view, View.OnClickListener listener, int resIcon, String stBlanket) {
        if (view == null)
            return;
        // Only code 0 shows the page; any other code hides the container and leaves its children
        // as they were.
        boolean showBlank = code == 0;
        if (!showBlank) {
            view.setVisibility(View.GONE);
            return;
        }
        TextView btnRetry = view.findViewById(R.id.btnRetry);
        // isBLANK picks the empty-data look, with no retry button, over the no-network look, whose
        // retry button is wired to listener. In both looks an empty stBlanket or a resIcon of 0
        // falls back to that look's default text and icon. stBlanket must not be null, since
        // isEmpty is called on it.
        if (isBLANK) {
            btnRetry.setVisibility(View.GONE);// 无数据
            if (stBlanket.isEmpty())
                stBlanket = "暂无数据";
            if (resIcon == 0)
                resIcon = R.mipmap.ic_exception_blank;//空
        } else {
            btnRetry.setText("重试");
            btnRetry.setVisibility(View.VISIBLE);
            btnRetry.setOnClickListener(listener);
            if (stBlanket.isEmpty())
                stBlanket = "咦？咋木有网了呢~";
            if (resIcon == 0)
                resIcon = R.mipmap.ic_exception_no_network;//没网
        }
        view.findViewById(R.id.icon).setBackgroundResource(resIcon);
        TextView message = view.findViewById(R.id.message);
        message.setText(stBlanket);/// 文字提示
        message.setLineSpacing(3.0f, 1.2f);
        view.setVisibility(View.VISIBLE);
    }


    /**
     * @param code   后台返回的code码
     * @param finder 页面
     */
    public static void setNoNetBlank(int code, View finder) {
        // finder must not be null. Visibility depends only on whether code equals
        // NetworkImpl.NO_NETWORK; the retry button is hidden and the no-network icon and text are
        // filled in either way.
        finder.setVisibility(code == NetworkImpl.NO_NETWORK ? View.VISIBLE : View.GONE);
        finder.findViewById(R.id.btnRetry).setVisibility(View.GONE);
        finder.findViewById(R.id.icon).setBackgroundResource(BLANK_NO_NET_ICON);//没网
        TextView message = finder.findViewById(R.id.message);
        message.setText(BLANK_NO_NET);/// 文字提示
        message.setLineSpacing(3.0f, 1.2f);
    }
}
