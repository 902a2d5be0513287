/*
 * Builds an ImageDataSource by handing the image reader, handler and coroutine context to
 * RecordingModule.provideImageDataSource in that order. The factory neither inspects nor keeps the
 * three arguments.
 */
package com.welrora.vision.internal;

import android.media.ImageReader;
import android.os.Handler;

import kotlin.coroutines.CoroutineContext;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecordingImageDataSourceFactory {

	/**
	 * Calls the module on each use and keeps no instance. The result goes through Preconditions.checkNotNull before
	 * being returned.
	 */
	public static ImageDataSource create(RecordingModule module,
			ImageReader imageReader,
			Handler handler,
			CoroutineContext context) {
		ImageDataSource provideImageDataSource =
				module.provideImageDataSource(imageReader, handler, context);
		Preconditions.checkNotNull(provideImageDataSource);
		return provideImageDataSource;
	}
}
