/*
 * Exercises VideoRecorder and VideoTrimmer directly on Robolectric's media shadows. The stop test
 * builds a recorder from a do-nothing frame source and a CameraConfig made from the system
 * services, then checks that stop throws when nothing was started. The trim test registers a
 * one-track source with the metadata and extractor shadows. It then checks that the trimmed file
 * holds exactly that track's sample bytes.
 */
package com.welrora.vision.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.media.MediaFormat;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** The scan video: the recorder's stop and the trimmer's cut, on Robolectric's media stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordingTest {

    /** A stop with no recording running fails at once instead of waiting for a file forever. */
    @Test
    public void stopWithoutRecordingFails() {
        Context context = RuntimeEnvironment.getApplication();
        CameraConfig camera = new CameraConfig((CameraManager) context.getSystemService(Context.CAMERA_SERVICE),
                CameraConfig.CameraFacing.FRONT, ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
        // start and setVideoEncoder do nothing, so no recording is ever under way when stop is
        // called.
        VideoRecorder recorder = new VideoRecorder(new EncoderFrameSource() {
            public void start() { }
            public void setVideoEncoder(VideoEncoder videoEncoder) { }
        }, camera);
        // A continuation that ignores its result: stop must throw before any resume could happen.
        Continuation<File> caller = new Continuation<File>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { }
        };

        assertThrows(IllegalStateException.class, () -> recorder.stop(caller));
    }

    /** A cut from time zero keeps the first frame. */
    @Test
    public void trimFromZeroKeepsTheFirstFrame() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String src = new File(dir, "source.mp4").getPath();
        File dst = new File(dir, "trimmed.mp4");
        byte[] frame = {1, 2, 3, 4};
        // The metadata and the track are registered under the same path, so the trimmer's
        // retriever and extractor both find the source.
        ShadowMediaMetadataRetriever.addMetadata(src, 24, "0");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src), MediaFormat.createVideoFormat("video/avc", 2, 2), frame);

        // Start and end are both 0: the cut begins at time zero, and the first sample must still
        // be written.
        new VideoTrimmer().write(src, dst.getPath(), 0, 0);

        // The output must be exactly the one sample's bytes.
        assertArrayEquals(frame, Files.readAllBytes(dst.toPath()));
    }
}
