/*
 * Maps a numeric deployment type to a base API host URL, each ending with a slash.
 */
package com.baijiayun.blive.network

import kotlin.jvm.JvmStatic

object BLiveConstants {

    /**
     * Any value other than 0 or 1, such as 2 or -1, falls back to the test host, and calling
     * without an argument gives the production host.
     */
    @JvmStatic
    fun getHostUrl(deployType:Int = 0): String =
        // 0. 线上环境
        if (0 == deployType) "https://api.service.example/"
        // 1. BETA
        else if (1 == deployType) "https://api-beta.service.example/"
        // 其他. TEST
        else "https://api-test.service.example/"


}
