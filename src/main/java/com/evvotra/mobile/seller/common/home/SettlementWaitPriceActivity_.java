/*
 * Subclass of SettlementWaitPriceActivity that binds its views, starts the screen and provides a
 * builder for launching it. In onCreate it registers with its own view-change notifier. Setting
 * the layout then fires onViewChanged, which looks up the three views by id and calls initView.
 * The intent builders start the screen from a Context or from either kind of Fragment, so that a
 * result can return to the fragment that asked for it.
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

public final class SettlementWaitPriceActivity_ extends SettlementWaitPriceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier that belongs to this instance alone; every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register with this instance's notifier, and the previous notifier
        // is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so the views are bound and initView runs
        // before onCreate returns.
        setContentView(R.layout.activity_settlementwait);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the content is set, so any later call looks the views up again
     * and reruns initView.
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

    public static SettlementWaitPriceActivity_.IntentBuilder_ intent(Context context) {
        return new SettlementWaitPriceActivity_.IntentBuilder_(context);
    }

    public static SettlementWaitPriceActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SettlementWaitPriceActivity_.IntentBuilder_(fragment);
    }

    public static SettlementWaitPriceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SettlementWaitPriceActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * A field stays null if the layout lacks its id. initView is called only after all three
     * lookups.
     */
    public void onViewChanged(HasViews hasViews) {
        recyclerview = hasViews.internalFindViewById(R.id.recyclerview);
        refresh_layout = hasViews.internalFindViewById(R.id.refresh_layout);
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettlementWaitPriceActivity_.IntentBuilder_>
    {

        /**
         * The constructor used sets at most one of these two; both stay null for a Context launch.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettlementWaitPriceActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), SettlementWaitPriceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettlementWaitPriceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tried in this order: support fragment, then framework fragment, then an Activity
            // context, then a plain start. The last case cannot deliver a result, so requestCode
            // goes unused there.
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
