/*
 * Adds a string parameter map to the request builder chain. The setters return the concrete
 * subclass through an unchecked cast, so a subclass such as DeleteBuilder declares itself as T to
 * keep chaining typed.
 */
package com.lorvera.baselibrary.http.builder;

import com.lorvera.baselibrary.http.MyOkHttp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * desc： 需要带入参数的基类
 */
public abstract class OkHttpRequestBuilderHasParam<T extends OkHttpRequestBuilderHasParam> extends OkHttpRequestBuilder<T> {

    /**
     * Null until params or addParam is called; subclasses must treat null as no params.
     */
    protected Map<String, String> mParams;


    public OkHttpRequestBuilderHasParam(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    /**
     * 添加参数
     *
     * @param params
     * @return
     */
    public T params(Map<String, String> params) {
        // Keeps the caller's map itself, not a copy, so later addParam calls write into that map.
        this.mParams = params;
        return (T) this;
    }

    /**
     * 添加一个参数
     *
     * @param key
     * @param val
     * @return
     */
    public T addParam(String key, String val) {
        if (this.mParams == null) {
            // LinkedHashMap keeps insertion order, and a repeated key overwrites its earlier
            // value.
            mParams = new LinkedHashMap<>();
        }
        mParams.put(key, val);
        return (T) this;
    }

}
