package com.brilarel.dingdang.mianfragment;

import android.support.v4.app.Fragment;

/**
 * Base of the tab fragments and the other in-app fragments.
 */
public class BaseFragment extends Fragment {
}
