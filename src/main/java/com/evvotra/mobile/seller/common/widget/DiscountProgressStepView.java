/*
 * Compound view that shows a tiered discount ladder: discount labels, the sales targets under
 * them, and a progress bar toward the next target. Callers pass parallel lists of discount texts
 * and sales thresholds through injectSellerStepConfig, set current sales with setMoneyCountNow,
 * then call validateNow. validateNow finds the highest tier reached, fills a four-slot window of
 * labels around it, highlights one slot and sets the bar.
 */
package com.evvotra.mobile.seller.common.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.Global;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class DiscountProgressStepView extends ConstraintLayout {

    private TextView tv_a;

    private TextView tv_b;

    private TextView tv_c;

    private TextView tv_d;

    private TextView tv_final;

    private ProgressBar progressBar;


    private TextView money_a;

    private TextView money_b;

    private TextView money_c;

    /**
     * saleMoneyNext is cleared only by resetState. When the sales sit on the top tier, validateNow
     * keeps the value it already held, or uses target 0 if that value was zero.
     */
    private double saleMoneyNow = 0, saleMoneyNext = 0;//当前销售额  下一级目标销售额

    private List<String> discountList;

    private List<Double> targetMoneyList;


    public DiscountProgressStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        resetState();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_progress_new, this);

        progressBar = view.findViewById(R.id.progress);
        progressBar.setProgress(0);

        tv_a = view.findViewById(R.id.tv_discount_a);
        tv_b = view.findViewById(R.id.tv_discount_b);
        tv_c = view.findViewById(R.id.tv_discount_c);
        tv_d = view.findViewById(R.id.tv_discount_d);
        tv_final = view.findViewById(R.id.tv_discount_final);
        money_a = view.findViewById(R.id.tv_money_a);
        money_b = view.findViewById(R.id.tv_money_b);
        money_c = view.findViewById(R.id.tv_money_c);
    }


    /**
     * Leaves tv_final, the money labels and the progress bar alone; validateNow rewrites them.
     */
    public void resetState() {
        resetColor(tv_a);
        resetColor(tv_b);
        resetColor(tv_c);
        resetColor(tv_d);
        saleMoneyNow = 0;
        saleMoneyNext = 0;
    }

    private void resetColor(TextView textView) {
        textView.setSelected(false);
        textView.setText("");
    }

    /**
     * 折扣配置 以及目标销售 递进
     */
    public void injectSellerStepConfig(List<String> discountList, List<Double> targetMoneyList) {
        // Keeps references to the caller's lists, which must be set before validateNow.
        // targetMoneyList needs at least three entries, since the branches read indices up to
        // queryIndex + 2 and down to queryIndex - 2. discountList is read at the same indices.
        this.discountList = discountList;
        this.targetMoneyList = targetMoneyList;
    }

    public void setMoneyCountNow(double money) {
        saleMoneyNow = money;
    }


    /**
     * 验证当前折扣以及下一级折扣
     */
    public void validateNow() {
        //查找当前属于哪一级
        int queryIndex = 0;
        int stepNow = 0;
        // Scans from the top threshold down and stops at the first one the sales reach, so it
        // assumes ascending thresholds. For example, targets [0, 1000, 5000, 10000, 20000] and
        // sales 3000 stop at index 1, giving saleMoneyNext 5000 and stepNow 2. Index 0 leaves
        // stepNow at 0, so stepNow is either 0 or a value from 2 up to the list size.
        for (queryIndex = targetMoneyList.size() - 1; queryIndex >= 0; queryIndex--) {
            if (saleMoneyNow >= targetMoneyList.get(queryIndex)) {
                if (queryIndex != targetMoneyList.size() - 1) {
                    saleMoneyNext = targetMoneyList.get(queryIndex + 1);
                }
                if (queryIndex != 0) {//为0代表没有达到第一级
                    stepNow = queryIndex + 1;
                    break;
                } else break;
            }
        }
        // If no threshold is reached the loop ends at -1. Clamping to 0 starts the labels at tier
        // 0, and the fallback below makes target 0 the next goal.
        if (queryIndex < 0) {
            queryIndex = 0;
        }
        if (saleMoneyNext == 0) {
            saleMoneyNext = targetMoneyList.get(0);
        }

        Log.e("vat", "saleMoneyNow = " + saleMoneyNow);
        Log.e("vat", "saleMoneyNext = " + saleMoneyNext);
        Log.e("vat", "stepNow = " + stepNow);
        Log.e("vat", "queryIndex = " + queryIndex);
        Log.e("vat", "size = " + targetMoneyList.size());
        //显示折扣
        if (stepNow <= targetMoneyList.size() - 2) {//显示4个  b/c/d/最终
            //设置分数
            if (stepNow == 0) {
                // Below the second-highest tier, the window shows the current tier, the next two
                // tiers and the last discount. At stepNow 0, slot a shows tier 0 only when it
                // parses as positive, and non-numeric text is shown as it is. In the example,
                // stepNow 2 puts discount 1 in b, discount 2 in c and discount 4 in d.
                try {
                    double discount = Double.parseDouble(discountList.get(queryIndex));
                    if (discount > 0)
                        tv_a.setText("分" + discountList.get(queryIndex) + "%");
                    else tv_a.setText("");
                } catch (NumberFormatException e) {
                    tv_a.setText("分" + discountList.get(queryIndex) + "%");
                }

                tv_b.setText(String.format("分%s", discountList.get(queryIndex + 1) + "%"));
                tv_c.setText(String.format("分%s", discountList.get(queryIndex + 2) + "%"));
            } else {
                tv_a.setText("");
                tv_b.setText(String.format("分%s", discountList.get(queryIndex) + "%"));
                tv_c.setText(String.format("分%s", discountList.get(queryIndex + 1) + "%"));
            }
            tv_d.setText(String.format("分%s", discountList.get(discountList.size() - 1) + "%"));
            tv_final.setText("");
            //设置选中
            selectTv(stepNow == 0 ? 1 : 2);
            //设置进度
            setProgress(stepNow == 0 ? 1 : 2, queryIndex);
        } else if (stepNow == targetMoneyList.size())//最高级
        {
            // Top tier: only the final slot is filled, with the last discount, and tv_a keeps
            // whatever text it already had.
            tv_b.setText("");
            tv_c.setText("");
            tv_d.setText("");
            tv_final.setText(String.format("分%s", discountList.get(discountList.size() - 1) + "%"));
            //设置选中
            selectTv(4);
            //设置进度
            setProgress(4, queryIndex);

        } else //展示 倒数第三级
        {
            // Second-highest tier, where stepNow equals the list size minus one: c shows the
            // current discount and d the last one.
            tv_b.setText("");
            tv_c.setText(String.format("分%s", discountList.get(queryIndex) + "%"));
            tv_d.setText(String.format("分%s", discountList.get(discountList.size() - 1) + "%"));
            tv_final.setText("");
            //设置选中
            selectTv(3);
            //设置进度
            setProgress(3, queryIndex);

        }

        //设置进度 对应销售额
        progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_bg_step_1));
        // The money labels follow the same three cases, and money_c always shows the highest
        // threshold. In the example, money_a gets target 1 (1000) and money_b gets target 2
        // (5000).
        if (stepNow <= targetMoneyList.size() - 2) {
            if (stepNow == 0) {
                money_a.setText(transformMoney(targetMoneyList.get(queryIndex + 1)));
                money_b.setText(transformMoney(targetMoneyList.get(queryIndex + 2)));
            } else {
                money_a.setText(transformMoney(targetMoneyList.get(queryIndex)));
                money_b.setText(transformMoney(targetMoneyList.get(queryIndex + 1)));
            }
        } else if (stepNow == targetMoneyList.size())//最高级
        {
            money_a.setText(transformMoney(targetMoneyList.get(queryIndex - 2)));
            money_b.setText(transformMoney(targetMoneyList.get(queryIndex - 1)));
        } else //展示 倒数第三级
        {
            money_a.setText(transformMoney(targetMoneyList.get(queryIndex - 1)));
            money_b.setText(transformMoney(targetMoneyList.get(queryIndex)));
        }
        money_c.setText(transformMoney(targetMoneyList.get(targetMoneyList.size() - 1)));

    }

    //转换金额
    private String transformMoney(double money) {
        // Amounts of 10000 or more are divided by 10000 before formatting and given the
        // ten-thousand unit suffix, so 25000 is passed to Global.priceFormat as 2.5.
        if (money >= 10000)
            return Global.priceFormat(money / 10000, false, false) + "万";
        else return Global.priceFormat(money, false, true);
    }

    //选中类型
    private void selectTv(int type) {
        tv_a.setSelected(type == 1);
        tv_b.setSelected(type == 2);
        tv_c.setSelected(type == 3);
        tv_final.setSelected(type == 4);

    }


    //设置进度
    private void setProgress(int type, int queryIndex) {
        int progress;
        // The bar is split into bands: type 1 covers 0 to 30, type 2 covers 32 to 62 and type 3
        // covers 64 to 94. The top tier shows 100 once the sales reach the last threshold, and 90
        // otherwise.
        if (type == 4) {//最后一级
            if (saleMoneyNow >= targetMoneyList.get(targetMoneyList.size() - 1)) {
                progress = 100;
            } else {
                progress = 90;
            }
        } else if (type == 3) {
            progress = calculateProgress(type, 64, queryIndex);
        } else if (type == 2) {
            progress = calculateProgress(type, 32, queryIndex);
        } else {
            progress = calculateProgress(type, 0, queryIndex);
        }
        Log.e("vat", "progress = " + progress);
        progressBar.setProgress(progress);
    }

    private int calculateProgress(int type, int offset, int queryIndex) {
        BigDecimal result;
        try {
            // Measures how far the sales have moved from the current threshold (0 when queryIndex
            // is 0) toward saleMoneyNext, truncates that fraction to two decimals, then scales it
            // to 30. Sales of 3000 between 1000 and 5000 give 0.50 × 30 = 15, and the offset of 32
            // makes 47. A zero span throws ArithmeticException and yields 0.
            result = new BigDecimal("30").multiply(new BigDecimal("" + saleMoneyNow).
                    subtract(new BigDecimal(queryIndex == 0 ? "0" : "" + targetMoneyList.get(queryIndex)))
                    .divide(new BigDecimal("" + saleMoneyNext).subtract(new BigDecimal(queryIndex == 0 ? "0" : "" + targetMoneyList.get(queryIndex))), 2, RoundingMode.DOWN));

        } catch (ArithmeticException e) {
            e.printStackTrace();
            result = new BigDecimal("0");
        }

        // In the first band, nonzero sales that truncate to 0 still report 1 so the bar moves. For
        // example, 10 out of 1000 gives 0.01 × 30 = 0.3, which is shown as 1.
        if (type + offset == 1 && saleMoneyNow > 0 && result.setScale(0, RoundingMode.DOWN).intValue() == 0) {
            return 1;
        } else {
            return result.setScale(0, RoundingMode.DOWN).intValue() + offset;
        }
    }


}
