/*
 * Lets the user unlock the advanced version by entering a registration code. The code is read from
 * the input box on a button press or on Enter. It is checked for being non-empty and for the
 * advanced version not already being owned. It is then posted as JSON, with app details and a
 * stored device UUID, through DataManager's register call. A zero response code stores the
 * purchased flag and the code and hides the activity's ad view; any other code shows the server
 * message. A tappable hint copies the account string to the clipboard, with that string
 * highlighted in the primary color.
 */
package com.norrofen.zhuanshuchaxun.Buy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.CommonObserver;
import com.norrofen.shared.repository.DataManager;
import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.shared.utils.StringUtil;
import com.norrofen.shared.utils.ToastUtil;
import com.norrofen.shared.utils.storage.StorageUtil;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.AppInfoUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ActiveAppFragment extends Fragment {

    /**
     * Last code read from the input box; set in onRegisterApp before registerApp runs, and read
     * again in the response callback so it can be stored.
     */
    private String registerCode;
    private EditText registerInputbox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_active, container, false);


        // Needed so that onPrepareOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true);

        registerInputbox = (EditText)view.findViewById(R.id.register_code);

        Button registerButton = (Button)view.findViewById(R.id.active_button);
        registerButton.setOnClickListener((v)->{onRegisterApp(getActivity());});

        // Only ACTION_DOWN of Enter triggers registration, so one key press sends once and not
        // again on ACTION_UP. Returning false leaves the event to the EditText's own handling.
        registerInputbox.setOnKeyListener((v, keyCode, event) -> {
            if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){
                onRegisterApp(getActivity());
            }
            return false;
        });


        final TextView howToGetTextView = (TextView)view.findViewById(R.id.how_to_get_register_code);
        howToGetTextView.setOnClickListener((v)->{copyWeChatAccount();});
        howToGetTextView.setOnLongClickListener(v -> {
            copyWeChatAccount();
            return true;});
        // The account string is inserted into the hint text, then colored in place by setColor.
        String str = getString(R.string.get_active_code, getString(R.string.weichat_account));
        howToGetTextView.setText(str);
        setColor(howToGetTextView, str, getString(R.string.weichat_account), getResources().getColor(R.color.colorPrimary));


        return view;
    }

    private void copyWeChatAccount(){
        ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("weichat", getString(R.string.weichat_account));
        clipboard.setPrimaryClip(clip);
        ToastUtils.show(getActivity(), getString(R.string.already_copy_to_clipboard));
    }

    /**
     * Colors the first occurrence of subtext within fulltext, so subtext must occur in fulltext.
     * Example: fulltext "Add abc" and subtext "abc" give i = 4 and a span from 4 to 7.
     */
    private void setColor(TextView textView, String fulltext, String subtext, int color) {

        // The SPANNABLE buffer type makes getText return a Spannable that can be styled in place.
        textView.setText(fulltext, TextView.BufferType.SPANNABLE);
        Spannable str = (Spannable) textView.getText();
        int i = fulltext.indexOf(subtext);
        str.setSpan(new ForegroundColorSpan(color), i, i + subtext.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** hide keyboard */
    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        // There is nothing to hide when no view in the activity has focus.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clears every item the host put in the options menu while this fragment is shown.
        menu.clear();
    }


    private void onRegisterApp(final Context context) {

        registerCode = registerInputbox.getText().toString();
        // Checks run in order: empty input, then an advanced version already owned, and only after
        // both is the request sent.
        if(registerCode.equals("")){
            ToastUtils.show(getActivity(), getString(R.string.please_input_active_code));
        }else if (PurchaseUtils.getAdvancedVersionPurchased(requireActivity())){
            ToastUtil.show(getActivity(),getString(R.string.already_purchased));
        }
        else {
            hideKeyboard();
            registerApp(context);
        }
    }


    private void registerApp(final Context context) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("appName", AppInfoUtils.getName(context));
        jsonObject.addProperty("appVersion", AppInfoUtils.getVersionName(context));
        jsonObject.addProperty("packageName", AppInfoUtils.getPackageName(context));
        jsonObject.addProperty("registerCode", registerCode);
        // The UUID is made once and stored, so each later registration from this install sends the
        // same id.
        String uuid = StorageUtil.getUUID(context);
        if(StringUtil.isEmpty(uuid)){
            uuid = StringUtil.UUID();
            Log.e("set UUID", uuid);
            StorageUtil.setUUID(context, uuid);
        }
        jsonObject.addProperty("uuid", uuid);


        Gson gson = new Gson();
        String str = gson.toJson(jsonObject);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                str);

        DataManager.getInstance(context)
                .register(requestBody)
                .subscribe(new CommonObserver<HttpResponse<Boolean>>(){


                    @Override
                    public void onNext(HttpResponse<Boolean> response) {
                        super.onNext(response);
                        // Code 0 marks success; the purchased flag is saved and the code stored
                        // locally before the ads are hidden.
                        if(response.code == 0) {        //registration success
                            PurchaseUtils.setAdvancedVersionPurchased(context, true);
                            StorageUtil.setRegisterCode(context, registerCode);
                            PurchaseUtils.setAdvancedVersionPurchased(requireActivity(), true);
                            ToastUtils.show(context, context.getString(R.string.active_success));
                            hideAdsView();
                        }else{
                            //registration failed
                            ToastUtils.show(context, response.message);
                        }
                    }
                });
    }


    /**
     * Searches the whole window's decor view, since the ad view belongs to the activity layout and
     * not to this fragment; does nothing when the layout has none.
     */
    private void hideAdsView() {
        Window window = getActivity().getWindow();
        View decorView = window.getDecorView();
        View adsView = decorView.findViewById(R.id.adView);
        if (adsView != null) {
            adsView.setVisibility(View.GONE);
        }
    }


}
