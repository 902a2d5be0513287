/*
 * Builds the selfie scanner for dependency injection. get() pulls a fresh value from each of the
 * eight dependency providers and hands them, with the stored module, to provideScanner.
 * provideScanner asks the module's createScanner for the instance. Nothing is cached here, so
 * every get() asks the module again, and any scoping lives in the providers or the module. create
 * and the constructor are interchangeable ways to build this provider.
 */
package com.welrora.vision.internal;

import kotlin.coroutines.CoroutineContext;
import com.welrora.fourthlinekyc.FaceWarning;
import com.welrora.fourthlinekyc.LocationProvider;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.LivenessConfig;
import com.welrora.fourthlinekyc.SelfieStep;
import javax.inject.Provider;
import com.welrora.fourthlinekyc.TimestampProvider;

public final class SelfieScannerProvider implements Provider<Scanner<SelfieStep, LivenessConfig, FaceWarning>> {
    /**
     * Receiver for createScanner; held directly rather than through a Provider.
     */
    private final RecordingModule module;
    private final Provider<VideoRecorderManager> videoRecorderManagerProvider;
    /**
     * Passed straight through to createScanner; this class reads nothing from it.
     */
    private final Provider<LivenessConfig> configProvider;
    private final Provider<StepSource<SelfieStep>> stepSourceProvider;
    private final Provider<TimestampProvider> timestampProviderProvider;
    private final Provider<LocationProvider> locationProviderProvider;
    private final Provider<MetadataCollector> metadataCollectorProvider;
    private final Provider<TriggerRepositoryImpl> triggerRepositoryImplProvider;
    /**
     * Coroutine context forwarded as the last createScanner argument.
     */
    private final Provider<CoroutineContext> contextProvider;

    /**
     * Stores the providers without calling them, so building this class creates no dependencies.
     */
    public SelfieScannerProvider(RecordingModule module, Provider<VideoRecorderManager> videoRecorderManagerProvider, Provider<LivenessConfig> configProvider, Provider<StepSource<SelfieStep>> stepSourceProvider, Provider<TimestampProvider> timestampProviderProvider, Provider<LocationProvider> locationProviderProvider, Provider<MetadataCollector> metadataCollectorProvider, Provider<TriggerRepositoryImpl> triggerRepositoryImplProvider, Provider<CoroutineContext> contextProvider) {
        this.module = module;
        this.videoRecorderManagerProvider = videoRecorderManagerProvider;
        this.configProvider = configProvider;
        this.stepSourceProvider = stepSourceProvider;
        this.timestampProviderProvider = timestampProviderProvider;
        this.locationProviderProvider = locationProviderProvider;
        this.metadataCollectorProvider = metadataCollectorProvider;
        this.triggerRepositoryImplProvider = triggerRepositoryImplProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Static factory that only calls the constructor; no dependency is resolved until get().
     */
    public static SelfieScannerProvider create(RecordingModule module, Provider<VideoRecorderManager> videoRecorderManagerProvider, Provider<LivenessConfig> configProvider, Provider<StepSource<SelfieStep>> stepSourceProvider, Provider<TimestampProvider> timestampProviderProvider, Provider<LocationProvider> locationProviderProvider, Provider<MetadataCollector> metadataCollectorProvider, Provider<TriggerRepositoryImpl> triggerRepositoryImplProvider, Provider<CoroutineContext> contextProvider) {
        return new SelfieScannerProvider(module, videoRecorderManagerProvider, configProvider, stepSourceProvider, timestampProviderProvider, locationProviderProvider, metadataCollectorProvider, triggerRepositoryImplProvider, contextProvider);
    }

    @Override
    public Scanner<SelfieStep, LivenessConfig, FaceWarning> get() {
        // Every Provider.get() runs here on each call, in parameter order, so a provider that
        // throws stops construction before the module is reached.
        return provideScanner(module, videoRecorderManagerProvider.get(), configProvider.get(), stepSourceProvider.get(), timestampProviderProvider.get(), locationProviderProvider.get(), metadataCollectorProvider.get(), triggerRepositoryImplProvider.get(), contextProvider.get());
    }

    /**
     * Forwards eight of its nine arguments to createScanner in the same order, and runs
     * Preconditions.checkNotNull on the result. The type is fixed to selfie steps, LivenessConfig and face
     * warnings.
     */
    public static Scanner<SelfieStep, LivenessConfig, FaceWarning> provideScanner(RecordingModule module, VideoRecorderManager videoRecorderManager, LivenessConfig config, StepSource<SelfieStep> stepSource, TimestampProvider timestampProvider, LocationProvider locationProvider, MetadataCollector metadataCollector, TriggerRepositoryImpl triggerRepositoryImpl, CoroutineContext context) {
        // The component decides which scanner class is built; this method only adds the null
        // check.
        Scanner<SelfieStep, LivenessConfig, FaceWarning> scanner = module.createScanner(videoRecorderManager, config, stepSource, timestampProvider, locationProvider, metadataCollector, triggerRepositoryImpl, context);
        // checkNotNull throws NullPointerException if the module returns null, so callers never
        // receive null.
        Preconditions.checkNotNull(scanner);
        return scanner;
    }

}
