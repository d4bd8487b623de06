package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;

/**
 * Response of getShareInfo: what sharing a course shows.
 */
public class ShareResponse extends BaseResponse<ShareInfo> {
}
