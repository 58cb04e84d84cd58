/*
 * A Setting subclass that binds its views, wires its click handlers and offers a launch-intent
 * builder. onCreate registers this activity with its own view notifier before the superclass runs,
 * then inflates activity_setting. Each setContentView overload fires the notifier, which calls
 * onViewChanged. That method binds switchButton, settingVersions, rl_tip and RePrintf, connects
 * the three clickable views to the matching Setting methods, and finally calls initView, so
 * Setting's setup runs against bound views. IntentBuilder_ chooses how to start the screen from
 * the caller it was built with.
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

public final class Setting_ extends Setting
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier fired by every setContentView overload; onCreate makes it current only
     * while init_ registers this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and super.onCreate so the registration lands on
        // this instance, and the previous notifier is restored before the layout is set. Inflating
        // afterwards is what triggers onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * This step only registers the listener; this screen reads no intent extras.
     */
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

    public static Setting_.IntentBuilder_ intent(Context context) {
        return new Setting_.IntentBuilder_(context);
    }

    public static Setting_.IntentBuilder_ intent(Fragment fragment) {
        return new Setting_.IntentBuilder_(fragment);
    }

    public static Setting_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new Setting_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        switchButton = hasViews.internalFindViewById(R.id.switchButton);
        settingVersions = hasViews.internalFindViewById(R.id.settingVersions);
        rl_tip = hasViews.internalFindViewById(R.id.rl_tip);
        RePrintf = hasViews.internalFindViewById(R.id.RePrintf);
        // The exit row has no field in Setting, so it is looked up only to attach its click
        // handler.
        View view_setting_exit = hasViews.internalFindViewById(R.id.setting_exit);
        // Each handler is attached only if the layout contains that id, so a missing view just
        // skips its handler instead of failing.
        if (rl_tip!= null) {
            rl_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Setting_.this.rl_tip();
                }
            });
        }
        if (RePrintf!= null) {
            RePrintf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Setting_.this.RePrintf();
                }
            });
        }
        if (view_setting_exit!= null) {
            view_setting_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Setting_.this.setting_exit();
                }
            });
        }
        // Runs last, after every view and click handler is in place, so initView2 can use
        // switchButton and settingVersions.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<Setting_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, Setting_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), Setting_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), Setting_.class);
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

    }

}
