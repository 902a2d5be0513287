/*
 * Module classes whose methods the factories call to build the scanner's object graph. AppModule
 * and WindowModule supply device services, camera config and threads; ModelModule supplies objects
 * shared by scans; SessionComponentModule and RecordingModule assemble the document and selfie
 * scans. In both scans an ImageDataSource feeds frames to a composite step runner, whose
 * interactors run checks and recognizers, and a ScannerImpl reports the results and manages video.
 * Each scan module caches its ImageDataSource, so all of its steps share one frame stream, and
 * every method is open so a subclass can replace a part.
 */
package com.welrora.vision.internal

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.renderscript.RenderScript
import android.view.Display
import android.view.WindowManager
import com.welrora.fourthlinekyc.DocumentScannerStep
import com.welrora.fourthlinekyc.DocumentWarning
import com.welrora.fourthlinekyc.FaceWarning
import com.welrora.fourthlinekyc.LivenessCheckType
import com.welrora.fourthlinekyc.LivenessConfig
import com.welrora.fourthlinekyc.LocationProvider
import com.welrora.fourthlinekyc.MrzInfo2
import com.welrora.fourthlinekyc.ScanImage
import com.welrora.fourthlinekyc.ScanStep
import com.welrora.fourthlinekyc.ScannerCallback
import com.welrora.fourthlinekyc.ScreenDataSource
import com.welrora.fourthlinekyc.SelfieStep
import com.welrora.fourthlinekyc.TimestampProvider
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/** Application-wide parts: context, RenderScript, sensors, clock, location, coroutines. */
internal open class AppModule(private val context: Context) {
    /**
     * Prefers the application context, so long-lived objects built from it do not hold the given
     * context. The given context is used only when applicationContext is null.
     */
    open fun provideContext(): Context = context.applicationContext ?: context
    /**
     * RenderScript is deprecated on newer Android versions, so the warning is suppressed here.
     */
    @Suppress("DEPRECATION")
    open fun provideRenderScript(context: Context): RenderScript = RenderScript.create(context)
    open fun processor(renderScript: RenderScript, cameraConfig: CameraConfig): RenderProcessor = RenderProcessor(renderScript, cameraConfig)
    open fun provideBitmapProcessor(renderScript: RenderScript, cameraConfig: CameraConfig): BitmapProcessor = RenderBitmapProcessor(renderScript, cameraConfig)
    /**
     * Converts the whole frame to an RGB bitmap, then hands the bitmap and rectangle to the bitmap
     * processor; its output becomes the ScanImage.
     */
    open fun provideFrameAnalyzer(imageSource: ImageSource, bitmapProcessor: BitmapProcessor, cameraConfig: CameraConfig): Transformer<Pair<Image, Rectangle>, ScanImage> =
        object : Transformer<Pair<Image, Rectangle>, ScanImage> {
            override suspend fun process(input: Pair<Image, Rectangle>): ScanImage =
                ScanImage(bitmapProcessor.processBitmap(imageSource.toBitmap(input.first), input.second))
        }
    /**
     * Wraps the frame analyzer so that manual steps and FrameQueue can return its image as a
     * StepResult.
     */
    open fun provideStepAnalyzer(analyzer: Transformer<Pair<Image, Rectangle>, ScanImage>): Transformer<Pair<Image, Rectangle>, StepResult> =
        ImageToStepResultInteractor(analyzer)
    open fun provideSensorManager(context: Context): SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Steps, sensors and scanners that take this context run on the main dispatcher unless a
     * subclass overrides it.
     */
    open fun provideCoroutineContext(): CoroutineContext = Dispatchers.Main
    open fun createAccelerationSensor(context: CoroutineContext, sensorManager: SensorManager): AccelerationSensor = AccelerationSensor(context, sensorManager)
    open fun createRotationSensor(context: CoroutineContext, sensorManager: SensorManager): RotationSensor = RotationSensor(context, sensorManager)
    /**
     * Steadiness is derived from both the acceleration and rotation sensors.
     */
    open fun createSteadyDataSource(acceleration: AccelerationSensor, rotation: RotationSensor): SteadyDataSource = SteadyDataSource(acceleration, rotation)
    open fun provideLocationProvider(context: Context): LocationProvider = DeviceLocationProvider(context)
    /**
     * The trigger repository serves as the trigger ValueSource that ManualStepInteractor collects;
     * the same repository type is also handed to the scanners.
     */
    open fun provideCameraEventHandler(triggerRepository: TriggerRepositoryImpl): CameraEventHandler = CameraEventHandler(triggerRepository)
    open fun provideTimestampProvider(): TimestampProvider = TimestampProvider()
    /**
     * Returns a factory rather than a consumer, so each step gets its own TimeoutConsumer with its
     * own duration; for example, head-turn steps ask for 20_000 milliseconds.
     */
    open fun provideTimeout(timestampProvider: TimestampProvider): (Long, TimeUnit) -> TimeoutConsumer =
        { duration, unit -> TimeoutConsumer(timestampProvider, duration, unit) }
}

/** Camera facing, display, camera manager, camera thread, video files. */
internal open class WindowModule(private val cameraFacing: CameraConfig.CameraFacing) {
    open fun provideCameraFacing(): CameraConfig.CameraFacing = cameraFacing
    open fun createCameraManager(context: Context): CameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * Display.defaultDisplay is deprecated on newer Android versions, so the warning is suppressed
     * here.
     */
    @Suppress("DEPRECATION")
    open fun provideDisplay(context: Context): Display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    open fun provideCameraConfig(cameraManager: CameraManager, cameraFacing: CameraConfig.CameraFacing, display: Display): CameraConfig =
        CameraConfig(cameraManager, cameraFacing, display)
    /** Each image source gets its own started thread, since stopping the source quits its looper. */
    open fun createHandlerThread(): HandlerThread = HandlerThread("VisionCamera").apply { start() }
    /**
     * Work posted through this handler runs on the VisionCamera thread that createHandlerThread
     * started.
     */
    open fun provideHandler(handlerThread: HandlerThread): Handler = Handler(handlerThread.looper)
    open fun provideCamera2Controller(cameraManager: CameraManager, handler: Handler, cameraConfig: CameraConfig): Camera2Controller =
        Camera2Controller(cameraManager, handler, cameraConfig)
    /**
     * Video files live in a vision_video folder under the cache directory, which the system may
     * clear.
     */
    open fun provideVideoFilesManager(context: Context): VideoFilesManager = VideoFileManager(File(context.cacheDir, "vision_video"))
    open fun provideFileRangeWriter(): FileRangeWriter = VideoTrimmer()
}

/** Objects shared by all scans of one component. */
internal open class ModelModule {
    open fun provideDetectionCandidates(): DetectionCandidates = DetectionCandidates()
    /**
     * Each reader holds at most two images, so a consumer must close an image before a third can
     * be acquired.
     */
    open fun provideImageReader(cameraConfig: CameraConfig): ImageReader =
        ImageReader.newInstance(cameraConfig.imageSize.width, cameraConfig.imageSize.height, ImageFormat.YUV_420_888, 2)
    open fun provideMetadataCollector(): MetadataCollector = MetadataCollector()
    open fun provideTriggerRepository(): TriggerRepositoryImpl = TriggerRepositoryImpl()
}

/**
 * The document scan: the screen's scan region and config, and the public callback.
 */
internal open class SessionComponentModule(
    private val screenDataSource: ScreenDataSource,
    private val imageToScreenCoordsMatrix: () -> Matrix,
    private val callback: ScannerCallback
) {
    /**
     * Built on first use and then reused, so every provideRegionSource and provideDetectionArea
     * call shares one region source.
     */
    private val regionSource by lazy { ScreenRegionSource(screenDataSource, imageToScreenCoordsMatrix) }
    private var imageDataSource: ImageDataSource? = null

    open fun provideRegionSource(): RegionSource<ScanStep> = regionSource
    /**
     * The lambda reads screenRegion on each call, so the area follows the screen's current region
     * instead of being fixed at creation.
     */
    open fun provideDetectionArea(): DetectionAreaProvider = DetectionAreaProvider { regionSource.screenRegion }
    open fun provideConfig(): ScanStep = screenDataSource.imageData
    /**
     * After the first call, every call returns the cached instance and ignores its new arguments,
     * so the steps and the view model share one frame stream.
     */
    open fun provideImageDataSource(imageReader: ImageReader, handler: Handler, context: CoroutineContext): ImageDataSource =
        imageDataSource ?: ImageDataSource(imageReader, handler, context).also { imageDataSource = it }
    /**
     * Darkness is judged at the camera's image size inside the screen region, which is read again
     * on each check.
     */
    open fun createDarknessChecker(cameraConfig: CameraConfig, regionSource: RegionSource<ScanStep>): DarknessChecker =
        DarknessChecker(cameraConfig.imageSize) { regionSource.screenRegion }
    open fun createSteadyCheck(steadyDataSource: SteadyDataSource): SteadyCheck = SteadyCheck(steadyDataSource)
    /**
     * The MRZ validation policy is read once here, from the scan config held when the selector is
     * built.
     */
    open fun createMrzFrameSelector(regionSource: RegionSource<ScanStep>, timestampProvider: TimestampProvider): MrzFrameSelector =
        MrzFrameSelector(regionSource.imageData.mrzValidationPolicy, timestampProvider)
    open fun createDocumentCrop(regionSource: RegionSource<ScanStep>): DocumentCropProvider = DocumentCropProvider(regionSource)
    /**
     * MRZ recognition runs on the ML Kit text recognizer.
     */
    open fun provideMrzRecognizer(): MrzDocumentDetector = MrzDocumentDetector(MlKitTextRecognizer())
    open fun provideBarcodeRecognizer(): BarcodeRecognizer = BarcodeRecognizer()
    open fun settings(): Settings = Settings()
    open fun createDetectionProcessor(detectionAreaProvider: DetectionAreaProvider, mapper: Transformer<Pair<Image, Rectangle>, ScanImage>): DocumentDetectionProcessor =
        DocumentDetectionProcessor(detectionAreaProvider, mapper)
    /**
     * The barcode gate cuts frames to the screen's detection area before the barcode recognizer
     * sees them.
     */
    open fun createBarcodeGate(
        detectionAreaProvider: DetectionAreaProvider, imageSource: ImageSource, cameraConfig: CameraConfig,
        recognizer: BaseRecognizer, mrzFrameSelector: MrzFrameSelector,
        analyzer: Transformer<Pair<Image, Rectangle>, ScanImage>
    ): DetectionGate = DetectionGate(detectionAreaProvider, imageSource, cameraConfig, recognizer, mrzFrameSelector, analyzer)
    /**
     * The document crop provider serves as the detection area, so both the recognized region and
     * the saved image come from the crop rather than the screen region.
     */
    open fun createMrzCropGate(
        documentCropProvider: DocumentCropProvider, imageSource: ImageSource, cameraConfig: CameraConfig,
        recognizer: MrzDocumentDetector, mrzFrameSelector: MrzFrameSelector, analyzer: Transformer<Pair<Image, Rectangle>, ScanImage>
    ): DetectionGate = DetectionGate(documentCropProvider, imageSource, cameraConfig, recognizer, mrzFrameSelector, analyzer)
    /**
     * The image size goes in as a (width, height) pair taken from the camera config.
     */
    open fun provideMrzDetection(
        regionSource: RegionSource<ScanStep>, darknessChecker: DarknessChecker, recognizer: MrzDocumentDetector,
        mrzFrameSelector: MrzFrameSelector, documentCropProvider: DocumentCropProvider, imageSource: ImageSource,
        cameraConfig: CameraConfig, detectionCandidates: DetectionCandidates
    ): ImageToDocumentDetectionInteractor = ImageToDocumentDetectionInteractor(
        darknessChecker, recognizer, mrzFrameSelector, imageSource, documentCropProvider,
        cameraConfig.imageSize.width to cameraConfig.imageSize.height, detectionCandidates
    )
    /**
     * Automatic document steps time out after AUTO_STEP_TIMEOUT_SECONDS, which is 30 seconds.
     */
    open fun createTimeoutConsumer(timestampProvider: TimestampProvider): TimeoutConsumer =
        TimeoutConsumer(timestampProvider, AUTO_STEP_TIMEOUT_SECONDS, TimeUnit.SECONDS)

    open fun createDocumentSteps(
        regionSource: RegionSource<ScanStep>, timeout: TimeoutConsumer, steadyCheck: SteadyCheck,
        detectionProcessor: DocumentDetectionProcessor, stepAnalyzer: Transformer<Pair<Image, Rectangle>, StepResult>,
        barcodeGate: DetectionGate, mrzCropGate: DetectionGate, mrzDetection: ImageToDocumentDetectionInteractor,
        cameraEventHandler: CameraEventHandler, settings: Settings, context: CoroutineContext
    ): DocumentSteps {
        // The scan config is read once, so every step built in this call uses the same document
        // type and angledSteps.
        val config = regionSource.imageData
        // Shared by the manual steps built here, and it reads the current screen region on each
        // frame.
        val area = DetectionAreaProvider { regionSource.screenRegion }
        return DocumentSteps(settings.steps(config).map { step ->
            val detection = if (step.isAutoDetectAvailable) settings.detector(config.documentType, step.fileSide) else null
            // The same config object goes to both the automatic and the manual interactor, so the
            // step stays the same after a fallback.
            val stepConfig = StepConfig(step, false, false)
            // Trace for ID_CARD: FRONT has no detector and becomes a plain ManualStepInteractor,
            // while BACK maps to MRZ_CROP and becomes a DocumentStepWrapper around an automatic
            // step fed by mrzCropGate. Angled variants always end up here as null, because
            // isAutoDetectAvailable is false for them.
            when (detection) {
                // With no preconditions, any press opens the next frame for capture.
                null -> ManualStepInteractor(stepConfig, emptyList(), cameraEventHandler, area, stepAnalyzer)
                else -> {
                    val (detector, processor) = when (detection) {
                        // MRZ pairs the shared detection interactor with the separate detection
                        // processor, while each gate supplies both the detector and the processor.
                        Settings.Detection.MRZ -> mrzDetection to detectionProcessor
                        Settings.Detection.MRZ_CROP -> mrzCropGate to mrzCropGate.processor
                        Settings.Detection.BARCODE -> barcodeGate to barcodeGate.processor
                    }
                    // The automatic step checks the timeout and steadiness on each frame. It falls
                    // back to the manual snapshot only on the models-not-downloaded warning, not
                    // when it times out.
                    DocumentStepWrapper(
                        AutomaticStepInteractor<DocumentScannerStep, DocumentWarning, RecognitionResult.MrzResult<MrzInfo2>>(
                            stepConfig, listOf(timeout, steadyCheck), emptyList(), emptyList(),
                            processor, MrzResultsOnly(detector)
                        ),
                        ManualStepInteractor(stepConfig, emptyList(), cameraEventHandler, area, stepAnalyzer)
                    )
                }
            }
        })
    }

    open fun createDocumentCompositeStep(documentSteps: DocumentSteps): DocumentCompositeStep<DocumentScannerStep> =
        DocumentCompositeStep(documentSteps.steps)
    open fun createStepSource(imageDataSource: ImageDataSource, step: DocumentCompositeStep<DocumentScannerStep>): StepSource<DocumentScannerStep> =
        CompositeStepRunner(imageDataSource, step)
    /**
     * The lambda reads recordVideo from the scan config each time it is checked.
     */
    open fun createChecker(config: ScanStep): Checker = Checker { config.recordVideo }
    open fun provideTimeRange(): ValueSource<List<Pair<Long, Long>>> = @Suppress("UNCHECKED_CAST") (TimeRangeProvider() as ValueSource<List<Pair<Long, Long>>>)
    /**
     * checker.check() runs once, when the manager is built, so the video decision is fixed for
     * this manager.
     */
    open fun createVideoRecorderManager(checker: Checker, videoFilesManager: VideoFilesManager, trimmer: FileRangeWriter, ranges: ValueSource<List<Pair<Long, Long>>>): VideoRecorderManager =
        VideoRecorderManagerInternal(checker.check(), videoFilesManager, trimmer, ranges)
    /**
     * Document results reach the public callback through DocumentScannerListener, which also
     * receives the timestamp and location providers.
     */
    open fun createScanner(
        videoRecorderManager: VideoRecorderManager, config: ScanStep, stepSource: StepSource<DocumentScannerStep>,
        timestampProvider: TimestampProvider, locationProvider: LocationProvider, metadataCollector: MetadataCollector,
        triggerRepository: TriggerRepositoryImpl, context: CoroutineContext
    ): Scanner<DocumentScannerStep, ScanStep, DocumentWarning> = ScannerImpl(
        DocumentScannerListener(callback, timestampProvider, locationProvider), videoRecorderManager, stepSource,
        timestampProvider, locationProvider, metadataCollector, triggerRepository, context
    )
    open fun createViewModel(camera: Camera2Controller, imageDataSource: ImageDataSource, cameraConfig: CameraConfig, scanner: Scanner<DocumentScannerStep, ScanStep, DocumentWarning>): VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> =
        VisionViewModel(camera, imageDataSource, cameraConfig, scanner)

    private companion object {
        const val AUTO_STEP_TIMEOUT_SECONDS = 30L
    }
}

/**
 * The selfie scan: its config, the face area in image coordinates and the listener.
 */
internal open class RecordingModule(
    private val config: LivenessConfig,
    private val detectionAreaProvider: DetectionAreaProvider,
    private val listener: ScannerListener<SelfieStep, LivenessConfig, FaceWarning>
) {
    /**
     * Cached for the same reason as in SessionComponentModule: the selfie steps and view model
     * share one frame stream.
     */
    private var imageDataSource: ImageDataSource? = null

    open fun createScannerConfig(): LivenessConfig = config
    open fun provideImageDataSource(imageReader: ImageReader, handler: Handler, context: CoroutineContext): ImageDataSource =
        imageDataSource ?: ImageDataSource(imageReader, handler, context).also { imageDataSource = it }
    /**
     * Segment time ranges come from the metadata collector; both unchecked casts assume it yields
     * TimestampedBase values and that the source yields start and end pairs.
     */
    @Suppress("UNCHECKED_CAST")
    open fun ranges(metadataCollector: MetadataCollector): ValueSource<List<Pair<Long, Long>>> =
        SegmentRangeSource(metadataCollector as ValueSource<List<TimestampedBase>>) as ValueSource<List<Pair<Long, Long>>>
    open fun provideDetectionArea(): DetectionAreaProvider = detectionAreaProvider
    open fun createRecognizer(detectionAreaProvider: DetectionAreaProvider): Recognizer = Recognizer(detectionAreaProvider)
    open fun createFrameQueue(recognizer: Recognizer, analyzer: Transformer<Pair<Image, Rectangle>, ScanImage>): FrameQueue = FrameQueue(recognizer, analyzer)
    /**
     * Copies recordVideo once, so Recorder, EncoderGate and Muxer all see the value the config
     * held at this call.
     */
    open fun provideRecordingConfig(): RecordingConfig = RecordingConfig(config.recordVideo)
    open fun createRecorder(recordingConfig: RecordingConfig): Recorder = Recorder(recordingConfig)
    open fun createEncoderGate(recordingConfig: RecordingConfig): EncoderGate = EncoderGate(recordingConfig)
    open fun session(recordingConfig: RecordingConfig): Muxer = Muxer(recordingConfig)
    open fun provideSession(): Session = Session(StepConfig(SelfieStep.SELFIE, false, false))
    open fun provideFaceWarningCheck(): FaceWarningCheck = FaceWarningCheck()
    /**
     * The automatic selfie may search for SELFIE_TIMEOUT_MILLIS, 20_000 milliseconds, before it
     * times out.
     */
    open fun provideAutomaticStepTimeout(): AutomaticStepTimeout = AutomaticStepTimeout(SELFIE_TIMEOUT_MILLIS)
    open fun provideFrameSource(): FrameSource = FrameSource()
    /**
     * The threshold is always the fixed HEAD_TURN_YAW of 20, whatever the arguments.
     */
    open fun createHeadTurnCheck(config: LivenessConfig, detectionCandidates: DetectionCandidates, frameSource: FrameSource, imageSource: ImageSource): HeadTurnCheck =
        HeadTurnCheck(HEAD_TURN_YAW)
    open fun createSteadyDeviceCheck(steadyDataSource: SteadyDataSource): SteadyDeviceCheck = SteadyDeviceCheck(steadyDataSource)
    open fun createManualModeCheck(config: LivenessConfig): ManualModeCheck = ManualModeCheck(config.manualModeAllowed)
    open fun createContentGoneDetector(): ContentGoneDetector = ContentGoneDetector()
    open fun createChecker(config: LivenessConfig): Checker = Checker { config.recordVideo }
    open fun provideTimeout(timestampProvider: TimestampProvider): (Long, TimeUnit) -> SelfieTimeoutConsumerImpl =
        { duration, unit -> SelfieTimeoutConsumerImpl(timestampProvider, duration, unit) }

    /**
     * The selfie-specific timeout is built from AutomaticStepTimeout's 20_000 milliseconds. When
     * it fires, SelfieStepWrapper switches to the manual step if manual mode is allowed.
     */
    open fun createAutomaticStep(
        config: LivenessConfig, selfieTimeout: (Long, TimeUnit) -> SelfieTimeoutConsumerImpl, steadyCheck: SteadyDeviceCheck,
        faceChecks: FaceWarningCheck, session: Session, automaticStepTimeout: AutomaticStepTimeout, recorder: Recorder, encoderGate: EncoderGate,
        muxer: Muxer, timeout: (Long, TimeUnit) -> TimeoutConsumer, frameQueue: FrameQueue, headTurnCheck: HeadTurnCheck
    ): Interactor<SelfieStep> = SelfieAutomaticStepInteractor<SelfieStep, FaceWarning, DetectionResult>(
        config, session.stepConfig, listOf(selfieTimeout(automaticStepTimeout.timeoutMillis, TimeUnit.MILLISECONDS)),
        emptyList(), listOf(steadyCheck, faceChecks), frameQueue.processor, frameQueue
    )

    /**
     * The manual-mode check is the only precondition, so with manual mode off, no press ever
     * captures a frame.
     */
    open fun createManualStep(
        timeout: (Long, TimeUnit) -> TimeoutConsumer, detectionAreaProvider: DetectionAreaProvider,
        cameraEventHandler: CameraEventHandler, analyzer: Transformer<Pair<Image, Rectangle>, StepResult>,
        manualModeCheck: ManualModeCheck, context: CoroutineContext
    ): Interactor<SelfieStep> = ManualStepInteractor(
        StepConfig(SelfieStep.MANUAL_SELFIE, false, false), listOf(manualModeCheck), cameraEventHandler, detectionAreaProvider, analyzer
    )

    /**
     * manualAllowed comes from the same config as ManualModeCheck, so the wrapper never switches
     * to a manual step that would refuse every press.
     */
    open fun createSelfieStep(automatic: Interactor<SelfieStep>, manual: Interactor<SelfieStep>): SelfieStepWrapper<SelfieStep> =
        SelfieStepWrapper(automatic, manual, config.manualModeAllowed)

    /**
     * Each head-turn step gets its own 20_000 millisecond timeout and content-gone detector. Only
     * frames that pass the yaw check reach the frame queue's processor.
     */
    private fun headTurnStep(
        step: SelfieStep, timeout: (Long, TimeUnit) -> TimeoutConsumer, frameQueue: FrameQueue,
        contentGoneDetector: ContentGoneDetector, headTurnCheck: HeadTurnCheck, last: Boolean
    ): Interactor<SelfieStep> = AutomaticStepInteractor<SelfieStep, FaceWarning, DetectionResult>(
        StepConfig(step, false, last), listOf(timeout(SELFIE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)),
        listOf(contentGoneDetector), emptyList(), headTurnCheck.headTurnProcessor(step, frameQueue.processor), frameQueue
    )

    open fun createTurnLeftStep(timeout: (Long, TimeUnit) -> TimeoutConsumer, frameQueue: FrameQueue, contentGoneDetector: ContentGoneDetector, headTurnCheck: HeadTurnCheck): Interactor<SelfieStep> =
        headTurnStep(SelfieStep.TURN_HEAD_LEFT, timeout, frameQueue, contentGoneDetector, headTurnCheck, false)

    /**
     * last is true only for turning right, which closes the head-turn sequence.
     */
    open fun createTurnRightStep(timeout: (Long, TimeUnit) -> TimeoutConsumer, frameQueue: FrameQueue, contentGoneDetector: ContentGoneDetector, headTurnCheck: HeadTurnCheck): Interactor<SelfieStep> =
        headTurnStep(SelfieStep.TURN_HEAD_RIGHT, timeout, frameQueue, contentGoneDetector, headTurnCheck, true)

    /**
     * With HEAD_TURN the order is selfie, turn left, turn right. Any other liveness type runs the
     * selfie alone and leaves the turn steps out.
     */
    open fun provideCompositeStep(config: LivenessConfig, selfie: SelfieStepWrapper<SelfieStep>, turnLeft: Interactor<SelfieStep>, turnRight: Interactor<SelfieStep>): CompositeStep =
        CompositeStep(if (config.livenessCheckType == LivenessCheckType.HEAD_TURN) listOf(selfie, turnLeft, turnRight) else listOf(selfie))
    open fun provideStep(compositeStep: CompositeStep): SelfieCompositeStep = SelfieCompositeStep(compositeStep.steps)
    open fun createResultStep(imageDataSource: ImageDataSource, step: SelfieCompositeStep): StepSource<SelfieStep> = ImageScanStep(imageDataSource, step)
    open fun createVideoRecorderManager(checker: Checker, videoFilesManager: VideoFilesManager, trimmer: FileRangeWriter, ranges: ValueSource<List<Pair<Long, Long>>>): VideoRecorderManager =
        VideoRecorderManagerInternal(checker.check(), videoFilesManager, trimmer, ranges)
    /**
     * Selfie results go to the listener given at construction rather than to a wrapped public
     * callback.
     */
    open fun createScanner(
        videoRecorderManager: VideoRecorderManager, config: LivenessConfig, stepSource: StepSource<SelfieStep>,
        timestampProvider: TimestampProvider, locationProvider: LocationProvider, metadataCollector: MetadataCollector,
        triggerRepository: TriggerRepositoryImpl, context: CoroutineContext
    ): Scanner<SelfieStep, LivenessConfig, FaceWarning> = ScannerImpl(
        listener, videoRecorderManager, stepSource, timestampProvider, locationProvider, metadataCollector, triggerRepository, context
    )
    open fun createVisionViewModel(camera: Camera2Controller, imageDataSource: ImageDataSource, cameraConfig: CameraConfig, scanner: Scanner<SelfieStep, LivenessConfig, FaceWarning>): VisionViewModel<SelfieStep, LivenessConfig, FaceWarning> =
        VisionViewModel(camera, imageDataSource, cameraConfig, scanner)

    private companion object {
        const val SELFIE_TIMEOUT_MILLIS = 20_000L
        // Yaw threshold for both turn directions; HeadTurnCheck negates it for the left turn.
        const val HEAD_TURN_YAW = 20f
    }
}
