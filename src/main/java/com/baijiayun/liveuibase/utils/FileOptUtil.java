package com.baijiayun.liveuibase.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Which files may be uploaded as courseware: animated documents are PowerPoint files; static ones
 * are documents or images.
 */
public class FileOptUtil {

    private static final Set<String> ANIM_EXTENSIONS = new HashSet<>(Arrays.asList("ppt", "pptx"));
    private static final Set<String> STATIC_EXTENSIONS = new HashSet<>(Arrays.asList("pdf", "ppt", "pptx", "doc", "docx", "xls", "xlsx",
            "txt", "jpg", "jpeg", "png", "bmp", "webp"));

    public static boolean checkAnimFilePathValid(String filePath) {
        return ANIM_EXTENSIONS.contains(FileUtil.getExtension(filePath));
    }

    public static boolean checkStaticFilePathValid(String filePath) {
        return STATIC_EXTENSIONS.contains(FileUtil.getExtension(filePath));
    }
}
