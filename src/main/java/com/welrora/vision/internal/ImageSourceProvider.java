package com.welrora.vision.internal;

import android.media.ImageReader;
import android.os.Handler;

import com.welrora.fourthlinekyc.kq2;
import com.welrora.fourthlinekyc.qn2;
import com.welrora.fourthlinekyc.rn2;

public final class ImageSourceProvider implements rn2 {

	/**
	 * Calls the module on each use and keeps no instance. The result goes through qn2.c before
	 * being returned.
	 */
	public static ImageDataSource create(RecordingModule module,
			ImageReader imageReader,
			Handler handler,
			kq2 context) {
		ImageDataSource provideImageDataSource =
				module.provideImageDataSource(imageReader, handler, context);
		qn2.c(provideImageDataSource);
		return (ImageDataSource) provideImageDataSource;
	}
}
