/*
 * Stands in for the network API with local answers: upload reports success without sending
 * anything, and validate builds the app configuration from a JSON raw resource bundled with the
 * app. Both return their value directly instead of suspending, so a coroutine caller gets the
 * result at once.
 */
package com.welrora.fourthlinekyc;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Map;

import com.google.gson.GsonBuilder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.MultipartBody;
import retrofit2.Response;

import nl.robeco.identificatie.R;

public final class MockApiService implements ApiService {
    private final Context context;

    public MockApiService(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Headers, id and payload are ignored; the response is always a success carrying Unit.
     */
    @Override
    public Object upload(Map<String, String> headers, String verificationId, MultipartBody payload, Continuation<? super Response<Unit>> continuation) {
        Response response = Response.success(Unit.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(response, "Response.success(Unit)");
        return response;
    }

    /**
     * Gson reads the mock resource into KycAppConfiguration, with WebServiceDateAdapter handling
     * Date fields; an empty resource makes Gson give null, which fails the null check below.
     */
    @Override
    public Object validate(Map<String, String> headers, ValidationRequest request, Continuation<? super KycAppConfiguration> continuation) {
        InputStream openRawResource = this.context.getResources().openRawResource(R.raw.mock);
        Intrinsics.checkNotNullExpressionValue(openRawResource, "context.resources.openRawResource(R.raw.mock)");
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource));
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new WebServiceDateAdapter());
        Object configuration = builder.create().fromJson(bufferedReader, KycAppConfiguration.class);
        Intrinsics.checkNotNullExpressionValue(configuration, "GsonBuilder()\n          …onfiguration::class.java)");
        return configuration;
    }
}
