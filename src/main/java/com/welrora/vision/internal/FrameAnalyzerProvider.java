package com.welrora.vision.internal;

import android.media.Image;

import com.welrora.fourthlinekyc.ScanImage;
import kotlin.Pair;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FrameAnalyzerProvider {

	/**
	 * Calls appModule on every use, so no analyzer is kept here. The result goes through Preconditions.checkNotNull
	 * before being returned.
	 */
	public static Transformer<Pair<Image, Rectangle>, ScanImage> create(AppModule appModule,
			ImageSource imageSource,
			BitmapProcessor imageListener,
			CameraConfig camera) {
		Transformer<Pair<Image, Rectangle>, ScanImage> provideFrameAnalyzer =
				appModule.provideFrameAnalyzer(imageSource, imageListener, camera);
		Preconditions.checkNotNull(provideFrameAnalyzer);
		return provideFrameAnalyzer;
	}
}
