// Stand-in for the Baidu Map SDK's MapView: a real FrameLayout usable in layouts. getMap() gives
// its BaiduMap. In place of map tiles it draws a plain background, the markers' icons and the
// my-location dot at their places for the current centre and zoom (Web Mercator projection), and
// holds the shown info window's View as a child above its position. onResume / onPause /
// onDestroy are the SDK's lifecycle hooks; the stand-in has nothing to pause.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {

    private static final int BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9);

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindowView;

    /**
     * This constructor does not check that SDKInitializer.initialize ran. The SDK's MapView throws
     * an IllegalStateException when built before it.
     */
    public MapView(Context context) {
        super(context);
        map = new BaiduMap(this);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void addInfoWindowView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        infoWindowView = view;
        addView(view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeInfoWindowView(View view) {
        if (infoWindowView == view) {
            infoWindowView = null;
        }
        removeView(view);
    }

    /** Screen position of a map point for the current centre and zoom. */
    private PointF toScreen(LatLng point) {
        MapStatus status = map.getMapStatus();
        double worldSize = 256.0 * Math.pow(2.0, status.zoom);
        double dx = (mercatorX(point) - mercatorX(status.target)) * worldSize;
        double dy = (mercatorY(point) - mercatorY(status.target)) * worldSize;
        return new PointF((float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 + dy));
    }

    private static double mercatorX(LatLng point) {
        return (point.longitude + 180.0) / 360.0;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, point.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.getInfoWindow();
        View view = infoWindowView;
        if (window != null && view != null && window.getPosition() != null) {
            PointF p = toScreen(window.getPosition());
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            int l = Math.round(p.x - w / 2f);
            int b = Math.round(p.y) + window.getYOffset();
            view.layout(l, b - h, l + w, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        List<Marker> markers = new ArrayList<Marker>(map.getMarkers());
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.getZIndex(), b.getZIndex());
            }
        });
        for (Marker marker : markers) {
            Bitmap bitmap = marker.getIcon().getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            PointF p = toScreen(marker.getPosition());
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
        }
        MyLocationData data = map.getLocationData();
        if (map.isMyLocationEnabled() && data != null) {
            PointF p = toScreen(new LatLng(data.latitude, data.longitude));
            float dot = 8 * getResources().getDisplayMetrics().density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(0x40, 0x1E, 0x90, 0xFF));
            canvas.drawCircle(p.x, p.y, dot * 2, paint);
            paint.setColor(Color.rgb(0x1E, 0x90, 0xFF));
            canvas.drawCircle(p.x, p.y, dot, paint);
        }
    }
}
