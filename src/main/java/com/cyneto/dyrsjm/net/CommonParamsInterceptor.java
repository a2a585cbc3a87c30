package com.cyneto.dyrsjm.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common fields to every request: as headers, as query parameters, and as fields of a
 * form body. Multipart bodies are left alone; the upload adds its own fields and sign.
 */
public abstract class CommonParamsInterceptor implements Interceptor {

    public abstract Map<String, String> getHeaderMap();

    public abstract Map<String, String> getQueryParamMap();

    public abstract Map<String, String> getFormBodyParamMap();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers.Builder headers = request.headers().newBuilder();
        for (Map.Entry<String, String> entry : getHeaderMap().entrySet()) {
            headers.removeAll(entry.getKey());
            // device and app names may hold Chinese characters
            headers.addUnsafeNonAscii(entry.getKey(), entry.getValue());
        }
        Request.Builder builder = request.newBuilder().headers(headers.build());
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        for (Map.Entry<String, String> entry : getQueryParamMap().entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        builder.url(urlBuilder.build());
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                bodyBuilder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            for (Map.Entry<String, String> entry : getFormBodyParamMap().entrySet()) {
                bodyBuilder.add(entry.getKey(), entry.getValue());
            }
            builder.method(request.method(), bodyBuilder.build());
        }
        return chain.proceed(builder.build());
    }
}
