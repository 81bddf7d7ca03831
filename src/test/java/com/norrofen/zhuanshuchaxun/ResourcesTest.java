/*
 * Uses reflection to check that each int constant in R's nested classes equals the id the
 * Resources table gives for the same type and name. Every mismatch is collected into one failure
 * message.
 */
package com.norrofen.zhuanshuchaxun;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Every field of the committed R.java whose resource exists names it under that very id. */
    @Test
    public void committedRMatchesResourceTable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        // Only plain int fields are compared, so int[] arrays such as styleable sets are skipped.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                if (f.getType() != int.class) {
                    continue;
                }
                String name = type.getSimpleName() + "/" + f.getName();
                // R.java spells a '.' of a resource name (Theme.AppCompat) as '_'
                int byName = res.getIdentifier(f.getName(), type.getSimpleName(), context.getPackageName());
                if (byName == 0) {
                    byName = res.getIdentifier(f.getName().replace('_', '.'), type.getSimpleName(), context.getPackageName());
                }
                if (byName == 0) {
                    continue; // no such resource in this version of the app
                }
                if (byName != f.getInt(null)) {
                    // Mismatches are gathered rather than asserted one at a time, so a single run
                    // reports all of them in hex, for example 0x7f010001 against 0x7f010002.
                    wrong.add(String.format("%s = 0x%08x but the table has 0x%08x", name, f.getInt(null), byName));
                }
                checked++;
            }
        }
        // Requiring more than 500 checked fields catches a run in which almost every lookup
        // returned 0 and nearly everything was skipped.
        assertTrue(checked > 500);
        if (!wrong.isEmpty()) {
            fail("R.java and resources disagree:\n" + String.join("\n", wrong));
        }
    }
}
