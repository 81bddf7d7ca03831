/*
 * Edits a piece of text, starting from the "currentText" argument when one is given, and returns
 * it to the target fragment with result code 2. Confirming removes spaces and rejects an empty
 * result, then hides the keyboard and pops this fragment. Soft-keyboard handling and window
 * resizing work the same way as on the feedback screen.
 */
package com.norrofen.zhuanshuchaxun.Font;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.MiscUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;

public class ChooseTextFragment extends Fragment{

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_text, container, false);
        EditText inputBox = view.findViewById(R.id.input_text);
        Bundle arguments = getArguments();
        // Arguments are optional, and without the key the box starts empty.
        if (arguments != null && arguments.containsKey("currentText")) {
            String currentText = arguments.getString("currentText");
            inputBox.setText(currentText);
        }

        // Set before requestFocus below, so the first focus gain brings up the keyboard.
        inputBox.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                inputBox.post(() -> {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputBox, InputMethodManager.SHOW_IMPLICIT);
                });
            }
        });
        inputBox.requestFocus();

        TextView confirmButton = view.findViewById(R.id.ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trim removes leading and trailing whitespace, and replace removes inner ASCII
                // spaces: " a b c " becomes "abc", while a tab between letters stays.
                String text = inputBox.getText().toString().trim().replace(" ", "");
                // Checked after stripping, so input made only of spaces is rejected as well.
                if (text.isEmpty()) {
                    ToastUtils.show(getActivity(), getString(R.string.please_intput_text));
                    return;
                }
                // The keyboard is hidden before popping so it does not stay open over the previous
                // screen.
                MiscUtils.hideKeyboard(getActivity());
                Intent intent = new Intent();
                intent.putExtra("selectedText", text);
                getTargetFragment().onActivityResult(getTargetRequestCode(), 2, intent);
                getParentFragmentManager().popBackStack();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
}
