package com.welrora.vision.internal;

import android.media.Image;

import com.welrora.fourthlinekyc.ScanImage;
import com.welrora.fourthlinekyc.do2;
import com.welrora.fourthlinekyc.qn2;
import com.welrora.fourthlinekyc.rn2;

public final class FrameAnalyzerProvider implements rn2 {

	/**
	 * Calls appModule on every use, so no analyzer is kept here. The result goes through qn2.c
	 * before being returned.
	 */
	public static FrameAnalyzer<do2<Image, ScannerImage>, ScanImage> create(AppModule appModule,
			ImageSource imageSource,
			BitmapProcessor imageListener,
			CameraConfig camera) {
		FrameAnalyzer<do2<Image, ScannerImage>, ScanImage> provideFrameAnalyzer =
				appModule.provideFrameAnalyzer(imageSource, imageListener, camera);
		qn2.c(provideFrameAnalyzer);
		return provideFrameAnalyzer;
	}
}
