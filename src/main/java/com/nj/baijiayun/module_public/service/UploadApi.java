package com.nj.baijiayun.module_public.service;

import com.nj.baijiayun.module_public.bean.response.PublicUploadRes;

import f.a.b0;

import i.z;

import l.z.l_2;
import l.z.o;
import l.z.q;

/**
 * Declares the same image upload path and part as ApiService.uploadImage.
 */
public interface UploadApi {

    @o("api/app/public/img")
    @l_2
    b0<PublicUploadRes> uploadImage(@q z.c_2 file);

}
