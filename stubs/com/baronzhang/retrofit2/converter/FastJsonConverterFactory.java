// Stand-in for the Retrofit fastjson converter (com.baronzhang): hands on to fastjson's own Retrofit2ConverterFactory.
package com.baronzhang.retrofit2.converter;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import retrofit2.Converter;

public class FastJsonConverterFactory {

    public static Converter.Factory create() {
        return Retrofit2ConverterFactory.create();
    }
}
