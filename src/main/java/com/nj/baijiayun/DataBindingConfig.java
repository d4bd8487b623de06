/*
 * Empty marker type whose BindingBuildInfo annotation feeds the data-binding build.
 */
package com.nj.baijiayun;

@androidx.databinding.BindingBuildInfo
public class DataBindingConfig {}
