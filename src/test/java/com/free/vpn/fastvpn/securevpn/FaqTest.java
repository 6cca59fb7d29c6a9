/*
 * Opens the FAQ screen, taps the second question and checks that its answer appears under it, then
 * taps the back arrow.
 */
package com.free.vpn.fastvpn.securevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.free.vpn.fastvpn.securevpn.activity.FAQActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Tapping a FAQ question shows its answer; the back arrow closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    @Test
    public void questionExpandsToItsAnswer() {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        // Idling runs the posted work so the list is filled before it is read.
        ShadowLooper.idleMainLooper();
        ExpandableListView list = faq.findViewById(R.id.expandList);
        assertEquals(8, list.getExpandableListAdapter().getGroupCount());
        assertFalse(list.isGroupExpanded(1));
        // Clicking flat position 1 expands group 1. Its answer then sits at flat position 2, which
        // with no scrolling is also child view 2 of the list.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        ShadowLooper.idleMainLooper();
        assertTrue(list.isGroupExpanded(1));
        TextView answer = list.getChildAt(2).findViewById(R.id.tv_item_faq_sub_title);
        assertTrue(answer.getText().toString().startsWith("Any given server has the capacity"));
        faq.findViewById(R.id.ivBack).performClick();
        assertTrue(faq.isFinishing());
    }
}
