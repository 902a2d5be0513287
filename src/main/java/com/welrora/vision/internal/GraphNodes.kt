/*
 * Building blocks that the module classes wire into document and selfie scans. Interactors turn
 * each camera frame into a ScanResult, and checks reject a frame by throwing ScanFailure or by
 * adding warnings. ManualStepInteractor accepts a frame only after a trigger arrives.
 * ManualFallbackStep runs an automatic interactor and swaps to a manual one when a result asks for
 * it; DocumentStepWrapper and SelfieStepWrapper decide when that happens. Settings maps a document
 * type to its sides and detection kind, while DetectionGate and FrameQueue run the recognizers and
 * expose the processor that turns a chosen frame into a step result.
 */
package com.welrora.vision.internal

import android.media.Image
import com.welrora.fourthlinekyc.DocumentScannerStep
import com.welrora.fourthlinekyc.DocumentSide
import com.welrora.fourthlinekyc.DocumentType
import com.welrora.fourthlinekyc.DocumentWarning
import com.welrora.fourthlinekyc.FaceWarning
import com.welrora.fourthlinekyc.MrzInfo2
import com.welrora.fourthlinekyc.ScanImage
import com.welrora.fourthlinekyc.ScanResult
import com.welrora.fourthlinekyc.ScanStep
import com.welrora.fourthlinekyc.SelfieStep
import kotlin.coroutines.Continuation

/**
 * Casts the suspend lambda to its JVM shape, a Function2 taking the value plus a Continuation, so
 * it can be passed to ValueSource.collect as in ManualStepInteractor.start.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> collector(block: suspend (T) -> Unit): Function2<T, Continuation<Unit>, Any?> =
    block as Function2<T, Continuation<Unit>, Any?>

/** The manual capture trigger (the screen's snapshot button). */
class CameraEventHandler(val trigger: ValueSource<Unit>)

/**
 * A step that captures the frame after the user's trigger: the preconditions run when the
 * trigger arrives, and the next frame is cut to the detection area.
 */
class ManualStepInteractor<SCANNER_STEP>(
    override val stepConfig: StepConfig<SCANNER_STEP>,
    private val preconditions: List<ManagedCollector<Unit>>,
    private val cameraEventHandler: CameraEventHandler,
    private val detectionAreaProvider: DetectionAreaProvider,
    private val analyzer: Transformer<Pair<Image, Rectangle>, StepResult>
) : Interactor<SCANNER_STEP> {
    // Shared between the trigger collector in start and process; @Volatile makes each write
    // visible to the other's thread.
    @Volatile
    private var triggered = false

    override var isFinished: Boolean = false

    // The flag is cleared before analysis, so one press yields at most one analyzed frame even
    // when the analyzer throws. A frame that arrives with no pending press fails with
    // UnknownFailure.
    override suspend fun process(image: Image): ScanResult<StepResult> =
        try {
            if (!triggered) throw ScanException.ScanFailure.UnknownFailure.INSTANCE
            triggered = false
            // The detection area is read when the frame is processed, so it reflects the current
            // screen region rather than the one at start.
            val result = analyzer(image to detectionAreaProvider.detectionArea)
            // Only a successful analysis finishes the step; a failure leaves it waiting for the
            // next press.
            isFinished = true
            ScanResult.Success(result)
        } catch (e: Throwable) {
            ScanResult.Failure(e)
        }

    // Resets both flags, so a step restarted by ManualFallbackStep begins untriggered and
    // unfinished.
    override fun start() {
        isFinished = false
        triggered = false
        preconditions.forEach(ManagedCollector<Unit>::start)
        cameraEventHandler.trigger.collect(collector<Unit> {
            // If a precondition throws, for example ManualModeCheck when manual mode is off, the
            // loop stops before triggered is set, so that press opens no frame.
            preconditions.forEach { it(Unit) }
            triggered = true
        })
    }

    override fun stop() {
        preconditions.forEach(ManagedCollector<Unit>::stop)
        isFinished = true
    }
}

/** Drops the frame (as a ScanFailure) while the device is not steady. */
class SteadyCheck(private val steadyDataSource: SteadyDataSource) : ManagedCollector<Unit> {
    /**
     * Returning normally lets the frame through; throwing is how this collector rejects it.
     */
    override suspend fun process(t: Unit) {
        if (!steadyDataSource.get()) throw ScanException.ScanFailure.UnknownFailure.INSTANCE
    }

    /**
     * Delegating start and stop keeps the steadiness sensors running only while the owning step
     * runs.
     */
    override fun start() = steadyDataSource.start()
    override fun stop() = steadyDataSource.stop()
}

/**
 * Which document sides are scanned, and which of them carry something to detect automatically.
 */
class Settings {
    /**
     * For example, PAPER_ID with angledSteps gives six steps: INSIDE_LEFT, INSIDE_RIGHT and BACK,
     * each followed by its angled variant, all manual because detector returns null for PAPER_ID.
     */
    fun steps(config: ScanStep): List<DocumentScannerStep> {
        val type = config.documentType
        val sides = when (type) {
            DocumentType.PASSPORT -> listOf(DocumentSide.FRONT)
            DocumentType.PAPER_ID -> listOf(DocumentSide.INSIDE_LEFT, DocumentSide.INSIDE_RIGHT, DocumentSide.BACK)
            else -> listOf(DocumentSide.FRONT, DocumentSide.BACK)
        }
        return sides.flatMap { side ->
            val step = DocumentScannerStep(side, false, detector(type, side) != null)
            // An angled variant is always marked not auto-detectable, whatever the side's
            // detector.
            if (config.angledSteps) listOf(step, DocumentScannerStep(side, true, false)) else listOf(step)
        }
    }

    /** The detection that finds the side automatically, or null for a manual snapshot. */
    fun detector(type: DocumentType, side: DocumentSide): Detection? = when {
        // Conditions are tested top to bottom. Any pair not listed, such as ID_CARD FRONT, gets
        // null and is scanned by snapshot.
        type == DocumentType.PASSPORT && side == DocumentSide.FRONT -> Detection.MRZ
        type == DocumentType.FRENCH_ID_CARD && side == DocumentSide.FRONT -> Detection.MRZ
        (type == DocumentType.ID_CARD || type == DocumentType.RESIDENCE_PERMIT) && side == DocumentSide.BACK -> Detection.MRZ_CROP
        type == DocumentType.DRIVERS_LICENSE && side == DocumentSide.BACK -> Detection.BARCODE
        else -> null
    }

    /**
     * createDocumentSteps pairs MRZ with the shared MRZ detection interactor, and MRZ_CROP and
     * BARCODE each with their own DetectionGate.
     */
    enum class Detection { MRZ, MRZ_CROP, BARCODE }
}

/**
 * Document detection over one recognizer: the frame cut to an area is recognized, the MRZ reads
 * are selected, and a chosen read is turned into a step result.
 */
internal class DetectionGate(
    private val detectionAreaProvider: DetectionAreaProvider,
    private val imageSource: ImageSource,
    private val cameraConfig: CameraConfig,
    private val recognizer: Transformer<FrameInput, List<RecognitionResult>>,
    private val mrzFrameSelector: MrzFrameSelector,
    analyzer: Transformer<Pair<Image, Rectangle>, ScanImage>
) : Transformer<Image, List<RecognitionResult>> {

    /**
     * Uses the same detection area as process, so the saved image is cut from the region that was
     * recognized; createDocumentSteps pairs it with this gate.
     */
    val processor = DocumentDetectionProcessor(detectionAreaProvider, analyzer)

    /**
     * Converts the frame at the camera's configured size, cut to the current detection area, then
     * runs the recognizer, and finally lets mrzFrameSelector choose which reads to pass on.
     */
    override suspend fun process(input: Image): List<RecognitionResult> {
        val size = cameraConfig.imageSize
        return mrzFrameSelector(recognizer(imageSource.convert(input, size.width, size.height, detectionAreaProvider.detectionArea)))
    }
}

/** Keeps only the MRZ reads of a detection. */
class MrzResultsOnly(private val detector: Transformer<Image, List<RecognitionResult>>) :
    Transformer<Image, List<RecognitionResult.MrzResult<MrzInfo2>>> {
    /**
     * filterIsInstance checks only the MrzResult class, not its type argument, so this cast
     * assumes the detector yields MrzResult reads of MrzInfo2 only.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun process(input: Image): List<RecognitionResult.MrzResult<MrzInfo2>> =
        detector(input).filterIsInstance<RecognitionResult.MrzResult<*>>() as List<RecognitionResult.MrzResult<MrzInfo2>>

    override fun stop() = detector.stop()
}

/** The document scan's sub-steps, in order. */
class DocumentSteps(val steps: List<Interactor<DocumentScannerStep>>)

/** The selfie scan's sub-steps, in order. */
class CompositeStep(val steps: List<Interactor<SelfieStep>>)

/**
 * A step that runs [automatic] and moves on to [manual] once a result of the automatic step calls
 * for it.
 */
abstract class ManualFallbackStep<SCANNER_STEP>(
    private val automatic: Interactor<SCANNER_STEP>,
    private val manual: Interactor<SCANNER_STEP>
) : Interactor<SCANNER_STEP> {
    /**
     * Starts as automatic and moves to manual at most once per start; start puts it back to
     * automatic.
     */
    private var current = automatic

    /**
     * Both properties follow current, so after the switch callers see the manual step's config and
     * state.
     */
    override val stepConfig: StepConfig<SCANNER_STEP> get() = current.stepConfig
    override val isFinished: Boolean get() = current.isFinished

    /**
     * Asked only while automatic is current, and only with the result after passOn.
     */
    protected abstract fun callsForManual(result: ScanResult<StepResult>): Boolean

    /** The result as the step passes it on. */
    protected open fun passOn(result: ScanResult<StepResult>): ScanResult<StepResult> = result

    /**
     * The result that causes the switch is still returned, so the caller sees that failure. The
     * next frame then goes to the manual step.
     */
    override suspend fun process(image: Image): ScanResult<StepResult> {
        val result = passOn(current.process(image))
        if (current === automatic && callsForManual(result)) {
            // Stopping automatic before starting manual keeps the two steps' collectors from
            // running at the same time.
            automatic.stop()
            current = manual
            manual.start()
        }
        return result
    }

    override fun start() {
        current = automatic
        automatic.start()
    }

    /**
     * Only current is stopped; after a switch, automatic was already stopped by process.
     */
    override fun stop() = current.stop()
}

/**
 * A document step found automatically that turns into the manual snapshot step once recognition
 * reports that its models are not downloaded (the screen then offers the shutter). The barcode
 * scanner reports that case as ModelsNotDownloadedError; it goes on as the warning the text
 * recognizer gives for it.
 */
class DocumentStepWrapper<SCANNER_STEP>(
    automatic: Interactor<SCANNER_STEP>,
    manual: Interactor<SCANNER_STEP>
) : ManualFallbackStep<SCANNER_STEP>(automatic, manual) {
    /**
     * Gives ModelsNotDownloadedError the same warning shape the text recognizer uses, so
     * callsForManual has one case to test.
     */
    override fun passOn(result: ScanResult<StepResult>): ScanResult<StepResult> =
        if (result is ScanResult.Failure && result.error is ScanException.ModelsNotDownloadedError) {
            ScanResult.Failure(ScanException.WarningException(listOf(DocumentWarning.RECOGNITION_MODELS_NOT_DOWNLOADED), null))
        } else {
            result
        }

    /**
     * True only for a Failure whose WarningException lists RECOGNITION_MODELS_NOT_DOWNLOADED. A
     * failed cast yields null, and == true turns that into false, so a Success or any other error
     * keeps the automatic step.
     */
    override fun callsForManual(result: ScanResult<StepResult>): Boolean =
        ((result as? ScanResult.Failure)?.error as? ScanException.WarningException)?.warnings
            ?.contains(DocumentWarning.RECOGNITION_MODELS_NOT_DOWNLOADED) == true
}

/**
 * The selfie step: automatic capture, switching to the manual step when the automatic one times
 * out and manual capture is allowed.
 */
class SelfieStepWrapper<SCANNER_STEP>(
    automatic: Interactor<SCANNER_STEP>,
    manual: Interactor<SCANNER_STEP>,
    private val manualAllowed: Boolean
) : ManualFallbackStep<SCANNER_STEP>(automatic, manual) {
    /**
     * With manualAllowed false, a timeout stays a plain failure and the automatic step remains
     * current.
     */
    override fun callsForManual(result: ScanResult<StepResult>): Boolean =
        result is ScanResult.Failure && result.error is ScanException.TimeoutError && manualAllowed
}

/** Face detection plus the turning of a chosen face into a step result. */
class FrameQueue(
    private val recognizer: Recognizer,
    analyzer: Transformer<Pair<Image, Rectangle>, ScanImage>
) : Transformer<Image, List<DetectionResult>> {
    /**
     * Cuts the frame to the detection's faceBox and wraps the resulting ScanImage as an
     * ImageResult.
     */
    val processor = object : Transformer<Pair<Image, DetectionResult>, StepResult> {
        override suspend fun process(input: Pair<Image, DetectionResult>): StepResult =
            StepResult.ImageResult(analyzer(input.first to input.second.faceBox))
    }

    /**
     * Returns every face the recognizer found, unfiltered; FaceWarningCheck relies on the list's
     * size.
     */
    override suspend fun process(input: Image): List<DetectionResult> = recognizer(input)
}

/** Face warnings: more than one face, or closed eyes. */
class FaceWarningCheck : Transformer<List<DetectionResult>, List<FaceWarning>> {
    /**
     * Both warnings can appear together. An empty input, meaning no face, gives no warning.
     */
    override suspend fun process(input: List<DetectionResult>): List<FaceWarning> = buildList {
        if (input.size > 1) add(FaceWarning.MULTIPLE_FACES_DETECTED)
        // Only FastDetection carries eye state, so other detection kinds never raise EYES_CLOSED.
        if (input.any { it is DetectionResult.FastDetection && !it.isEyesOpen }) add(FaceWarning.EYES_CLOSED)
    }
}

/** Step config of the automatic selfie. */
class Session(val stepConfig: StepConfig<SelfieStep>)

/** How long an automatic selfie step may search before it times out. */
class AutomaticStepTimeout(val timeoutMillis: Long)

/** Whether the selfie scan records video. */
class RecordingConfig(val recordVideo: Boolean)

/** Recording settings of a selfie step: the step's video may start late (shouldDelayVideo). */
class Recorder(val config: RecordingConfig) {
    /**
     * True exactly when the config does not record video.
     */
    val delayVideo: Boolean get() = !config.recordVideo
}

/** Marks the last selfie sub-step as the end of the recording window. */
class EncoderGate(val config: RecordingConfig)

/** Video track settings of the selfie recording. */
class Muxer(val config: RecordingConfig)

/** Source of frames for the selfie recording (the camera's image reader). */
class FrameSource

/**
 * Head-turn check of a selfie sub-step: a frame counts only when the face yaw passes the
 * threshold in the step's direction.
 */
class HeadTurnCheck(val yawThreshold: Float) {
    fun headTurnProcessor(
        step: SelfieStep,
        processor: Transformer<Pair<Image, DetectionResult>, StepResult>
    ): Transformer<Pair<Image, DetectionResult>, StepResult> =
        object : Transformer<Pair<Image, DetectionResult>, StepResult> {
            override suspend fun process(input: Pair<Image, DetectionResult>): StepResult {
                // A detection with no yaw counts as 0, which fails any positive threshold, so the
                // frame is rejected.
                val yaw = (input.second as? DetectionResult.FastDetection)?.yaw ?: 0f
                // With threshold 20, TURN_HEAD_LEFT needs a yaw of -20 or less, and every other
                // step needs 20 or more. A yaw of -25 passes left and fails right.
                val turned = if (step == SelfieStep.TURN_HEAD_LEFT) yaw <= -yawThreshold else yaw >= yawThreshold
                // The throw rejects the frame before the wrapped processor builds a result.
                if (!turned) throw ScanException.ScanFailure.UnknownFailure.INSTANCE
                return processor(input)
            }
        }
}
