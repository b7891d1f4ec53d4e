package com.valmeza.mike.util.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera for the QR scanner, runs its preview on a surface, hands single preview
 * frames to a decode handler and switches the torch. One instance per process, set up by init.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Point cameraResolution;
    private Rect framingRect;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    /**
     * The instance made by init, or null before it.
     */
    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the camera, if not yet open, and shows its preview on the holder's surface.
     *
     * @throws IOException if there is no camera or it cannot use the surface
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("Camera could not be opened", e);
            }
            if (camera == null) {
                throw new IOException("No back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            if (size != null) {
                cameraResolution = new Point(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Portrait screen: the sensor image is turned a quarter.
            camera.setDisplayOrientation(90);
        }
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to handler as message what, with the frame width in arg1, its
     * height in arg2 and the NV21 bytes in obj.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (handler != null && cameraResolution != null) {
                        handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    public void openFlashLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Square in the middle of the screen, 3/5 of its width, where the code should be held; the
     * viewfinder draws it.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int side = dm.widthPixels * 3 / 5;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
