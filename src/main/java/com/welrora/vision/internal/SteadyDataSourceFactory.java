/*
 * Combines the acceleration and rotation sensors into a SteadyDataSource through AppModule;
 * checkNotNull throws NullPointerException before a null result can be returned.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SteadyDataSourceFactory {
	public static SteadyDataSource create(AppModule module, AccelerationSensor acceleration, RotationSensor rotation) {
		SteadyDataSource instance = module.createSteadyDataSource(acceleration, rotation);
		// A null steady data source from the module is rejected here.
		Preconditions.checkNotNull(instance);
		return instance;
	}
}
