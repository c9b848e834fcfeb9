/*
 * Captures one photo for a caller and returns the path of the confirmed picture. onCreate asks for
 * the camera permission, startCamera sends the system camera to write into a fixed cache file, and
 * onActivityResult reads that file (or the camera's thumbnail) into small, upright JPEG bytes for
 * ComfirePhotoView. That screen's result then finishes this activity, cancels it, or loops back to
 * startCamera for a retake. photoFile is the state these steps share, and onSaveInstanceState
 * keeps its path so a recreated activity still reads the same file when the pending result comes
 * in.
 */
package com.brirador.agent.views.basic_views.control;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.brirador.agent.domain.LocationE;
import com.brirador.agent.helper.FileProvider7;
import com.brirador.agent.helper.PermissionHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Takes a photo for MediaTaker (request 910): opens the system camera with EXTRA_OUTPUT, then shows
 * the picture in ComfirePhotoView. Extras in: "Type" (Integer), "LocationE" (LocationE),
 * "isCanDraw" (Boolean), all passed on to ComfirePhotoView. Result: RESULT_OK with "ImagaName"
 * (the saved JPEG's path) when the user confirms; RESULT_CANCELED when the camera is cancelled or
 * ComfirePhotoView's back button (999) is used. Retake (no result) opens the camera again.
 */
public class CameraTakePhoto extends Activity {

    private static final String TAG = "CameraTakePhoto";

    /**
     * Request codes of the two screens this activity starts; onActivityResult tells their results
     * apart by them.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CONFIRM = 2;

    /** Longest side of the picture handed to ComfirePhotoView, so the JPEG fits in an Intent. */
    private static final int MAX_SIDE_PX = 1280;

    /**
     * Type, locationE and isCanDraw are read from the launching intent only to be passed on to
     * ComfirePhotoView.
     */
    private Integer Type = 0;
    private LocationE locationE;
    private Boolean isCanDraw = false;

    /**
     * The file the camera writes into; it is null until startCamera runs, and also after a restore
     * whose bundle held no path.
     */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Type = intent.getIntExtra("Type", 0);
        isCanDraw = intent.getBooleanExtra("isCanDraw", false);
        if (intent.hasExtra("LocationE")) {
            locationE = (LocationE) intent.getSerializableExtra("LocationE");
        }

        // Returning here skips the permission request, so a recreated activity does not open a
        // second camera while the first result is still pending.
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            // Recreated while the camera or the confirm screen was open: their result still arrives.
            photoFile = new File(savedInstanceState.getString("photoPath"));
            return;
        }

        PermissionHelper.requestPermission(this, new String[]{Manifest.permission.CAMERA},
                new PermissionHelper.OnRequestPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startCamera();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(CameraTakePhoto.this, "没有相机权限", Toast.LENGTH_SHORT).show();
                        cancel();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoPath", photoFile.getAbsolutePath());
        }
    }

    private void startCamera() {
        // getExternalCacheDir can return null when shared storage is not available, so the
        // internal cache directory is the fallback.
        File dir = getExternalCacheDir();
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        photoFile = new File(dir, "camera_take_photo.jpg");
        // The file name is fixed, so a file left by an earlier shot is removed first. Otherwise
        // readPhoto's length check would take that old picture for a new one when the camera
        // writes nothing.
        if (photoFile.exists()) {
            photoFile.delete();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileProvider7.getUriForFile(this, photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app writes through this content Uri, so it needs read and write grants on it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "未找到相机", Toast.LENGTH_SHORT).show();
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode != RESULT_OK) {
                cancel();
                return;
            }
            byte[] jpeg = readPhoto(data);
            if (jpeg == null) {
                Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
                cancel();
                return;
            }
            // The JPEG travels inside the Intent as the "bitmap" extra, which is why readPhoto
            // keeps its long side near MAX_SIDE_PX.
            Intent confirm = new Intent(this, ComfirePhotoView.class);
            confirm.putExtra("bitmap", jpeg);
            confirm.putExtra("Type", Type);
            confirm.putExtra("isCanDraw", isCanDraw);
            if (locationE != null) {
                confirm.putExtra("LocationE", locationE);
            }
            startActivityForResult(confirm, REQUEST_CONFIRM);
        } else if (requestCode == REQUEST_CONFIRM) {
            // When the user confirms, the temporary camera file is no longer needed, and the path
            // that ComfirePhotoView returned is passed through unchanged.
            if (resultCode == RESULT_OK && data != null) {
                deletePhotoFile();
                Intent result = new Intent();
                result.putExtra("ImagaName", data.getStringExtra("ImagaName"));
                setResult(RESULT_OK, result);
                finish();
            } else if (resultCode == 999) {
                cancel();
            } else {
                // 重拍
                startCamera();
            }
        }
    }

    /**
     * The camera's file, scaled down and turned upright, as JPEG bytes; or the thumbnail in the
     * result's "data" when the camera wrote no file. Null when there is neither.
     */
    private byte[] readPhoto(Intent data) {
        Bitmap bitmap = null;
        if (photoFile != null && photoFile.length() > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
            int sample = 1;
            // Doubles the sample size while halving once more would still leave the long side at
            // least MAX_SIDE_PX. For a 4000x3000 photo, 4000/2=2000 passes and gives 2, then
            // 4000/4=1000 stops, so the decode is 2000x1500.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE_PX) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
            if (bitmap != null) {
                // Finishes the reduction exactly: the 2000x1500 decode becomes 1280x960, and a
                // 90-degree EXIF turn then makes it 960x1280.
                bitmap = scaleAndRotate(bitmap, readRotation(photoFile));
            }
        }
        // This is the fallback when the file is empty or cannot be decoded; the "data" thumbnail
        // is used as it is, without scaling or rotation.
        if (bitmap == null && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    /**
     * Maps the EXIF orientation tag to degrees for postRotate. Mirrored orientations and any read
     * error give 0, so the picture is then kept as decoded.
     */
    private int readRotation(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            Log.e(TAG, "exif error=" + e);
            return 0;
        }
    }

    /**
     * Scaling is applied before rotation, and both happen in one filtered createBitmap call. When
     * neither is needed, the source bitmap itself is returned.
     */
    private Bitmap scaleAndRotate(Bitmap source, int degrees) {
        int longest = Math.max(source.getWidth(), source.getHeight());
        float scale = longest > MAX_SIDE_PX ? (float) MAX_SIDE_PX / longest : 1f;
        if (scale == 1f && degrees == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void deletePhotoFile() {
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
        }
    }

    /**
     * The shared exit for permission denial, no camera app, a cancelled shot, an unreadable photo
     * and ComfirePhotoView's back button.
     */
    private void cancel() {
        deletePhotoFile();
        setResult(RESULT_CANCELED);
        finish();
    }
}
