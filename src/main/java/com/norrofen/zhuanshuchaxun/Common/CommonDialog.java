/*
 * Dialog fragment that adds nothing to DialogFragment.
 */
package com.norrofen.zhuanshuchaxun.Common;

import androidx.fragment.app.DialogFragment;

public class CommonDialog extends DialogFragment {

}
