/*
 * Sends a multipart form POST: each param becomes a text field, and each added file becomes a part
 * named after the file, in the order the files were added.
 */
package com.lorvera.baselibrary.http.builder;

import android.app.Activity;

import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.response.IResponseHandler;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Multipart POST: the params as form fields and each added file as a part.
 */
public class UploadBuilder extends OkHttpRequestBuilderHasParam<UploadBuilder> {
    /**
     * The LinkedHashMap keeps the files in the order they were added; adding the same key again
     * replaces the earlier file.
     */
    private final Map<String, File> mFiles = new LinkedHashMap<>();

    public UploadBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public UploadBuilder addFile(String key, File file) {
        mFiles.put(key, file);
        return this;
    }

    @Override
    public void enqueue(IResponseHandler responseHandler) {
        enqueue(0, responseHandler, null);
    }

    /**
     * @param flag the caller's request flag; the request is the same whatever it is
     */
    public void enqueue(int flag, IResponseHandler responseHandler, Activity host) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (mParams != null) {
            for (String key : mParams.keySet()) {
                String value = mParams.get(key);
                // A null value is sent as an empty field.
                body.addFormDataPart(key, value == null ? "" : value);
            }
        }
        for (String key : mFiles.keySet()) {
            File file = mFiles.get(key);
            // The file's bytes are read when the body is written, and the part is typed
            // application/octet-stream whatever the file contains.
            body.addFormDataPart(key, file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
        if (mParams == null && mFiles.isEmpty()) {
            // MultipartBody.Builder.build throws when no part was added, so a placeholder part is
            // added when there are neither params nor files.
            body.addFormDataPart("", "");
        }
        send(new Request.Builder().post(body.build()), responseHandler, host);
    }
}
