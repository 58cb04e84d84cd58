/*
 * Subclass of AdministrationCouponActivity that is started in its place and fills in its @ViewById
 * fields. onCreate makes this instance's notifier current while init_ registers the activity as a
 * listener, then restores the previous notifier. Each setContentView overload notifies it, and
 * onViewChanged binds the fields by id and calls initView. IntentBuilder_ builds the launch intent
 * from a context or a fragment.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdministrationCouponActivity_
    extends AdministrationCouponActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while this activity's onCreate runs; only this activity's
     * setContentView overloads notify it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ lands on it; the previous
        // one is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored, and it goes through the override
        // below, which triggers view binding and initView.
        setContentView(R.layout.activity_admincoupon);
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
        // Each overload notifies after the content is set, so the fields are bound again whichever
        // form is used.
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

    public static AdministrationCouponActivity_ .IntentBuilder_ intent(Context context) {
        return new AdministrationCouponActivity_ .IntentBuilder_(context);
    }

    public static AdministrationCouponActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new AdministrationCouponActivity_ .IntentBuilder_(fragment);
    }

    public static AdministrationCouponActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AdministrationCouponActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by id before initView runs, so initView works with the views of the
        // current layout.
        recyclerview = hasViews.internalFindViewById(R.id.recyclerview);
        refresh_layout = hasViews.internalFindViewById(R.id.refresh_layout);
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AdministrationCouponActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, AdministrationCouponActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AdministrationCouponActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AdministrationCouponActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment if one was given, else the platform fragment, else
            // the context: an Activity gets a result through ActivityCompat, while any other
            // context just starts the activity and the request code goes unused.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
