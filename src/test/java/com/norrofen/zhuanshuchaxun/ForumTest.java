/*
 * Checks the forum feed and the post composer, both hosted in MainActivity. The feed's posts are
 * read through reflection on ForumFragment's postBeanList, which is the fragment's own list, so
 * waits on its size see each page as it arrives. The composer test covers these steps in order: a
 * draft kept across a back press, a refused empty post, images picked through a returned ClipData,
 * and a removal in the preview. It then has a failed upload to an unreachable storage endpoint and
 * a successful retry, and finally finds the new post at the top of the feed.
 */
package com.norrofen.zhuanshuchaxun;

import static com.norrofen.zhuanshuchaxun.RadicalsTest.next;
import static com.norrofen.zhuanshuchaxun.StandIn.click;
import static com.norrofen.zhuanshuchaxun.StandIn.press;
import static com.norrofen.zhuanshuchaxun.StandIn.text;
import static com.norrofen.zhuanshuchaxun.StandIn.toast;
import static com.norrofen.zhuanshuchaxun.StandIn.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrofen.shared.repository.bean.PostBean;
import com.norrofen.zhuanshuchaxun.Forum.ForumAdapter;
import com.norrofen.zhuanshuchaxun.Forum.ForumFragment;
import com.norrofen.zhuanshuchaxun.Forum.ForumImageFragment;
import com.norrofen.zhuanshuchaxun.Forum.ForumImageViewPager;
import com.norrofen.zhuanshuchaxun.Forum.NewPostFragment;
import com.norrofen.zhuanshuchaxun.Forum.NewPostViewPager;
import com.norrofen.zhuanshuchaxun.Main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** J32 the feed, J33 a new post: forum screens hosted in MainActivity's container. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @SuppressWarnings("unchecked")
    private static List<PostBean> posts(ForumFragment feed) throws Exception {
        // Reflection reads the private field itself, so the list returned is the fragment's own
        // and grows as it loads more.
        Field field = ForumFragment.class.getDeclaredField("postBeanList");
        field.setAccessible(true);
        return (List<PostBean>) field.get(feed);
    }

    @Test
    public void feedIsNewestFirstLoadsMoreAndItsImagesTurn() throws Exception {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            ForumFragment feed = StandIn.show(activity, new ForumFragment());
            List<PostBean> posts = posts(feed);
            // The first page holds ten posts. The loop then checks that created_at never increases
            // down the list, compared as strings, so the newest post comes first.
            StandIn.waitFor(() -> posts.size() == 10);
            for (int i = 1; i < posts.size(); i++) {
                assertTrue(posts.get(i - 1).created_at.compareTo(posts.get(i).created_at) >= 0);
            }
            RecyclerView list = feed.getView().findViewById(R.id.post_list);
            // Scrolling far past the end loads the next page; the oldest post, p1, must then be
            // last.
            list.scrollBy(0, 100000);
            StandIn.waitFor(() -> posts.size() > 10);
            assertEquals("p1", posts.get(posts.size() - 1).id);

            list.scrollToPosition(0);
            StandIn.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
            GridView images = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_section);
            // Back at the top, the first row is p12, the newest post, and its first image opens
            // the viewer.
            assertEquals("p12", posts.get(0).id);
            images.performItemClick(null, 0, 0);
            ForumImageViewPager viewer = next(activity, ForumImageViewPager.class);
            // Waits until either fragment manager holds a fragment, so an image page exists before
            // the rotate button is pressed.
            StandIn.waitFor(() -> viewer.getChildFragmentManager().getFragments().size() + viewer.getParentFragmentManager().getFragments().size() > 0);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            click(viewer, R.id.rotate_button);
            // Idling a full second lets the rotation settle, so the value read below is final: one
            // press turns the image by -90 degrees.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            android.view.View image = activity.findViewById(R.id.full_image_view);
            assertEquals(-90f, image.getRotation(), 0.01f);

            // pictures still being signed when the app closes load nothing
            images.getAdapter().getView(0, null, images);
            // Adds a lone image fragment so that its picture load starts and is then cut off by
            // the destroy.
            activity.getSupportFragmentManager().beginTransaction().add(R.id.container,
                    ForumImageFragment.newInstance(posts.get(0).resource_list.get(0))).commitNow();
            controller.pause().stop().destroy();
            StandIn.idleFor(1000);
        }
    }

    private static Uri picture(MainActivity activity, String name, int color) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void postWithAPickedImageIsPublishedAndDraftsComeBack() throws Exception {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            StandIn.grantStorage(activity);
            NewPostFragment compose = StandIn.show(activity, new NewPostFragment());
            ((EditText) compose.getView().findViewById(R.id.input_box)).setText("草稿一则");
            // Backing out with text in the box asks whether to keep it. The positive button saves
            // a draft, which the next composer shows again.
            activity.onBackPressed();
            press(DialogInterface.BUTTON_POSITIVE);
            StandIn.waitFor(() -> !(top(activity) instanceof NewPostFragment));

            NewPostFragment again = StandIn.show(activity, new NewPostFragment());
            assertEquals("草稿一则", text(again, R.id.input_box));
            ((EditText) again.getView().findViewById(R.id.input_box)).setText("");
            // Publishing with the text cleared and no images is refused with the please-input
            // toast.
            click(again, R.id.publish_button);
            assertEquals(activity.getString(R.string.please_input_something), toast());

            // the add cell opens the picker; the test answers it with two images
            GridView grid = again.getView().findViewById(R.id.image_grid);
            // Position 0 of the still empty grid is the add cell that opens the picker.
            grid.performItemClick(null, 0, 0);
            Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            Intent picked = new Intent();
            // The ClipData carries two file URIs, as a multi-select picker answers. The grid then
            // shows both images plus the add cell, hence a count of 3.
            ClipData clip = ClipData.newRawUri("", picture(activity, "a.png", 0xFF0000FF));
            clip.addItem(new ClipData.Item(picture(activity, "b.png", 0xFF00FF00)));
            picked.setClipData(clip);
            Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
            StandIn.waitFor(() -> grid.getAdapter().getCount() == 3);

            // the second is dropped again in the preview
            grid.performItemClick(null, 1, 0);
            // Position 1 is the second picked image. Deleting it in the preview and going back
            // leaves one image plus the add cell.
            NewPostViewPager preview = next(activity, NewPostViewPager.class);
            click(preview, R.id.delete_button);
            activity.onBackPressed();
            StandIn.waitFor(() -> top(activity) == again);
            assertEquals(2, grid.getAdapter().getCount());

            // a picture that cannot be uploaded fails the post, which can be sent again
            ((EditText) again.getView().findViewById(R.id.input_box)).setText("新帖一则");
            String storage = System.getProperty("oss.endpoint");
            // Pointing oss.endpoint at a closed local port makes the image upload fail.
            // StandIn.reset follows each change of the property, and the original value is
            // restored before the retry.
            System.setProperty("oss.endpoint", "http://127.0.0.1:1/");
            StandIn.reset();
            click(again, R.id.publish_button);
            StandIn.waitFor(() -> "发布失败！".equals(toast()));
            System.setProperty("oss.endpoint", storage);
            StandIn.reset();
            click(again, R.id.publish_button);
            // The same composer publishes again with its text and image intact, so a failed post
            // can be sent a second time.
            StandIn.waitFor(() -> "发布成功！".equals(toast()));

            ForumFragment feed = StandIn.show(activity, new ForumFragment());
            List<PostBean> posts = posts(feed);
            StandIn.waitFor(() -> !posts.isEmpty());
            PostBean newest = posts.get(0);
            assertEquals("新帖一则", newest.content);
            // Only the one image left after the preview delete is attached, and the server holds
            // it under the sfdq bucket.
            assertEquals(1, newest.resource_list.size());
            assertNotNull(StandIn.SERVER.object("sfdq/" + newest.resource_list.get(0).object));
        }
    }
}
