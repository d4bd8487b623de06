/*
 * Empty FileProvider subclass that can be registered as a provider of its own.
 */
package com.nj.baijiayun;

import androidx.core.content.FileProvider;

public class ISCameraFileProvider extends FileProvider {}
