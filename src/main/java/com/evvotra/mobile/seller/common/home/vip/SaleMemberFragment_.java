/*
 * Connects SaleMemberFragment's views to its lifecycle. In onCreate it temporarily installs its
 * own notifier and registers itself with it. Then onViewCreated's notifyViewChanged reaches
 * onViewChanged, which looks up the three views by id in contentView_ and runs initView.
 * onDestroyView sets those fields back to null, which parseJson's null check depends on. builder
 * gives the same construction as newInstance but takes arguments from the caller.
 */
package com.evvotra.mobile.seller.common.home.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.seller.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SaleMemberFragment_
    extends SaleMemberFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaces. Restoring it afterwards means the
        // registration in init_ lands on this instance's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent class supplies no view, the fragment_sale_member layout is inflated
        // here.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sale_member, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        listView = null;
        blankLayout = null;
        refresh_layout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = hasViews.internalFindViewById(R.id.listView);
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        refresh_layout = hasViews.internalFindViewById(R.id.refresh_layout);
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SaleMemberFragment>
    {


        @Override
        public SaleMemberFragment build() {
            // args holds whatever the caller put into the builder. Without a "position" entry the
            // fragment keeps position 0.
            SaleMemberFragment_ fragment_ = new SaleMemberFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
