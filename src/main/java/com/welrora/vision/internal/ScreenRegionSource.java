package com.welrora.vision.internal;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.welrora.fourthlinekyc.ScanStep;
import com.welrora.fourthlinekyc.ScreenDataSource;
import com.welrora.fourthlinekyc.gt2;
import com.welrora.fourthlinekyc.zr2;

/**
 * Applies the inverse of the image-to-screen matrix to the data source's region, so the region is
 * mapped back through that transform.
 */
public final class ScreenRegionSource implements RegionSource<ScanStep> {
    private final ScreenDataSource dataSource;
    private final zr2<Matrix> imageToScreenMatrix;
    /**
     * Reused on every call and overwritten each time, so calls must not overlap.
     */
    private final Matrix screenMatrix;

    public ScreenRegionSource(ScreenDataSource dataSource, zr2<? extends Matrix> imageToScreenCoordsMatrix) {
        gt2.f(dataSource, "dataSource");
        gt2.f(imageToScreenCoordsMatrix, "imageToScreenCoordsMatrix");
        this.dataSource = dataSource;
        this.imageToScreenMatrix = (zr2<Matrix>) imageToScreenCoordsMatrix;
        this.screenMatrix = new Matrix();
    }

    @Override
    public ScannerImage getScreenRegion() {
        RectF rect = RectMappings.rectToRectF(dataSource.getRegion());
        // If the matrix is singular, invert() leaves screenMatrix holding its previous value.
        imageToScreenMatrix.a().invert(screenMatrix);
        screenMatrix.mapRect(rect);
        return RectMappings.rectToRectangle(RectMappings.toIntRect(rect));
    }

    @Override // com.welrora.vision.internal.RegionSource
    public ScanStep getImageData() {
        return dataSource.getImageData();
    }
}
