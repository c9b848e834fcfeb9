/*
 * Shows a photo passed in as encoded bytes, optionally lets the user draw red strokes on it, and
 * saves the result as a JPEG whose path is returned to the caller. The photo is scaled only after
 * the first layout pass, when the bottom bar's height is known. At that point it is copied into a
 * mutable bitmap behind a Canvas that the ImageView displays. Touch moves draw line segments on
 * that canvas, and the clear button repaints the scaled original over them. The canvas, paint and
 * both bitmaps are set only in that layout callback, so the touch and click handlers depend on it
 * having run first.
 */
package com.brirador.agent.views.basic_views.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.application.Constants;

import info.wangchen.simplehud.SimpleHUD;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ComfirePhotoView extends Activity implements View.OnTouchListener {
    private ImageView imageView;

    private String    UrlImg = "";
    private int       Type   = 0;

    /**
     * Screen-height-scaled source photo; the clear button redraws from it, so strokes never reach
     * it.
     */
    private Bitmap    bmp;
    /**
     * Mutable copy shown in the ImageView; strokes land here and this is the bitmap written to
     * disk.
     */
    private Bitmap    drawBitmap;
    private Canvas    canvas;
    private Paint     paint;

    private Handler   handler        = new Handler();
    private TextView  takeTxt;
    /**
     * Last touch point; each move draws from here to the new point and then advances it, chaining
     * the segments into one stroke.
     */
    private float     downX          = 0;
    private float     downY          = 0;
    private float     upX            = 0;
    private float     upY            = 0;
    private Boolean   isCanDraw      = false; // 是否允许涂鸦

    /**
     * Height of the bottom bar, known only once layout has run.
     */
    private int       py             = 0;
    /**
     * Start values from Constants, replaced by the real display metrics in initView.
     */
    private int       ph             = Constants.WINDOWS_HEIGHT_PX;
    private int       pw             = Constants.WINDOWS_WIDTH_PX;
    private LinearLayout back_LL;
    private LinearLayout bottom_LL;
    private LinearLayout clean_LL;
    private LinearLayout retack_LL;

    private View line1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_camera_confirm_photo);
        initView();
    }

    void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ph = dm.heightPixels; // 屏幕的高像素
        pw = dm.widthPixels; // 屏幕的宽像素

        if (getIntent().hasExtra("Type")) {
            Type = getIntent().getIntExtra("Type", 0);
        }

        if (getIntent().hasExtra("isCanDraw")) {
            isCanDraw = getIntent().getBooleanExtra("isCanDraw", false);
        }

        // The caller must supply the "bitmap" extra as encoded image bytes; decodeByteArray
        // returns null if they cannot be decoded.
        if (getIntent() != null) {
            byte[] bis = getIntent().getByteArrayExtra("bitmap");
            bmp = BitmapFactory.decodeByteArray(bis, 0, bis.length);
        }

        bottom_LL = (LinearLayout) findViewById(R.id.bottom_LL);
        imageView = (ImageView) findViewById(R.id.img_preview);
        back_LL = (LinearLayout) findViewById(R.id.back_LL);
        clean_LL= (LinearLayout) findViewById(R.id.clean_LL);
        retack_LL= (LinearLayout) findViewById(R.id.retack_LL);
        back_LL= (LinearLayout) findViewById(R.id.back_LL);
        line1 = findViewById(R.id.line1);
        takeTxt = (TextView) findViewById(R.id.takeTxt);

        // 获取底部布局的高度，用来调整图片的高度
        ViewTreeObserver vto2 = bottom_LL.getViewTreeObserver();
        // Runs after layout so bottom_LL has a real height; the listener removes itself first so
        // scaling happens only once.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                bottom_LL.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                py = bottom_LL.getHeight();

                // Scale factor that makes the photo fill the height above the bar, e.g. ph 1920
                // and py 120 give a target of 1800, so a 1200x900 photo gets factor 2.0 and
                // becomes 2400x1800, keeping its aspect ratio.
                float pbil = (float)((ph - py)* 1.0/ bmp.getHeight());
                bmp = big(bmp, pbil * bmp.getWidth(), ph - py);
                // A blank bitmap from createBitmap(width, height, config) is mutable, which the
                // Canvas needs for drawing.
                drawBitmap = Bitmap.createBitmap(bmp.getWidth(),
                        bmp.getHeight(), bmp.getConfig());
                Log.d("OMG2", drawBitmap.getHeight() + "---" + drawBitmap.getWidth());
                canvas = createCanvas(drawBitmap);
                paint = creatPaint();
                canvas.drawBitmap(bmp, 0, 0, paint);
                imageView.setImageBitmap(drawBitmap);
                // The touch listener is attached only in drawing mode, so otherwise touches never
                // reach onTouch.
                if (isCanDraw) {
                    // 允许涂鸦操作
                    line1.setVisibility(View.VISIBLE);
                    clean_LL.setVisibility(View.VISIBLE);
                    imageView.setOnTouchListener(ComfirePhotoView.this);
                } else {
                    line1.setVisibility(View.GONE);
                    clean_LL.setVisibility(View.GONE);
                }
            }
        });
    }

    // 图片缩放
    public static Bitmap big(Bitmap source, float sx, float sy) {
        int width = source.getWidth();
        int height = source.getHeight();
        // 产生reSize后的Bitmap对象
        Matrix matrix = new Matrix();
        matrix.postScale(sx / width, sy / height); // 长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(source, 0, 0, width, height,
                matrix, true);
        return resizeBmp;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All listeners are set again on every resume, replacing the previous ones.
        clean_LL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // CLEAR wipes every pixel of drawBitmap to transparent, then SRC with an identity
                // matrix copies bmp back at the origin unchanged, discarding all strokes.
                paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                canvas.drawBitmap(bmp, createMatrix(), paint);
                imageView.invalidate();// 刷新界面，需在主线程调用
                // 恢复原图后重新分配一个画笔
                paint = creatPaint();
            }
        });
        retack_LL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing without setResult returns RESULT_CANCELED, so the caller can tell a
                // retake from the back button's 999.
                finish();
            }
        });
        // 返回键
        back_LL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(999);
                finish();
            }
        });

        takeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both bitmaps are recycled after a successful save, so further taps do nothing.
                if (drawBitmap != null && !drawBitmap.isRecycled()) {
                    SimpleHUD.showLoadingMessage(ComfirePhotoView.this,
                            "处理中,请稍候...", false, false);
                    final File file = getFile();
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        // Quality 80 of 100; compress returns false on failure, which goes through
                        // the IOException path: the HUD is dismissed and the screen stays open.
                        boolean saved = drawBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.close();
                        if (!saved) {
                            throw new IOException("compress failed");
                        }
                        drawBitmap.recycle();
                        bmp.recycle();
                        System.gc();
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                        SimpleHUD.dismiss();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        SimpleHUD.dismiss();
                        return;
                    }
                    // The handler was created with the activity on the main thread, so the result
                    // and finish run there on a later loop pass.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            SimpleHUD.dismiss();
                            Intent intent = new Intent();
                            // The caller must read the path under this exact key spelling.
                            intent.putExtra("ImagaName", file.getAbsolutePath());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a path of the form PARENT_PATH + "BriraDor/TakePhoto/yyyyMM/IMG_yyyyMMdd_HHmmss.jpg",
     * creating the month folder when it does not exist.
     */
    private File getFile() {
        Date nowTime = new Date(System.currentTimeMillis());
        // Photos are grouped into one folder per month under Constants.PARENT_PATH +
        // "BriraDor/TakePhoto/".
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMM");
        File directory = new File(Constants.PARENT_PATH + "BriraDor/TakePhoto/"
                + format1.format(nowTime) + "/");
        if (!directory.exists()) {// 若创建了就不再创建
            directory.mkdirs();
        }
        // The quoted IMG is literal text; two saves in the same second get the same name, and
        // FileOutputStream then overwrites the first.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        File file = new File(directory, format.format(nowTime) + ".jpg");
        return file;
    }

    private Canvas createCanvas(Bitmap bitmap) {
        return new Canvas(bitmap);
    }

    // 创建一个画笔
    private Paint creatPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.RED);// 设置画笔颜色
        paint.setStrokeWidth(10);// 设置画笔宽度
        return paint;
    }

    /**
     * An identity matrix, so drawBitmap places the bitmap at 0,0 without scaling.
     */
    private Matrix createMatrix() {
        Matrix matrix = new Matrix();

        return matrix;
    }

    // 装载图片
    private Bitmap loadBitmap(Uri imagePath) {
        // Decodes twice: first only the bounds to read the size, then the pixels with a sample
        // size. Returns null if the Uri cannot be opened.
        Bitmap bitmap = null;
        try {
            // 得到屏幕宽度和高度
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;// 获取到width宽度
            int height = dm.heightPixels;// 获取到height高度

            BitmapFactory.Options options = new BitmapFactory.Options();
            // 设置InJustDecodeBounds为true，避免图片的读取和内存的占用
            options.inJustDecodeBounds = true;
            // 此时返回参数是null 当options.inJustDecodeBounds设定为true时，
            // 解析器不会为位图申请内存，但是可以获取到大小信息
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(imagePath), null, options);
            // 除以一个数得到压缩的比例
            int widthScale = (int) Math.ceil(options.outWidth / width);
            int heightScale = (int) Math.ceil(options.outHeight / height);

            // Subsamples only when both scales exceed 1, and then by the larger one; in the 3 and
            // 1 example the photo loads at full size.
            if (widthScale > 1 && heightScale > 1) {
                if (widthScale > heightScale) {
                    options.inSampleSize = widthScale;
                } else {
                    options.inSampleSize = heightScale;
                }

            }
            // 再次装载图片:这次装载大小就是实际大小
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(imagePath), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Coordinates are in view space and are drawn straight onto the bitmap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                upX = event.getX();
                upY = event.getY();
                canvas.drawLine(downX, downY, upX, upY, paint);
                imageView.invalidate();
                downX = upX;
                downY = upY;
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                // Draws the final segment; a tap with no move draws a line from the down point to
                // the up point.
                canvas.drawLine(downX, downY, upX, upY, paint);
                imageView.invalidate();
                break;
            default:
                break;
        }
        // Returning true consumes DOWN, which Android requires before it delivers the following
        // MOVE and UP events.
        return true;
    }
}
