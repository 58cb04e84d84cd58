/*
 * This is the activity that is actually launched for WebActivity. Before super.onCreate it copies
 * the "url" and "title" extras into the inherited fields. Setting the layout then fires
 * onViewChanged, which finds the toolbar and WebView and calls initView, so the page loads with
 * those values. IntentBuilder_ writes the extras under the same keys that injectExtras_ reads, and
 * its startForResult chooses between a support fragment, a platform fragment and the context.
 * setIntent re-reads the extras.
 */
package com.evvotra.mobile.seller.common;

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
 * Subclass of WebActivity that binds the views and the url and title extras. Start it through
 * intent(...).
 */
public final class WebActivity_ extends WebActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * The builder's url() and injectExtras_ share this key. Changing it on one side only would
     * leave url null and the page blank.
     */
    public final static String URL_EXTRA = "url";
    public final static String TITLE_EXTRA = "title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one, so the registration in
        // init_ attaches to it. The previous one comes back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The extras are injected here, before any view binding, so initView already sees url and
        // title.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored binds the views and loads the page.
        setContentView(R.layout.activity_web);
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
        // Every setContentView overload notifies, so each call rebinds the views and reruns
        // initView, loading url again.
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
     * Typical use: WebActivity_.intent(context).url(u).title(t).start().
     */
    public static WebActivity_.IntentBuilder_ intent(Context context) {
        return new WebActivity_.IntentBuilder_(context);
    }

    public static WebActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WebActivity_.IntentBuilder_(fragment);
    }

    public static WebActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WebActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar_layout = hasViews.internalFindViewById(R.id.toolbar_layout);
        webView = hasViews.internalFindViewById(R.id.webView);
        initView();
    }

    private void injectExtras_() {
        // A launch without extras leaves both fields null: the toolbar gets a null title and the
        // page stays blank.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked on its own, so only the keys that are present overwrite fields.
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras are re-read, but initView is not called, so the shown page and toolbar text
        // stay as they are until the layout is set again. A key missing from the new intent keeps
        // the old value.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<WebActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached; otherwise getActivity() is null and the builder has
            // no context.
            super(fragment.getActivity(), WebActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of precedence is support fragment, then platform fragment, then context.
            // The support path drops lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity context gets the result back. Any other context just starts
                    // the screen and ignores requestCode.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public WebActivity_.IntentBuilder_ url(String url) {
            // The value is stored under the key that injectExtras_ reads back into url.
            return super.extra(URL_EXTRA, url);
        }

        public WebActivity_.IntentBuilder_ title(String title) {
            // The value is stored under the key that injectExtras_ reads back into title.
            return super.extra(TITLE_EXTRA, title);
        }

    }

}
