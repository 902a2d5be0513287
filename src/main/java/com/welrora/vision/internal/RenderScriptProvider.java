package com.welrora.vision.internal;

import android.content.Context;
import android.renderscript.RenderScript;

import com.welrora.fourthlinekyc.qn2;
import com.welrora.fourthlinekyc.rn2;

public final class RenderScriptProvider implements rn2 {
	/**
	 * Asks appModule on every call with the given context. The result is checked by qn2.c.
	 */
	public static RenderScript provide(AppModule appModule, Context context) {
		RenderScript renderScript = appModule.provideRenderScript(context);
		qn2.c(renderScript);
		return (RenderScript) renderScript;
	}
}
