/*
 * Calls DataManager and AliyunOSSClient the way the screens do, against the server reached through
 * StandIn, which is reset before each test. Each call is subscribed with answers::add. The test
 * then blocks in StandIn.waitFor until the expected number of answers is in, so assertions run
 * only after the asynchronous replies arrive. It covers a search filtered by shuti, a stored
 * feedback next to a refused registration, and an image upload whose stored bytes are fetched back
 * through a presigned URL.
 */
package com.norrofen.zhuanshuchaxun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.oss.common.HttpMethod;
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest;
import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.misc.AliyunOSSClient;
import com.norrofen.shared.repository.DataManager;
import com.norrofen.shared.repository.bean.BeitieBean;
import com.norrofen.shared.repository.bean.PostResourceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The backend calls as the screens make them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every reply from the subscriptions lands here. JUnit creates a new instance for each test
     * method, so the list starts empty in every test.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        StandIn.reset();
    }

    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Test
    public void beitieOfOneShutiAreExactlyTheStoredOnes() {
        DataManager.getInstance(context).searchBeitie(json("{\"shuti\":\"篆书\"}")).subscribe(answers::add);
        // Replies arrive asynchronously; waiting until the list is non-empty keeps the get(0)
        // below from failing on an empty list.
        StandIn.waitFor(() -> !answers.isEmpty());
        List<Integer> ids = new ArrayList<>();
        for (BeitieBean bean : ((HttpResponse<List<BeitieBean>>) answers.get(0)).data) {
            assertEquals("篆书", bean.shuti);
            ids.add(bean.id);
        }
        // Exactly ids 101 to 104, in this order, so the search returns the four stored 篆书 records
        // and nothing else.
        assertEquals(java.util.Arrays.asList(101, 102, 103, 104), ids);
    }

    @Test
    public void feedbackIsStoredAndRegisterIsRefused() {
        DataManager.getInstance(context).insertFeedback(json("{\"comments\":\"字太小\"}")).subscribe(answers::add);
        DataManager.getInstance(context).register(json("{\"registerCode\":\"ABC\"}")).subscribe(answers::add);
        // Both calls are in flight together and their answers may land in either order. The loop
        // below therefore picks out the refused one by its non-zero code, not by its position.
        StandIn.waitFor(() -> answers.size() == 2);
        assertTrue(StandIn.SERVER.received("api/common/feedback").stream().anyMatch(b -> b.contains("字太小")));
        for (Object answer : answers) {
            HttpResponse<Boolean> response = (HttpResponse<Boolean>) answer;
            if (response.code != 0) {
                assertFalse(response.data);
                assertTrue(response.message.contains("ABC"));
            }
        }
        // Exactly one of the two replies has a non-zero code, and the loop above showed it names
        // the code ABC, so it is the registration.
        assertEquals(1, answers.stream().filter(a -> ((HttpResponse<?>) a).code != 0).count());
    }

    @Test
    public void uploadedImageComesBackFromItsPresignedUrl() throws Exception {
        File picture = new File(context.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A solid 800x400 PNG gives the upload real, non-empty bytes to compare afterwards.
            Bitmap bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF336699);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AliyunOSSClient oss = AliyunOSSClient.getInstance(context);
        oss.uploadFiles(Collections.singletonList(picture.getPath()), true).subscribe(answers::add);
        StandIn.waitFor(() -> !answers.isEmpty());
        PostResourceBean resource = (PostResourceBean) answers.get(0);
        // The returned key starts with zscx/, and the server keeps it inside the sfdq bucket,
        // hence the sfdq/ prefix when looking up its stored bytes.
        assertTrue(resource.object.startsWith("zscx/"));
        byte[] stored = StandIn.SERVER.object("sfdq/" + resource.object);
        assertNotEquals(0, stored.length);

        // Presigns a GET for the same bucket and key with an expiry of 1800 seconds. The URL is
        // then read with plain java.net, outside the OSS client.
        String url = oss.signObjectReq(new GeneratePresignedUrlRequest("sfdq", resource.object, 1800, HttpMethod.GET));
        ByteArrayOutputStream fetched = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[4096];
            // Copies the response body in 4096-byte chunks until read reports the end of the
            // stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                fetched.write(buffer, 0, n);
            }
        }
        assertArrayEquals(stored, fetched.toByteArray());
    }
}
