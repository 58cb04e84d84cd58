/*
 * This is the activity that is actually launched for CapitalDetailsActivity. Before
 * super.onCreate, it copies the "amount" and "time" extras into the inherited fields as a Double
 * and a Long. Setting activity_capitaldetail2 then fires onViewChanged, which binds recyclerview,
 * refresh_layout and blankLayout and calls initView, so both the extras and the views are ready
 * when initView starts. IntentBuilder_ writes the two extras under the keys read back here, and
 * picks a support fragment, platform fragment or context to start the screen.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the amount and time extras and binds the views before initView runs.
 */
public final class CapitalDetailsActivity_
    extends CapitalDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder's amount() and injectExtras_ share this key, so both sides must change together.
     */
    public final static String AMOUNT_EXTRA = "amount";
    /**
     * The builder's time() and injectExtras_ share this key, so both sides must change together.
     */
    public final static String TIME_EXTRA = "time";
    /**
     * This notifier holds only this activity's listener, so layout notifications reach only this
     * instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current so that the registration in init_ lands on it.
        // The previous one is put back after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected here, ahead of view binding, so initView already has amount and
        // time.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers binding and initView.
        setContentView(R.layout.activity_capitaldetail2);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is missing, and the field is then null inside initView.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Registration happens before injection, but neither needs views. Both only have to finish
        // before the layout is set.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so a repeated setContentView rebinds the views and runs
        // initView again with the current extras.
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

    /**
     * Typical use: CapitalDetailsActivity_.intent(context).amount(a).time(t).start().
     */
    public static CapitalDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new CapitalDetailsActivity_.IntentBuilder_(context);
    }

    public static CapitalDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CapitalDetailsActivity_.IntentBuilder_(fragment);
    }

    public static CapitalDetailsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CapitalDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three views are bound before initView so it can use them together.
        recyclerview = hasViews.internalFindViewById(R.id.recyclerview);
        refresh_layout = hasViews.internalFindViewById(R.id.refresh_layout);
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        initView();
    }

    private void injectExtras_() {
        // With no extras at all, both fields keep their prior values, which are null on first
        // launch.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A missing key leaves the field null.
            if (extras_.containsKey(AMOUNT_EXTRA)) {
                // The stored value must be a Double; any other Serializable type under this key
                // throws ClassCastException here.
                amount = ((Double) extras_.getSerializable(AMOUNT_EXTRA));
            }
            if (extras_.containsKey(TIME_EXTRA)) {
                // The stored value must be a Long; an Integer put under this key, for example,
                // would throw ClassCastException.
                time = ((Long) extras_.getSerializable(TIME_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new intent's extras are re-read, but initView is not called again, so the screen
        // keeps its current content until the layout is set again. A key absent from the new
        // intent keeps the previous value.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CapitalDetailsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CapitalDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because getActivity() is the builder's context.
            super(fragment.getActivity(), CapitalDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CapitalDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is chosen first, then a platform fragment, then the context. The
            // support path leaves out lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity context gets the result back; other contexts start the
                    // screen plainly and ignore requestCode.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can continue against the same context.
            return new PostActivityStarter(context);
        }

        public CapitalDetailsActivity_.IntentBuilder_ amount(Double amount) {
            // Stored as a Serializable under AMOUNT_EXTRA, matching the Double cast in
            // injectExtras_.
            return super.extra(AMOUNT_EXTRA, amount);
        }

        public CapitalDetailsActivity_.IntentBuilder_ time(Long time) {
            // Stored as a Serializable under TIME_EXTRA, matching the Long cast in injectExtras_.
            return super.extra(TIME_EXTRA, time);
        }

    }

}
