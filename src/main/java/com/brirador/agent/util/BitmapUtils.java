/*
 * Decodes images into Bitmaps near a requested size, from a drawable resource or a file path. Each
 * decoder first reads only the image bounds, then picks a sample size, then decodes again with it.
 * The two sized decoders take a power-of-two factor from calculateInSampleSize and pass the result
 * to createScaleBitmap. When a file decoder gets null, it falls back to the service_load_img
 * drawable and shows a toast.
 */
package com.brirador.agent.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.brirador.agent.R;

import java.io.File;

/**
 * 图片操作
 */
public class BitmapUtils {

    /**
     * 加载资源文件获取图片
     *
     * @param res          资源文件
     * @param resId        资源文件中的图片
     * @param reqWidth     需要的宽
     * @param reqHeight    需要的高
     * @return Bitmap
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // 首先解码图象边界
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode only fills outWidth and outHeight, so the sample
        // size is chosen without allocating pixels; the flag must be cleared before the real
        // decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 计算inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获得到的InSampleSize再次解码图象
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        // Returns the sampled bitmap as decoded when the factor is even, or a copy stretched to
        // exactly reqWidth × reqHeight when the factor is 1.
        return createScaleBitmap(bitmap, reqWidth, reqHeight, options.inSampleSize);
    }

    /**
     * 加载文件获取图片
     *
     * @param filePath     文件地址
     * @param reqWidth     需要的宽
     * @param reqHeight    需要的高
     * @return Bitmap
     */
    public static Bitmap decodeSampledBitmapFromFile(Context context, String filePath, int reqWidth, int reqHeight) {
        //判断文件是否存在
        Bitmap bitmap;
        File file = new File(filePath);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 计算inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获得到的InSampleSize再次解码图象
        options.inJustDecodeBounds = false;
        // Bounds are read before the existence check; a missing file skips the second decode and
        // goes straight to the fallback.
        bitmap = file.exists() ? BitmapFactory.decodeFile(filePath, options) : null;
        if (bitmap == null) {
            // The fallback drawable is decoded with the same options, so it is subsampled by the
            // factor computed for the file's bounds.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.service_load_img, options);
            Toast.makeText(context, "图片损坏或不存在，请移除！", Toast.LENGTH_SHORT).show();
        }
        return createScaleBitmap(bitmap, reqWidth, reqHeight, options.inSampleSize);
    }

    /**
     * 从本地获取Bitmap,经过一个解码值进行处理
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @return Bitmap
     */
    public static Bitmap decodeSampledBitmapFromFile(Context context, String filePath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            //获取图片原始大小
            BitmapFactory.decodeFile(filePath, options);
            options.inJustDecodeBounds = false;
            // Sizing here compares total pixels against a 921,600-pixel cap. For example, a
            // 4000×3000 image gives 12,000,000 / 921,600 = 13 by integer division, and that
            // quotient goes through Utils.getRound to become inSampleSize.
            int totalPixels = options.outWidth * options.outHeight;
            int totalReqPixelsCap = 1280 * 720;
            int inSampleSize = 1;
            if (totalPixels > totalReqPixelsCap) {
                double ratio = (float) (totalPixels / totalReqPixelsCap);
                try {
                    inSampleSize = Integer.valueOf((Utils.getRound(ratio, 0)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            options.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // A failed decode and a caught OutOfMemoryError both leave bitmap null, which selects the
        // full-size fallback drawable.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.service_load_img);
            Toast.makeText(context, "图片损坏或不存在，请移除！", Toast.LENGTH_SHORT).show();
        }
        return bitmap;
    }

    /**
     * 计算原始图片尺寸，从而进行图片处理
     *
     * @param options   其具有各种处理图片的属性
     * @param reqWidth  要求的宽度
     * @param reqHeight 要求的高度
     * @return 采样率
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Doubles the factor while both halved sides still exceed the request. Example: 4000×3000
        // with 400×300 requested halves to 2000×1500 and grows 1→2→4→8, stopping because 1500/8 =
        // 187 is not above 300; the decode is then 500×375.
        if (height > reqHeight || width > reqWidth) {
            final int halfheight = height/2;
            final int halfwidth = width/2;
            while ((halfheight/inSampleSize) > reqHeight && (halfwidth/inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private static Bitmap createScaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight, int inSampleSize) {
        // calculateInSampleSize yields only powers of two, so an odd value means 1. In that case
        // the image is stretched to the requested size, e.g. 600×450 into 400×300, and the source
        // is recycled if createScaledBitmap returned a new object.
        if(inSampleSize % 2 == 0){
            return bitmap;
        }
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);
        if(bitmap != newBitmap) {
            bitmap.recycle();
        }
        return newBitmap;
    }
}
