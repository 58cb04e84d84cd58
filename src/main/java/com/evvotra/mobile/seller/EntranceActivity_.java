/*
 * Wires up EntranceActivity's annotated members. In onCreate it registers itself with a
 * per-instance notifier and reads the push and customid extras. When content is set, the notifier
 * calls onViewChanged, which looks up the two views, attaches the skip click handler, and calls
 * initView. The static intent methods return an IntentBuilder_ that targets this subclass and can
 * start it from a context, a framework fragment or a support fragment.
 */
package com.evvotra.mobile.seller;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EntranceActivity_ extends EntranceActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The same keys are used both when reading extras and in the builder's push and customid
     * methods.
     */
    public static final String PUSH_EXTRA = "push";
    public static final String CUSTOMID_EXTRA = "customid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registerOnViewChangedListener call in init_ attaches to whichever notifier is
        // current, so this instance's notifier is swapped in first and the previous one is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout after super.onCreate fires the notifier, so view binding and
        // initView, and therefore toMain, run only after EntranceActivity's and the base class's
        // onCreate have completed.
        setContentView(R.layout.activity_entrance);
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

    public static EntranceActivity_.IntentBuilder_ intent(Context context) {
        return new EntranceActivity_.IntentBuilder_(context);
    }

    public static EntranceActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EntranceActivity_.IntentBuilder_(fragment);
    }

    public static EntranceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EntranceActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null when the layout lacks an id; the click handler is attached only if
        // the skip label was found.
        entrance_image = hasViews.internalFindViewById(R.id.entrance_image);
        start_skip_count_down = hasViews.internalFindViewById(R.id.start_skip_count_down);
        if (start_skip_count_down != null) {
            start_skip_count_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EntranceActivity_.this.start_skip_count_down();
                }
            });
        }
        initView();
    }

    private void injectExtras_() {
        // With no extras, or with a key missing, the matching field keeps its current value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PUSH_EXTRA)) {
                push = extras_.getString(PUSH_EXTRA);
            }
            if (extras_.containsKey(CUSTOMID_EXTRA)) {
                customid = extras_.getString(CUSTOMID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<EntranceActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EntranceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EntranceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EntranceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, then an Activity context.
            // Any other context falls back to a plain startActivity that returns no result. The
            // support-fragment path does not pass lastOptions.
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

        public EntranceActivity_.IntentBuilder_ push(String push) {
            // Stores the value under the shared key and casts back, so calls can be chained on
            // this builder type.
            return ((EntranceActivity_.IntentBuilder_) super.extra(PUSH_EXTRA, push));
        }

        public EntranceActivity_.IntentBuilder_ customid(String customid) {
            return ((EntranceActivity_.IntentBuilder_) super.extra(CUSTOMID_EXTRA, customid));
        }

    }
}
