/*
 * Generated AndroidAnnotations subclass that is the activity actually launched. onCreate registers
 * it with its own notifier while the base onCreate runs, then inflates the layout; each
 * setContentView override fires that notifier, whose onViewChanged callback assigns recyclerview,
 * refresh_layout and blankLayout and then calls initView. IntentBuilder_ starts this activity from
 * a Context, a framework Fragment or a support Fragment.
 */
package com.evvotra.mobile.seller.common.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.headfootview.HeaderRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderAmountActivity_
    extends OrderAmountActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so listeners registered
        // in that span go to this activity's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs the override below, so onViewChanged and initView run inside onCreate, after the
        // base onCreate.
        setContentView(R.layout.activity_orderamount);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overrides notify, so a second setContentView call would rebind
        // the fields and run initView again.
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

    public static OrderAmountActivity_.IntentBuilder_ intent(Context context) {
        return new OrderAmountActivity_.IntentBuilder_(context);
    }

    public static OrderAmountActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrderAmountActivity_.IntentBuilder_(fragment);
    }

    public static OrderAmountActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrderAmountActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three assignments must come before initView, because intData uses each of these
        // fields.
        recyclerview = hasViews.internalFindViewById(R.id.recyclerview);
        refresh_layout = hasViews.internalFindViewById(R.id.refresh_layout);
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderAmountActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor, so the result goes to that
         * fragment's onActivityResult.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrderAmountActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrderAmountActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderAmountActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment takes precedence, then the framework fragment, then the
            // context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
