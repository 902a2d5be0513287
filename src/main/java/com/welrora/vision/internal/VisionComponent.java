package com.welrora.vision.internal;

import android.content.Context;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.renderscript.RenderScript;
import android.view.Display;

import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.DocumentWarning;
import com.welrora.fourthlinekyc.FaceWarning;
import com.welrora.fourthlinekyc.LocationProvider;
import com.welrora.fourthlinekyc.ScanImage;
import com.welrora.fourthlinekyc.ScanStep;
import com.welrora.fourthlinekyc.LivenessConfig;
import com.welrora.fourthlinekyc.SelfieStep;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Wires the vision objects from three modules. Only the provider fields are set once, in
 * initialize. Every create method calls its factory again on each use and stores nothing, so
 * createCamera() in getViewModel and in getCameraConfig are separate calls.
 */
public final class VisionComponent implements com.welrora.vision.internal.VisionComponentApi {
	private Provider<Context> contextProvider;
	private Provider<MetadataCollector> metadataCollectorProvider;
	private Provider<TriggerRepositoryImpl> triggerRepositoryProvider;
	private Provider<CameraWrapper> cameraWrapperProvider;
	private Provider<CameraManager> cameraManagerProvider;

	private Provider<CameraConfig.CameraFacing> cameraInfoFactoryProvider;
	private Provider<ImageReader> imageReaderProvider;

	private final WindowModule windowModule;
	private final AppModule appModule;

	/**
	 * Each call rebuilds the analyzer chain through createAnalyzer, including a new image source,
	 * listener and camera config.
	 */
	private Transformer<Pair<Image, ScannerImage>, StepResult> createFrameAnalyzer() {
		return FrameAnalyzerFactory.create(appModule, createAnalyzer());
	}

	/**
	 * Both createFrameProcessor and createSessionInput call createSensorManager, so each call here
	 * requests the sensor manager twice.
	 */
	private SteadyDataSource createSteadyDataSource() {
		return SelectorFactory.createSelector(appModule, createFrameProcessor(),
				createSessionInput());
	}

	private LocationProvider createCameraSettings() {
		AppModule appModule = this.appModule;
		return LocationProviderFactory.create(appModule,
				ContextProvider.provideContext(appModule));
	}

	private RenderScript createRenderScript() {
		AppModule appModule = this.appModule;
		return RenderScriptProvider.provide(appModule,
				ContextProvider.provideContext(appModule));
	}

	private SensorManager createSensorManager() {
		AppModule appModule = this.appModule;
		return SensorManagerProvider.provide(appModule,
				ContextProvider.provideContext(appModule));
	}

	/**
	 * Reads triggerRepositoryProvider, so this is valid only after initialize has run.
	 */
	private CameraEventHandler createCameraEventHandler() {
		return CameraEventHandlerFactory.create(appModule, triggerRepositoryProvider.get());
	}

	private VideoFilesManager createFrameCollector() {
		return VideoFilesManagerFactory.create(this.windowModule,
				ContextProvider.provideContext(this.appModule));
	}

	private SessionInput createSessionInput() {
		AppModule appModule = this.appModule;
		return SessionInputFactory.create(appModule,
				CoroutineContextProvider.provideCoroutineContext(appModule),
				createSensorManager());
	}

	/**
	 * The order matters. contextProvider must exist before the camera manager and display
	 * providers that take it. Those, plus the facing provider, must exist before
	 * cameraInfoProvider, which the image reader needs. Only the wrapper, image reader, metadata
	 * collector and trigger repository are passed through DoubleCheck.a.
	 */
	private void initialize(AppModule appModule, ModelModule modelModule,
			WindowModule windowModule) {
		this.cameraWrapperProvider =
				DoubleCheck.provider(CameraWrapperProvider.create(modelModule));
		this.contextProvider = ContextProvider.create(appModule);

		this.cameraManagerProvider =
				CameraManagerProvider.create(windowModule, this.contextProvider);
		this.cameraInfoFactoryProvider = CameraFacingProvider.create(windowModule);
		DisplayProvider displayProvider =
				DisplayProvider.create(windowModule, this.contextProvider);

		// cameraInfoProvider and displayProvider stay local, so only the image reader provider
		// keeps a reference to them.
		Provider cameraInfoProvider = CameraInfoProvider.create(windowModule,
				this.cameraManagerProvider, this.cameraInfoFactoryProvider, displayProvider);
		this.imageReaderProvider = DoubleCheck.provider(
				ImageReaderFactory.create(modelModule, cameraInfoProvider));

		this.metadataCollectorProvider =
				DoubleCheck.provider(MetadataCollectorModule.provide(modelModule));
		this.triggerRepositoryProvider =
				DoubleCheck.provider(TriggerRepositoryModule.provide(modelModule));
	}

	public static Builder builder() {
		return new Builder();
	}

	private Camera2Controller createFaceDetector() {
		return FaceDetectorEngineFactory.create(this.windowModule, createCameraManager(),
				createHandler(),
				createCamera());
	}

	/**
	 * Each call builds a new config from a new camera manager, the camera facing and the display.
	 */
	private CameraConfig createCamera() {
		return CameraInfoProvider.createCameraInfo(this.windowModule, createCameraManager(),
				CameraFacingProvider.provide(this.windowModule),
				createDisplay());
	}

	private CameraManager createCameraManager() {
		return CameraManagerProvider.provideCameraManager(this.windowModule,
				ContextProvider.provideContext(this.appModule));
	}

	private Display createDisplay() {
		return DisplayProvider.provideDisplay(this.windowModule,
				ContextProvider.provideContext(this.appModule));
	}

	private Function2<Long, TimeUnit, TimeoutConsumer> createTimeout() {
		AppModule appModule = this.appModule;
		return TimeoutProvider.provideTimeout(appModule,
				TimestampProviderFactory.provide(appModule));
	}

	private FrameProcessor createFrameProcessor() {
		AppModule appModule = this.appModule;
		return SensorStepFactory.create(appModule,
				CoroutineContextProvider.provideCoroutineContext(appModule),
				createSensorManager());
	}

	/**
	 * Requests a handler thread and a handler on every call. Whether they are shared depends on
	 * windowModule.
	 */
	private Handler createHandler() {
		WindowModule windowModule = this.windowModule;
		return HandlerProvider.provideHandler(windowModule,
				HandlerThreadProvider.provideHandlerThread(windowModule));
	}

	private ImageSource createImageSource() {
		return ProcessorFactory.createProcessor(this.appModule, createRenderScript(),
				createCamera());
	}

	private BitmapProcessor createImageListener() {
		return BitmapProcessorFactory.create(this.appModule, createRenderScript(),
				createCamera());
	}

	private Transformer<Pair<Image, ScannerImage>, ScanImage> createAnalyzer() {
		return FrameAnalyzerProvider.create(this.appModule, createImageSource(),
				createImageListener(), createCamera());
	}

	@Override
	public SessionComponentApi.Builder sessionComponentBuilder() {
		return new SessionComponentBuilder();
	}

	@Override
	public RecordingComponentApi.Builder recordingComponentBuilder() {
		return new RecordingComponentBuilder();
	}

	/**
	 * The fields are assigned before initialize because the create methods read them. initialize
	 * itself uses only its parameters.
	 */
	private VisionComponent(AppModule appModule, ModelModule modelModule,
			WindowModule windowModule) {
		this.windowModule = windowModule;
		this.appModule = appModule;
		initialize(appModule, modelModule, windowModule);
	}

	/**
	 * Builds the selfie recording graph. It is an inner class so it can reach the outer providers
	 * and create methods.
	 */
	private final class RecordingComponent implements RecordingComponentApi {

		private final RecordingModule recordingModule;

		private RecordingComponent(RecordingModule recordingModule) {
			this.recordingModule = recordingModule;
		}

		private ValueSource<List<Pair<Long, Long>>> createTimestampSource() {
			return RangeListFactory.createRanges(recordingModule, metadataCollectorProvider.get());
		}

		private FrameQueue createFrameQueue() {
			return FrameQueueFactory.create(recordingModule, createFrameStore(),
					createAnalyzer());
		}

		private Recorder createRecorder() {
			RecordingModule recordingModule = this.recordingModule;
			return RecorderFactory.create(recordingModule,
					RecordingConfigProvider.provide(recordingModule));
		}

		private Recognizer createFrameStore() {
			RecordingModule recordingModule = this.recordingModule;
			return RecognizerFactory.create(recordingModule,
					DetectionAreaFactory.provide(recordingModule));
		}

		private Muxer createMuxer() {
			RecordingModule recordingModule = this.recordingModule;
			return SessionFactory.createSession(recordingModule,
					RecordingConfigProvider.provide(recordingModule));
		}

		private EncoderGate createEncoderGate() {
			RecordingModule recordingModule = this.recordingModule;
			return EncoderGateFactory.create(recordingModule,
					RecordingConfigProvider.provide(recordingModule));
		}

		/**
		 * Unlike the outer createTimeout, this uses TimeoutModule from recordingModule, with
		 * appModule supplying only the timestamp provider.
		 */
		private Function2<Long, TimeUnit, SelfieTimeoutConsumerImpl> createClock() {
			return TimeoutModule.provideTimeout(recordingModule,
					TimestampProviderFactory.provide(appModule));
		}

		/**
		 * Reads the same imageReaderProvider as SessionComponent.createImageSource.
		 */
		private ImageDataSource createEncoderSource() {
			return ImageSourceProvider.create(recordingModule, imageReaderProvider.get(),
					createHandler(),
					CoroutineContextProvider.provideCoroutineContext(appModule));
		}

		private RecordingSession createRecordingSession() {
			RecordingModule recordingModule = this.recordingModule;
			return RecordingSessionFactory.create(recordingModule, ConfigProvider.provideConfig(
					recordingModule), cameraWrapperProvider.get(),
					FrameSourceProvider.provide(recordingModule),
					createImageSource());
		}

		private SteadyDeviceCheck createSteadyCheck() {
			return SteadyDeviceCheckFactory.create(this.recordingModule,
					VisionComponent.this.createSteadyDataSource());
		}

		private ManualModeStep createSpeedMonitor() {
			RecordingModule recordingModule = this.recordingModule;
			return ManualModeStepFactory.create(recordingModule,
					ConfigProvider.provideConfig(recordingModule));
		}

		/**
		 * The evaluator, capture and final steps each call createFrameQueue,
		 * createRecordingSession and createTimeout themselves, so each receives the result of a
		 * separate factory call.
		 */
		private Interactor<SelfieStep> createEvaluator() {
			RecordingModule recordingModule = this.recordingModule;
			return EvaluatorFactory.create(recordingModule, ConfigProvider.provideConfig(
					recordingModule), createClock(),
					createSteadyCheck(),
					SpeedMonitorProvider.provide(this.recordingModule),
					SessionModule.provideSession(this.recordingModule),
					StatusNotifierProvider.provide(this.recordingModule),
					createRecorder(),
					createEncoderGate(), createMuxer(),
					VisionComponent.this.createTimeout(), createFrameQueue(),
					createRecordingSession());
		}

		private Interactor<SelfieStep> createPreviewStep() {
			return PreviewStepFactory.create(this.recordingModule,
					VisionComponent.this.createTimeout(),
					DetectionAreaFactory.provide(this.recordingModule),
					VisionComponent.this.createCameraEventHandler(),
					VisionComponent.this.createFrameAnalyzer(), createSpeedMonitor(),
					CoroutineContextProvider.provideCoroutineContext(
							VisionComponent.this.appModule));
		}

		/**
		 * Takes the same arguments as createFinalStep and differs only in the factory.
		 */
		private Interactor<SelfieStep> createCaptureStep() {
			return CaptureStepFactory.create(this.recordingModule,
					VisionComponent.this.createTimeout(),
					createFrameQueue(),
					ContentGoneDetectorFactory.create(this.recordingModule),
					createRecordingSession());
		}

		private Interactor<SelfieStep> createFinalStep() {
			return ScannerStepFactory.create(this.recordingModule,
					VisionComponent.this.createTimeout(),
					createFrameQueue(),
					ContentGoneDetectorFactory.create(this.recordingModule),
					createRecordingSession());
		}

		private Checker createStatusNotifier() {
			RecordingModule recordingModule = this.recordingModule;
			return CheckerProvider.provideChecker(recordingModule,
					ConfigProvider.provideConfig(recordingModule));
		}

		/**
		 * Pulls in the whole step chain through createResultSink, then createEventBus, then
		 * createEvaluation.
		 */
		private Scanner<SelfieStep, LivenessConfig, FaceWarning> createResultStep() {
			return ScanSessionProvider.provideScanSession(recordingModule,
					createSensorSource(),
					ScanSessionConfigProvider.provide(recordingModule), createResultSink(),
					TimestampProviderFactory.provide(appModule),
					VisionComponent.this.createCameraSettings(), metadataCollectorProvider.get(),
					triggerRepositoryProvider.get(),
					CoroutineContextProvider.provideCoroutineContext(VisionComponent.this.appModule));
		}

		private VideoRecorderManager createSensorSource() {
			return VideoRecorderManagerFactory2.create(recordingModule, createStatusNotifier(),
					createFrameCollector(), WindowModuleProvider
							.provide(windowModule), createTimestampSource());
		}

		private StepSource<SelfieStep> createResultSink() {
			return ResultStepFactory.create(recordingModule, createEncoderSource(),
					createEventBus());
		}

		private SelfieCompositeStep createEventBus() {
			return StepModule.provideStep(this.recordingModule, createEvaluation());
		}

		/**
		 * The steps are passed in this order: pipeline, capture, final.
		 */
		private CompositeStep createEvaluation() {
			RecordingModule recordingModule = this.recordingModule;
			return CompositeStepModule.provideCompositeStep(recordingModule,
					ConfigProvider.provideConfig(recordingModule), createPipelineStep(),
					createCaptureStep(), createFinalStep());
		}

		private SelfieStepWrapper<SelfieStep> createPipelineStep() {
			return SelfieStepFactory.create(recordingModule, createEvaluator(),
					createPreviewStep());
		}

		@Override
		public CameraWrapper getCamera() {
			return cameraWrapperProvider.get();
		}

		/**
		 * Builds a new graph on every call. Callers that need one view model must keep the result.
		 */
		@Override
		public VisionViewModel<SelfieStep, LivenessConfig, FaceWarning> getViewModel() {
			return PipelineFactory.create(this.recordingModule, createFaceDetector(),
					createEncoderSource(),
					createCamera(), createResultStep());
		}

		@Override
		public CameraConfig getCameraConfig() {
			return createCamera();
		}
	}

	private final class RecordingComponentBuilder implements RecordingComponentApi.Builder {
		private RecordingModule module;

		public RecordingComponentBuilder setModule(RecordingModule module) {
			// The module is checked by Preconditions.b when set, and its presence is checked again by Preconditions.a
			// in build.
			Preconditions.checkNotNull(module);
			this.module = module;
			return this;
		}

		@Override
		public RecordingComponentApi build() {
			Preconditions.checkBuilderRequirement(this.module, RecordingModule.class);
			return new RecordingComponent(this.module);
		}

		@Override
		public RecordingComponentApi.Builder withModule(RecordingModule module) {
			setModule(module);
			return this;
		}
	}

	private final class SessionComponentBuilder implements SessionComponentApi.Builder {
		private SessionComponentModule module;

		@Override
		public SessionComponentApi.Builder withModule(SessionComponentModule module) {
			setModule(module);
			return this;
		}

		public SessionComponentBuilder setModule(SessionComponentModule module) {
			Preconditions.checkNotNull(module);
			this.module = module;
			return this;
		}

		@Override
		public SessionComponentApi build() {
			Preconditions.checkBuilderRequirement(this.module, SessionComponentModule.class);
			return new SessionComponent(this.module);
		}
	}

	public static final class Builder {
		private AppModule appModule;
		private ModelModule modelModule;
		private WindowModule windowModule;

		private Builder() {
		}

		public Builder setWindowModule(WindowModule windowModule) {
			Preconditions.checkNotNull(windowModule);
			this.windowModule = windowModule;
			return this;
		}

		public Builder setAppModule(AppModule appModule) {
			Preconditions.checkNotNull(appModule);
			this.appModule = appModule;
			return this;
		}

		/**
		 * appModule and windowModule are required and checked by Preconditions.a. Nothing assigns
		 * modelModule before build, so it is always a new ModelModule.
		 */
		public VisionComponentApi build() {
			Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
			if (this.modelModule == null) {
				this.modelModule = new ModelModule();
			}
			Preconditions.checkBuilderRequirement(this.windowModule, WindowModule.class);
			return new VisionComponent(this.appModule, this.modelModule, this.windowModule);
		}
	}

	/**
	 * Builds the document scanning graph with the same outer providers as RecordingComponent.
	 */
	private final class SessionComponent implements com.welrora.vision.internal.SessionComponentApi {
		private final SessionComponentModule module;

		private SessionComponent(SessionComponentModule module) {
			this.module = module;
		}

		private DocumentCompositeStep<DocumentScannerStep> createStepController() {
			return DocumentCompositeStepFactory.create(this.module, createStateMachine());
		}

		private DocumentDetectionProcessor createImageStore() {
			SessionComponentModule sessionComponentModule = this.module;
			return AnalyzerProvider.provideAnalyzer(sessionComponentModule,
					DetectionAreaProviderFactory.provide(sessionComponentModule),
					VisionComponent.this.createAnalyzer());
		}

		/**
		 * Each argument is built on this call, so the controller shares none of them with other
		 * graphs built here.
		 */
		private ScanController createStateMachine() {
			SessionComponentModule sessionComponentModule = this.module;
			return ScanControllerFactory.create(sessionComponentModule,
					ScanStateProvider.provide(
							sessionComponentModule),
					createFrameTimer(), createDeviceSteady(),
					createImageStore(), VisionComponent.this.createFrameAnalyzer(),
					createFaceGate(), createBoxGate(),
					createStepRunner(), VisionComponent.this.createCameraEventHandler(),
					SettingsFactory.createSettings(this.module),
					CoroutineContextProvider.provideCoroutineContext(
							VisionComponent.this.appModule));
		}

		/**
		 * Inside this class, an unqualified createImageSource() means this ImageDataSource, built
		 * from the image reader and handler. The outer ImageSource, built from RenderScript and
		 * the camera, needs VisionComponent.this.
		 */
		private ImageDataSource createImageSource() {
			return ImageDataSourceFactory.create(this.module,
					imageReaderProvider.get(),
					VisionComponent.this.createHandler(),
					CoroutineContextProvider.provideCoroutineContext(
							VisionComponent.this.appModule));
		}

		private ImageToDocumentDetectionInteractor createStepRunner() {
			SessionComponentModule sessionComponentModule = this.module;
			return ScannerModule.provideScanner(sessionComponentModule,
					ScanStateProvider.provide(
							sessionComponentModule),
					createClock(),
					OrientationProvider.provide(this.module),
					createSettings(), createOrientation(),
					VisionComponent.this.createImageSource(),
					VisionComponent.this.createCamera(),
					cameraWrapperProvider.get());
		}

		private DarknessChecker createClock() {
			SessionComponentModule sessionComponentModule = this.module;
			return DarknessCheckerFactory.create(sessionComponentModule,
					VisionComponent.this.createCamera(),
					ScanStateProvider.provide(sessionComponentModule));
		}

		private SteadyCheck createDeviceSteady() {
			return
					SteadyCheckFactory.create(this.module,
							VisionComponent.this.createSteadyDataSource());
		}

		/**
		 * Used by createStepRunner, createFaceGate and createBoxGate. Each of them gets its own
		 * factory call.
		 */
		private MrzFrameSelector createSettings() {
			SessionComponentModule sessionComponentModule = this.module;
			return MrzFrameSelectorFactory.create(sessionComponentModule,
					ScanStateProvider.provide(
							sessionComponentModule),
					TimestampProviderFactory.provide(
							VisionComponent.this.appModule));
		}

		private DocumentCropProvider createOrientation() {
			SessionComponentModule sessionComponentModule = this.module;
			return DocumentCropFactory.create(sessionComponentModule,
					ScanStateProvider.provide(
							sessionComponentModule));
		}

		private FaceGate createFaceGate() {
			SessionComponentModule sessionComponentModule = this.module;
			return FaceGateFactory.create(sessionComponentModule,
					DetectionAreaProviderFactory.provide(sessionComponentModule),
					VisionComponent.this.createImageSource(),
					VisionComponent.this.createCamera(),
					TextRecognizerProvider.provide(this.module),
					createSettings(),
					VisionComponent.this.createAnalyzer());
		}

		/**
		 * Uses the same arguments as createFaceGate, except that the crop provider and
		 * OrientationProvider replace the detection area and the text recognizer.
		 */
		private FaceGate createBoxGate() {
			return DetectorFactory.createDetector(this.module, createOrientation(),
					VisionComponent.this.createImageSource(),
					VisionComponent.this.createCamera(),
					OrientationProvider.provide(this.module),
					createSettings(),
					VisionComponent.this.createAnalyzer());
		}

		private Checker createHaptics() {
			SessionComponentModule sessionComponentModule = this.module;
			return CheckerFactory.create(sessionComponentModule,
					CheckerConfigProvider.provide(sessionComponentModule));
		}

		/**
		 * The document counterpart of RecordingComponent.createResultStep, with the same argument
		 * order.
		 */
		private Scanner<DocumentScannerStep, ScanStep, DocumentWarning> createCompositeStep() {
			SessionComponentModule sessionComponentModule = this.module;
			return ScannerFactory.create(sessionComponentModule,
					createSensorSource(),
					ScannerConfigProvider.provide(sessionComponentModule),
					createAnalyzerSink(), TimestampProviderFactory.provide(
							VisionComponent.this.appModule),
					VisionComponent.this.createCameraSettings(), metadataCollectorProvider.get(),
					triggerRepositoryProvider.get(),
					CoroutineContextProvider.provideCoroutineContext(
							VisionComponent.this.appModule));
		}

		private StepSource<DocumentScannerStep> createAnalyzerSink() {
			return StepSourceFactory.create(this.module, createImageSource(),
					createStepController());
		}

		private TimeoutConsumer createFrameTimer() {
			return TimeoutConsumerFactory.create(this.module,
					TimestampProviderFactory.provide(
							VisionComponent.this.appModule));
		}

		private VideoRecorderManager createSensorSource() {
			return VideoRecorderManagerFactory.create(module, createHaptics(),
					createFrameCollector(), WindowModuleProvider
							.provide(windowModule), RecorderConfigProvider
							.provide(module));
		}

		@Override
		public CameraWrapper getCamera() {
			return cameraWrapperProvider.get();
		}

		/**
		 * Builds a new graph on every call, in the same way as the recording view model.
		 */
		@Override
		public VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> getViewModel() {
			return EngineProvider.provideEngine(this.module, createFaceDetector(),
					createImageSource(),
					createCamera(), createCompositeStep());
		}

		@Override
		public CameraConfig getCameraConfig() {
			return createCamera();
		}
	}

}
