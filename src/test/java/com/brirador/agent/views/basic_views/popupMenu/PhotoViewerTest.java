/*
 * Drives the two photo viewers end to end. It first opens the paging viewer at the second of three
 * URLs, one of which has no picture. It checks that the "n/3" title and the share button follow
 * page changes, and that a tap on a loaded photo finishes the activity. It then signs in and opens
 * a customer's follow-up list. There it clicks the picture on the first photo row, checks that the
 * click's intent targets the single-photo viewer, and starts that viewer by hand. That viewer must
 * also stay open while its picture loads and close only on a tap.
 */
package com.brirador.agent.views.basic_views.popupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.customer.CustomerCrmFollowUpActivity;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.views.basic_views.HomeTitleBar;

import org.junit.Test;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewerTest extends AppTestCase {

    @Test
    public void pagerPagesThroughTheUrlsAndTheViewersCloseOnATapOnThePhoto() {
        // The third URL is this file again with a query added, so pages one and three show the
        // same picture under different URLs.
        String plan = server.getRoot() + "files/precinct/plan.png";
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(plan);
        imageUrls.add(server.getRoot() + "files/precinct/none.png");
        imageUrls.add(plan + "?page=3");
        // as AlbumDetailActivity starts it for a tap on its second picture
        Intent intent = new Intent(app, PhotoShowViewPagerActivity.class);
        intent.putStringArrayListExtra("imageUrls", imageUrls);
        // clickIndex is zero-based: 1 opens the second URL, and the title shows it one-based
        // against the list size, as 2/3.
        intent.putExtra("clickIndex", 1);
        PhotoShowViewPagerActivity viewer = start(PhotoShowViewPagerActivity.class, intent);
        HomeTitleBar title = (HomeTitleBar) viewer.findViewById(R.id.photo_show_img_title_lay);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.photo_show_img);
        assertEquals("2/3", title.getCenterTitle());
        assertEquals(1, pager.getCurrentItem());
        // With the pager on item 1 and ViewPager's default off-screen limit of one page on each
        // side, pages 0 to 2 are all built. That gives three photos, of which only the two real
        // files load.
        waitFor("the two pictures", () -> photos(pager, true).size() == 2 && photos(pager, false).size() == 3);

        pager.setCurrentItem(2);
        assertEquals("3/3", title.getCenterTitle());
        View share = titleButton(viewer, R.id.photo_show_img_title_lay, 1, 0);
        assertEquals(View.VISIBLE, share.getVisibility());
        // the missing picture offers no sharing
        pager.setCurrentItem(1);
        assertEquals("2/3", title.getCenterTitle());
        assertEquals(View.GONE, share.getVisibility());

        // The first loaded photo in child order need not be the page on screen, so this also shows
        // that a tap on any loaded photo closes the viewer.
        tap(photos(pager, true).get(0));
        waitFor("the viewer to close", viewer::isFinishing);

        // the single viewer, from a photo follow-up of customer 2 (李四)
        signIn("agent1", "123456");
        Intent open = new Intent(app, CustomerCrmFollowUpActivity.class);
        open.putExtra("ClueID", 2);
        CustomerCrmFollowUpActivity followUps = start(CustomerCrmFollowUpActivity.class, open);
        ListView rows = (ListView) followUps.findViewById(R.id.customer_crm_follow_up_list);
        waitFor("the follow-ups", () -> rows.getAdapter().getCount() > 0);
        // The scan has no upper bound, so it relies on customer 2 having at least one follow-up
        // with FileType 2.
        int photoRow = 0;
        while (((ListTypePersonObject) rows.getAdapter().getItem(photoRow)).FileType != 2) {
            photoRow++;
        }
        // A fresh row built with no convertView lets the picture be clicked even when that row is
        // scrolled out of the list.
        View row = rows.getAdapter().getView(photoRow, null, rows);
        assertTrue(row.findViewById(R.id.list_item_detail_pic).performClick());
        // The click's intent is taken rather than followed, so the test can check its target
        // before starting the activity itself.
        Intent opened = nextStarted(followUps);
        assertEquals(PhotoShowViewActivity.class.getName(), opened.getComponent().getClassName());
        PhotoShowViewActivity single = start(PhotoShowViewActivity.class, opened);
        PhotoView photo = (PhotoView) single.findViewById(R.id.image);
        waitFor("the picture", () -> photo.getDrawable() != null && photo.canZoom());
        // Letting pending work run first means the check below shows that loading alone does not
        // close the viewer; only the tap does.
        settle();
        assertFalse(single.isFinishing());
        tap(photo);
        waitFor("the single viewer to close", single::isFinishing);
    }

    /** The pager's photos: all of them, or those whose picture loaded (shown and zoomable). */
    private static ArrayList<PhotoView> photos(ViewPager pager, boolean loadedOnly) {
        ArrayList<PhotoView> out = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            PhotoView photo = (PhotoView) pager.getChildAt(i).findViewById(R.id.image);
            // && binds tighter than ||, so this reads !loadedOnly || (canZoom && drawable !=
            // null): with loadedOnly false every page's photo is kept.
            if (!loadedOnly || photo.canZoom() && photo.getDrawable() != null) {
                out.add(photo);
            }
        }
        return out;
    }

    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are in the view's own frame, so a 1080-pixel-wide view is hit at x = 540.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Both events share the same down time and are only 50 ms apart, well inside a tap, and
        // they go straight to the view rather than through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
