/*
 * Launches and prepares the list activity. onCreate reads the "type" extra and registers the
 * activity for view-change callbacks. After setContentView, onViewChanged finds the four views and
 * calls initView, so loading starts only once both the extra and the views are set. IntentBuilder_
 * builds the launch intent with a type extra from a Context, a framework Fragment or a support
 * Fragment, and starts it.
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

public final class WriteOffSubsidyActivity_
    extends WriteOffSubsidyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's type() when writing the extra and by injectExtras_ when reading
     * it.
     */
    public final static String TYPE_EXTRA = "type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is made current so the registration in init_ goes to it; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content last fires onViewChanged and initView, after the extras are injected
        // and super.onCreate has run.
        setContentView(R.layout.activity_orderamount);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView overload fires the notifier, so any later content change finds the views
     * again and reruns initView.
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

    public static WriteOffSubsidyActivity_.IntentBuilder_ intent(Context context) {
        return new WriteOffSubsidyActivity_.IntentBuilder_(context);
    }

    public static WriteOffSubsidyActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WriteOffSubsidyActivity_.IntentBuilder_(fragment);
    }

    public static WriteOffSubsidyActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WriteOffSubsidyActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerview = hasViews.internalFindViewById(R.id.recyclerview);
        refresh_layout = hasViews.internalFindViewById(R.id.refresh_layout);
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        toolbar_layout = hasViews.internalFindViewById(R.id.toolbar_layout);
        // Called only after all four fields are set, since intData uses them at once.
        initView();
    }

    /**
     * With no extras or no "type" key, type keeps its current value, which is null if nothing was
     * injected before.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = ((Integer) extras_.getSerializable(TYPE_EXTRA));
            }
        }
    }

    /**
     * A new intent re-reads the extra, but initView is not rerun, so the title and endpoint choice
     * made earlier stay the same.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WriteOffSubsidyActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WriteOffSubsidyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WriteOffSubsidyActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WriteOffSubsidyActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in order: support fragment, then framework fragment, then an Activity
         * context. A plain Context has no way to get a result back, so it starts the activity
         * without the request code. The support-fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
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
         * Stores the value under TYPE_EXTRA and returns the builder so calls can be chained.
         */
        public WriteOffSubsidyActivity_.IntentBuilder_ type(Integer type) {
            return super.extra(TYPE_EXTRA, type);
        }

    }

}
