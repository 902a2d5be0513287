/*
 * Turns the data source's region into an integer Rectangle by applying the inverse of the matrix
 * the supplied function returns. That matrix is fetched anew on each call, and image data is
 * forwarded unchanged.
 */
package com.welrora.vision.internal;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.welrora.fourthlinekyc.ScanStep;
import com.welrora.fourthlinekyc.ScreenDataSource;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class ScreenRegionSource implements RegionSource<ScanStep> {
    private final ScreenDataSource dataSource;
    private final Function0<Matrix> imageToScreenMatrix;
    private final Matrix screenMatrix;

    public ScreenRegionSource(ScreenDataSource dataSource, Function0<? extends Matrix> imageToScreenCoordsMatrix) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(imageToScreenCoordsMatrix, "imageToScreenCoordsMatrix");
        this.dataSource = dataSource;
        this.imageToScreenMatrix = (Function0<Matrix>) imageToScreenCoordsMatrix;
        // A scratch matrix that every getScreenRegion call reuses to hold the inverse.
        this.screenMatrix = new Matrix();
    }

    @Override
    public Rectangle getScreenRegion() {
        RectF rect = RectMappings.rectToRectF(dataSource.getRegion());
        // The boolean from invert is ignored; Android leaves the target unchanged for a
        // non-invertible matrix, so the previous inverse, or identity at first, is applied.
        imageToScreenMatrix.invoke().invert(screenMatrix);
        // mapRect rewrites rect in place with the bounding box of its mapped corners.
        screenMatrix.mapRect(rect);
        return RectMappings.rectToRectangle(RectMappings.toIntRect(rect));
    }

    @Override // com.welrora.vision.internal.RegionSource
    public ScanStep getImageData() {
        return dataSource.getImageData();
    }
}
