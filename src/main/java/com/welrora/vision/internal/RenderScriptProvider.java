package com.welrora.vision.internal;

import android.content.Context;
import android.renderscript.RenderScript;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RenderScriptProvider {
	/**
	 * Asks appModule on every call with the given context. The result is checked by Preconditions.checkNotNull.
	 */
	public static RenderScript provide(AppModule appModule, Context context) {
		RenderScript renderScript = appModule.provideRenderScript(context);
		Preconditions.checkNotNull(renderScript);
		return (RenderScript) renderScript;
	}
}
