/*
 * Copies the video tracks of a media file into a new MPEG-4 file over a millisecond range, moving
 * encoded samples without re-encoding them. write prepares the retriever, muxer and extractor,
 * keeps the rotation and seeks to the start. copySamples then registers the video tracks through
 * addVideoTracks, starts the muxer, and streams samples until the source ends or passes the end
 * time. Audio and other non-video tracks are left out.
 */
package com.welrora.vision.internal;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class VideoTrimmer implements FileRangeWriter {
    @SuppressLint("UseSparseArrays")
    private final void copySamples(MediaExtractor mediaExtractor, MediaMuxer mediaMuxer, long startUs, long endUs) {
        int trackCount = mediaExtractor.getTrackCount();
        HashMap indexMap = new HashMap(trackCount);
        // The buffer must hold the largest sample of any selected track, so its size comes from
        // the tracks' declared maximum input size.
        ByteBuffer buffer = ByteBuffer.allocate(addVideoTracks(indexMap, trackCount, mediaExtractor, mediaMuxer));
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        mediaMuxer.start();
        while (true) {
            bufferInfo.offset = 0;
            // A negative count means the extractor has no more samples, which ends the loop.
            int readSampleData = mediaExtractor.readSampleData(buffer, 0);
            bufferInfo.size = readSampleData;
            if (readSampleData >= 0) {
                long sampleTime = mediaExtractor.getSampleTime();
                bufferInfo.presentationTimeUs = mediaExtractor.getSampleTime();
                // An end time below 1 means no end limit
                if (1 <= endUs && sampleTime > endUs) {
                    break;
                }
                // Samples before startUs are read but skipped. Timestamps are written
                // unchanged from the source.
                if (sampleTime >= startUs) {
                    bufferInfo.flags = mediaExtractor.getSampleFlags();
                    // Maps the extractor's track index to the index the muxer assigned. Only
                    // selected video tracks produce samples, so the lookup always finds an entry.
                    Object muxerIndex = indexMap.get(mediaExtractor.getSampleTrackIndex());
                    Intrinsics.checkNotNull(muxerIndex);
                    Intrinsics.checkNotNullExpressionValue(muxerIndex, "indexMap[trackIndex]!!");
                    mediaMuxer.writeSampleData(((Number) muxerIndex).intValue(), buffer, bufferInfo);
                }
                mediaExtractor.advance();
            } else {
                break;
            }
        }
        mediaMuxer.stop();
    }

    private final int addVideoTracks(Map<Integer, Integer> map, int trackCount, MediaExtractor mediaExtractor, MediaMuxer mediaMuxer) {
        int maxInputSize = -1;
        for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
            MediaFormat trackFormat = mediaExtractor.getTrackFormat(trackIndex);
            Intrinsics.checkNotNullExpressionValue(trackFormat, "extractor.getTrackFormat(i)");
            String string = trackFormat.getString(MediaFormat.KEY_MIME);
            if (string != null) {
                Intrinsics.checkNotNullExpressionValue(string, "it");
                // Tracks whose MIME type does not begin with "video/" are skipped and stay
                // unselected.
                if (!StringsKt.startsWith(string, "video/", false)) {
                    string = null;
                }
                if (string != null) {
                    mediaExtractor.selectTrack(trackIndex);
                    map.put(Integer.valueOf(trackIndex), Integer.valueOf(mediaMuxer.addTrack(trackFormat)));
                    if (trackFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        int integer = trackFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                        if (integer > maxInputSize) {
                            maxInputSize = integer;
                        }
                    }
                }
            }
        }
        // Falls back to 1048576 bytes (1 MiB) when no video track declares KEY_MAX_INPUT_SIZE,
        // including when there are no video tracks at all.
        return maxInputSize < 0 ? 1048576 : maxInputSize;
    }

    @Override
    public void write(String srcPath, String dstPath, long startMs, long endMs) throws IOException {
        Intrinsics.checkNotNullParameter(srcPath, "srcPath");
        Intrinsics.checkNotNullParameter(dstPath, "dstPath");
        long microsPerMilli = 1000;
        long startUs = startMs * microsPerMilli;
        // Milliseconds become microseconds for the extractor: 1500 ms gives 1,500,000 µs. An endMs
        // of 0 gives 0, which copySamples treats as no end limit.
        long endUs = endMs * microsPerMilli;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(srcPath);
        MediaMuxer mediaMuxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if (extractMetadata != null) {
            Intrinsics.checkNotNullExpressionValue(extractMetadata, "it");
            int parseInt = Integer.parseInt(extractMetadata);
            if (parseInt >= 0) {
                // Set here because MediaMuxer accepts an orientation hint only before start(),
                // which copySamples calls later.
                mediaMuxer.setOrientationHint(parseInt);
            }
        }
        MediaExtractor mediaExtractor = new MediaExtractor();
        mediaExtractor.setDataSource(srcPath);
        if (startMs > 0) {
            // SEEK_TO_NEXT_SYNC lands on the first sync sample at or after startUs, so the copy
            // begins on a key frame and may start later than requested. With a startMs of 0 or
            // less, no seek is done.
            mediaExtractor.seekTo(startUs, MediaExtractor.SEEK_TO_NEXT_SYNC);
        }
        // An IllegalStateException while copying is rethrown as an IOException. All three media
        // objects are released either way.
        try {
            copySamples(mediaExtractor, mediaMuxer, startUs, endUs);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new IOException(e);
        } finally {
            mediaMuxer.release();
            mediaExtractor.release();
            mediaMetadataRetriever.release();
        }
    }
}
