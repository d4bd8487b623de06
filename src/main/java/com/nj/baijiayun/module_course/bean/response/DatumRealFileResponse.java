package com.nj.baijiayun.module_course.bean.response;

import com.google.gson.JsonElement;
import com.nj.baijiayun.module_common.base.BaseResponse;

/**
 * Response of getChapterDatum: the file behind a lesson material.
 */
public class DatumRealFileResponse extends BaseResponse<JsonElement> {
}
