/*
 * Lets the user write a forum post with text and picked images, keeps a local draft, and publishes
 * the post. Two parallel lists hold the selection. uriList feeds the grid adapter and ends with a
 * null "add" cell. imageList holds file paths at the same indices, for upload and for draft
 * storage. Tapping the add cell asks for storage permission and then opens the picker, whose
 * result is added to both lists. Tapping an image opens the pager, which reports deletions back
 * over EventBus. Publishing uploads the images first and only then sends the post JSON.
 */
package com.norrofen.zhuanshuchaxun.Forum;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.misc.AliyunOSSClient;
import com.norrofen.shared.repository.CommonObserver;
import com.norrofen.shared.repository.DataManager;
import com.norrofen.shared.repository.bean.PostBean;
import com.norrofen.shared.repository.bean.PostResourceBean;
import com.norrofen.shared.utils.LoadingUtil;
import com.norrofen.shared.utils.MiscUtil;
import com.norrofen.shared.utils.StringUtil;
import com.norrofen.shared.utils.ToastUtil;
import com.norrofen.zhuanshuchaxun.Common.AppConfig;
import com.norrofen.zhuanshuchaxun.Common.GifSizeFilter;
import com.norrofen.zhuanshuchaxun.Common.MessageEvent;
import com.norrofen.zhuanshuchaxun.Common.MessageEventType;
import com.norrofen.zhuanshuchaxun.Database.LocalDBManager;
import com.norrofen.zhuanshuchaxun.Database.reaml.models.ArticleDraft;
import com.norrofen.zhuanshuchaxun.Database.reaml.models.ArticleResource;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.realm.RealmList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPostFragment extends Fragment {


    /**
     * Used by both the permission request and the picker launch, so this one value routes both
     * onRequestPermissionsResult and onActivityResult.
     */
    private final int REQUEST_CODE_CHOOSE = 1001;
    /**
     * Grid data: the picked image uris followed by one null placeholder, so uriList.size() - 1 is
     * the image count.
     */
    private List<Uri> uriList;
    /**
     * Local file paths for upload and draft saving; index i here matches index i in uriList, which
     * the delete event relies on.
     */
    private List<String> imageList;

    private EditText editText;
    private NewPostAdapter newPostAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_post, container, false);
        uriList = new ArrayList<>();
        imageList = new ArrayList<>();

        editText = view.findViewById(R.id.input_box);


        // The trailing null entry is the "add image" cell of the grid
        uriList.add(null);
        newPostAdapter = new NewPostAdapter(getActivity(), uriList);

        GridView gridView = view.findViewById(R.id.image_grid);
        gridView.setAdapter(newPostAdapter);

        // The last position is the placeholder cell; any other position opens the full-screen
        // pager at that image.
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            if(position == uriList.size() - 1){
                pickImages();
            }else{
                launchViewPager(position, uriList);
            }
        });

        TextView publishButton = view.findViewById(R.id.publish_button);
        // Only the paths in imageList are uploaded; the uris are used only for display and drafts.
        publishButton.setOnClickListener(v-> {
            String content = getContent();
            publish(content, imageList);
        });

        // Replaces whatever the lists hold with the saved draft. The null is re-added first and
        // each uri is inserted just before it, so for two resources the list goes [null], [a,
        // null], [a, b, null], keeping paths and uris at the same indices.
        LocalDBManager.restorePostDraft(data -> {
            ArticleDraft draft = (ArticleDraft) data;
            editText.setText(draft.getContent());
            RealmList<ArticleResource> resource_list = draft.getResource_list();
            imageList.clear();
            uriList.clear();
            uriList.add(null);
            for(int i = 0; i < resource_list.size(); i++){
                imageList.add(resource_list.get(i).getPath());
                uriList.add(uriList.size()-1, Uri.parse(resource_list.get(i).getUri()));
            }
            newPostAdapter.notifyDataSetChanged();
        });

        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is treated as no selection; the result code is not checked. New uris go in
        // before the placeholder, so [a, null] plus b and c becomes [a, b, c, null], while the
        // paths are appended, so both lists keep matching indices.
        if (requestCode == REQUEST_CODE_CHOOSE && data != null) {
            List<Uri> pickedUris = Matisse.obtainResult(data);
            uriList.addAll(uriList.size() - 1, pickedUris);
            imageList.addAll(Matisse.obtainPathResult(data));
            newPostAdapter.notifyDataSetChanged();
            Log.e("Matisse", "mSelected: " + uriList);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission turns the raw result into onSucceed or onFailed; the picker opens only
        // after a grant, and a denial just shows a toast.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                if(requestCode == REQUEST_CODE_CHOOSE){
                    launchPicker();
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                if(requestCode == REQUEST_CODE_CHOOSE){
                    ToastUtils.show(getActivity(), getString(R.string.save_failed_by_permission), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from start to stop, so image-delete events are handled only while
        // this fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The pager removes the uri itself; the path at the same index goes here, then the grid
        // is redrawn.
        if (event.getEventType() == MessageEventType.DeletePostImage) {
            // The boxed Integer is unboxed so that remove(int) drops the path by index rather than
            // looking for an equal object.
            imageList.remove(((Integer) event.getData()).intValue());
            newPostAdapter.notifyDataSetChanged();
        }
    }


    private void pickImages() {
        // Requests read access first; the outcome arrives in onRequestPermissionsResult under
        // REQUEST_CODE_CHOOSE.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_CHOOSE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .send();
    }

    /**
     * Allows as many images per pick as the post has room for, up to 9 in all. The capture
     * authority has to match the app's FileProvider authority. The last filter argument is
     * 5 * 1024 * 1024 = 5,242,880.
     */
    private void launchPicker() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Custom)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.norrofen.zhuanshuchaxun.fileprovider", "test"))
                .countable(true)
                .maxSelectable(NewPostConfig.MAX_IMAGE - (uriList.size() - 1))
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.5f)
                .imageEngine(new GlideEngine())
                .showPreview(false)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Passes the whole list, placeholder included, which is why the pager subtracts one for its
     * page count. The pager is added over the container and put on the back stack, so going back
     * returns to this editor.
     */
    private void launchViewPager(int startIndex, List<Uri> uriList) {
        Bundle bundle = new Bundle();
        bundle.putInt("startIndex", startIndex);
        bundle.putSerializable("uriList", (Serializable) uriList);
        NewPostViewPager newPostViewPager = new NewPostViewPager();
        newPostViewPager.setArguments(bundle);
        getParentFragmentManager().beginTransaction().add(R.id.container, newPostViewPager).addToBackStack(null).commit();
    }

    private void publish(String content, List<String> imageList) {

        // Text is required, so a post that has only images is rejected here.
        if(content.isEmpty()){
           ToastUtil.show(getActivity(), getString(R.string.please_input_something));
           return;
        }

        Context context = getActivity();
        // Filled with one bean per upload emission, in emission order, before the completion step
        // passes it to publishContent.
        List<PostResourceBean> postResourceBeans = new ArrayList<>();
        // Upload the images first, then post the content with the uploaded resources
        AliyunOSSClient.getInstance(context)
                .uploadFiles(imageList, true)
                .doOnSubscribe(disposable -> LoadingUtil.show(context))
                .doOnComplete(() -> publishContent(content, postResourceBeans))
                .doFinally(LoadingUtil::hide)
                .subscribe( postResourceBeans::add, (throwable) -> ToastUtil.show(context, "发布失败！"));
    }

    private void publishContent(String content, List<PostResourceBean> postResourceBeans) {
        // A fresh UUID is made on each publish call, so a retry after a failure sends a new id.
        String uuid = StringUtil.UUID();
        PostBean postBean = new PostBean(
                uuid,
                1,
                content,
                AppConfig.getLoginNickName(),
                AppConfig.getLoginUserId(),
                postResourceBeans);

        Gson gson = new Gson();
        String json = gson.toJson(postBean);
        // The PostBean is sent as a UTF-8 JSON body built by Gson.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Context context = getActivity();
        DataManager.getInstance(getActivity())
                .newPost(requestBody)
                .subscribe(new CommonObserver<HttpResponse<Boolean>>() {
                    @Override
                    public void onNext(HttpResponse<Boolean> response) {
                        // On success the draft is deleted, a NewPost event is broadcast, the
                        // keyboard is hidden and the editor is popped. A false result only shows
                        // the failure toast and leaves the editor open with its content.
                        if(response.data) {
                            ToastUtil.show(context, "发布成功！");
                            LocalDBManager.deleteDraft(null);
                            EventBus.getDefault().post(new MessageEvent(MessageEventType.NewPost));
                            MiscUtil.hideKeyboard(getActivity());
                            popStack();
                        }else{
                            ToastUtil.show(context, "发布失败！");
                        }
                    }
                });
    }


    public void onBackClick() {
        // A size of 1 or less means only the placeholder is left, so blank text with no images
        // closes without asking.
        if(StringUtil.isEmpty(getContent()) && uriList.size() <= 1){
            popStack();
        }else{
            saveDraftDialog();
        }
    }


    /**
     * Both buttons pass popStack as the completion callback of the draft operation, so the editor
     * closes from that callback.
     */
    private void saveDraftDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.warning))
                .setMessage("是否保存草稿？")
                .setPositiveButton("保存", (dialog, id) -> {
                    // Saves the text, paths and uris together so the restore in onCreateView can
                    // rebuild both lists.
                    LocalDBManager.savePostDraftAsync(getContent(), imageList, uriList, this::popStack);
                })
                .setNegativeButton("不保存", (dialogInterface, i) -> LocalDBManager.deleteDraft(this::popStack))
                .show();
    }

    private void popStack(){
        // Pops the top entry of the parent fragment manager's back stack rather than finishing the
        // activity.
        getParentFragmentManager().popBackStack();
    }

    private String getContent(){
        return editText.getText().toString();
    }

}
