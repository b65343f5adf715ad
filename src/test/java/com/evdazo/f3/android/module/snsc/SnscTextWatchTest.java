/*
 * Checks that SnscTextWatch, attached to a real EditText, keeps the start and end of each mention
 * in NowContackList.mNowSelectContact in step with edits. Edits before a mention shift it and
 * edits after it leave it alone. An edit inside a mention makes the watch hand a replacement text
 * to its AfterTextListener.
 */
package com.evdazo.f3.android.module.snsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.evdazo.f3.android.module.snsc.atlist.ContactEntity;
import com.evdazo.f3.android.module.snsc.indexablelistview.NowContackList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnscTextWatchTest {
    private final SnscTextWatch watch = new SnscTextWatch();
    private EditText input;
    private String handed;
    private ContactEntity tom;
    private ContactEntity ann;

    @Before
    public void setUp() {
        // The list is static, so entries left by an earlier test would otherwise be shifted too.
        NowContackList.mNowSelectContact.clear();
        input = new EditText(RuntimeEnvironment.getApplication());
        input.addTextChangedListener(watch);
        watch.setAfterTextListener(new SnscTextWatch.AfterTextListener() {
            @Override
            public void onAfterText(String text) {
                handed = text;
            }
        });
        // Three characters precede the first mention, which gives Tom 3..8 and Ann 9..14.
        input.append("hi ");
        tom = mention("Tom");
        ann = mention("Ann");
    }

    /** As the new-topic screen appends a picked contact: "@name  " with state set meanwhile. */
    private ContactEntity mention(String name) {
        ContactEntity c = new ContactEntity(name);
        NowContackList.mNowSelectContact.add(c);
        c.start = input.length();
        // End is start plus name length plus 2; for Tom at 3 that is 3 + 3 + 2 = 8.
        c.end = c.start + name.length() + 2;
        watch.state = true;
        input.append("@" + name + "  ");
        watch.state = false;
        return c;
    }

    private void assertSpan(ContactEntity c, int start, int end) {
        assertEquals(start, c.start);
        assertEquals(end, c.end);
    }

    @Test
    public void keepsMentionsInStepWithEdits() {
        assertSpan(ann, 9, 14);

        input.getText().insert(0, "oh ");
        assertSpan(tom, 6, 11);
        assertSpan(ann, 12, 17);
        assertNull(handed);

        // Offset 8 falls inside Tom's 6..11, so the text from before the x is handed back and Ann
        // is not shifted.
        input.getText().insert(8, "x");
        assertEquals("oh hi @Tom  @Ann  ", handed);
        assertSpan(ann, 12, 17);
        input.setText(handed);
        handed = null;

        // Deleting inside Tom removes his whole 6..11 span and his contact, and Ann moves back by
        // 5.
        input.getText().delete(8, 9);
        assertEquals("oh hi  @Ann  ", handed);
        assertEquals(1, NowContackList.mNowSelectContact.size());
        assertSpan(ann, 7, 12);

        input.setText(handed);
        handed = null;
        input.getText().insert(9, "x");
        assertEquals("oh hi  @Ann  ", handed);
        assertSpan(ann, 7, 12);
    }

    @Test
    public void editsOutsideMentionsOnlyMoveTheLaterOnes() {
        // Removing the i at offset 1 moves both later mentions back by one.
        input.getText().delete(1, 2);
        assertSpan(tom, 2, 7);
        assertSpan(ann, 8, 13);

        input.getText().delete(0, 1);
        assertSpan(tom, 1, 6);
        assertSpan(ann, 7, 12);

        input.getText().append("end");
        assertSpan(ann, 7, 12);
        assertNull(handed);
        assertEquals(2, NowContackList.mNowSelectContact.size());
    }
}
