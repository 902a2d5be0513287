/*
 * Records camera frames to a file through a VideoEncoder and hands the finished file to a
 * suspending stop. start builds and starts the encoder. Its listener starts the frame source,
 * gives that source the encoder once the encoder is ready, and on finish puts the output file into
 * a one-slot channel that stop waits on. Calls must alternate: a second start or a stop without a
 * start throws IllegalStateException.
 */
package com.welrora.vision.internal;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import java.io.File;

public final class VideoRecorder {
	/**
	 * Non-null only between start and stop, and used as the guard by both.
	 */
	private VideoEncoder encoder;
	private final Channel<File> frameChannel;

	private final EncoderFrameSource source;
	private final CameraConfig cameraConfig;

	public VideoRecorder(EncoderFrameSource source, CameraConfig cameraConfig) {
		Intrinsics.checkNotNullParameter(source, "source");
		Intrinsics.checkNotNullParameter(cameraConfig, "cameraInfoProvider");
		this.source = source;
		this.cameraConfig = cameraConfig;
		// The single slot holds one finished file until stop receives it. offer, as used by
		// onEncoderFinished, returns false instead of waiting when the slot is already full.
		frameChannel = ChannelKt.Channel(1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
	}

	/**
	 * Static accessor that the anonymous encoder listener uses to reach the frame source.
	 */
	public static final EncoderFrameSource getSource(VideoRecorder recorder) {
		return recorder.source;
	}

	/**
	 * Static accessor that the anonymous encoder listener uses to reach the channel.
	 */
	public static final Channel getFrameChannel(VideoRecorder recorder) {
		return recorder.frameChannel;
	}

	/**
	 * The listener closes over outputFile, so the file that reaches stop is the one passed to the
	 * start that created this encoder.
	 */
	private final Encoder.Listener createEncoderListener(final File outputFile) {
		return new Encoder.Listener() {
			@Override
			public void onEncoderStarted(Encoder encoder) {
				Intrinsics.checkNotNullParameter(encoder, "encoder");
				// Only a VideoEncoder starts the frame source; any other Encoder is ignored.
				if (!(encoder instanceof VideoEncoder)) {
					encoder = null;
				}

				VideoEncoder videoEncoder = (VideoEncoder) encoder;
				if (videoEncoder != null) {
					VideoRecorder.getSource(VideoRecorder.this).start();
				}

			}

			@Override
			public void onEncoderReady(Encoder encoder) {
				Intrinsics.checkNotNullParameter(encoder, "encoder");
				Object candidate = encoder;
				if (!(encoder instanceof VideoEncoder)) {
					candidate = null;
				}

				VideoEncoder videoEncoder = (VideoEncoder) candidate;
				if (videoEncoder != null) {
					// The frame source is given the encoder only once the encoder reports ready.
					VideoRecorder.getSource(VideoRecorder.this).setVideoEncoder(videoEncoder);
				}

			}

			@Override
			public void onEncoderFinished() {
				// offer never suspends, which this plain callback requires.
				VideoRecorder.getFrameChannel(VideoRecorder.this).offer(outputFile);
			}
		};
	}

	public final void start(File outputFile) {
		Intrinsics.checkNotNullParameter(outputFile, "outputFile");
		if (encoder != null) {
			throw new IllegalStateException();
		}
		VideoEncoder videoEncoder =
				new VideoEncoder(outputFile, createEncoderListener(outputFile),
						cameraConfig.getVideoSize().getHeight(),
						cameraConfig.getVideoSize().getWidth());
		// encoder is assigned only after prepare and start both return, so if either throws, the
		// recorder stays unstarted and start can be tried again.
		videoEncoder.prepare();
		videoEncoder.start();
		encoder = videoEncoder;
	}

	public final Object stop(Continuation<? super File> continuation) {
		Encoder activeEncoder = encoder;
		if (activeEncoder == null) {
			throw new IllegalStateException();
		}
		activeEncoder.stop();
		// The encoder is cleared before its file arrives, so a later start is allowed.
		encoder = null;
		// Suspends until onEncoderFinished offers the file; if the file was offered already, it
		// returns without suspending.
		return frameChannel.receive(continuation);
	}
}
