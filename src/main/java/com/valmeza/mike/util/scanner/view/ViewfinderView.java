/*
 * Draws the scanner overlay from CameraManager's framing square. It lays a translucent mask over
 * the bands around the square, eight green bars forming L-shaped corners, and a thin line that
 * steps down the square. Each draw schedules a redraw of only the square 30 ms later, so the line
 * keeps moving while the view is shown.
 */
package com.valmeza.mike.util.scanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.valmeza.mike.util.scanner.camera.CameraManager;

/**
 * Overlay over the camera preview: darkens everything outside the framing square, where the code
 * should be held, and draws green corner marks and a scan line inside it.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 30L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = Color.rgb(0x00, 0xc8, 0x53);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cornerLength;
    private final int cornerWidth;
    /**
     * With -1, the first onDraw resets the line to frame.top whenever that top is at or above
     * zero.
     */
    private int scanLineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Corner arms are 16 dp long and 4 dp thick, in pixels; at density 2 that is 32 by 8 px.
        cornerLength = (int) (16 * density);
        cornerWidth = (int) (4 * density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.get();
        // Before CameraManager.init there is no framing square, so nothing is drawn and no redraw
        // is scheduled.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();

        paint.setColor(MASK_COLOR);
        // Strips above and below span the full width, while the side strips run only between the
        // square's top and bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // The scan line moves down the square and starts over at its top.
        if (scanLineTop < frame.top || scanLineTop >= frame.bottom - cornerWidth) {
            // Example: with a 4 px step and a square from 200 to 632, the line is drawn at 200,
            // 204 and so on up to 628 (bottom minus cornerWidth), then returns to 200.
            scanLineTop = frame.top;
        } else {
            scanLineTop += cornerWidth;
        }
        canvas.drawRect(frame.left + cornerWidth, scanLineTop, frame.right - cornerWidth,
                scanLineTop + cornerWidth / 2, paint);

        // Only the square is invalidated, and each redraw advances the line one step.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * Redraws the overlay, e.g. when scanning starts again.
     */
    public void drawViewfinder() {
        invalidate();
    }
}
