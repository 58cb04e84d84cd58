/*
 * Adds AndroidAnnotations view binding and launch helpers on top of PaymentDetailsActivity.
 * onCreate registers this activity as a listener on its own notifier, runs the parent onCreate,
 * then inflates activity_capitaldetail. Each of the three setContentView overloads then fires that
 * notifier, which calls onViewChanged to look up the toolbar, list, refresh layout and blank view
 * and then call initView. The nested IntentBuilder_ builds the launch Intent from a Context, a
 * platform Fragment or a support Fragment, and in startForResult chooses which of them starts the
 * activity.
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
import com.evvotra.mobile.seller.common.widget.Toolbar1;
import com.evvotra.mobile.seller.headfootview.HeaderRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentDetailsActivity_ extends PaymentDetailsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier: it holds the listener registered during onCreate and is the one that
     * every setContentView override fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one so that
        // registerOnViewChangedListener in init_ attaches to it. The previous one is restored
        // afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so views are bound and initView
        // runs after the parent's own setup.
        setContentView(R.layout.activity_capitaldetail);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the parent has installed the layout lets onViewChanged find the views.
        // Calling setContentView again rebinds the fields and runs initView again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar_layout = hasViews.internalFindViewById(R.id.toolbar_layout);
        recyclerview = hasViews.internalFindViewById(R.id.recyclerview);
        refresh_layout = hasViews.internalFindViewById(R.id.refresh_layout);
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        initView();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PaymentDetailsActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PaymentDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PaymentDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PaymentDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins over the platform fragment, and both win over the context;
            // the support path passes no options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // requestCode is dropped on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
