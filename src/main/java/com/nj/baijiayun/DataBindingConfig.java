package com.nj.baijiayun;

@androidx.databinding.f_2
public class DataBindingConfig {}
