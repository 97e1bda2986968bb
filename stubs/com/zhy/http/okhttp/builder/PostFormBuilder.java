// Stand-in for com.zhy okhttputils 2.5.x (not served): a multipart form POST with fields and files.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final MultipartBody.Builder mFiles = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public PostFormBuilder addFile(String name, String filename, File file) {
        mFiles.addFormDataPart(name, filename, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return this;
    }

    @Override
    public RequestCall build() {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            mFiles.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // Always multipart here; the library sends a URL-encoded form when no file is added.
        return new RequestCall(new Request.Builder().url(url).post(mFiles.build()).build());
    }
}
