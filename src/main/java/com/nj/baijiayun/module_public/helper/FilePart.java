package com.nj.baijiayun.module_public.helper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FilePart {
    /**
     * Uploads under the form field "file", keeping the file's own name.
     */
    public static MultipartBody.Part createImagePart(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }
}
