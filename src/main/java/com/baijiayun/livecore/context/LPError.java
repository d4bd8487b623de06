/*
 * Builds the error values the live core reports. Each getNewError factory only calls a
 * constructor. The one-argument constructor fills the message from defaultMessage, so an error
 * made from a code alone still has readable text. extra is set only by the three-argument factory,
 * and params only through setParams; both stay null otherwise. The code is final, while params can
 * change after construction.
 */
package com.baijiayun.livecore.context;

import com.google.gson.JsonObject;

/**
 * An error of the live core: a negative code and a message. getNewError(code) gives the code's
 * own message; an error made with a message keeps that message.
 */
public class LPError {

    public static final long CODE_ERROR_NETWORK_FAILURE = -1;
    public static final long CODE_ERROR_NETWORK_MOBILE = -2;
    public static final long CODE_ERROR_ENTER_ROOM_FAILURE = -10;
    public static final long CODE_ERROR_LOGIN_CONFLICT = -12;
    public static final long CODE_ERROR_PERMISSION_DENY = -13;
    public static final long CODE_ERROR_LOGIN_KICK_OUT = -21;
    public static final long CODE_ERROR_ROOMSERVER_FAILED = -23;
    public static final long CODE_ERROR_CHATSERVER_FAILED = -24;
    public static final long CODE_ERROR_BROADCAST_KEY_NOT_ALLOWED = -25;
    public static final long CODE_ERROR_BROADCAST_TOO_LONG = -26;
    public static final long CODE_ERROR_BROADCAST_TOO_FREQUENT = -27;
    public static final long CODE_ERROR_QUESTION_FORBIDDEN = -36;
    /**
     * Only a teacher's room-server login gives this code, and only when LiveSDK.checkTeacherUnique
     * is set.
     */
    public static final long CODE_ERROR_ROOMSERVER_LOGIN_CONFLICT = -39;
    public static final long CODE_ERROR_AUDITION_END = -40;
    public static final long CODE_ERROR_HOST_UNKNOWN = -48;
    public static final long CODE_ERROR_ROOM_CLOSED_BY_SERVER = -52;
    public static final long CODE_ERROR_ROOM_CLOSED = -59;
    public static final long CODE_ERROR_PRESENTER_LEAVE = -60;
    public static final long CODE_ERROR_LOGIN_KICK_OUT_NOT_BLOCK = -62;
    public static final long CODE_ERROR_CLASS_END_KICK_OUT = -66;
    public static final long CODE_ERROR_LOGOUT_WITH_PARAMS = -67;

    private final long code;
    private String message;
    private String extra;
    private JsonObject params;

    /**
     * Looks up the message once, when the error is built, so it does not follow later changes to
     * defaultMessage.
     */
    public LPError(long code) {
        this(code, defaultMessage(code));
    }

    public LPError(long code, String message) {
        this.code = code;
        this.message = message;
    }

    public static LPError getNewError(long code) {
        return new LPError(code);
    }

    public static LPError getNewError(long code, String message) {
        return new LPError(code, message);
    }

    /**
     * An error with a message and a second text that goes with it (the audition end sends a
     * message and where to go next).
     */
    public static LPError getNewError(long code, String message, String extra) {
        LPError error = new LPError(code, message);
        error.extra = extra;
        return error;
    }

    public long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public JsonObject getParams() {
        return params;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }

    private static String defaultMessage(long code) {
        // The switch runs on the int value of the code; every code constant above fits in an int.
        switch ((int) code) {
            case -1:
                return "Network disconnected";
            case -2:
                return "Using the mobile network";
            case -10:
                return "Entering the room failed";
            case -12:
            // Several codes share a text: -12 and -39 here, -21 and -62, and -52 and -59. A caller
            // that must tell them apart has to check getCode, not the message.
            case -39:
                return "Logged in elsewhere";
            case -13:
                return "No permission";
            case -21:
            case -62:
                return "You were removed from the room";
            case -23:
                return "The room server connection failed";
            case -24:
                return "The chat server connection failed";
            case -25:
                return "This broadcast key is not allowed";
            case -26:
                return "The broadcast is too long";
            case -27:
                return "Broadcasts are sent too often";
            case -36:
                return "Questions are not allowed";
            case -40:
                return "The audition has ended";
            case -48:
                return "The host is unknown";
            case -52:
            case -59:
                return "The room was closed";
            case -60:
                return "The presenter left";
            case -66:
                return "Class has ended";
            case -67:
                return "You left the room";
            default:
                // A code with no case still gets a message: -99 gives "Error -99".
                return "Error " + code;
        }
    }

    @Override
    public String toString() {
        // extra and params are left out, so two errors that print the same can still differ in
        // those fields.
        return "LPError{code=" + code + ", message='" + message + "'}";
    }
}
