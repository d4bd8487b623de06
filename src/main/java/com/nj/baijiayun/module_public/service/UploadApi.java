/*
 * Retrofit interface holding only the multipart image upload, with the same path and signature as
 * ApiService.uploadImage.
 */
package com.nj.baijiayun.module_public.service;

import com.nj.baijiayun.module_public.bean.response.PublicUploadRes;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApi {

    @POST("api/app/public/img")
    @Multipart
    Observable<PublicUploadRes> uploadImage(@Part MultipartBody.Part file);

}
