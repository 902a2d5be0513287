package com.welrora.fourthlinekyc;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Map;

import nl.robeco.identificatie.R;

public final class MockDocumentService implements DocumentService {
    private final Context context;

    public MockDocumentService(Context context) {
        NullGuards.requireParameter(context, "context");
        this.context = context;
    }

    @Override
    public Object submit(Map<String, String> map, String str, RequestPayload payload, ResultContinuation<? super HttpResponse<NoValue>> continuation) {
        HttpResponse response = HttpResponse.success(NoValue.INSTANCE);
        NullGuards.requireValue(response, "Response.success(Unit)");
        return response;
    }

    @Override
    public Object loadConfiguration(Map<String, String> map, ConfigurationRequest request, ResultContinuation<? super Configuration> continuation) {
        InputStream openRawResource = this.context.getResources().openRawResource(R.raw.mock);
        NullGuards.requireValue(openRawResource, "context.resources.openRawResource(R.raw.mock)");
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource));
        JsonMapperBuilder builder = new JsonMapperBuilder();
        builder.registerTypeAdapter(Date.class, new DateAdapter());
        Object configuration = builder.create().fromJson(bufferedReader, Configuration.class);
        NullGuards.requireValue(configuration, "GsonBuilder()\n          …onfiguration::class.java)");
        return configuration;
    }
}
