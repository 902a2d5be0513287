// Stand-in for the device camera, its ImageReader frames and the RenderScript YUV->RGB intrinsic,
// which Robolectric does not provide, so that the vision engine (com.welrora.vision.internal) runs
// from the scanner screens under Robolectric.
//
// Use: call CameraStandIn.install() in the test before the scanner screen opens the camera (or
// install(argb, width, height) for another picture). It adds a back camera ("0", sensor at 90°) and
// a front camera ("1", sensor at 270°) with one output size, PICTURE_WIDTH x PICTURE_HEIGHT, to
// Robolectric's camera manager. While a capture session runs a repeating request, every
// FRAME_INTERVAL_MS of the main looper's clock the picture is delivered as a YUV_420_888 frame to
// each ImageReader among the request's targets; idle the main looper to let frames through
// (awaitFrames(n) does that until n frames have been handed out). The engine turns frames upright
// by the sensor orientation with Bitmap.createBitmap and a rotation: under Robolectric's default
// (LEGACY) graphics that keeps the size but not the pixels, so a test that looks at the picture's
// pixels runs with @GraphicsMode(NATIVE); the camera and frames work in both modes.
//
// The shadows below are registered for the com.welrora tests by
// src/test/resources/com/welrora/robolectric.properties (or @Config(shadows = ...) with SHADOWS);
// without install() there is no camera and they change nothing:
// - CaptureSession (CameraCaptureSessionImpl): a repeating request sends frames as above.
// - Reader (ImageReader): Robolectric's plain ImageReader, whose surface takes the frames, also
//   under NATIVE graphics.
// - Frame (ImageReader.SurfaceImage): the planes of an acquired frame hold the picture (Y plane,
//   then U and V planes, BT.601 video range as camera frames are read on Android).
// - ScriptAllocation / YuvToRgb (RenderScript Allocation, ScriptIntrinsicYuvToRGB): NV21 bytes
//   copied into an Allocation, converted by the intrinsic in plain Java (the intrinsic's BT.601
//   formula), come back through Allocation.copyTo(Bitmap).
package com.welrora.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.util.Size;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class CameraStandIn {
    public static final int PICTURE_WIDTH = 320;
    public static final int PICTURE_HEIGHT = 240;
    public static final long FRAME_INTERVAL_MS = 100;

    /** The shadows to register (see the file's top). */
    public static final Class<?>[] SHADOWS = {CaptureSession.class, Reader.class, Frame.class, ScriptAllocation.class, YuvToRgb.class};

    private static int[] picture;
    private static int pictureWidth;
    private static int pictureHeight;
    private static final AtomicInteger framesSent = new AtomicInteger();

    private CameraStandIn() {
    }

    /** Adds the back and front cameras; frames show a light card on a grey ground. */
    public static void install() {
        int[] argb = new int[PICTURE_WIDTH * PICTURE_HEIGHT];
        for (int y = 0; y < PICTURE_HEIGHT; y++) {
            for (int x = 0; x < PICTURE_WIDTH; x++) {
                boolean card = x >= 40 && x < 280 && y >= 40 && y < 200;
                boolean line = card && y >= 150 && y < 190 && (y / 6) % 2 == 0 && (x / 4) % 3 != 0;
                argb[y * PICTURE_WIDTH + x] = line ? 0xFF202020 : card ? 0xFFF0EEE0 : 0xFF8090A0;
            }
        }
        install(argb, PICTURE_WIDTH, PICTURE_HEIGHT);
    }

    /** Adds the back and front cameras; frames show the given picture (ARGB, row by row). */
    public static void install(int[] argb, int width, int height) {
        picture = argb.clone();
        pictureWidth = width;
        pictureHeight = height;
        framesSent.set(0);
        CameraManager cameraManager = (CameraManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CAMERA_SERVICE);
        ShadowCameraManager shadow = Shadow.extract(cameraManager);
        shadow.addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK, 90, width, height));
        shadow.addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT, 270, width, height));
    }

    /** Frames handed to image readers since install(). */
    public static int framesSent() {
        return framesSent.get();
    }

    /**
     * Idles the main looper, frame interval by frame interval, until count more frames have been
     * handed out and the engine's work on them (posted back to the main looper) has run; gives up
     * after 50 intervals (no capture session running).
     */
    public static void awaitFrames(int count) {
        int target = framesSent.get() + count;
        ShadowLooper main = Shadow.extract(Looper.getMainLooper());
        for (int i = 0; i < 50 && framesSent.get() < target; i++) {
            main.idleFor(Duration.ofMillis(FRAME_INTERVAL_MS));
            settle(main);
        }
        settle(main);
    }

    /** Lets work that the camera thread posts back to the main looper run. */
    private static void settle(ShadowLooper main) {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            main.idle();
        }
    }

    /**
     * Only lens facing, sensor orientation, AF regions, active array size and one output size are
     * set here; other keys are left unset, unlike a real device, which reports many more.
     */
    private static CameraCharacteristics characteristics(int facing, int sensorOrientation, int width, int height) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, sensorOrientation);
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new android.graphics.Rect(0, 0, width, height));
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(width, height)).build());
        return characteristics;
    }

    /** The picture scaled (nearest pixel) to width x height as Y, U and V planes. */
    static byte[][] yuvPlanes(int width, int height) {
        byte[] yPlane = new byte[width * height];
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        byte[] uPlane = new byte[chromaWidth * chromaHeight];
        byte[] vPlane = new byte[chromaWidth * chromaHeight];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = picture[(y * pictureHeight / height) * pictureWidth + x * pictureWidth / width];
                int r = (color >> 16) & 255;
                int g = (color >> 8) & 255;
                int b = color & 255;
                yPlane[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int i = (y / 2) * chromaWidth + x / 2;
                    uPlane[i] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    vPlane[i] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return new byte[][] {yPlane, uPlane, vPlane};
    }

    /** NV21 (Y, then V/U pairs) -> ARGB, as ScriptIntrinsicYuvToRGB computes it. */
    static int[] nv21ToArgb(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = (nv21[y * width + x] & 255) - 16;
                int uv = frameSize + (y / 2) * width + (x & ~1);
                int v = uv < nv21.length ? (nv21[uv] & 255) - 128 : 0;
                int u = uv + 1 < nv21.length ? (nv21[uv + 1] & 255) - 128 : 0;
                int r = clamp((298 * luma + 409 * v + 128) >> 8);
                int g = clamp((298 * luma - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * luma + 516 * u + 128) >> 8);
                argb[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /** A capture session whose repeating request sends the picture to its image readers. */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class CaptureSession extends ShadowCameraCaptureSessionImpl {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private Runnable frameLoop;

        @Override
        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler)
                throws CameraAccessException {
            // Frames are timed on the main looper whatever handler the caller passes, and targets
            // that are not ImageReader surfaces get nothing, unlike a real session, which fills
            // every target of the request.
            stopFrames();
            List<Surface> targets = new ArrayList<>(request.getTargets());
            frameLoop = new Runnable() {
                @Override
                public void run() {
                    if (frameLoop != this) {
                        return;
                    }
                    for (Surface target : targets) {
                        if (picture != null && target.getClass().getName().startsWith(ShadowImageReader.class.getName())) {
                            Canvas canvas = target.lockCanvas(null);
                            target.unlockCanvasAndPost(canvas);
                            framesSent.incrementAndGet();
                        }
                    }
                    mainHandler.postDelayed(this, FRAME_INTERVAL_MS);
                }
            };
            mainHandler.postDelayed(frameLoop, FRAME_INTERVAL_MS);
            return super.setRepeatingRequest(request, callback, handler);
        }

        @Implementation
        protected void stopRepeating() {
            stopFrames();
        }

        @Override
        @Implementation
        protected void close() {
            stopFrames();
            super.close();
        }

        private void stopFrames() {
            if (frameLoop != null) {
                mainHandler.removeCallbacks(frameLoop);
                frameLoop = null;
            }
        }
    }

    /** Robolectric's plain ImageReader (frames come in through its surface), in either graphics mode. */
    @Implements(value = ImageReader.class, isInAndroidSdk = false)
    public static class Reader extends ShadowImageReader {
    }

    /** A frame of an ImageReader: its planes hold the picture at the reader's size. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        private Image realImage;

        /**
         * The planes always hold the picture given to install(), scaled to the reader's size,
         * whatever was drawn on the reader's surface, whereas a real ImageReader's planes hold
         * what its producer wrote. Each chroma plane has pixel stride 1 and half-width rows.
         */
        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long usage) throws Exception {
            ImageReader reader = ReflectionHelpers.getField(realImage, "this$0");
            int width = reader.getWidth();
            int height = reader.getHeight();
            byte[][] planes = yuvPlanes(width, height);
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Constructor<?> constructor = planeClass.getDeclaredConstructor(realImage.getClass(), int.class, int.class, ByteBuffer.class);
            constructor.setAccessible(true);
            Object result = Array.newInstance(planeClass, 3);
            int[] rowStrides = {width, (width + 1) / 2, (width + 1) / 2};
            for (int i = 0; i < 3; i++) {
                Array.set(result, i, constructor.newInstance(realImage, rowStrides[i], 1, ByteBuffer.wrap(planes[i])));
            }
            return result;
        }
    }

    /** RenderScript allocation: keeps the bytes copied in and the pixels the intrinsic wrote. */
    @Implements(value = Allocation.class, isInAndroidSdk = false)
    public static class ScriptAllocation {
        byte[] bytes;
        int[] pixels;

        /**
         * Only the byte-array form is taken over here; the data is kept as given and not checked
         * against the Allocation's type.
         */
        @Implementation
        protected void copyFrom(byte[] data) {
            bytes = data.clone();
        }

        @Implementation
        protected void copyTo(Bitmap bitmap) {
            if (pixels != null) {
                bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    /** The YUV->RGB intrinsic in plain Java. */
    @Implements(value = ScriptIntrinsicYuvToRGB.class, isInAndroidSdk = false)
    public static class YuvToRgb {
        private Allocation input;

        @Implementation
        protected void setInput(Allocation allocation) {
            input = allocation;
        }

        @Implementation
        protected void forEach(Allocation output) {
            // The input bytes are read as NV21 whatever the input Allocation's element type, and
            // the output size comes from the output type's X and Y.
            ScriptAllocation in = Shadow.extract(input);
            ScriptAllocation out = Shadow.extract(output);
            out.pixels = nv21ToArgb(in.bytes, output.getType().getX(), output.getType().getY());
        }
    }
}
