/*
 * Tests photo capture end to end under Robolectric. A form screen starts CameraTakePhoto for a
 * result, CameraTakePhoto fires the system capture intent, and then it opens ComfirePhotoView.
 * Robolectric does not run the started activities, so the test starts each one itself and hands
 * every result back with receiveResult, one hop at a time. The first test follows a follow-up
 * photo to a saved JPEG, an upload and a FileType 2 track. The second uploads gallery scans for a
 * contract, then shows that retake and back on the confirm screen leave the form unchanged.
 */
package com.brirador.agent.views.basic_views.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.customer.CustomerCrmFollowUpActivity;
import com.brirador.agent.activity.saleAndControl.SaleContractAddAndModifyActivity;
import com.brirador.agent.application.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.yazeed44.imagepicker.util.Picker;

public class MediaTest extends AppTestCase {

    @Test
    public void followUpPhotoGoesFromTheCameraThroughTheConfirmScreenToTheServer() throws Exception {
        signIn("agent1", "123456");
        Intent open = new Intent(app, CustomerCrmFollowUpActivity.class);
        open.putExtra("ClueID", 1);
        CustomerCrmFollowUpActivity followUp = start(CustomerCrmFollowUpActivity.class, open);
        settle();
        // The follow-up way is set first, by replying 1000 with "2"/"来访" as the picker does,
        // before the photo button is used.
        click(followUp, R.id.customer_crm_follow_up_way_lay);
        IntentForResult way = shadowOf(followUp).getNextStartedActivityForResult();
        Intent visit = new Intent();
        visit.putExtra("ParamValue", "2");
        visit.putExtra("ParamValueName", "来访");
        shadowOf(followUp).receiveResult(way.intent, 1000, visit);

        // 拍照: MediaTaker starts the camera screen
        click(followUp, R.id.customer_crm_follow_up_photo_btn);
        IntentForResult take = shadowOf(followUp).getNextStartedActivityForResult();
        assertEquals(CameraTakePhoto.class.getName(), take.intent.getComponent().getClassName());
        // This is the util Constants, written out in full because the imported Constants is the
        // application one used for PARENT_PATH.
        assertEquals(com.brirador.agent.util.Constants.IMAGE_CAPTURE_REQUEST_CODE, take.requestCode);
        CameraTakePhoto camera = start(CameraTakePhoto.class, take.intent);

        // the system camera takes the picture; the confirm screen shows it; 使用照片 saves it
        ComfirePhotoView preview = shoot(camera);
        click(preview, R.id.takeTxt);
        waitFor("the confirm screen to close", preview::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The extra name is spelled "ImagaName" and is read with that spelling at every hop.
        String saved = shadowOf(preview).getResultIntent().getStringExtra("ImagaName");
        File file = new File(saved);
        // The photo goes under PARENT_PATH + BriraDor/TakePhoto/ + the current year and month, for
        // example …/202606 in June 2026. Both sides are canonicalised so that equal folders
        // written differently still match.
        assertEquals(new File(Constants.PARENT_PATH + "BriraDor/TakePhoto/"
                + new SimpleDateFormat("yyyyMM").format(new Date())).getCanonicalPath(), file.getParentFile().getCanonicalPath());
        // For example, IMG_20260617_095000.jpg: an 8-digit date and a 6-digit time. It must also
        // be non-empty.
        assertTrue(file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg") && file.length() > 0);

        // The camera screen passes the confirm screen's Intent on unchanged, so the follow-up
        // screen gets the same path.
        shadowOf(camera).receiveResult(new Intent(camera, ComfirePhotoView.class), Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent taken = shadowOf(camera).getResultIntent();
        assertEquals(saved, taken.getStringExtra("ImagaName"));

        // the follow-up screen uploads the photo and saves a photo follow-up with it
        shadowOf(followUp).receiveResult(take.intent, Activity.RESULT_OK, taken);
        // A one-element array lets the waitFor lambda hand out the matching track row.
        JSONObject[] track = new JSONObject[1];
        waitFor("the photo follow-up", () -> (track[0] = server.getStore().table("tracks").stream()
                .filter(t -> t.getIntValue("ClueID") == 1 && t.getIntValue("FileType") == 2).findFirst().orElse(null)) != null);
        assertTrue(track[0].getString("VoiceFilePath").startsWith("upload/SalesTrack/"));
        byte[] bytes = server.getStore().file(track[0].getString("VoiceFilePath"));
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the stored upload is the JPEG itself.
        assertTrue(bytes.length > 0 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
    }

    @Test
    public void contractScansComeFromTheGalleryAndTheConfirmScreensBackAndRetakeHandNothingOn() throws Exception {
        signIn("agent1", "123456");
        // as a room's 签约 menu entry starts the form
        Intent open = new Intent(app, SaleContractAddAndModifyActivity.class);
        open.putExtra("isModify", false);
        open.putExtra("ID", 0);
        open.putExtra("HouseID", 11101);
        open.putExtra("HouseName", "101");
        SaleContractAddAndModifyActivity form = start(SaleContractAddAndModifyActivity.class, open);
        settle();
        // The grid ends with an add cell, so a count of 3 means two scans plus that cell.
        GridView scans = (GridView) form.findViewById(R.id.sale_contract_add_file_list);

        // 相册: the pictures placed in the gallery are uploaded as scans
        File gallery = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        gallery.mkdirs();
        List<String> placed = new ArrayList<>();
        for (String name : new String[]{"scan1.jpg", "scan2.jpg"}) {
            File f = new File(gallery, name);
            try (OutputStream out = new FileOutputStream(f)) {
                picture(600, 800).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            placed.add(f.getPath());
        }
        // The gallery picker is given the two files just written, and 相册 then uploads them.
        Picker.setGalleryImages(placed);
        openScanDialog(scans).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor("two uploaded scans", () -> scans.getAdapter().getCount() == 3);
        // Exactly two non-empty files land under upload/Contract/.
        assertEquals(2, server.getStore().table("files").stream()
                .filter(f -> f.getString("Path").startsWith("upload/Contract/") && f.getIntValue("Length") > 0).count());

        // 拍照, 重拍: the camera opens again; then 返回: the form gets no picture
        openScanDialog(scans).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        IntentForResult take = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CameraTakePhoto.class.getName(), take.intent.getComponent().getClassName());
        CameraTakePhoto camera = start(CameraTakePhoto.class, take.intent);
        ComfirePhotoView preview = shoot(camera);
        // 重拍 finishes the confirm screen at once with RESULT_CANCELED. The camera screen then
        // fires a new capture, which the second shoot expects.
        click(preview, R.id.retack_LL);
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
        shadowOf(camera).receiveResult(new Intent(camera, ComfirePhotoView.class), Activity.RESULT_CANCELED, null);
        preview = shoot(camera);
        click(preview, R.id.back_LL);
        // 返回 finishes with 999. After that the camera screen finishes with RESULT_CANCELED, and
        // the form is left with the same grid and no new upload.
        assertEquals(999, shadowOf(preview).getResultCode());
        shadowOf(camera).receiveResult(new Intent(camera, ComfirePhotoView.class), 999, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        shadowOf(form).receiveResult(take.intent, Activity.RESULT_CANCELED, shadowOf(camera).getResultIntent());
        settle();
        assertEquals(3, scans.getAdapter().getCount());
        assertEquals(2, server.getStore().table("files").stream()
                .filter(f -> f.getString("Path").startsWith("upload/Contract/")).count());
    }

    /** Taps the add cell (the last) of the scans grid; MediaTaker's 选择 dialog opens. */
    private AlertDialog openScanDialog(GridView scans) {
        // The add cell is the last adapter position.
        int last = scans.getAdapter().getCount() - 1;
        scans.performItemClick(scans.getAdapter().getView(last, null, scans), last, last);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拍照", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("相册", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        return dialog;
    }

    /** The system camera takes a picture for the camera screen, which opens the confirm screen. */
    private ComfirePhotoView shoot(CameraTakePhoto camera) throws Exception {
        // shoot writes a JPEG to the EXTRA_OUTPUT file and replies RESULT_OK with no data Intent.
        // The camera screen therefore has to read the picture from the file it named, not from the
        // reply.
        IntentForResult system = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, system.intent.getAction());
        Uri output = system.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // (the file the app's FileProvider serves under external_root; the sandbox can't close a
        // provider's stream)
        assertTrue(output.toString(), output.getPath().startsWith("/external_root/"));
        // For example, an output path of /external_root/a/b.jpg maps to <external
        // storage>/a/b.jpg.
        File shot = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external_root/".length()));
        try (OutputStream out = new FileOutputStream(shot)) {
            picture(800, 600).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(system.intent, Activity.RESULT_OK, null);
        IntentForResult confirm = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(ComfirePhotoView.class.getName(), confirm.intent.getComponent().getClassName());
        ComfirePhotoView preview = start(ComfirePhotoView.class, confirm.intent);
        settle();
        return preview;
    }

    private static Bitmap picture(int width, int height) {
        // A solid-colour ARGB bitmap, so the compressed JPEG is never empty.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(40, 120, 200));
        return bitmap;
    }
}
