/*
 * Subclass of TransactionTotalPriceActivity that binds its labels, attaches its click handlers,
 * starts the screen and provides a builder for launching it. In onCreate it registers with its own
 * view-change notifier. Setting the layout fires onViewChanged, which looks up each view by id,
 * forwards taps to the @Click methods and finally calls initView. Each setContentView overload
 * fires the notifier again. The builders start the screen from a Context or from either kind of
 * Fragment.
 */
package com.evvotra.mobile.seller.common.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.seller.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransactionTotalPriceActivity_
    extends TransactionTotalPriceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only, so its notifications reach just this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier lets init_ register here, and the previous notifier
        // is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate; this call binds the views and sends the first request.
        setContentView(R.layout.activity_transactiontotalprice);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Notifying after each content change rebinds every field and listener and calls initView
     * again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TransactionTotalPriceActivity_.IntentBuilder_ intent(Context context) {
        return new TransactionTotalPriceActivity_.IntentBuilder_(context);
    }

    public static TransactionTotalPriceActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new TransactionTotalPriceActivity_.IntentBuilder_(fragment);
    }

    public static TransactionTotalPriceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TransactionTotalPriceActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Fields are bound first, listeners next and initView last, so the request goes out only once
     * every label exists.
     */
    public void onViewChanged(HasViews hasViews) {
        tv_all_price = hasViews.internalFindViewById(R.id.tv_all_price);
        tv_time = hasViews.internalFindViewById(R.id.tv_time);
        order_user_paymoney = hasViews.internalFindViewById(R.id.order_user_paymoney);
        order_service_charge = hasViews.internalFindViewById(R.id.order_service_charge);
        order_income = hasViews.internalFindViewById(R.id.order_income);
        coupond_hexiao_money = hasViews.internalFindViewById(R.id.coupond_hexiao_money);
        coupond_subsidy = hasViews.internalFindViewById(R.id.coupond_subsidy);
        lianm_yj_income = hasViews.internalFindViewById(R.id.lianm_yj_income);
        lianm_tg_income = hasViews.internalFindViewById(R.id.lianm_tg_income);
        lianm_fx_income = hasViews.internalFindViewById(R.id.lianm_fx_income);
        lianm_gl_income = hasViews.internalFindViewById(R.id.lianm_gl_income);
        price_all = hasViews.internalFindViewById(R.id.price_all);
        // These four views only take clicks, so they are looked up into locals rather than fields.
        View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
        View view_ll_shouyi = hasViews.internalFindViewById(R.id.ll_shouyi);
        View view_rl_order_next = hasViews.internalFindViewById(R.id.rl_order_next);
        View view_rl_lianm_next = hasViews.internalFindViewById(R.id.rl_lianm_next);
        // A listener is attached only where the view exists; a missing view is skipped without
        // error.
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TransactionTotalPriceActivity_.this.ll_back();
                }

            }
            );
        }
        if (view_ll_shouyi!= null) {
            view_ll_shouyi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TransactionTotalPriceActivity_.this.ll_shouyi();
                }

            }
            );
        }
        if (view_rl_order_next!= null) {
            view_rl_order_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TransactionTotalPriceActivity_.this.rl_order_next();
                }

            }
            );
        }
        if (view_rl_lianm_next!= null) {
            view_rl_lianm_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TransactionTotalPriceActivity_.this.rl_lianm_next();
                }

            }
            );
        }
        {
            // The two coupon labels are both bound fields and click targets, so each is looked up
            // a second time in its own block.
            View view = hasViews.internalFindViewById(R.id.coupond_hexiao_money);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TransactionTotalPriceActivity_.this.coupond_hexiao_money();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.coupond_subsidy);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TransactionTotalPriceActivity_.this.coupond_subsidy();
                    }

                }
                );
            }
        }
        // Runs last, after every field and listener is set.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TransactionTotalPriceActivity_.IntentBuilder_>
    {

        /**
         * Records the fragment the launch came from, so that startForResult can send the result
         * there.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TransactionTotalPriceActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context.
            super(fragment.getActivity(), TransactionTotalPriceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TransactionTotalPriceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tried in this order: support fragment, then framework fragment, then an Activity
            // context, then a plain startActivity that returns no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
