/*
 * Gives each ConnectObserver and ClientObserver callback an empty body, so a subclass passed to
 * VloudClientImp.setObserver overrides only the events it handles. From onConnect onward it also
 * adds empty public hooks that belong to neither interface.
 */
package org.jaltavia.webrtc.sdk;

import org.jaltavia.webrtc.sdk.bean.RoomState;
import org.jaltavia.webrtc.sdk.bean.UpdateUserInfo;
import org.jaltavia.webrtc.sdk.bean.VloudRoomInfo;

/**
 * Default no-op implementation of the connection and client callbacks.
 */
public class VloudClientObserver implements VloudClientImp.ConnectObserver, VloudClientImp.ClientObserver {


    @Override
    public void onConnecting() {}

    @Override
    public void onConnected() {


    }

    @Override
    public void onDisConnect() {

    }

    @Override
    public void onReconnecting() {

    }

    @Override
    public void onReconnectFailed() {

    }

    @Override
    public void onReconnected() {

    }

    /**
     * The parameter names differ from ConnectObserver's: the int is the error code and the String
     * is the reason, in that order.
     */
    @Override
    public void onConnectError(int dst_uuid, String text) {

    }

    @Override
    public void onRoomJoined(String roomId) {

    }

    @Override
    public void onRoomStateChanged(String name, RoomState state) {

    }


    /**
     * Deprecated like its interface declaration, but still required because the interface keeps
     * it; the six arguments arrive in the interface's order of type, key, room, control, host and
     * controlHost.
     */
    @Override
    @Deprecated
    public void onRoomStateUpdated(String name, String mode, String info, boolean msg, boolean profile, boolean list) {

    }

    @Override
    public void onUserJoined(String roomId, VloudUser user) {


    }

    @Override
    public void onUserEvicted(String id) {

    }

    @Override
    public void onUserLeft(String userId) {


    }

    @Override
    public void onMasterChanged(String roomId, String userId) {

    }

    @Override
    public void onStreamAdded(VloudStream stream) {

    }

    @Override
    public void onStreamRemoved(VloudStream stream) {

    }

    @Override
    public void onStreamUpdated(VloudStream stream) {

    }

    @Override
    @Deprecated
    public void onUsersLoadedLegacy(String roomId, VloudUser[] userList, int count) {

    }

    @Override
    public void onUsersLoaded(String roomId, VloudUser[] list) {

    }


    @Override
    @Deprecated
    public void onUserMessage(String roomId, VloudUser from, String message) {
    }

    @Override
    public void onMessageReceived(String roomId, VloudClientImp.MessageInfo message) {
    }

    @Override
    public void onCustomMessageReceived(String roomId, VloudClientImp.MessageInfo customMessage) {

    }

    @Override
    public void onTokenExpired(String token) {

    }

    @Override
    public void onUserStateChanged(String roomId, VloudUser user) {

    }

    @Override
    public void onUserUpdated(String roomId, VloudUser user) {


    }

    /**
     * Positionally this is ClientObserver's type and msg, so errorcode receives the message type.
     */
    @Override
    public void onSystemMessage(int errorcode, String message) {

    }

    @Override
    public void onUserInfoUpdated(String roomId, VloudUser user, UpdateUserInfo updateInfo) {

    }

    @Override
    public void onRoomInfo(String roomId, VloudRoomInfo state) {


    }

    @Override
    public void onRoomInfoUpdated(String roomId, VloudRoomInfo state) {


    }

    @Override
    public void onUserListPage(String roomId, VloudClientImp.UsersPageInfo info) {

    }

    @Override
    public void onMessageListPage(String roomId, VloudClientImp.MessageListInfo customMessages) {

    }

    @Override
    public void onPresenceChanged(String addressable) {

    }

    @Override
    public void onUserRejoined2(String rid, VloudClientImp.UserRejoinedInfo userInfo) {

    }

    /**
     * The names are swapped relative to the interface: to receives the user id and from receives
     * the int status.
     */
    @Override
    public void onStatusChanged(String to, int from) {

    }

    /**
     * The names do not match the interface order. The arguments arrive as operation, error
     * message, cause code and cause message, so errCode holds the operation and operationType
     * holds the cause.
     */
    @Override
    public void onOperationResult(int errCode, String errMsg, int operationType, String operation) {

    }

    /**
     * This hook and the ones after it belong to neither interface, so code holding only a
     * ConnectObserver or ClientObserver reference cannot call them; only code typed as
     * VloudClientObserver or a subclass can.
     */
    public void onConnect() {
    }

    public void onConnectLost() {
    }

    public void onTryToReConnect() {
    }

    public void onConnectFailed(int errorCode, String errorMsg) {
    }

    public void onReConnect() {
    }

    public void onReConnectFailed() {
    }

    public void onStreamPublished(VloudStream stream) {
    }

    public void onStreamUnpublished(VloudStream stream) {
    }

    public void onStreamDisconnect(VloudStream stream) {
    }

    public void onStreamError(String error) {
    }

    public void onTokenWillExpire(String roomId, int seconds) {
    }

    public void onUserRejoined(String roomId, VloudClientImp.UserRejoinedInfo userRejoinedInfo) {
    }

    public void onRoomError(String error) {
    }

    public void onRoomClosed(String roomId) {
    }
}
