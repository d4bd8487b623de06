package com.nj.baijiayun.module_public.bean;

/**
 * One attribute group of the course filter, as the classify list of the course screen carries
 * it. Nothing reads its fields yet.
 */
public class PublicAttrClassifyBean {
}
