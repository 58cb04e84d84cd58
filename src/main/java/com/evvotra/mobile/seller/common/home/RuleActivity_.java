/*
 * A RuleActivity subclass that binds its views, reads the SellerHome "detail" extra and offers a
 * builder for launch intents. onCreate registers this activity as a view listener and injects
 * extras before the superclass runs, then inflates activity_rule. Each setContentView overload
 * then notifies the listener, so onViewChanged fills tv_threename and rcv and calls initView once
 * the layout exists. Because extras are injected first, initView already sees detail.
 * IntentBuilder_ writes the extra under the key that injectExtras_ reads, and chooses how to start
 * the screen from whatever it was built with.
 */
package com.evvotra.mobile.seller.common.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.model.SellerHome;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RuleActivity_ extends RuleActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Key that injectExtras_ reads; it must match the literal "detail" that IntentBuilder_.detail
     * writes, or detail stays unset.
     */
    public final static String DETAIL_EXTRA = "detail";
    /**
     * Per-instance notifier fired by every setContentView overload; onCreate makes it the current
     * notifier so that init_ registers this activity on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so registration lands
        // on this instance's notifier, and then the previous one is restored. setContentView runs
        // after that, so views are bound only once the listener is registered.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_rule);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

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

    public static RuleActivity_.IntentBuilder_ intent(Context context) {
        return new RuleActivity_.IntentBuilder_(context);
    }

    public static RuleActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RuleActivity_.IntentBuilder_(fragment);
    }

    public static RuleActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RuleActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_threename = hasViews.internalFindViewById(R.id.tv_threename);
        rcv = hasViews.internalFindViewById(R.id.rcv);
        initView();
    }

    /**
     * Leaves detail untouched when the intent has no extras or no detail key; a value stored under
     * the key is cast to SellerHome.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(DETAIL_EXTRA)) {
                detail = ((SellerHome) extras_.getSerializable(DETAIL_EXTRA));
            }
        }
    }

    /**
     * Re-reads extras so a replacing intent updates detail; views already bound and initView are
     * not run again here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<RuleActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RuleActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context, so the fragment must be attached when
         * the builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RuleActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RuleActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores detail under the same key DETAIL_EXTRA names, which injectExtras_ reads back as a
         * SellerHome.
         */
        public RuleActivity_.IntentBuilder_ detail(SellerHome detail) {
            return super.extra("detail", detail);
        }

    }

}
