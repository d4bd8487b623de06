/*
 * Holds the live core's shared settings and enums. Two public static fields are settings that any
 * code can change at run time. Most enums that go over the wire pair each constant with a number,
 * kept in a private final field and read through a getter. Two of them also map a number back to a
 * constant: LPUserType.from and RoomLayoutMode.from, each with its own fallback.
 * getAwardTypeDrawable draws a stand-alone award picture from nothing but its key.
 */
package com.baijiayun.livecore.context;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.baijiayun.blive.network.BLiveConstants;
import com.google.gson.annotations.SerializedName;

/**
 * The live core's constants and enums. Enums read from the server's JSON carry the number the
 * server sends as their serialized name.
 */
public class LPConstants {

    /**
     * The live API host per deploy type (LiveSDK.getDeployType().getType()): each ends with "/".
     */
    public static String[] HOSTS_WEB = {BLiveConstants.getHostUrl(0), BLiveConstants.getHostUrl(1),
            BLiveConstants.getHostUrl(2)};

    /**
     * Static PPT pages shown at their original size (a setting of the room's settings window).
     */
    public static boolean SHOW_STATIC_PPT_ORIGIN_SIZE = false;

    /**
     * The numbers 0 to 2 are also indexes into the three entries of HOSTS_WEB, so adding a deploy
     * type also needs a host entry at the matching index.
     */
    public enum LPDeployType {
        Product(0), Beta(1), Test(2);

        private final int type;

        LPDeployType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Gson reads the quoted number as the role, so the serialized name and the int must agree: "1"
     * and 1 are both Teacher.
     */
    public enum LPUserType {
        @SerializedName("0") Student(0),
        @SerializedName("1") Teacher(1),
        @SerializedName("2") Assistant(2),
        @SerializedName("3") Visitor(3);

        private final int type;

        LPUserType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Scans every constant in declaration order. A number that matches none, such as 7 or -1,
         * gives Student rather than null, so callers never need a null check but an unknown role
         * becomes the lowest one.
         */
        public static LPUserType from(int type) {
            for (LPUserType userType : values()) {
                if (userType.type == type) {
                    return userType;
                }
            }
            return Student;
        }
    }

    /**
     * The serialized name and the int are equal for every constant. Room type 3, DoubleTeachers,
     * is the one the context's isDualTeacher checks.
     */
    public enum LPRoomType {
        @SerializedName("0") Single(0),
        @SerializedName("1") Multi(1),
        @SerializedName("2") SmallGroup(2),
        @SerializedName("3") DoubleTeachers(3),
        @SerializedName("4") NewSmallGroup(4),
        @SerializedName("5") OneOnOne(5);

        private final int type;

        LPRoomType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum TemplateType {
        @SerializedName("default") DEFAULT,
        @SerializedName("video") VIDEO,
        @SerializedName("live_wall") LIVE_WALL,
        @SerializedName("double_camera") DOUBLE_CAMERA
    }

    public enum SmallClassTemplateType {
        DEFAULT, ONEONONE
    }

    public enum RoomLayoutMode {
        BOARD(0), GALLERY(1);

        private final int layoutMode;

        RoomLayoutMode(int layoutMode) {
            this.layoutMode = layoutMode;
        }

        public int getLayoutMode() {
            return layoutMode;
        }

        /**
         * The mode of a layout number; an unknown number is the board layout.
         */
        public static RoomLayoutMode from(int layoutMode) {
            // Only 1 gives GALLERY: from(0), from(5) and from(-1) all give BOARD.
            return layoutMode == GALLERY.layoutMode ? GALLERY : BOARD;
        }
    }

    public enum ShapeType {
        Doodle, MarkerDoodle, StraightLine, Arrow, DoubleArrow, Rect, RectSolid, Oval, OvalSolid, Triangle,
        TriangleSolid, Text, Mouse
    }

    public enum StudyRoomMode {
        @SerializedName("self_study") SelfStudy,
        @SerializedName("tutor") Tutor,
        @SerializedName("discuss") Discuss;

        /**
         * The modes whose seats show every student (self study and discussion; tutoring is one to one).
         */
        public boolean isGalleryLayout() {
            return this != Tutor;
        }
    }

    public enum LPForbidChatType {
        TYPE_ALL, TYPE_GROUP
    }

    public enum CloudRecordStatus {
        Stopped(0), Recording(1), Paused(2);

        private final int status;

        CloudRecordStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public enum LPPPTShowWay {
        SHOW_FULL_SCREEN, SHOW_COVERED
    }

    /**
     * The strings name the toolbox components in messages and are not the enum names: Timer
     * travels as "tool_timer".
     */
    public enum ComponentType {
        Answerer("tool_answer"), AnswerRacer("tool_answer_racer"), Timer("tool_timer");

        private final String componentType;

        ComponentType(String componentType) {
            this.componentType = componentType;
        }

        public String getComponentType() {
            return componentType;
        }
    }

    public enum LPPKStatus {
        @SerializedName("0") PK_START,
        @SerializedName("1") PK_VOTING,
        @SerializedName("2") PK_END
    }

    public enum LPLinkType {
        TCP, UDP
    }

    public enum MediaNetworkQuality {
        EXCELLENT(0), GOOD(1), BAD(2), TERRIBLE(3);

        private final int quality;

        MediaNetworkQuality(int quality) {
            this.quality = quality;
        }

        /**
         * The larger, the worse.
         */
        public int getQuality() {
            // EXCELLENT is 0 and TERRIBLE is 3, so a check like getQuality() >= BAD.getQuality()
            // selects the two worst levels.
            return quality;
        }
    }

    public enum MediaState {
        Normal, Backstage, Unavailable, PermissionDeny
    }

    public enum MediaSourceType {
        /**
         * getValue is the ordinal, so the order of these constants is the wire numbering:
         * ExtCamera is 1 and ExtMedia is 4. A new source must go at the end, or the numbers of the
         * sources after it change.
         */
        MainCamera, ExtCamera, ExtScreenShare, Media, ExtMedia;

        /**
         * The source's number in a media id (the main camera is 0).
         */
        public int getValue() {
            return ordinal();
        }
    }

    public enum MessageType {
        Text, Emoji, EmojiWithName, Image
    }

    public enum LPAspectRatio {
        Fit, Fill
    }

    public enum LPEndType {
        PC, Android, iOS, Web
    }

    /**
     * A capture definition; typeValue is its number on the wire.
     */
    public enum LPResolutionType {
        /**
         * Declaration order differs from the wire numbers: _360 is declared third, so its ordinal
         * is 2, but its typeValue and serialized name are 4. Use getTypeValue, never ordinal().
         */
        @SerializedName("0") LOW(0),
        @SerializedName("1") HIGH(1),
        @SerializedName("4") _360(4),
        @SerializedName("2") _720(2),
        @SerializedName("3") _1080(3);

        private final int typeValue;

        LPResolutionType(int typeValue) {
            this.typeValue = typeValue;
        }

        public int getTypeValue() {
            return typeValue;
        }
    }

    public enum PPTEditMode {
        Normal, ShapeMode, PPTTouchMode
    }

    public enum VolumeLevel {
        NONE, LOW, MIDDLE, HIGH
    }

    public enum LPFileType {
        Static, Anim
    }

    public enum LPPlayerAction {
        ADD, REMOVE
    }

    public enum ZXYBConnectStatus {
        CONNECT_STATUS_UNIT, CONNECT_STATUS_CONNECTING, CONNECT_STATUS_SUCCESS, CONNECT_STATUS_FAIL,
        CONNECT_STATUS_DISCONNECT, CONNECT_STATUS_SLEEP, CONNECT_STATUS_UNKOWN
    }

    public enum ZXYBConnectType {
        TYPE_BLE, TYPE_USB, TYPE_SERIALPORT
    }

    public enum BonusPointType {
        TYPE_ALL, TYPE_GROUP, TYPE_MY, TYPE_MY_GROUP
    }

    public enum LPScreenShareState {
        START, STOP, ERROR
    }

    public enum AwardTypeDrawable {
        Logo, Animation
    }

    /**
     * The picture of an award type ("praise", ...): the SDK ships no award art, so a plain disc
     * whose colour follows the key (the animation form is the same disc).
     */
    public static Drawable getAwardTypeDrawable(String key, AwardTypeDrawable type) {
        // The type argument does not change the result: Logo and Animation get the same disc.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // The low 24 bits of the key's hash become the RGB, with alpha forced to opaque, so the
        // same key always gets the same colour. String.valueOf turns a null key into "null", which
        // still gives a colour instead of throwing.
        drawable.setColor(0xFF000000 | (String.valueOf(key).hashCode() & 0xFFFFFF));
        // GradientDrawable sizes are in pixels, so this intrinsic 48 by 48 does not scale with
        // screen density.
        drawable.setSize(48, 48);
        return drawable;
    }
}
