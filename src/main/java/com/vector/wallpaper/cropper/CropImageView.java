/*
 * Shows a bitmap scaled with FIT_CENTER and draws a white 3-pixel frame over a crop region;
 * getCroppedImage cuts the same region out of the bitmap last passed to setImageBitmap. cropRegion
 * serves both paths: onDraw works in the drawable's intrinsic pixels and maps them to the view,
 * while cropping works in bitmap pixels.
 */
package com.vector.wallpaper.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows an image with a frame over the largest centred region of the set aspect ratio, and crops
 * the image to that region.
 */
public class CropImageView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set only by setImageBitmap, so other ways of setting the image leave it unchanged or null;
     * getCroppedImage needs it set.
     */
    private Bitmap bitmap;
    /**
     * Defaults to 1:1, a square region, until setAspectRatio is called.
     */
    private int aspectX = 1;
    private int aspectY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3f);
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        // Redraws so the frame follows the new ratio.
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getCroppedImage() {
        Rect region = cropRegion(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height());
    }

    private Rect cropRegion(int width, int height) {
        int cropWidth = width;
        // The long cast keeps width * aspectY from overflowing int. Example: 400x400 at 9:16 gives
        // 711, which is more than 400, so the height is 400 and the width is 225.
        int cropHeight = (int) ((long) width * aspectY / aspectX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectX / aspectY);
        }
        // Integer division centres the region; in the example, left is (400 - 225) / 2 = 87.
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The region is in the drawable's own pixels; the image matrix maps it to view
        // coordinates, and the padding offset is added because that matrix leaves padding out.
        RectF frame = new RectF(cropRegion(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
