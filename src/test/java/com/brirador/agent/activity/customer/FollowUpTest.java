/*
 * Exercises one customer's follow-up screen: a text follow-up and a photo follow-up are saved and
 * appear at the top of the list, and an incomplete form is refused before anything is sent.
 * Results are checked on screen and in the store's tracks, customers and files tables. The photo
 * takes the camera result, uploads it, then saves the follow-up with the file ID the upload
 * returned.
 */
package com.brirador.agent.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.control.CameraTakePhoto;

import org.junit.Test;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class FollowUpTest extends AppTestCase {

    @Test
    public void aTextAndAPhotoFollowUpAreStoredAndListedNewestFirst() throws Exception {
        signIn("agent1", "123456");
        CustomerCrmFollowUpActivity screen = start(CustomerCrmFollowUpActivity.class,
                new Intent(app, CustomerCrmFollowUpActivity.class).putExtra("ClueID", 1));
        FullSizeListView list = (FullSizeListView) screen.findViewById(R.id.customer_crm_follow_up_list);
        // Customer 1 starts with three follow-ups; each save below adds one row, to 4 then 5, and
        // the tip count follows.
        waitFor("the customer's follow-ups", () -> list.getAdapter().getCount() == 3);
        assertEquals(1, row(list, 0).FileType); // the seeded voice of 2026-11-20 comes first
        assertTrue(row(list, 0).VoiceFileUrl.endsWith("/files/upload/SalesTrack/seed-track-3.mp3"));

        pickWay(screen, "来访");
        type(screen, R.id.customer_crm_follow_up_content_text, "客户来访，确认了付款方式");
        click(screen, R.id.customer_crm_follow_up_save_btn);
        waitFor("the new follow-up listed", () -> list.getAdapter().getCount() == 4);
        assertEquals("跟进成功", lastToast());
        assertEquals("客户来访，确认了付款方式", row(list, 0).title);
        assertEquals("来访", row(list, 0).detailRight);
        assertTrue(row(list, 0).detailCenter.endsWith("王小明"));
        assertEquals("4", text(screen, R.id.customer_crm_follow_up_tip_count));
        // The picked way 来访 is stored as VisiteWay "2", and a text-only follow-up as FileType 0.
        JSONObject stored = newest("tracks");
        assertEquals(1, stored.getIntValue("ClueID"));
        assertEquals(1001, stored.getIntValue("ReceptionUserID"));
        assertEquals(101, stored.getIntValue("PrecinctID"));
        assertEquals("2", stored.getString("VisiteWay"));
        assertEquals(0, stored.getIntValue("FileType"));
        // Saving also copies the follow-up's VisiteDate to the customer's LastVisitedDate.
        assertEquals(stored.getString("VisiteDate"), server.getStore().find("customers", "ID", 1).getString("LastVisitedDate"));
        assertEquals("", text(screen, R.id.customer_crm_follow_up_way_detail)); // the form starts over

        // a photo: the camera's picture is uploaded, then saved with the FileID the upload gave
        pickWay(screen, "上门拜访");
        click(screen, R.id.customer_crm_follow_up_photo_btn);
        Intent camera = nextStarted(screen);
        assertEquals(CameraTakePhoto.class.getName(), camera.getComponent().getClassName());
        // The camera screen never runs; its result is delivered directly, with the picture path
        // under the extra ImagaName.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("ImagaName",
                picture(new File(app.getCacheDir(), "camera.png"), 40, 30)));
        waitFor("the photo follow-up listed", () -> list.getAdapter().getCount() == 5);
        // FileType 2 marks the photo, and the upload's file ID is stored in VoiceFileID even for a
        // photo.
        assertEquals(2, row(list, 0).FileType);
        assertEquals("上门拜访", row(list, 0).detailRight);
        stored = newest("tracks");
        assertEquals(2, stored.getIntValue("FileType"));
        JSONObject file = server.getStore().find("files", "ID", stored.getString("VoiceFileID"));
        assertEquals("upload/SalesTrack", file.getString("FilePath"));
        // Fetching the row's URL over HTTP must return exactly the stored Length in bytes.
        HttpURLConnection get = (HttpURLConnection) new URL(row(list, 0).VoiceFileUrl).openConnection();
        assertEquals(200, get.getResponseCode());
        assertEquals(file.getIntValue("Length"), get.getInputStream().readAllBytes().length);
    }

    @Test
    public void theFormAsksForTextAndWayBeforeSendingAnything() {
        signIn("agent1", "123456");
        CustomerCrmFollowUpActivity screen = start(CustomerCrmFollowUpActivity.class,
                new Intent(app, CustomerCrmFollowUpActivity.class).putExtra("ClueID", 2));
        settle();
        // Counted after settle, so loading is over; the same count at the end shows nothing was
        // saved.
        int tracks = server.getStore().table("tracks").size();

        click(screen, R.id.customer_crm_follow_up_save_btn);
        assertEquals("跟进内容不能为空", lastToast());
        // Spaces alone get the empty-content toast, so the content is checked after trimming.
        type(screen, R.id.customer_crm_follow_up_content_text, "   ");
        click(screen, R.id.customer_crm_follow_up_save_btn);
        assertEquals("跟进内容不能为空", lastToast());
        type(screen, R.id.customer_crm_follow_up_content_text, "电话回访");
        click(screen, R.id.customer_crm_follow_up_save_btn);
        assertEquals("请选择跟进方式", lastToast());
        // a photo or a recording needs the way too, before the camera or recorder opens
        click(screen, R.id.customer_crm_follow_up_photo_btn);
        assertEquals("请选择跟进方式", lastToast());
        click(screen, R.id.customer_crm_follow_up_voice_btn);
        assertEquals("请选择跟进方式", lastToast());
        settle();
        // None of the refused taps started a camera or recorder screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(tracks, server.getStore().table("tracks").size());
    }

    /** Chooses the way in the real picker the screen opens. */
    private void pickWay(Activity screen, String way) {
        // Opens the way picker, chooses the entry by its text, and checks the form now shows it.
        click(screen, R.id.customer_crm_follow_up_way_lay);
        pickParam(screen, way);
        assertEquals(way, text(screen, R.id.customer_crm_follow_up_way_detail));
    }

    private static ListTypePersonObject row(FullSizeListView list, int i) {
        return (ListTypePersonObject) list.getAdapter().getItem(i);
    }
}
