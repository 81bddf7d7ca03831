/*
 * Collects free-text feedback, packs it with device and app details into a JSON request, and sends
 * it through the shared data manager, showing a toast with the server's answer. Building the view
 * gives the text box focus, and its focus listener then asks for the soft keyboard. While the
 * screen is visible the window resizes around the keyboard, and pausing switches that off again.
 * The host's options menu is emptied for this screen.
 */
package com.norrofen.zhuanshuchaxun.Feedback;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.CommonObserver;
import com.norrofen.shared.repository.DataManager;
import com.norrofen.shared.repository.bean.FeedbackBean;
import com.norrofen.shared.utils.DeviceUtil;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.AppInfoUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedbackFragment extends Fragment {
    /**
     * Holds the text read on the last send tap and is used only inside that click handler.
     */
    private String feedbackText;
    private EditText textBox;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        TextView confirmButton = view.findViewById(R.id.button_send);
        textBox = view.findViewById(R.id.feedback_text);
        // The listener is set before requestFocus below, so the first focus gain also opens the
        // keyboard.
        textBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posting defers the keyboard request to the view's message queue, so it runs
                    // after the current focus change has finished.
                    textBox.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(textBox, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            }
        });
        textBox.requestFocus();
        confirmButton.setOnClickListener(view1 -> {
            feedbackText = textBox.getText().toString();
            // Only an exactly empty string is rejected, so text of only spaces such as "  " is
            // still sent.
            if (feedbackText.equals("")) {
                Toast.makeText(getActivity(), getString(R.string.please_input_something), Toast.LENGTH_SHORT).show();
            } else {
                // Contact details are always sent as an empty string from this screen.
                insertFeedback(getActivity(), "", feedbackText);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turning the options menu on makes onPrepareOptionsMenu run, which then removes every
        // item.
        setHasOptionsMenu(true);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing sets a fixed adjust-nothing mode rather than restoring whatever mode the window
        // had before onResume.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
    }

    /**
     * Gathers the OS release, device name and app name, package, version and flavor, and sends
     * them with the content as one bean.
     */
    private void insertFeedback(Context context, String contact, String content) {
        String systemVersion = "android " + Build.VERSION.RELEASE;
        String deviceModel = DeviceUtil.getDeviceName();
        String appName = AppInfoUtils.getName(context);
        String apkPackage = AppInfoUtils.getPackageName(context);
        String versionName = AppInfoUtils.getVersionName(context);
        String channel = AppInfoUtils.getFlavor(context);
        FeedbackBean feedbackBean = new FeedbackBean(apkPackage, appName, versionName, systemVersion, deviceModel,
                channel, contact, content);
        // Gson turns the bean's fields into the JSON text that becomes the request body.
        String json = new Gson().toJson(feedbackBean);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        // The charset in the media type decides how the JSON string is encoded into bytes.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json); //json为String类型的json数据
        // Only onNext is overridden, so error handling is left to CommonObserver.
        DataManager.getInstance(context).insertFeedback(body)
                .subscribe(new CommonObserver<HttpResponse<Boolean>>(){
                    @Override
                    public void onNext(HttpResponse<Boolean> value) {
                        // data reports whether the server accepted the feedback. The screen may be
                        // left by now, so the given context shows the answer.
                        if (value.data) {
                            ToastUtils.show(context, context.getString(R.string.feedback_send_success));
                        } else {
                            ToastUtils.show(context, context.getString(R.string.feedback_send_failed));
                        }
                    }
                });
    }
}
