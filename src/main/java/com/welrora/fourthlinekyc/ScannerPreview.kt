/*
 * Binds a view model to a TextureView's surface lifecycle. The first surface and every resize pass
 * the new size to updateRects, and only a first surface with the camera permission granted goes to
 * onSurfaceCreated.
 */
package com.welrora.fourthlinekyc

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.view.TextureView
import androidx.core.content.ContextCompat
import com.welrora.vision.internal.VisionViewModel

/**
 * Runs [scanner] on [preview]'s surface once it exists: the camera opens on it and the scanner
 * starts; without the camera permission [onPermissionMissing] runs instead.
 */
internal fun attachScanner(context: Context, scanner: VisionViewModel<*, *, *>, preview: TextureView, onPermissionMissing: () -> Unit) {
    preview.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            // Runs before the permission check, so the view model gets the size even when the
            // camera cannot open.
            scanner.updateRects(width, height)
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                scanner.onSurfaceCreated(surface)
            } else {
                onPermissionMissing()
            }
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) =
            scanner.updateRects(width, height)

        // Returning true lets the TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
    }
}
