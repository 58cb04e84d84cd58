/*
 * Subclass of ConsumerCodeActivity that binds its annotated views and clicks, and offers intent
 * builders that start it. onCreate makes this instance's notifier current while init_ registers
 * the activity as listener and super.onCreate runs, restores the previous notifier, then sets the
 * layout. Each setContentView overload calls notifyViewChanged, which reaches onViewChanged: it
 * looks up the three views by id, attaches click listeners calling consumer_charge and
 * consumer_scan, and then calls initView. IntentBuilder_ targets this class and chooses how to
 * start it from the fragment or context it was built with.
 */
package com.evvotra.mobile.seller.common.richscan;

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

public final class ConsumerCodeActivity_
    extends ConsumerCodeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_; every notifyViewChanged call runs them against this
     * activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current so the registration in init_ lands on it;
        // the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still reaches onViewChanged, because
        // the overrides below call this instance's notifier directly.
        setContentView(R.layout.activity_consumer_code);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // A wrong type shows up as a ClassCastException at the caller.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static ConsumerCodeActivity_ .IntentBuilder_ intent(Context context) {
        return new ConsumerCodeActivity_ .IntentBuilder_(context);
    }

    public static ConsumerCodeActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ConsumerCodeActivity_ .IntentBuilder_(fragment);
    }

    public static ConsumerCodeActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConsumerCodeActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when an id is absent from the layout, leaving them null; the
        // blocks below attach listeners only to views that were found.
        consumer_charge = hasViews.internalFindViewById(R.id.consumer_charge);
        ConsumerCodeEd = hasViews.internalFindViewById(R.id.ConsumerCodeEd);
        consumer_scan = hasViews.internalFindViewById(R.id.consumer_scan);
        {
            View view = hasViews.internalFindViewById(R.id.consumer_charge);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConsumerCodeActivity_ .this.consumer_charge();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.consumer_scan);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConsumerCodeActivity_ .this.consumer_scan();
                    }

                }
                );
            }
        }
        // Runs on every binding pass, so each setContentView call reads the seller id again.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConsumerCodeActivity_ .IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, by whichever constructor was used.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConsumerCodeActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConsumerCodeActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConsumerCodeActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, platform fragment, an Activity context, then
            // any other context; the support fragment call omits lastOptions, and the last case
            // uses plain startActivity with no result delivered.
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
            // The returned starter wraps the same context the builder was created with.
            return new PostActivityStarter(context);
        }

    }

}
