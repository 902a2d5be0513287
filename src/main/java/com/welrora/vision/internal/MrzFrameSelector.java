/*
 * Filters each frame's recognition results so that one good MRZ reading is passed on, using state
 * kept across calls. process takes the first MrzResult in the list. A reading with no counted
 * validation errors is emitted at once. A reading the policy accepts is held as a candidate and
 * timestamped. While a candidate is held, a later reading with fewer counted errors replaces it,
 * and the candidate is emitted once 500 ms have passed since it was first held. Calls must arrive
 * in frame order from one caller, because candidate and candidateTimestamp are shared
 * unsynchronized fields.
 */
package com.welrora.vision.internal;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import com.welrora.fourthlinekyc.MrzInfo2;
import com.welrora.fourthlinekyc.MrzValidationError;
import com.welrora.fourthlinekyc.MrzValidationPolicy;
import kotlin.NoWhenBranchMatchedException;
import com.welrora.fourthlinekyc.TimestampProvider;

import java.util.ArrayList;
import java.util.List;

public final class MrzFrameSelector implements Transformer<List<? extends RecognitionResult>, List<? extends RecognitionResult>> {
    /**
     * Set together with candidate and cleared together with it, so it is non-null whenever a
     * candidate is held.
     */
    private Long candidateTimestamp;
    private RecognitionResult.MrzResult<MrzInfo2> candidate;
    private final MrzValidationPolicy validationPolicy;
    private final TimestampProvider timestampProvider;

    public MrzFrameSelector(MrzValidationPolicy mrzValidationPolicy, TimestampProvider timestampProvider) {
        Intrinsics.checkNotNullParameter(mrzValidationPolicy, "mrzValidationPolicy");
        Intrinsics.checkNotNullParameter(timestampProvider, "timestampProvider");
        this.validationPolicy = mrzValidationPolicy;
        this.timestampProvider = timestampProvider;
    }

    @Override
    public Object process(List<? extends RecognitionResult> list,
                          Continuation<? super List<? extends RecognitionResult>> continuation) {
        ArrayList mrzResults = new ArrayList<>();
        for (Object result : list) {
            if (result instanceof RecognitionResult.MrzResult) {
                mrzResults.add(result);
            }
        }
        RecognitionResult.MrzResult latest = (RecognitionResult.MrzResult) CollectionsKt.firstOrNull(mrzResults);
        RecognitionResult.MrzResult<MrzInfo2> mrzResult = this.candidate;
        List selected;
        // selectBetween never returns null, so this fallback runs only when no candidate is held.
        if (mrzResult == null || (selected = selectBetween(mrzResult, latest)) == null) {
            if (latest != null) {
                selected = selectCandidate(latest);
            } else {
                selected = null;
            }
        }
        // With no candidate and no MRZ in the frame, the input list passes through unchanged.
        // Otherwise non-MRZ results are dropped, and an empty list means nothing is ready yet.
        return selected != null ? selected : list;
    }

    /**
     * Hands out the held candidate once and clears it, so it is never emitted twice.
     */
    private final List<RecognitionResult.MrzResult<MrzInfo2>> takeCandidates() {
        RecognitionResult.MrzResult<MrzInfo2> mrzResult = this.candidate;
        if (mrzResult != null) {
            clearCandidate();
            return CollectionsKt.listOf(mrzResult);
        }
        return CollectionsKt.emptyList();
    }

    private final void clearCandidate() {
        this.candidateTimestamp = null;
        this.candidate = null;
    }

    private final boolean hasNoErrors(MrzInfo2 mrzInfo) {
        return countAcceptedChecks(mrzInfo) == 0;
    }

    /**
     * Counts the validation errors that weigh under the policy: every error under STRONG, and all
     * except INVALID_TOTAL_CHECKSUM under NORMAL and WEAK. For example, a WEAK reading with
     * INVALID_TOTAL_CHECKSUM and one other error counts 1. A new policy value throws
     * NoWhenBranchMatchedException.
     */
    private final int countAcceptedChecks(MrzInfo2 mrzInfo) {
        ArrayList<Object> counted = new ArrayList<>();
        for (Object item : mrzInfo.getValidationErrors()) {
            MrzValidationError error = (MrzValidationError) item;
            boolean counts = true;
            switch (this.validationPolicy) {
                case STRONG:
                    break;
                case NORMAL:
                case WEAK:
                    // the lenient policies ignore a wrong total checksum
                    if (error == MrzValidationError.INVALID_TOTAL_CHECKSUM) {
                        counts = false;
                    }
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (counts) {
                counted.add(item);
            }
        }
        return counted.size();
    }

    /**
     * Thresholds on the counted errors: STRONG accepts 0, NORMAL accepts at most 1 and WEAK
     * accepts at most 3.
     */
    private final boolean isAcceptable(MrzInfo2 mrzInfo) {
        boolean acceptable;
        switch (this.validationPolicy) {
            case STRONG:
                if (countAcceptedChecks(mrzInfo) == 0) {
                    acceptable = true;
                    break;
                }
                acceptable = false;
                break;
            case NORMAL:
                if (countAcceptedChecks(mrzInfo) < 2) {
                    acceptable = true;
                    break;
                }
                acceptable = false;
                break;
            case WEAK:
                if (countAcceptedChecks(mrzInfo) < 4) {
                    acceptable = true;
                    break;
                }
                acceptable = false;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return acceptable;
    }

    private final boolean isExpired() {
        return this.timestampProvider.now() >= deadlineMillis();
    }

    private final long deadlineMillis() {
        Long timestamp = this.candidateTimestamp;
        // With no candidate the deadline is Long.MAX_VALUE, so nothing expires. A candidate held
        // at 10000 expires on the first frame at or after 10500.
        return timestamp != null ? timestamp + ((long) 500) : Long.MAX_VALUE;
    }

    private final List<RecognitionResult> selectCandidate(RecognitionResult.MrzResult<MrzInfo2> mrzResult) {
        List<RecognitionResult> list;
        if (hasNoErrors(mrzResult.getMrz())) {
            list = CollectionsKt.listOf(mrzResult);
            clearCandidate();
        } else if (isAcceptable(mrzResult.getMrz())) {
            // Starts the 500 ms wait at the current time. The empty list holds back output until
            // the candidate is emitted.
            list = holdCandidate(Long.valueOf(this.timestampProvider.now()), mrzResult);
        } else {
            // A rejected reading yields an empty list rather than the input, so the other results
            // of that frame are dropped as well.
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    private final List<RecognitionResult> selectBetween(RecognitionResult.MrzResult<MrzInfo2> mrzResult,
                                                        RecognitionResult.MrzResult<MrzInfo2> latestResult) {
        List<RecognitionResult> selected;
        if (latestResult == null || !hasNoErrors(latestResult.getMrz())) {
            // Only a strictly better reading replaces the candidate, and it inherits the old
            // timestamp, so improvements never push the deadline back.
            if (latestResult != null && countAcceptedChecks(latestResult.getMrz()) < countAcceptedChecks(mrzResult.getMrz())) {
                holdCandidate(this.candidateTimestamp, latestResult);
            }
            // This check also runs on frames with no MRZ, so a held candidate is still emitted
            // after the document leaves view.
            if (isExpired()) {
                selected = (List) takeCandidates();
            } else {
                selected = CollectionsKt.emptyList();
            }
        } else {
            // An error-free reading beats any held candidate at once, and the candidate is
            // discarded.
            selected = CollectionsKt.listOf(latestResult);
            clearCandidate();
        }
        return selected;
    }

    /**
     * Always returns an empty list, so callers can return its result directly as "emit nothing
     * this frame".
     */
    private final List<RecognitionResult> holdCandidate(Long timestamp, RecognitionResult.MrzResult<MrzInfo2> mrzResult) {
        List<RecognitionResult> emptyList = CollectionsKt.emptyList();
        this.candidateTimestamp = timestamp;
        this.candidate = mrzResult;
        return emptyList;
    }

    @Override
    public void start() {
        Transformer.super.start();
    }

    @Override
    public void stop() {
        Transformer.super.stop();
    }
}
