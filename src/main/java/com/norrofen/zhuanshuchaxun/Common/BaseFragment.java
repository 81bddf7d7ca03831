/*
 * Empty abstract base for the app's fragments.
 */
package com.norrofen.zhuanshuchaxun.Common;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
