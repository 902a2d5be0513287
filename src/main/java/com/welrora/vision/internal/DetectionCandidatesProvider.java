/*
 * Provider of the shared DetectionCandidates from the model module. get and the static provide
 * both go to the module, so whether callers share one sink is up to the module.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() asks the module on every call and keeps no instance here.
 */
public final class DetectionCandidatesProvider implements Provider<DetectionCandidates> {
	private final ModelModule provider;

	public DetectionCandidatesProvider(ModelModule modelModule) {
		// The field named provider holds the model module itself, and every get passes it to
		// provide.
		this.provider = modelModule;
	}

	public static DetectionCandidatesProvider create(ModelModule modelModule) {
		return new DetectionCandidatesProvider(modelModule);
	}

	public static DetectionCandidates provide(ModelModule modelModule) {
		DetectionCandidates provideDetectionCandidates = modelModule.provideDetectionCandidates();
		// The module's result passes through Preconditions.checkNotNull before it is returned.
		Preconditions.checkNotNull(provideDetectionCandidates);
		return provideDetectionCandidates;
	}

	@Override
	public DetectionCandidates get() {
		return provide(provider);
	}
}
