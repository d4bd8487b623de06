/*
 * Maps integer course type codes to yes/no checks and display names. The codes are private, so
 * callers pass raw ints to the static is-methods, which compare them against the constants.
 * getCourseTypeName switches on literal numbers that mirror those same constants. Code 6 has no
 * constant, and face-to-face (7), system (9) and special (11) fall outside isAnyCourse.
 */
package com.nj.baijiayun.module_public.constants;

public class CourseTypes {

    /**
     * Codes run from 1 to 11 with 6 skipped; because they are private, the methods below are the
     * only way to test a type.
     */
    private static final int ONE_ON_ONE_COURSE = 1;
    private static final int LARGE_CLASS = 2;
    private static final int SMALL_CLASS = 3;
    private static final int PUBLIC_COURSE = 4;
    private static final int POINT_PLAY_COURSE = 5;
    private static final int FACE_TO_FACE_COURSE = 7;
    private static final int SYSTEM_COURSE = 9;
    private static final int AUDIO_COURSE = 8;
    private static final int GRAPHIC_COURSE = 10;
    private static final int SPECIAL_COURSE = 11;

    public static int getDefaultType() {
        return ONE_ON_ONE_COURSE;
    }

    public static boolean isAnyCourse(int type) {
        // True for 1, 2, 3, 4, 5, 8 and 10; for example isAnyCourse(9) is false because no branch
        // covers system courses, and the same holds for 7 and 11.
        return isClassCourse(type) || isGraphicCourse(type) || isPointPlayCourse(type) || isAudioCourse(type);
    }

    public static boolean isPointPlayCourse(int type) {
        return POINT_PLAY_COURSE == type;
    }

    public static boolean isClassCourse(int type) {
        // Public course (4) is counted as a class course, so both isClassCourse(4) and
        // isPublicCourse(4) return true.
        return type == LARGE_CLASS || type == SMALL_CLASS || type == PUBLIC_COURSE || type == ONE_ON_ONE_COURSE;
    }

    public static boolean isGraphicCourse(int type) {
        return GRAPHIC_COURSE == type;
    }

    public static boolean isSystemCourse(int type) {
        return type == SYSTEM_COURSE;
    }

    public static boolean isSpecialCourse(int type) {
        return type == SPECIAL_COURSE;
    }

    public static boolean isAudioCourse(int type) {
        return AUDIO_COURSE == type;
    }

    public static boolean isPublicCourse(int type) {
        return PUBLIC_COURSE == type;
    }


    public static boolean isFaceToFaceCourse(int type) {
        return FACE_TO_FACE_COURSE == type;
    }


    public static boolean isOneOnOneOrSmall(int type) {
        return type == ONE_ON_ONE_COURSE || type == SMALL_CLASS;
    }

    public static boolean isOneOnOne(int type) {
        return type == ONE_ON_ONE_COURSE;
    }

    /**
     * Returns a Chinese label for codes 1–5 and 7–10; any other code, including special (11) and
     * 6, leaves result as the empty string, never null.
     */
    public static String getCourseTypeName(int type) {
        String result = "";
        // Cases use literal values rather than the constants, so changing a constant's value
        // requires changing its case here too.
        switch (type) {
            case 1:
                result = "一对一";
                break;
            case 2:
                result = "大班课";
                break;
            case 3:
                result = "小班课";
                break;
            case 4:
                result = "公开课";
                break;
            case 5:
                result = "点播课";
                break;
            case 7:
                result = "面授课";
                break;
            case 8:
                result = "音频课";
                break;
            case 10:
                result = "图文课";
                break;
            case 9:
                result = "系统课";
                break;
        }
        return result;
    }

}
