// Stand-in for Fragmentation (me.yokeyword.fragmentation): a support Fragment whose _mActivity
// is the host activity from onAttach on.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host activity is accepted, whereas the library throws unless the host implements
        // ISupportActivity.
        _mActivity = getActivity();
    }
}
