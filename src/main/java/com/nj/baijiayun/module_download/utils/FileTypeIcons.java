package com.nj.baijiayun.module_download.utils;

/**
 * Icon of a download row by the item's file type.
 */
public class FileTypeIcons {
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_DOCUMENT = 2;

    /**
     * Audio and documents get their own icon; every other type is a video.
     */
    public static int getIconRes(int fileType) {
        switch (fileType) {
            case TYPE_AUDIO:
                return android.R.drawable.ic_lock_silent_mode_off;
            case TYPE_DOCUMENT:
                return android.R.drawable.ic_menu_agenda;
            default:
                return android.R.drawable.ic_media_play;
        }
    }
}
