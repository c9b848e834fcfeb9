// Stand-in for MultiImagePicker's Picker, standing in for the device gallery. Picker.Builder keeps
// the settings the app makes; build().startActivity() opens no screen: on the main thread it
// hands the listener the images a run has placed with setGalleryImages(..) (at most the limit in
// MULTIPLE_IMAGES mode when a limit is set), or calls onCancel() when there are none.
package net.yazeed44.imagepicker.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import net.yazeed44.imagepicker.model.ImageEntry;

import java.util.ArrayList;
import java.util.List;

public class Picker {

    public enum PickMode {
        MULTIPLE_IMAGES
    }

    public interface PickListener {
        void onPickedSuccessfully(ArrayList<ImageEntry> images);

        void onCancel();
    }

    private static final List<String> GALLERY = new ArrayList<String>();

    /** Sets the image files the "user" picks in the gallery; null or empty means the user cancels. */
    public static void setGalleryImages(List<String> paths) {
        synchronized (GALLERY) {
            GALLERY.clear();
            if (paths != null) {
                GALLERY.addAll(paths);
            }
        }
    }

    private final Builder builder;

    private Picker(Builder builder) {
        this.builder = builder;
    }

    public void startActivity() {
        final ArrayList<ImageEntry> images = new ArrayList<ImageEntry>();
        synchronized (GALLERY) {
            for (String path : GALLERY) {
                if (builder.pickMode == PickMode.MULTIPLE_IMAGES && builder.limit > 0 && images.size() >= builder.limit) {
                    break;
                }
                images.add(new ImageEntry(path));
            }
        }
        final PickListener listener = builder.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (images.isEmpty()) {
                    listener.onCancel();
                } else {
                    listener.onPickedSuccessfully(images);
                }
            }
        });
    }

    public static class Builder {

        private final Activity activity;
        private final PickListener listener;
        private final int themeResId;
        private boolean captureFromCamera = true;
        private int fabBackgroundColor;
        private int fabBackgroundColorWhenPressed;
        private int imageBackgroundColorWhenChecked;
        private PickMode pickMode;
        private int limit;

        public Builder(Activity activity, PickListener listener, int themeResId) {
            this.activity = activity;
            this.listener = listener;
            this.themeResId = themeResId;
        }

        public Builder disableCaptureImageFromCamera() {
            captureFromCamera = false;
            return this;
        }

        public Builder setFabBackgroundColor(int color) {
            fabBackgroundColor = color;
            return this;
        }

        public Builder setFabBackgroundColorWhenPressed(int color) {
            fabBackgroundColorWhenPressed = color;
            return this;
        }

        public Builder setImageBackgroundColorWhenChecked(int color) {
            imageBackgroundColorWhenChecked = color;
            return this;
        }

        public Builder setPickMode(PickMode pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Picker build() {
            return new Picker(this);
        }
    }
}
