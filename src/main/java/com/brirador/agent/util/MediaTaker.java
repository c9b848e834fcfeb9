/*
 * Offers a dialog to take a photo, pick album images, record audio or record video. It launches
 * the chosen screen and sends results to a listener. Camera and recording flows start activities
 * with the Constants request codes, and the host activity must forward its onActivityResult data
 * to getMediaTakeResult. Album picks go through the picker library, which calls the listener
 * directly. The listener is kept in a static field, so the most recently registered one receives
 * every result, from any instance.
 */
package com.brirador.agent.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.brirador.agent.R;
import com.brirador.agent.domain.LocationE;
import com.brirador.agent.views.basic_views.control.CameraTakePhoto;

import java.util.ArrayList;

import net.yazeed44.imagepicker.model.ImageEntry;
import net.yazeed44.imagepicker.util.Picker;

public class MediaTaker {

    /**
     * Static, so it is shared by all instances; showPickDialog and setOnMediaTakeListener both
     * overwrite it.
     */
    private static OnMediaTakeListener mOnMediaTakeListener;

    /**
     * These three values are sent to CameraTakePhoto as intent extras by takeImage.
     */
    private Integer Type = 0;
    private LocationE locationE = new LocationE();
    private Boolean isCanDraw = false;

    public MediaTaker() {
    }

    public MediaTaker(Integer Type, LocationE locationE, Boolean isCanDraw) {
        this.Type = Type;
        this.isCanDraw = isCanDraw;
        this.locationE = locationE;
    }

    /**
     * Each result method receives its path or image list, and onTakeFinish follows a result that
     * produced something.
     */
    public interface OnMediaTakeListener {
        void takeImageResult(String takeImgName);

        void pickImageResult(ArrayList<ImageEntry> taskImgNameList);

        void audioRecordResult(String audioName);

        void videoRecordResult(String videoName);

        void onTakeFinish();
    }


    /**
     * An AlertDialog has three button slots. Album and recording both use the neutral slot, so
     * with both flags true only the later-set 录音 button appears.
     */
    public void showPickDialog(final Activity activity, boolean isCamera, boolean isAlbum , boolean isRecoding, boolean isVideo, final int max, OnMediaTakeListener onMediaTakeListener) {
        mOnMediaTakeListener = onMediaTakeListener;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, 5);

        alertDialog.setTitle("选择");
        // Each button dismisses the dialog before launching, so the dialog does not remain behind
        // the launched screen.
        if (isCamera) {
            alertDialog.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    takeImage(activity);
                }
            });
        }

        if (isAlbum) {
            alertDialog.setNeutralButton("相册", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    pickImage(activity,max);
                }
            });
        }
        if (isRecoding) {
            alertDialog.setNeutralButton("录音", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    audioRecord(activity);
                }
            });
        }

        if (isVideo) {
            alertDialog.setNegativeButton("视频", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    videoRecord(activity);
                }
            });
        }

        //创建并显示alertDialog
        alertDialog.show();
    }

    /**
     * Must receive the calls forwarded from the host's onActivityResult. Only RESULT_OK results
     * for the three launched codes produce a path.
     */
    public void getMediaTakeResult(Activity activity, int requestCode, int resultCode, Intent data) {
        String resultPath = "";
        if (requestCode == Constants.IMAGE_CAPTURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The photo path is read from the ImagaName extra of the returned intent.
                resultPath = data.getStringExtra("ImagaName");
                mOnMediaTakeListener.takeImageResult(resultPath);
            }
        } else if (requestCode == Constants.AUDIO_RECORD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                // The returned content URI is queried for its DATA column to get a file path. If
                // no row comes back, the URI's own path is used.
                Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    resultPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                } else {
                    resultPath = uri.getPath();
                }
                if (cursor != null) {
                    cursor.close();
                }
                mOnMediaTakeListener.audioRecordResult(resultPath);
            }
        } else if (requestCode == Constants.VIDEO_RECORD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();

                Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);

                if (cursor != null && cursor.moveToNext()) {
                    resultPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                } else {
                    // For video, a missing row gives an empty path. The listener still receives
                    // it, but onTakeFinish is skipped below.
                    resultPath = "";
                }
                if (cursor != null) {
                    cursor.close();
                }

                mOnMediaTakeListener.videoRecordResult(resultPath);
            }
        }

        // resultPath is set only by the three branches above, so PICK_REQUEST_CODE never triggers
        // onTakeFinish here; picks finish from the picker callback.
        if (((requestCode == Constants.IMAGE_CAPTURE_REQUEST_CODE
                || requestCode == Constants.PICK_REQUEST_CODE
                || requestCode == Constants.AUDIO_RECORD_REQUEST_CODE
                || requestCode == Constants.VIDEO_RECORD_REQUEST_CODE)
                && resultCode == Activity.RESULT_OK) && !resultPath.isEmpty()) {
            mOnMediaTakeListener.onTakeFinish();
        }
    }

    public void setOnMediaTakeListener(OnMediaTakeListener onMediaTakeListener) {
        mOnMediaTakeListener = onMediaTakeListener;
    }


    //拍照
    public void takeImage(Activity activity) {
        // Starts the in-app camera screen with the constructor's settings as extras.
        Intent intent = new Intent(activity, CameraTakePhoto.class);
        intent.putExtra("Type", Type);
        intent.putExtra("LocationE", locationE);
        intent.putExtra("isCanDraw", isCanDraw);

        activity.startActivityForResult(intent, Constants.IMAGE_CAPTURE_REQUEST_CODE);
    }


    public void audioRecord(Activity activity) {
        try {
            // If no activity handles this action, the catch retries with an explicit
            // sound-recorder component, type audio/amr and a 1,062,000-byte limit. A second
            // ActivityNotFoundException is not caught.
            Intent intent = new Intent("android.provider.MediaStore.RECORD_SOUND");
            activity.startActivityForResult(intent, Constants.AUDIO_RECORD_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // 没有系统录音界面时改用录音机应用
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("audio/amr");
            intent.setClassName("com.android.soundrecorder",
                    "com.android.soundrecorder.MzRecorderActivity");
            intent.putExtra("android.provider.MediaStore.extra.MAX_BYTES",
                    1062000L);
            activity.startActivityForResult(intent, Constants.AUDIO_RECORD_REQUEST_CODE);
        }

    }

    public void pickImage(Activity activity, final int max) {

        // On success the listener receives the image list and then onTakeFinish; a cancel reports
        // nothing.
        Picker.Builder picker = new Picker.Builder(activity, new Picker.PickListener() {
            @Override
            public void onPickedSuccessfully(ArrayList<ImageEntry> images) {
                mOnMediaTakeListener.pickImageResult(images);
                mOnMediaTakeListener.onTakeFinish();
            }

            @Override
            public void onCancel() {

            }
        }, R.style.ImagePicker_Activity_Theme);
        // Camera capture inside the picker is turned off; taking a photo goes through takeImage
        // instead.
        picker.disableCaptureImageFromCamera();

        picker.setFabBackgroundColor(activity.getResources().getColor(R.color.config_text_login_color));
        picker.setFabBackgroundColorWhenPressed(activity.getResources().getColor(R.color.config_text_login_color));
        picker.setImageBackgroundColorWhenChecked(activity.getResources().getColor(R.color.config_text_login_color));

        // A positive max switches to multi-select with that limit; zero or less leaves the picker
        // in its default mode.
        if (max > 0) {
            picker.setPickMode(Picker.PickMode.MULTIPLE_IMAGES);
            picker.setLimit(max);
        }

        picker.build()
                .startActivity();
    }

    public void videoRecord(Activity activity) {
        // No output location is given, so the recorded video comes back as a content URI that
        // getMediaTakeResult resolves.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);//启动摄像
        activity.startActivityForResult(intent, Constants.VIDEO_RECORD_REQUEST_CODE);
    }
}
