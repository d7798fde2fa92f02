/*
 * A Glide transformation that center-crops the image to the target size, shrinks it to a tenth of
 * that size and blurs it with RenderScript's blur intrinsic at radius 25. Glide calls transform.
 * equals, hashCode and updateDiskCacheKey make every instance count as the same transformation, so
 * instances share memory and disk cache entries whatever Context they hold.
 */
package com.box.aiqu.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class GlideBlurTransformation extends CenterCrop {

    private static final String ID = "com.box.aiqu.util.GlideBlurTransformation";
    /**
     * Fixed bytes that updateDiskCacheKey feeds into the digest; CHARSET is Glide's key charset,
     * UTF-8.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private Context context;

    public GlideBlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        // Blurring a 10% copy costs less and spreads the blur wider: a 400x300 target becomes
        // 40x30 before the radius-25 pass, so the bitmap returned is smaller than the size
        // requested.
        return blurBitmap(context, bitmap, 25f, (int) (outWidth * 0.1), (int) (outHeight * 0.1));
    }

    /**
     * Contributes this transformation's own id to Glide's disk cache key, so its results get their
     * own cache entry.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @TargetApi(17)
    private Bitmap blurBitmap(Context context, Bitmap bitmap, float radius, int outWidth, int outHeight) {
        //先压縮原图片
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, false);
        //创建一张渲染后的输出图片
        Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);
        //创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        //创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // Both allocations have the scaled size, because the output bitmap starts as a copy of the
        // scaled one.
        Allocation allIn = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);

        // 设置渲染的模糊程度, 25f是最大模糊度
        if (Build.VERSION.SDK_INT >= 17) {
            scriptIntrinsicBlur.setRadius(radius);
        }
        // 设置渲染的图片
        scriptIntrinsicBlur.setInput(allIn);
        // 将输出数据保存到输出内存中
        scriptIntrinsicBlur.forEach(allOut);
        // 将数据填充到Allocation中
        allOut.copyTo(outputBitmap);
        // Frees the RenderScript objects at once, since a new RenderScript context is created on
        // every call.
        allIn.destroy();
        allOut.destroy();
        scriptIntrinsicBlur.destroy();
        rs.destroy();
        return outputBitmap;
    }
}
