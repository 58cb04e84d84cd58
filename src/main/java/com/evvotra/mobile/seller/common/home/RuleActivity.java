/*
 * Shows the commission tiers for a seller as a list of rule steps. The SellerHome passed in the
 * detail extra supplies one entry per tier; initView parses each entry's rates and money bounds
 * into parallel lists, hands them, with the last tier's rate and the current sale amount, to
 * ShowProgressDetailHelper.dealData, and puts the returned steps in the list the adapter shows.
 * With no tiers the list stays empty.
 */
package com.evvotra.mobile.seller.common.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.Global;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.util.ShowProgressDetailHelper;
import com.evvotra.mobile.seller.common.widget.MaxHeightRecyclerView;
import com.evvotra.mobile.seller.model.RuleStep;
import com.evvotra.mobile.seller.model.SellerHome;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_rule)
public class RuleActivity extends BaseActivity {
    private Adapter adapter;
    private List<RuleStep> list = new ArrayList<>();

    /**
     * Required: initView reads it without a null check.
     */
    @Extra
    SellerHome detail;

    @ViewById
    MaxHeightRecyclerView rcv;
    @ViewById
    TextView tv_threename;

    @AfterViews
    void initView() {
        tv_threename.setText("<=销售额(元)");
        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(this, list);
        rcv.setAdapter(adapter);

        // A null or empty commission list skips all parsing, so the screen shows no rows.
        if (detail.commission != null && detail.commission.size() > 0) {
            List<String> rateStr = new ArrayList<>();
            List<Double> targetLowerList = new ArrayList<>();
            List<Double> targetUpperList = new ArrayList<>();
            List<Double> commissionRateList = new ArrayList<>();
            List<Double> platformRateList = new ArrayList<>();
            // The four lists stay index-aligned: element i of each comes from tier i. Each of the
            // four strings must hold a number, or parseDouble throws and setup stops.
            for (int i = 0; i < detail.commission.size(); i++) {
                commissionRateList.add(Double.parseDouble(detail.commission.get(i).pRate));
                platformRateList.add(Double.parseDouble(detail.commission.get(i).sRate));
                targetLowerList.add(Double.parseDouble(detail.commission.get(i).minMoney));
                targetUpperList.add(Double.parseDouble(detail.commission.get(i).maxMoney));

                rateStr.add(Global.priceFormat(new BigDecimal(detail.commission.get(i).sRate).multiply(new BigDecimal("100")).doubleValue(), false, false));
            }
            // The size check above guarantees at least one tier, so the last index is valid; that
            // tier's pRate is also passed on its own.
            List<RuleStep> stepList = ShowProgressDetailHelper.dealData(targetLowerList, targetUpperList, platformRateList, commissionRateList, commissionRateList.get(commissionRateList.size() - 1), detail.saleAmount);

            // Clearing and refilling the same list instance keeps the adapter's reference valid,
            // so notifyDataSetChanged is enough.
            this.list.clear();
            this.list.addAll(stepList);
            adapter.notifyDataSetChanged();
        }
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {
        private Context mContext;
        private List<RuleStep> list;

        Adapter(Context mContext, List<RuleStep> list) {
            this.mContext = mContext;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rule_rcv, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.stepName.setText(String.valueOf(list.get(position).getName() + 1));
            // Field names and getters don't line up: stepState shows getTarget() and stepTarget
            // shows getMaxStr().
            holder.stepState.setText(list.get(position).getTarget());
            holder.stepMoneyBack.setText(list.get(position).getMoneyBack());
            holder.stepTarget.setText(list.get(position).getMaxStr());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView stepName; //名字
        TextView stepState;
        TextView stepTarget;
        TextView stepMoneyBack; //返现

        ViewHolder(View itemView) {
            super(itemView);
            stepName = itemView.findViewById(R.id.tv_name);
            stepState = itemView.findViewById(R.id.tv_state);
            stepTarget = itemView.findViewById(R.id.tv_target);
            stepMoneyBack = itemView.findViewById(R.id.tv_money_back);
        }
    }
}
