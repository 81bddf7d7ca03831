/*
 * Runs a tracing screen: the user writes one character of a chosen text at a time over a faded
 * sample in the selected font, on top of a grid image. The text comes from saved config or the
 * "writeText" argument, and currentIndex picks the character shown in both the small label and the
 * large background TextView; each move to another character clears the drawing view. A handler
 * runnable, started in onResume, polls twice a second and advances once the user has stopped
 * writing for the configured interval, auto-saving first when that is enabled. Save and share
 * capture the drawing, asking for storage permission through request codes whose results resume
 * the pending action. Fonts past the first entry and ad-free use depend on purchase state.
 */
package com.norrofen.zhuanshuchaxun.Linmo;

import static android.widget.Toast.LENGTH_SHORT;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.shared_google.ads.AdmobInterstitial;
import com.norrofen.zhuanshuchaxun.Buy.BuyFragment;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.Font.ChooseTextFragment;
import com.norrofen.zhuanshuchaxun.Preview.PreviewFragment;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Settings.LinmoSettingsFragment;
import com.norrofen.zhuanshuchaxun.Utilities.AnimateUtils;
import com.norrofen.zhuanshuchaxun.Utilities.AppInfoUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;
import com.norrofen.zhuanshuchaxun.Utilities.DrawUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ImageUtils;
import com.norrofen.zhuanshuchaxun.Utilities.LinmoUtils;
import com.norrofen.zhuanshuchaxun.Utilities.MiscUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;
import com.norrofen.zhuanshuchaxun.Utilities.TypeFaceHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class LinmoFragment extends Fragment{
    /**
     * Drawing view the user writes on; its written flag, stopped flag and idle time drive manual
     * and automatic navigation.
     */
    private FingerDrawView fdv;
    private Spinner fontSpinner;
    private ImageView nextButton;
    /**
     * Starts as the configured font name and is then set from the user-facing list on each spinner
     * pick, including locked picks, so the preview screen gets the chosen name.
     */
    private String fontDisplayName;
    /**
     * Indexed by the same spinner position as the display-name list, so both lists must keep the
     * same order.
     */
    private List<String> fontTTFNameList;
    private Typeface currentTypeface;
    private TextView textView;
    private TextView currentText;
    /**
     * Text being practised; getCurrentWord and updateCurrentText read charAt(currentIndex) with no
     * length check, so it must hold at least one character.
     */
    private String selectedText;
    /**
     * True while the background sample is visible; flipped by the visibility button.
     */
    private boolean showBackground = true;
    /**
     * Kept within 0..length-1 by the arrow handlers and switchToNextWord.
     */
    private int currentIndex = 0;
    /**
     * Created in onCreate, so it posts to the main thread and the runnable may touch views.
     */
    private Handler handler;
    private SmartImageView mizige;
    /**
     * Created only when ads are not removed; loadAdEveryTwentyTimes shows it only under the same
     * check.
     */
    private AdmobInterstitial interstitial;

    /**
     * Polls every 500 ms. It reschedules itself whether or not auto-switch is on, so turning the
     * setting on later takes effect within one poll; the loop ends only when onDestroy removes it.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if(ConfigUtils.getAutoSwitchToNextWord(getActivity())){
                switchToNextWord();
            }
            handler.postDelayed(this, 500);
        }
    };



    //=======================Functions=======================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default text from saved config; onCreateView replaces it when arguments are present.
        selectedText = ConfigUtils.getWriteText(getActivity());
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_linmo,container,false);
        Bundle bundle = getArguments();

        if(bundle!=null){
            // With any arguments bundle present, this replaces the saved text even if the key is
            // missing, since getString then returns null.
            selectedText = bundle.getString("writeText");
        }
        //=====================initial views===================
        ImageView settings = rootView.findViewById(R.id.linmo_settings);
        settings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment=new LinmoSettingsFragment();
                // The settings screen is added on top rather than replacing this one, so this
                // fragment keeps its text, index and strokes underneath.
                getParentFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(null)
                        .commit();


            }
        });



        List<String> fontNameListMachine = MyDatabase.getInstance(getActivity()).getDisplayName();
        // Machine names from the database become user-facing names for the spinner, while
        // fontTTFNameList supplies the matching file name by the same position.
        final List<String> fontNameListUser = MiscUtils.getDisplayName(getActivity(), fontNameListMachine);
        fontTTFNameList = MyDatabase.getInstance(getActivity()).getFontNames();
        fontDisplayName = ConfigUtils.getFontName(getActivity());
        currentTypeface = TypeFaceHelper.createTypeface(getActivity(), fontDisplayName);
        fontSpinner = rootView.findViewById(R.id.current_font);
        List<String> fontList = Arrays.asList(fontNameListUser.toArray(new String[fontNameListUser.size()]));
        ArrayAdapter<String> fontAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinneritem_choosefont_linmo, fontList);
        fontAdapter.setDropDownViewResource(R.layout.dropdownitem_choosefont);
        fontSpinner.setAdapter(fontAdapter);
        // Position 0 is the only font usable without the advanced purchase.
        fontSpinner.setSelection(0);
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                fontDisplayName = fontNameListUser.get(pos);
                // Any position past 0 without the purchase opens the locked-font dialog, whose
                // exits all reset the spinner to 0; otherwise the typeface is rebuilt from the
                // file name at the same position.
                if (pos > 0 && !PurchaseUtils.getAdvancedVersionPurchased(requireActivity())) {
                    fontNotAviliable();
                } else {
                    String fontTTFName = fontTTFNameList.get(pos);
                    currentTypeface = TypeFaceHelper.createTypeface(getActivity(), fontTTFName);
                    // Also handed to TypeFaceHelper so its stored current typeface matches this
                    // screen.
                    TypeFaceHelper.setCurrentTypeface(currentTypeface);
                    textView.setTypeface(currentTypeface);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });


        currentText =  rootView.findViewById(R.id.current_hanzi);

        nextButton = rootView.findViewById(R.id.next_arrow);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increment first and undo at the end: with "ABC" at index 2, the index becomes 3,
                // equals the length, goes back to 2 and the last-one toast shows.
                currentIndex++;
                if(currentIndex==selectedText.length()){
                    currentIndex--;
                    ToastUtils.show(getActivity(),getString(R.string.already_last_one));
                }else{
                    // Auto-save runs only when something was drawn and the user has stopped
                    // writing, and it runs before the strokes are cleared below so the saved image
                    // still holds them.
                    if(fdv!=null&&fdv.getHasWrite()&&fdv.getStopWrite()){
                        if(ConfigUtils.getAutoSavePicture(getActivity())){
                            autoSaveImage();
                        }
                    }
                    updateCurrentText();
                    if(fdv!=null){
                        // Reset the written flag together with clearing, so the new character
                        // starts empty and auto-switch waits for fresh writing.
                        fdv.setHasWrite(false);
                        fdv.clear();
                    }
                }

            }
        });

        ImageView previousButton = rootView.findViewById(R.id.previous_arrow);
        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex--;
                // Lower bound: from index 0 the decrement gives -1, which is clamped back to 0
                // with a toast and no clearing.
                if(currentIndex<0){
                    currentIndex = 0;
                    ToastUtils.show(getActivity(),getString(R.string.already_first_one));
                }else{
                    updateCurrentText();
                    fdv.setHasWrite(false);
                    fdv.clear();
                }

            }
        });
        final ImageView visibleImage = rootView.findViewById(R.id.visibleImage);
        visibleImage.setOnClickListener(onClickListener -> {

            // The assignment inside the condition flips the flag and tests the new value; the icon
            // then shows the action the next tap will take.
            if((showBackground=!showBackground)){
                visibleImage.setImageResource(R.drawable.ic_visibility_off_gray_24dp);
            }else{
                visibleImage.setImageResource(R.drawable.ic_visibility_gray_24dp);
            }
            // Fades over 500 ms instead of switching visibility at once.
            showBackgroundText(showBackground);
        });

        ImageView share = rootView.findViewById(R.id.share);
        share.setOnClickListener(onClickListener -> {
            // With nothing drawn, neither sharing nor a permission request happens.
            if (!fdv.hasWrite()) {
                ToastUtils.show(getActivity(), getString(R.string.please_write_something));
                return;
            }
            if (AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                shareImage();
            } else {
                // Request code 101 makes the permission callback carry on with sharing once
                // granted.
                requestPermission(101);
            }
        });


        ImageView save = rootView.findViewById(R.id.saveImage);
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!fdv.hasWrite()){
                    ToastUtils.show(getActivity(),getString(R.string.please_write_something));
                    return;
                }
                if(AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    saveImage(true);
                }else{
                    // Request code 102 means a manual save that shows the saved toast once
                    // granted.
                    requestPermission(102);
                }
            }
        });

        ImageView chooseText = rootView.findViewById(R.id.edit);
        chooseText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseText();
            }
        });

        fdv = rootView.findViewById(R.id.fingerdrawview);
        mizige = rootView.findViewById(R.id.mizige);

        textView = rootView.findViewById(R.id.background_text);
        // The sample uses the configured typeface until the spinner picks another.
        textView.setTypeface(currentTypeface);
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        // Shows the character at the starting index 0.
        textView.setText(getCurrentWord());

        // Reapplies the saved stroke and grid styles; both setters also write the value back to
        // config, and the grid appears without animation here.
        setStrokeStyle(ConfigUtils.getStrokeStyle(getActivity()));
        setGridStyle(ConfigUtils.getGridStyle(getActivity()), false);

        ImageView clearButton = rootView.findViewById(R.id.clearImage);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strokes are erased only when the animation ends, so auto-save still reads
                // them, and it runs only when something is drawn. Each clear counts toward the
                // interstitial frequency.
                LinmoUtils.deleteLinmoImage(fdv, 500);
                fdv.setHasWrite(false);
                if(fdv.hasWrite() && ConfigUtils.getAutoSavePicture(getActivity())){
                    autoSaveImage();
                }
                // Counts toward the interstitial, with MiscUtils.WRITE_COUNT_TO_SHOW_ADS as the
                // number of clears between shows.
                loadAdEveryTwentyTimes(MiscUtils.WRITE_COUNT_TO_SHOW_ADS);
            }
        });
        // Needs both currentText and textView assigned above, since it writes to both.
        updateCurrentText();
        // Posted so it runs after layout, when measured sizes are known; before layout they are 0
        // and the size would come out negative.
        rootView.post(() -> {
            int fontSize = calculateFontSize();
            textView.setTextSize(fontSize);
        });
        if(!PurchaseUtils.getRemoveAds(getActivity())){
            interstitial = new AdmobInterstitial(getActivity(), getString(R.string.interstitial_ad_unit_id));
            // Loaded ahead so it can be shown as soon as the clear count reaches the frequency.
            interstitial.load();
        }
        return rootView;
    }

    /**
     * Converts the measured height and width to dp and takes the smaller minus a 20 dp margin; a
     * 300x250 dp view gives 230, which setTextSize treats as sp.
     */
    private int calculateFontSize(){
        int heightDp = (int)DrawUtils.pixelsToDp(textView.getMeasuredHeight(), getActivity());
        int widthDp = (int)DrawUtils.pixelsToDp(textView.getMeasuredWidth(), getActivity());
        return (int)Math.min(heightDp-20, widthDp-20);
    }

    private void showBackgroundText(boolean visible){
        if(visible){
            AnimateUtils.fadeIn(textView, 500);
        }else{
            AnimateUtils.fadeOut(textView, 500);
        }
    }

    /**
     * Offers buy, cancel and try; each button and cancelling the dialog set the spinner back to 0,
     * so a locked font does not stay selected.
     */
    private void fontNotAviliable(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.choose_font));
        builder.setMessage(getString(R.string.buy_font_message));
        builder.setPositiveButton(getString(R.string.buy),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Fragment fragment=new BuyFragment();
                FragmentManager fragmentManager= getParentFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right,R.animator.enter_from_right,R.animator.exit_to_right);
                fragmentTransaction.add(R.id.container,fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                fontSpinner.setSelection(0);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                fontSpinner.setSelection(0);
            }
        });
        builder.setNeutralButton(getString(R.string.try_it), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                // The preview receives the display name of the locked font that was just picked.
                bundle.putString("selectedFont", fontDisplayName);

                Fragment fragment=new PreviewFragment();
                fragment.setArguments(bundle);
                FragmentManager fragmentManager= getParentFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right,R.animator.enter_from_right, R.animator.exit_to_right);
                fragmentTransaction.add(R.id.container,fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                fontSpinner.setSelection(0);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog) {
                fontSpinner.setSelection(0);
            }
        });
        builder.show();
    }

    /**
     * Persists the style and passes the same number straight to the drawing view as its stroke
     * width.
     */
    private void setStrokeStyle(final int style){
        ConfigUtils.setStrokeStyle(getActivity(), style);
        fdv.setStrokeWidth(style);
    }

    /**
     * Persists the style, decodes the grid bitmap off the main thread and sets it in onPostExecute
     * on the main thread. Style 0 yields null, which clears the grid; 1 to 4 each pick a drawable,
     * and any other value falls back to the same drawable as 3.
     */
    private void setGridStyle(final int style, boolean animate){
        ConfigUtils.setGridStyle(getActivity(), style);
        new AsyncTask<String, Void, Bitmap>(){
            @Override
            protected Bitmap doInBackground(String... strings) {
                if(style==0){
                    return null;
                }
                if(style==1){
                    return BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.kouzige);
                }
                if(style==2){
                    return BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.tianzige);
                }
                if(style==3){
                    return BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mizige);
                }
                if(style==4){
                    return BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.jingzige);
                }
                return BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mizige);
            }
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                mizige.setImageBitmap(bitmap);
                // Only animated when asked; the first setup in onCreateView passes false.
                if(animate){
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_fade_in);
                    mizige.startAnimation(animation);
                }
            }
        }.execute();


    }

    /**
     * Request codes used here: 101 share, 102 save with toast, 103 auto-save without toast.
     */
    private void requestPermission(int requestCode){
        AndPermission.with(this)
                .requestCode(requestCode)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission turns the raw result into onSucceed or onFailed, and the request code
        // picks which deferred action to run or which failure toast to show.
        AndPermission.onRequestPermissionsResult(requestCode,permissions,grantResults,new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if(requestCode==101){
                    shareImage();
                }else if(requestCode==102){
                    saveImage(true);
                }else if(requestCode==103){
                    saveImage(false);
                }
            }
            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if(requestCode==101){
                    ToastUtils.show(getActivity(), getString(R.string.share_failed_by_permission));
                }else if(requestCode==102){
                    ToastUtils.show(getActivity(), getString(R.string.save_failed_by_permission));
                }else if(requestCode==103){
                    ToastUtils.show(getActivity(), getString(R.string.save_failed_by_permission));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
        // The first poll comes one second after resuming.
        handler.postDelayed(runnable,1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending posts stops the loop, because the runnable only reschedules itself when
        // it runs.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one chooseText registers through setTargetFragment; result 1
        // leaves things as they are, while result 2 with "selectedText" replaces the text,
        // restarts at its first character and saves it to config.
        if(requestCode == 1){
            if(resultCode == 1){
                /*do nothing*/
            }else if(resultCode == 2){
                if(data.getExtras()!=null && data.getExtras().containsKey("selectedText")){
                    selectedText = data.getExtras().getString("selectedText");
                    currentIndex = 0;
                    updateCurrentText();
                    ConfigUtils.setWriteText(getActivity(), selectedText);
                }
            }
        }
    }

    private String getCurrentWord(){
        return String.valueOf(selectedText.charAt(currentIndex));
    }

    /**
     * Called on each poll. It advances only when strokes exist, writing has stopped and the idle
     * time has reached the configured interval; with an interval of 2000 ms, an idle time of 1500
     * ms returns and a later poll at 2000 ms or more advances. On the last character the index is
     * restored and the strokes are kept.
     */
    private void switchToNextWord(){
        if(currentIndex+1 > selectedText.length()){
            return;
        }
       if(fdv != null && fdv.getHasWrite() && fdv.getStopWrite()){
           if(fdv.getIdleTimeMillis() < ConfigUtils.getSwitchWordInterval(getActivity())){
               return;
           }
            currentIndex++;
            if(currentIndex == selectedText.length()){
                currentIndex--;
            }else{
                if(ConfigUtils.getAutoSavePicture(getActivity())){
                    autoSaveImage();
                }
                updateCurrentText();
                // Cleared after the optional auto-save so the saved picture still includes the
                // strokes.
                fdv.clear();
                fdv.setHasWrite(false);
            }
        }
    }

    private void updateCurrentText(){
        // Both the small label and the large sample show the character at currentIndex.
        String newText = String.valueOf(selectedText.charAt(currentIndex));
        currentText.setText(newText);
        textView.setText(newText);
    }

    /**
     * Sends the current text as "currentText" and sets this fragment as target with code 1, so the
     * chosen text comes back through onActivityResult; the chooser is added on top with a
     * back-stack entry.
     */
    private void chooseText(){
        Fragment chooseTextFragment = new ChooseTextFragment();
        FragmentManager fragmentManager = getParentFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("currentText", selectedText);
        chooseTextFragment.setArguments(bundle);
        chooseTextFragment.setTargetFragment(this, 1);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right,R.animator.enter_from_right, R.animator.exit_to_right);
        fragmentTransaction.add(R.id.container,chooseTextFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Without permission, the save happens later in the permission callback under request code
     * 103, with no toast.
     */
    private void autoSaveImage(){
        if(AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            saveImage(false);
        }else{
            requestPermission(103);
        }
    }

    private void saveImage(final boolean showToast){
        // The view's background is white only around the capture and is set back to transparent
        // right after.
        fdv.setBackgroundResource(android.R.color.white);
        saveLinmoImage(showToast);
        fdv.setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Writes the drawing as a half-size JPEG at quality 100 into the image directory, named by the
     * current time in milliseconds, then asks the media scanner to index it. A 1080x1080 drawing
     * is saved as 540x540. Returns the absolute path, or "" after a failure toast.
     */
    private String saveLinmoImage(final boolean showToast){
        File targetFile = new File(ImageUtils.getImageSaveDir(getActivity()));
        try{
            // A failure to create the directory is ignored here; the file write below then fails
            // and shows the save-failed toast.
            if(!targetFile.exists()){
                targetFile.mkdirs();
            }
        } catch(Exception ignored){

        }
        String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        File picFile = new File(targetFile, fileName);
        Bitmap originBitmap = fdv.getLinmoImage();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originBitmap, originBitmap.getWidth()/2, originBitmap.getHeight()/2, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The compressed bytes are copied from memory to the file in 4096-byte chunks.
        InputStream is = new ByteArrayInputStream(baos.toByteArray());
        try (OutputStream os = new FileOutputStream(picFile)) {
            int read = 0;
            byte[] bytes = new byte[4096];
            while ((read = is.read(bytes)) != -1) {
                os.write(bytes, 0, read);
            }
            is.close();
            MediaScannerConnection.scanFile(getActivity(), new String[]{picFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    if(showToast){
                        // runOnUiThread moves the toast from the scan callback onto the main
                        // thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getActivity(), getString(R.string.saved_to_albumn), LENGTH_SHORT);
                            }
                        });
                    }
                }
            });
            return  picFile.getAbsolutePath();
        }catch (Exception e){
            ToastUtils.show(getActivity(), getString(R.string.save_failed), LENGTH_SHORT);
            return "";
        }
    }

    /**
     * Uses the same white-background bracket as saving and passes the app name along with the
     * image to ImageUtils.
     */
    private void shareImage(){
        fdv.setBackgroundResource(android.R.color.white);
        Bitmap linmoImage = fdv.getLinmoImage();
        String appName = AppInfoUtils.getName(getActivity());
        ImageUtils.shareImage(getActivity(), linmoImage, appName);
        fdv.setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Keeps a counter under "write_count" in default shared preferences, only while ads are not
     * removed. The first call stores 1; later calls add 1, and when the count equals adsFrequency
     * the interstitial shows and the count resets to 0. With a frequency of 20, the first show
     * comes on the 20th call and then every 20 calls.
     */
    private void loadAdEveryTwentyTimes(int adsFrequency){
        if(!PurchaseUtils.getRemoveAds(getActivity())){
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor prefsPrivateEditor = settings.edit();
            if (!settings.contains("write_count")) {

                prefsPrivateEditor.putInt("write_count", 1);
            } else {
                int writeCount = settings.getInt("write_count", 0);
                writeCount++;
                if (writeCount == adsFrequency) {
                    interstitial.show();
                    writeCount = 0;
                }
                prefsPrivateEditor.putInt("write_count", writeCount);
            }
            // apply writes the counter in the background without blocking the click.
            prefsPrivateEditor.apply();
        }
    }
}
