/*
 * Subclass that binds the fragment's views and runs initView. onCreate registers it as the
 * view-change listener while a temporary notifier is active, and onCreateView keeps the inflated
 * root. onViewCreated then fires onViewChanged to look up the three views, and onDestroyView drops
 * them.
 */
package com.evvotra.mobile.seller.common.home.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.seller.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderAdministrationFragment_ extends OrderAdministrationFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier ties the registration in init_ to this instance's notifier; the
        // previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the base class returns no view, fragment_order is inflated here instead.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting these fields to null is what lets parseJson drop late replies through its
        // refresh_layout null check.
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

    public static OrderAdministrationFragment_.FragmentBuilder_ builder() {
        return new OrderAdministrationFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = hasViews.internalFindViewById(R.id.listView);
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        refresh_layout = hasViews.internalFindViewById(R.id.refresh_layout);
        // initView runs on every view creation, so a recreated view gets a fresh layout manager,
        // adapter and refresh listener.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<OrderAdministrationFragment_.FragmentBuilder_, OrderAdministrationFragment>
    {


        @Override
        public OrderAdministrationFragment build() {
            OrderAdministrationFragment_ fragment_ = new OrderAdministrationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
