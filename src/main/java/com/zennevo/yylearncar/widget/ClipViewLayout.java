/*
 * Crop view. The bitmap is drawn by a child ImageView through one Matrix, which the drag and pinch
 * handling change. After each change, keepFrameCovered pulls the matrix back so the image still
 * fills the frame. onSizeChanged builds the frame, and fitImage resets the matrix whenever the
 * bitmap or the size changes. dispatchDraw dims everything outside the frame and outlines it, and
 * clip inverts the same matrix to map the frame back into bitmap pixels.
 */
package com.zennevo.yylearncar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image that one finger moves and two fingers zoom under a fixed square frame (the width less a
 * margin, centred); the image always covers the frame. clip() returns the framed part.
 */
public class ClipViewLayout extends FrameLayout {
    /**
     * Limits the longer side of the decoded bitmap to keep its memory bounded.
     */
    private static final int MAX_SIDE = 1280;
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float lastX, lastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Partly transparent black, so the image outside the frame stays faintly visible.
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2dp stroke, converted to pixels through the screen density.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the point between the fingers, then corrects the matrix so the frame
                // is not left uncovered.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    /** Loads the image, scaled down to at most MAX_SIDE px a side, and fits it to the frame. */
    public void setImageSrc(Uri uri) {
        bitmap = decode(uri);
        imageView.setImageBitmap(bitmap);
        fitImage();
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image's dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // The sample size doubles until the longer side fits. For 4000x3000, 1 gives 4000 and
            // 2 gives 2000, both over 1280, so it stops at 4 and decodes about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap result = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return result;
        } catch (IOException | RuntimeException e) {
            // On a read or decode failure the bitmap is null, so fitImage and onTouchEvent leave
            // the view alone.
            return null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is the shorter side less 30dp on each side. On 1080x1920 at density 3, side =
        // 1080 - 180 = 900, giving the frame (90, 510) to (990, 1410).
        float side = Math.min(w, h) - 2 * 30 * getResources().getDisplayMetrics().density;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        // Before the first layout, frame is empty and fitImage returns without doing anything.
        fitImage();
    }

    /** Centres the image on the frame, scaled so that its shorter side fills the frame. */
    private void fitImage() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // Scaling the shorter side to the frame makes the image cover it. For 1000x750 and a 900
        // frame, scale = 1.2, giving 1200x900, so 150 px overhang on the left and right.
        float scale = frame.width() / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    /** Zooms back up and moves the image so that it still covers the whole frame. */
    private void keepFrameCovered() {
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        // This is above 1 only when zooming out has made the image smaller than the frame. An
        // image 600 wide over a 900 frame gets 1.5, applied about the frame's centre.
        float scale = Math.max(frame.width() / image.width(), frame.height() / image.height());
        if (scale > 1) {
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
        }
        // The image is now at least as large as the frame, so at most one edge per axis can be
        // inside it. That edge is moved back onto the frame.
        float dx = image.left > frame.left ? frame.left - image.left : image.right < frame.right ? frame.right - image.right : 0;
        float dy = image.top > frame.top ? frame.top - image.top : image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap the touch is not consumed, and keepFrameCovered, which reads the
        // bitmap's size, is never reached.
        if (bitmap == null) {
            return false;
        }
        // The scale detector sees every event, including those that the switch below also handles.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the drag goes on from the finger that stays, so lifting one does not jump
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one-finger moves pan the image; two-finger moves are left to the scale
                // detector.
                if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the shade and the outline sit over the image.
        super.dispatchDraw(canvas);
        Path shade = new Path();
        // With EVEN_ODD, the inner frame rectangle becomes a hole in the full-view rectangle.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    /** The part of the image inside the frame, at the image's own resolution; null without an image. */
    public Bitmap clip() {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The inverse maps screen positions back into bitmap pixels.
        matrix.invert(inverse);
        RectF source = new RectF(frame);
        inverse.mapRect(source);
        // Rounding can land just outside the bitmap, so the rectangle is clamped. In the fitImage
        // example, the 900 frame maps back to a 750x750 source.
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(source.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(source.height()));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
