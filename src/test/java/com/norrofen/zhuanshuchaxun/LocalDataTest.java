/*
 * Exercises the local stores through the same calls the screens make. It covers the history,
 * favourite and radical queries and the traditional-to-simplified conversion of the MyDatabase
 * singleton, and the draft save and restore of LocalDBManager over Realm. setUp calls
 * StandIn.reset and then fetches the singleton for the Robolectric application before each test.
 */
package com.norrofen.zhuanshuchaxun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.norrofen.zhuanshuchaxun.Database.LocalDBManager;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.Database.reaml.models.ArticleDraft;
import com.norrofen.zhuanshuchaxun.History.HistoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

/** The asset database and the draft store, called as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
    private MyDatabase db;

    @Before
    public void setUp() {
        StandIn.reset();
        db = MyDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aWordSearchedAgainStaysOneRowAndMovesToTheTop() throws Exception {
        db.insertHistory("书法");
        // Pauses of 1.1 s keep the writes apart in time, so the expected order depends only on
        // which word was written last.
        Thread.sleep(1100);
        db.insertHistory("篆书");
        Thread.sleep(1100);
        // as the search screens do: update when it exists, else insert
        if (db.existsHistory("书法")) {
            db.updateHistory("书法");
        } else {
            db.insertHistory("书法");
        }
        // After the update 书法 is the latest write, so the list reads 书法 then 篆书, and its size of
        // two shows the repeat added no row.
        List<String> words = new ArrayList<>();
        for (HistoryItem item : db.selectAllHistory()) {
            words.add(item.getWords());
        }
        assertEquals(Arrays.asList("书法", "篆书"), words);
    }

    @Test
    public void traditionalTurnsSimplifiedAndTheRestStays() {
        // Each traditional character becomes its simplified form (書→书, 龍→龙, 鳳→凤, 語→语), while the
        // Latin letter, the digit and the already simplified 法 pass through unchanged.
        assertEquals("书法a龙凤1语", db.fanTojianString("書法a龍鳳1語"));
    }

    @Test
    public void aRadicalGivesItsCharacters() {
        // Only the first three results are compared, in returned order; 氵 lists 水 first, and an
        // unknown radical gives an empty list rather than null or an exception.
        assertEquals(Arrays.asList("口", "古", "句"), db.queryHanziByBushou("口").subList(0, 3));
        assertEquals(Arrays.asList("車", "軋", "軌"), db.queryHanziByBushou("車").subList(0, 3));
        assertEquals(Arrays.asList("水", "氵", "永"), db.queryHanziByBushou("氵").subList(0, 3));
        assertTrue(db.queryHanziByBushou("X").isEmpty());
    }

    @Test
    public void favouriteIsFoundAfterInsertAndGoneAfterDelete() {
        db.insertFavorite("篆");
        assertTrue(db.existsFavorite("篆"));
        assertEquals("篆", db.selectAllFavorite().get(0).getWord());
        db.deleteFavorite("篆");
        assertFalse(db.existsFavorite("篆"));
    }

    @Test
    public void savedPostDraftIsRestored() {
        // Realm has to be initialised with the application before LocalDBManager uses it.
        Realm.init(RuntimeEnvironment.getApplication());
        boolean[] saved = {false};
        // There are two paths but three URIs, the last one null, and the restored draft is still
        // expected to hold two resources, the second pairing /b.jpg with the second URI.
        LocalDBManager.savePostDraftAsync("草稿", Arrays.asList("/a.jpg", "/b.jpg"),
                Arrays.asList(Uri.parse("content://x/1"), Uri.parse("content://x/2"), null), () -> saved[0] = true);
        // The save completes asynchronously and only sets the flag in its callback, so the restore
        // must wait for it.
        StandIn.waitFor(() -> saved[0]);
        Object[] restored = {null};
        // The result is read right after the call returns, so the callback is expected to have run
        // by then.
        LocalDBManager.restorePostDraft(data -> restored[0] = data);
        ArticleDraft draft = (ArticleDraft) restored[0];
        assertEquals("草稿", draft.getContent());
        assertEquals(2, draft.getResource_list().size());
        assertEquals("/b.jpg", draft.getResource_list().get(1).getPath());
        assertEquals("content://x/2", draft.getResource_list().get(1).getUri());
    }
}
