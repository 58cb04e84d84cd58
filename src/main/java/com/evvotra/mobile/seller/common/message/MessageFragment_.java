/*
 * Binds MessageFragment's annotated views and click handler and then runs its initView. onCreate
 * registers this instance on its own notifier. onViewCreated fires that notifier, and
 * onViewChanged then looks up each field by id inside contentView_. onDestroyView clears
 * contentView_ and all bound fields, so callbacks that run later find them null.
 */
package com.evvotra.mobile.seller.common.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.seller.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageFragment_
    extends MessageFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ runs, so this instance registers on its own
        // notifier and not on a shared one. The earlier notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass gives no view, fragment_message is inflated without being attached
        // to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_message, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        my_status_bar_spin1 = null;
        messageRV = null;
        refresh_layout = null;
        blankLayout = null;
        my_status_bar1 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and initView run only here, after the view exists. Calling them earlier would
        // find no views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MessageFragment_.FragmentBuilder_ builder() {
        return new MessageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        my_status_bar_spin1 = hasViews.internalFindViewById(R.id.my_status_bar_spin1);
        messageRV = hasViews.internalFindViewById(R.id.messageRV);
        refresh_layout = hasViews.internalFindViewById(R.id.refresh_layout);
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        my_status_bar1 = hasViews.internalFindViewById(R.id.my_status_bar1);
        // The click listener is set only when the id resolved to a view.
        if (messageRV!= null) {
            messageRV.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessageFragment_.this.messageRV();
                }

            });
        }
        // initView comes last because it reads the fields set above.
        initView();
    }

    /**
     * build() copies the builder's args into a new MessageFragment_.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MessageFragment_.FragmentBuilder_, MessageFragment>
    {


        @Override
        public MessageFragment build() {
            MessageFragment_ fragment_ = new MessageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
