/*
 * Empty abstract class marked with ModuleAnnotation; it has no members or behavior.
 */
package com.nj.baijiayun.module_download;

import annotation.ModuleAnnotation;

@ModuleAnnotation
public abstract class ModuleMarker {
}
