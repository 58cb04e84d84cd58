/*
 * Subclass that is actually instantiated for the home screen. It inflates fragment_home when the
 * superclass returns no view, and looks up and assigns every view field. It also attaches the
 * click handlers and then calls initView. onCreate registers this instance with its own notifier,
 * and onViewCreated fires that notifier, which leads to onViewChanged. onDestroyView clears all
 * view references, so the fields are null between view teardown and the next binding.
 */
package com.evvotra.mobile.seller.common.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.seller.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
    extends HomeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance, which ensures that only this fragment's listener is called
     * when its view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ registers the listener, and the previous one
        // is then restored, so registrations during this onCreate go to this fragment alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why every lookup
        // result below is checked before use.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used if it provides one. Otherwise fragment_home is inflated
        // without attaching it to the container, as fragments require.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // All view references are dropped along with the content view. Until onViewChanged runs
        // again, any code touching these fields sees null.
        super.onDestroyView();
        contentView_ = null;
        my_status_bar_spin = null;
        my_status_bar = null;
        tv_all_price = null;
        tv_orderprice = null;
        tv_ordernumber = null;
        tv_coupondprice = null;
        tv_coupondnumber = null;
        tv_lianprice = null;
        tv_liannumber = null;
        iv_head = null;
        tv_sellername = null;
        tv_number = null;
        tv_price = null;
        ll_tippin = null;
        dpsv = null;
        tv_rule = null;
        tvSetting = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers against whatever notifier is current, which is this instance's own notifier
        // during onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the view exists, so the lookups in onViewChanged can find their targets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Alternative to newInstance. Arguments collected by the builder are passed to the new
     * fragment.
     */
    public static HomeFragment_.FragmentBuilder_ builder() {
        return new HomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes the view with the matching id. An id missing from the layout leaves its
        // field null.
        my_status_bar_spin = hasViews.internalFindViewById(R.id.my_status_bar_spin);
        my_status_bar = hasViews.internalFindViewById(R.id.my_status_bar);
        tv_all_price = hasViews.internalFindViewById(R.id.tv_all_price);
        tv_orderprice = hasViews.internalFindViewById(R.id.tv_orderprice);
        tv_ordernumber = hasViews.internalFindViewById(R.id.tv_ordernumber);
        tv_coupondprice = hasViews.internalFindViewById(R.id.tv_coupondprice);
        tv_coupondnumber = hasViews.internalFindViewById(R.id.tv_coupondnumber);
        tv_lianprice = hasViews.internalFindViewById(R.id.tv_lianprice);
        tv_liannumber = hasViews.internalFindViewById(R.id.tv_liannumber);
        iv_head = hasViews.internalFindViewById(R.id.iv_head);
        tv_sellername = hasViews.internalFindViewById(R.id.tv_sellername);
        tv_number = hasViews.internalFindViewById(R.id.tv_number);
        tv_price = hasViews.internalFindViewById(R.id.tv_price);
        ll_tippin = hasViews.internalFindViewById(R.id.ll_tippin);
        dpsv = hasViews.internalFindViewById(R.id.dpsv);
        tv_rule = hasViews.internalFindViewById(R.id.tv_rule);
        tvSetting = hasViews.internalFindViewById(R.id.tvSetting);
        // These click targets are kept only as locals. They need a listener but no field.
        View view_moneyg = hasViews.internalFindViewById(R.id.ll_moneyg);
        View view_orderg = hasViews.internalFindViewById(R.id.ll_orderg);
        View view_coupong = hasViews.internalFindViewById(R.id.ll_coupong);
        View view_vipg = hasViews.internalFindViewById(R.id.ll_vipg);
        View view_allprice = hasViews.internalFindViewById(R.id.btn_allprice);
        View view_wait_price = hasViews.internalFindViewById(R.id.tv_wait_price);
        // Listeners are attached only to views that were found, so a layout without one of these
        // ids does not crash.
        if (tvSetting!= null) {
            tvSetting.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tvSetting();
                }

            }
            );
        }
        if (view_allprice!= null) {
            view_allprice.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btn_allprice();
                }

            }
            );
        }
        if (view_wait_price!= null) {
            view_wait_price.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tv_wait_price();
                }

            }
            );
        }
        if (tv_rule!= null) {
            tv_rule.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tv_rule();
                }

            }
            );
        }
        if (view_moneyg!= null) {
            view_moneyg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_moneyg();
                }

            }
            );
        }
        if (view_orderg!= null) {
            view_orderg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_orderg();
                }

            }
            );
        }
        if (view_coupong!= null) {
            view_coupong.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_coupong();
                }

            }
            );
        }
        if (view_vipg!= null) {
            view_vipg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_vipg();
                }

            }
            );
        }
        // Called last, after every field is assigned and every listener is attached, because
        // initView reads the status-bar views and tvSetting.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<HomeFragment_.FragmentBuilder_, HomeFragment>
    {


        @Override
        public HomeFragment build() {
            // Creates the subclass rather than the base class so the view binding above takes
            // effect.
            HomeFragment_ fragment_ = new HomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
