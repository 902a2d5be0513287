/*
 * Wires two scanning graphs from an AppModule, a ModelModule and a WindowModule: a document graph
 * in SessionComponent and a selfie-recording graph in RecordingComponent. Builder sets the modules
 * and calls the constructor, which runs initialize. Each inner builder then needs its own module
 * before build. The only state both graphs share is the four DoubleCheck providers: detection
 * candidates, image reader, metadata collector and trigger repository. Each getViewModel builds a
 * camera controller, an image data source, a camera config and a scanner, pulling the whole step
 * chain in with them.
 */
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
 * createCameraConfig() in getViewModel and in getCameraConfig are separate calls.
 */
public final class VisionComponent implements com.welrora.vision.internal.VisionComponentApi {
	/**
	 * Built once by ContextProvider.create. It is read only inside initialize, to build the camera
	 * manager and display providers.
	 */
	private Provider<Context> contextProvider;
	/**
	 * Wrapped by DoubleCheck.provider, so every get returns the first instance. The scanners and
	 * the recording time ranges all see the same collector.
	 */
	private Provider<MetadataCollector> metadataCollectorProvider;
	/**
	 * One shared instance, given to every camera event handler and to both scanners.
	 */
	private Provider<TriggerRepositoryImpl> triggerRepositoryProvider;
	/**
	 * One shared instance, returned by both getDetectionCandidates methods and given to the
	 * head-turn check and to MRZ detection.
	 */
	private Provider<DetectionCandidates> detectionCandidatesProvider;
	/**
	 * Read only inside initialize. The create methods build their camera manager through
	 * CameraManagerProvider.provideCameraManager instead.
	 */
	private Provider<CameraManager> cameraManagerProvider;

	/**
	 * Read only inside initialize. createCameraConfig asks CameraFacingProvider.provide directly
	 * instead.
	 */
	private Provider<CameraConfig.CameraFacing> cameraFacingProvider;
	/**
	 * DoubleCheck makes the ImageReader a single instance, and its camera config comes from the
	 * provider chain built in initialize. The image data sources of both graphs get this same
	 * reader.
	 */
	private Provider<ImageReader> imageReaderProvider;

	private final WindowModule windowModule;
	private final AppModule appModule;

	/**
	 * Each call rebuilds the analyzer chain through createAnalyzer, including a new image source,
	 * bitmap processor and camera config.
	 */
	private Transformer<Pair<Image, Rectangle>, StepResult> createFrameAnalyzer() {
		return FrameAnalyzerFactory.create(appModule, createAnalyzer());
	}

	/**
	 * Both createAccelerationSensor and createRotationSensor call createSensorManager, so each call here
	 * requests the sensor manager twice.
	 */
	private SteadyDataSource createSteadyDataSource() {
		return SteadyDataSourceFactory.create(appModule, createAccelerationSensor(),
				createRotationSensor());
	}

	/**
	 * A new location provider on each call, built on the app context; both scanners call it.
	 */
	private LocationProvider createLocationProvider() {
		AppModule appModule = this.appModule;
		return LocationProviderFactory.create(appModule,
				ContextProvider.provideContext(appModule));
	}

	/**
	 * Called once by each of createImageSource and createBitmapProcessor, so one createAnalyzer
	 * asks for RenderScript twice.
	 */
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
	 * The trigger repository is the shared DoubleCheck instance, so every handler built here works
	 * with the same repository.
	 */
	private CameraEventHandler createCameraEventHandler() {
		return CameraEventHandlerFactory.create(appModule, triggerRepositoryProvider.get());
	}

	/**
	 * Combines windowModule with the app context; both video recorder managers call it.
	 */
	private VideoFilesManager createVideoFilesManager() {
		return VideoFilesManagerFactory.create(this.windowModule,
				ContextProvider.provideContext(this.appModule));
	}

	private RotationSensor createRotationSensor() {
		AppModule appModule = this.appModule;
		return RotationSensorFactory.create(appModule,
				CoroutineContextProvider.provideCoroutineContext(appModule),
				createSensorManager());
	}

	/**
	 * The order matters. contextProvider must exist before the camera manager and display
	 * providers that take it. Those, plus the facing provider, must exist before
	 * cameraConfigProvider, which the image reader needs. Only the detection candidates, image reader, metadata
	 * collector and trigger repository are passed through DoubleCheck.provider.
	 */
	private void initialize(AppModule appModule, ModelModule modelModule,
			WindowModule windowModule) {
		// The detection candidates come only from modelModule, so they do not depend on the
		// context or camera providers below.
		this.detectionCandidatesProvider =
				DoubleCheck.provider(DetectionCandidatesProvider.create(modelModule));
		this.contextProvider = ContextProvider.create(appModule);

		this.cameraManagerProvider =
				CameraManagerProvider.create(windowModule, this.contextProvider);
		this.cameraFacingProvider = CameraFacingProvider.create(windowModule);
		DisplayProvider displayProvider =
				DisplayProvider.create(windowModule, this.contextProvider);

		// cameraConfigProvider and displayProvider stay local, so only the image reader provider
		// keeps a reference to them.
		Provider cameraConfigProvider = CameraConfigProvider.create(windowModule,
				this.cameraManagerProvider, this.cameraFacingProvider, displayProvider);
		// The image reader is the only consumer of cameraConfigProvider and, through it, of the
		// camera manager, facing and display providers.
		this.imageReaderProvider = DoubleCheck.provider(
				ImageReaderFactory.create(modelModule, cameraConfigProvider));

		this.metadataCollectorProvider =
				DoubleCheck.provider(MetadataCollectorProvider.provide(modelModule));
		this.triggerRepositoryProvider =
				DoubleCheck.provider(TriggerRepositoryProvider.provide(modelModule));
	}

	/**
	 * Start by setting the app and window modules; build rejects a builder where either is
	 * missing.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Asks for its own camera manager, handler and camera config, so the controller does not share
	 * the config object that getViewModel passes beside it.
	 */
	private Camera2Controller createCamera2Controller() {
		return Camera2ControllerFactory.create(this.windowModule, createCameraManager(),
				createHandler(),
				createCameraConfig());
	}

	/**
	 * Reads the facing straight from windowModule and builds a new camera manager and display. The
	 * result is therefore separate from the config behind the shared image reader.
	 */
	private CameraConfig createCameraConfig() {
		return CameraConfigProvider.createCameraConfig(this.windowModule, createCameraManager(),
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

	/**
	 * Pairs appModule's timeout factory with a timestamp provider asked for on this call. The
	 * automatic, manual and turn steps each call it.
	 */
	private Function2<Long, TimeUnit, TimeoutConsumer> createTimeout() {
		AppModule appModule = this.appModule;
		return TimeoutProvider.provideTimeout(appModule,
				TimestampProviderFactory.provide(appModule));
	}

	private AccelerationSensor createAccelerationSensor() {
		AppModule appModule = this.appModule;
		return AccelerationSensorFactory.create(appModule,
				CoroutineContextProvider.provideCoroutineContext(appModule),
				createSensorManager());
	}

	/**
	 * Asks windowModule for a handler thread and then for a handler over it. The camera controller
	 * and each image data source call this separately.
	 */
	private Handler createHandler() {
		WindowModule windowModule = this.windowModule;
		return HandlerProvider.provideHandler(windowModule,
				HandlerThreadProvider.provideHandlerThread(windowModule));
	}

	/**
	 * Depends on a RenderScript and a camera config built for this call only.
	 */
	private ImageSource createImageSource() {
		return ProcessorFactory.createProcessor(this.appModule, createRenderScript(),
				createCameraConfig());
	}

	/**
	 * Takes the same two kinds of input as createImageSource, but through separate calls, so the
	 * two share neither object.
	 */
	private BitmapProcessor createBitmapProcessor() {
		return BitmapProcessorFactory.create(this.appModule, createRenderScript(),
				createCameraConfig());
	}

	/**
	 * One call builds three camera configs: one inside createImageSource, one inside
	 * createBitmapProcessor and one passed directly.
	 */
	private Transformer<Pair<Image, Rectangle>, ScanImage> createAnalyzer() {
		return FrameAnalyzerProvider.create(this.appModule, createImageSource(),
				createBitmapProcessor(), createCameraConfig());
	}

	/**
	 * Returns a fresh builder on each call; its module must be set through withModule before
	 * build.
	 */
	@Override
	public SessionComponentApi.Builder sessionComponentBuilder() {
		return new SessionComponentBuilder();
	}

	/**
	 * Returns a fresh builder on each call; its module must be set through withModule before
	 * build.
	 */
	@Override
	public RecordingComponentApi.Builder recordingComponentBuilder() {
		return new RecordingComponentBuilder();
	}

	/**
	 * Both module fields are assigned before initialize runs, although initialize reads only its
	 * parameters.
	 */
	private VisionComponent(AppModule appModule, ModelModule modelModule,
			WindowModule windowModule) {
		this.windowModule = windowModule;
		this.appModule = appModule;
		initialize(appModule, modelModule, windowModule);
	}

	/**
	 * Selfie-recording graph over one RecordingModule. It reads the outer shared providers and
	 * calls the outer create methods through VisionComponent.this.
	 */
	private final class RecordingComponent implements RecordingComponentApi {

		private final RecordingModule recordingModule;

		private RecordingComponent(RecordingModule recordingModule) {
			this.recordingModule = recordingModule;
		}

		/**
		 * The ranges are built over the shared metadata collector instance.
		 */
		private ValueSource<List<Pair<Long, Long>>> createTimeRanges() {
			return RangeListFactory.createRanges(recordingModule, metadataCollectorProvider.get());
		}

		/**
		 * Each frame queue gets a new recognizer and a new outer analyzer chain.
		 */
		private FrameQueue createFrameQueue() {
			return FrameQueueFactory.create(recordingModule, createRecognizer(),
					createAnalyzer());
		}

		/**
		 * Recorder, muxer and encoder gate each ask RecordingConfigProvider for their own config.
		 */
		private Recorder createRecorder() {
			RecordingModule recordingModule = this.recordingModule;
			return RecorderFactory.create(recordingModule,
					RecordingConfigProvider.provide(recordingModule));
		}

		/**
		 * The detection area comes from recordingModule on this call.
		 */
		private Recognizer createRecognizer() {
			RecordingModule recordingModule = this.recordingModule;
			return RecognizerFactory.create(recordingModule,
					DetectionAreaFactory.provide(recordingModule));
		}

		private Muxer createMuxer() {
			RecordingModule recordingModule = this.recordingModule;
			return MuxerFactory.createSession(recordingModule,
					RecordingConfigProvider.provide(recordingModule));
		}

		private EncoderGate createEncoderGate() {
			RecordingModule recordingModule = this.recordingModule;
			return EncoderGateFactory.create(recordingModule,
					RecordingConfigProvider.provide(recordingModule));
		}

		/**
		 * Unlike the outer createTimeout, this uses SelfieTimeoutProvider from recordingModule, with
		 * appModule supplying only the timestamp provider.
		 */
		private Function2<Long, TimeUnit, SelfieTimeoutConsumerImpl> createSelfieTimeout() {
			return SelfieTimeoutProvider.provideTimeout(recordingModule,
					TimestampProviderFactory.provide(appModule));
		}

		/**
		 * Reads the same imageReaderProvider as SessionComponent.createImageDataSource.
		 */
		private ImageDataSource createImageDataSource() {
			return RecordingImageDataSourceFactory.create(recordingModule, imageReaderProvider.get(),
					createHandler(),
					CoroutineContextProvider.provideCoroutineContext(appModule));
		}

		/**
		 * Combines the shared detection candidates with a newly built image source and the
		 * module's config and frame source.
		 */
		private HeadTurnCheck createHeadTurnCheck() {
			RecordingModule recordingModule = this.recordingModule;
			return HeadTurnCheckFactory.create(recordingModule, ConfigProvider.provideConfig(
					recordingModule), detectionCandidatesProvider.get(),
					FrameSourceProvider.provide(recordingModule),
					createImageSource());
		}

		/**
		 * Each call builds its own SteadyDataSource, with its own acceleration and rotation
		 * sensors.
		 */
		private SteadyDeviceCheck createSteadyDeviceCheck() {
			return SteadyDeviceCheckFactory.create(this.recordingModule,
					VisionComponent.this.createSteadyDataSource());
		}

		/**
		 * Takes only the module config and no sensor or frame input.
		 */
		private ManualModeCheck createManualModeCheck() {
			RecordingModule recordingModule = this.recordingModule;
			return ManualModeCheckFactory.create(recordingModule,
					ConfigProvider.provideConfig(recordingModule));
		}

		/**
		 * The automatic, turn-left and turn-right steps each call createFrameQueue,
		 * createHeadTurnCheck and createTimeout themselves, so each receives the result of a
		 * separate factory call.
		 */
		private Interactor<SelfieStep> createAutomaticStep() {
			RecordingModule recordingModule = this.recordingModule;
			return AutomaticStepFactory.create(recordingModule, ConfigProvider.provideConfig(
					recordingModule), createSelfieTimeout(),
					createSteadyDeviceCheck(),
					FaceWarningCheckProvider.provide(this.recordingModule),
					SessionProvider.provideSession(this.recordingModule),
					AutomaticStepTimeoutProvider.provide(this.recordingModule),
					createRecorder(),
					createEncoderGate(), createMuxer(),
					VisionComponent.this.createTimeout(), createFrameQueue(),
					createHeadTurnCheck());
		}

		/**
		 * The only selfie step that analyzes frames through createFrameAnalyzer and takes a camera
		 * event handler and a manual mode check. It uses no frame queue or head-turn check.
		 */
		private Interactor<SelfieStep> createManualStep() {
			return ManualStepFactory.create(this.recordingModule,
					VisionComponent.this.createTimeout(),
					DetectionAreaFactory.provide(this.recordingModule),
					VisionComponent.this.createCameraEventHandler(),
					VisionComponent.this.createFrameAnalyzer(), createManualModeCheck(),
					CoroutineContextProvider.provideCoroutineContext(
							VisionComponent.this.appModule));
		}

		/**
		 * Takes the same arguments as createTurnRightStep and differs only in the factory.
		 */
		private Interactor<SelfieStep> createTurnLeftStep() {
			return TurnLeftStepFactory.create(this.recordingModule,
					VisionComponent.this.createTimeout(),
					createFrameQueue(),
					ContentGoneDetectorFactory.create(this.recordingModule),
					createHeadTurnCheck());
		}

		/**
		 * The same arguments as createTurnLeftStep; ContentGoneDetectorFactory builds a separate
		 * detector for each step.
		 */
		private Interactor<SelfieStep> createTurnRightStep() {
			return TurnRightStepFactory.create(this.recordingModule,
					VisionComponent.this.createTimeout(),
					createFrameQueue(),
					ContentGoneDetectorFactory.create(this.recordingModule),
					createHeadTurnCheck());
		}

		/**
		 * The config comes from ConfigProvider, whereas SessionComponent.createChecker uses
		 * CheckerConfigProvider.
		 */
		private Checker createChecker() {
			RecordingModule recordingModule = this.recordingModule;
			return CheckerProvider.provideChecker(recordingModule,
					ConfigProvider.provideConfig(recordingModule));
		}

		/**
		 * Pulls in the whole step chain through createStepSource, then createSelfieCompositeStep, then
		 * createCompositeStep.
		 */
		private Scanner<SelfieStep, LivenessConfig, FaceWarning> createScanner() {
			return SelfieScannerProvider.provideScanner(recordingModule,
					createVideoRecorderManager(),
					ScanSessionConfigProvider.provide(recordingModule), createStepSource(),
					TimestampProviderFactory.provide(appModule),
					VisionComponent.this.createLocationProvider(), metadataCollectorProvider.get(),
					triggerRepositoryProvider.get(),
					CoroutineContextProvider.provideCoroutineContext(VisionComponent.this.appModule));
		}

		/**
		 * The time ranges come from the shared metadata collector, which is also handed to the
		 * scanner directly.
		 */
		private VideoRecorderManager createVideoRecorderManager() {
			return RecordingVideoRecorderManagerFactory.create(recordingModule, createChecker(),
					createVideoFilesManager(), FileRangeWriterProvider
							.provide(windowModule), createTimeRanges());
		}

		/**
		 * Joins the recording image data source, with its shared reader, to the selfie composite
		 * step.
		 */
		private StepSource<SelfieStep> createStepSource() {
			return ResultStepFactory.create(recordingModule, createImageDataSource(),
					createSelfieCompositeStep());
		}

		private SelfieCompositeStep createSelfieCompositeStep() {
			return SelfieCompositeStepProvider.provideStep(this.recordingModule, createCompositeStep());
		}

		/**
		 * The steps are passed in this order: selfie, turn left, turn right.
		 */
		private CompositeStep createCompositeStep() {
			RecordingModule recordingModule = this.recordingModule;
			return CompositeStepProvider.provideCompositeStep(recordingModule,
					ConfigProvider.provideConfig(recordingModule), createSelfieStep(),
					createTurnLeftStep(), createTurnRightStep());
		}

		/**
		 * Both the automatic and the manual variant are built up front, each with its own checks
		 * and timeouts.
		 */
		private SelfieStepWrapper<SelfieStep> createSelfieStep() {
			return SelfieStepFactory.create(recordingModule, createAutomaticStep(),
					createManualStep());
		}

		/**
		 * Returns the same instance as SessionComponent.getDetectionCandidates.
		 */
		@Override
		public DetectionCandidates getDetectionCandidates() {
			return detectionCandidatesProvider.get();
		}

		/**
		 * The controller, the image data source and the scanner each carry their own camera
		 * config; the config passed here is one more separate call.
		 */
		@Override
		public VisionViewModel<SelfieStep, LivenessConfig, FaceWarning> getViewModel() {
			return SelfieViewModelFactory.create(this.recordingModule, createCamera2Controller(),
					createImageDataSource(),
					createCameraConfig(), createScanner());
		}

		/**
		 * Returns a new config on each call, not the one the view model holds.
		 */
		@Override
		public CameraConfig getCameraConfig() {
			return createCameraConfig();
		}
	}

	private final class RecordingComponentBuilder implements RecordingComponentApi.Builder {
		private RecordingModule module;

		/**
		 * Returns this concrete builder type, while withModule returns it as
		 * RecordingComponentApi.Builder.
		 */
		public RecordingComponentBuilder setModule(RecordingModule module) {
			// The module is checked by Preconditions.checkNotNull when set, and its presence is checked again by
			// Preconditions.checkBuilderRequirement in build.
			Preconditions.checkNotNull(module);
			this.module = module;
			return this;
		}

		@Override
		public RecordingComponentApi build() {
			// Throws when withModule was never called.
			Preconditions.checkBuilderRequirement(this.module, RecordingModule.class);
			return new RecordingComponent(this.module);
		}

		@Override
		public RecordingComponentApi.Builder withModule(RecordingModule module) {
			setModule(module);
			return this;
		}
	}

	/**
	 * Mirrors RecordingComponentBuilder for the document graph.
	 */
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
			// Throws when withModule was never called.
			Preconditions.checkBuilderRequirement(this.module, SessionComponentModule.class);
			return new SessionComponent(this.module);
		}
	}

	/**
	 * Each setter rejects null at once, so build only has to detect modules that were never set.
	 */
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
		 * appModule and windowModule are required and checked by Preconditions.checkBuilderRequirement. Nothing assigns
		 * modelModule before build, so it is always a new ModelModule.
		 */
		public VisionComponentApi build() {
			// The app module is checked before the model default is filled in and the window
			// module is checked, so a missing app module is reported first.
			Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
			if (this.modelModule == null) {
				this.modelModule = new ModelModule();
			}
			Preconditions.checkBuilderRequirement(this.windowModule, WindowModule.class);
			return new VisionComponent(this.appModule, this.modelModule, this.windowModule);
		}
	}

	/**
	 * Document scanning graph over one SessionComponentModule. It shares the image reader,
	 * detection candidates, metadata collector and trigger repository with the recording graph.
	 */
	private final class SessionComponent implements com.welrora.vision.internal.SessionComponentApi {
		private final SessionComponentModule module;

		private SessionComponent(SessionComponentModule module) {
			this.module = module;
		}

		/**
		 * Wraps the step list that createDocumentSteps builds.
		 */
		private DocumentCompositeStep<DocumentScannerStep> createDocumentCompositeStep() {
			return DocumentCompositeStepFactory.create(this.module, createDocumentSteps());
		}

		/**
		 * Combines the module's detection area with a new outer analyzer chain.
		 */
		private DocumentDetectionProcessor createDetectionProcessor() {
			SessionComponentModule sessionComponentModule = this.module;
			return DetectionProcessorProvider.provideDetectionProcessor(sessionComponentModule,
					DetectionAreaProviderFactory.provide(sessionComponentModule),
					VisionComponent.this.createAnalyzer());
		}

		/**
		 * Each argument is built on this call, so the step list shares none of them with other
		 * graphs built here.
		 */
		private DocumentSteps createDocumentSteps() {
			SessionComponentModule sessionComponentModule = this.module;
			return DocumentStepsFactory.create(sessionComponentModule,
					RegionSourceProvider.provide(
							sessionComponentModule),
					createTimeoutConsumer(), createSteadyCheck(),
					createDetectionProcessor(), VisionComponent.this.createFrameAnalyzer(),
					createBarcodeGate(), createMrzCropGate(),
					createMrzDetection(), VisionComponent.this.createCameraEventHandler(),
					SettingsFactory.createSettings(this.module),
					CoroutineContextProvider.provideCoroutineContext(
							VisionComponent.this.appModule));
		}

		/**
		 * This graph's ImageDataSource, built from the image reader and handler. The outer
		 * createImageSource builds the ImageSource from RenderScript and the camera, and is called
		 * through VisionComponent.this.
		 */
		private ImageDataSource createImageDataSource() {
			// Uses ImageDataSourceFactory, whereas the recording graph uses
			// RecordingImageDataSourceFactory, over the same shared reader.
			return ImageDataSourceFactory.create(this.module,
					imageReaderProvider.get(),
					VisionComponent.this.createHandler(),
					CoroutineContextProvider.provideCoroutineContext(
							VisionComponent.this.appModule));
		}

		/**
		 * Builds its own darkness checker, frame selector, crop, image source and camera config,
		 * and uses the shared detection candidates.
		 */
		private ImageToDocumentDetectionInteractor createMrzDetection() {
			SessionComponentModule sessionComponentModule = this.module;
			return MrzDetectionProvider.provideMrzDetection(sessionComponentModule,
					RegionSourceProvider.provide(
							sessionComponentModule),
					createDarknessChecker(),
					MrzDocumentDetectorProvider.provide(this.module),
					createMrzFrameSelector(), createDocumentCrop(),
					VisionComponent.this.createImageSource(),
					VisionComponent.this.createCameraConfig(),
					detectionCandidatesProvider.get());
		}

		/**
		 * The camera config here is separate from the one that MRZ detection receives.
		 */
		private DarknessChecker createDarknessChecker() {
			SessionComponentModule sessionComponentModule = this.module;
			return DarknessCheckerFactory.create(sessionComponentModule,
					VisionComponent.this.createCameraConfig(),
					RegionSourceProvider.provide(sessionComponentModule));
		}

		/**
		 * Each call builds its own SteadyDataSource, with two sensors of its own.
		 */
		private SteadyCheck createSteadyCheck() {
			return
					SteadyCheckFactory.create(this.module,
							VisionComponent.this.createSteadyDataSource());
		}

		/**
		 * Used by createMrzDetection, createBarcodeGate and createMrzCropGate. Each of them gets its own
		 * factory call.
		 */
		private MrzFrameSelector createMrzFrameSelector() {
			SessionComponentModule sessionComponentModule = this.module;
			return MrzFrameSelectorFactory.create(sessionComponentModule,
					RegionSourceProvider.provide(
							sessionComponentModule),
					TimestampProviderFactory.provide(
							VisionComponent.this.appModule));
		}

		/**
		 * The crop is built from the module's region source alone; MRZ detection and the MRZ crop
		 * gate each get their own.
		 */
		private DocumentCropProvider createDocumentCrop() {
			SessionComponentModule sessionComponentModule = this.module;
			return DocumentCropFactory.create(sessionComponentModule,
					RegionSourceProvider.provide(
							sessionComponentModule));
		}

		/**
		 * Runs barcode recognition over the module's detection area, with a new image source,
		 * camera config and analyzer chain.
		 */
		private DetectionGate createBarcodeGate() {
			SessionComponentModule sessionComponentModule = this.module;
			return BarcodeGateFactory.create(sessionComponentModule,
					DetectionAreaProviderFactory.provide(sessionComponentModule),
					VisionComponent.this.createImageSource(),
					VisionComponent.this.createCameraConfig(),
					BarcodeRecognizerProvider.provide(this.module),
					createMrzFrameSelector(),
					VisionComponent.this.createAnalyzer());
		}

		/**
		 * Uses the same arguments as createBarcodeGate, except that the crop provider and
		 * MrzDocumentDetectorProvider replace the detection area and the barcode recognizer.
		 */
		private DetectionGate createMrzCropGate() {
			return MrzCropGateFactory.createMrzCropGate(this.module, createDocumentCrop(),
					VisionComponent.this.createImageSource(),
					VisionComponent.this.createCameraConfig(),
					MrzDocumentDetectorProvider.provide(this.module),
					createMrzFrameSelector(),
					VisionComponent.this.createAnalyzer());
		}

		/**
		 * The config comes from CheckerConfigProvider, whereas RecordingComponent.createChecker
		 * uses ConfigProvider.
		 */
		private Checker createChecker() {
			SessionComponentModule sessionComponentModule = this.module;
			return CheckerFactory.create(sessionComponentModule,
					CheckerConfigProvider.provide(sessionComponentModule));
		}

		/**
		 * The document counterpart of RecordingComponent.createScanner, with the same argument
		 * order.
		 */
		private Scanner<DocumentScannerStep, ScanStep, DocumentWarning> createScanner() {
			SessionComponentModule sessionComponentModule = this.module;
			return ScannerFactory.create(sessionComponentModule,
					createVideoRecorderManager(),
					ScannerConfigProvider.provide(sessionComponentModule),
					createStepSource(), TimestampProviderFactory.provide(
							VisionComponent.this.appModule),
					VisionComponent.this.createLocationProvider(), metadataCollectorProvider.get(),
					triggerRepositoryProvider.get(),
					CoroutineContextProvider.provideCoroutineContext(
							VisionComponent.this.appModule));
		}

		/**
		 * Joins the document image data source to the document composite step.
		 */
		private StepSource<DocumentScannerStep> createStepSource() {
			return StepSourceFactory.create(this.module, createImageDataSource(),
					createDocumentCompositeStep());
		}

		/**
		 * Takes a timestamp provider asked from appModule on this call.
		 */
		private TimeoutConsumer createTimeoutConsumer() {
			return TimeoutConsumerFactory.create(this.module,
					TimestampProviderFactory.provide(
							VisionComponent.this.appModule));
		}

		/**
		 * The time ranges come from TimeRangeSourceProvider on the session module, whereas the
		 * recording graph builds them over the shared metadata collector.
		 */
		private VideoRecorderManager createVideoRecorderManager() {
			return VideoRecorderManagerFactory.create(module, createChecker(),
					createVideoFilesManager(), FileRangeWriterProvider
							.provide(windowModule), TimeRangeSourceProvider
							.provide(module));
		}

		/**
		 * Returns the same instance as RecordingComponent.getDetectionCandidates.
		 */
		@Override
		public DetectionCandidates getDetectionCandidates() {
			return detectionCandidatesProvider.get();
		}

		/**
		 * Builds the same four parts as RecordingComponent.getViewModel, with document types;
		 * createCamera2Controller and createCameraConfig are the outer methods.
		 */
		@Override
		public VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> getViewModel() {
			return DocumentViewModelProvider.provideViewModel(this.module, createCamera2Controller(),
					createImageDataSource(),
					createCameraConfig(), createScanner());
		}

		/**
		 * Returns a new config on each call, not the one the view model holds.
		 */
		@Override
		public CameraConfig getCameraConfig() {
			return createCameraConfig();
		}
	}

}
