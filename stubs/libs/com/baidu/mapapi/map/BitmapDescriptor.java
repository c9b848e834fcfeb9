// Stand-in for the Baidu Map SDK's BitmapDescriptor: a marker icon, the bitmap drawn from a View
// by BitmapDescriptorFactory. recycle() frees the bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final View sourceView;

    BitmapDescriptor(Bitmap bitmap, View sourceView) {
        this.bitmap = bitmap;
        this.sourceView = sourceView;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Stand-in accessor: the View the icon was drawn from, for a run to inspect. */
    public View getSourceView() {
        return sourceView;
    }

    /** Stand-in accessor: true once recycle() has been called. */
    public boolean isRecycled() {
        return bitmap == null;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
