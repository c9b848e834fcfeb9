/*
 * Checks the placeholder page. Started with a bare intent, its title bar's centre text is 即将开通.
 * Started with a setCenterTitle extra, it shows that text instead. Its 返回 view is visible, and a
 * click on it finishes the page.
 */
package com.brirador.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.views.basic_views.HomeTitleBar;

import org.junit.Test;

import java.util.ArrayList;

public class BackUpActivityTest extends AppTestCase {

    @Test
    public void placeholderPageShowsComingSoonOrTheCallersTitleAndGoesBack() {
        BackUpActivity page = start(BackUpActivity.class, new Intent(app, BackUpActivity.class));
        assertEquals("即将开通", centerTitle(page, R.id.a_a_default_title));

        // as CustomerFragment's 名片扫描 entry starts it
        Intent named = new Intent(app, BackUpActivity.class);
        named.putExtra("setCenterTitle", "名片扫描");
        page = start(BackUpActivity.class, named);
        HomeTitleBar title = (HomeTitleBar) page.findViewById(R.id.a_a_default_title);
        assertEquals("名片扫描", title.getCenterTitle());
        ArrayList<View> back = new ArrayList<>();
        // findViewsWithText collects every descendant of the title bar whose text matches, and the
        // test treats the first match as the back control.
        title.findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, back.get(0).getVisibility());
        back.get(0).performClick();
        assertTrue(page.isFinishing());
    }
}
