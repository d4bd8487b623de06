/*
 * Connects whiteboard shape drawing between the room server and local listeners. start()
 * subscribes once to the server's add, delete, full-page, update, append, laser and board-repaint
 * streams, and sends each event to every registered receiver. The request methods adjust or stamp
 * outgoing models and forward them to the room server. Laser traffic is sampled at 50 ms in both
 * directions. Incoming laser shapes either go to a dedicated laser listener or are drawn as a
 * temporary shape that is removed after three seconds with no new laser event. destroy() ends all
 * subscriptions, completes the repaint subject and drops every listener.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.roomresponse.LPReqBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPResBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 画笔相关消息
 */
public class LPShapeViewModel extends LPBaseViewModel implements ShapeVM {

    /**
     * Sampling window in milliseconds for both the incoming laser stream and outgoing laser
     * requests; only the newest laser event in each window is passed on, so at most about 20 per
     * second go through.
     */
    private static final int INTERVAL_PAINTER_LASER_BROADCAST = 50;

    /**
     * Subscriptions created in start(); each one is disposed in destroy(), which stops callbacks
     * to receivers after teardown.
     */
    private Disposable wbShapeUpdateSubscription;
    private Disposable wbShapeAppendSubscription;
    private Disposable wbShapeLaserSubscription;
    private Disposable wbShapeAllSubscription;
    private Disposable wbShapeAddAndDelSubscription;
    /**
     * Replaced on every incoming laser event, so only the latest countdown can delete the laser
     * shape.
     */
    private Disposable laserTimer;// 激光画笔定时器
    private Disposable disposableOfLaserShape;// 激光画笔用的
    private Disposable wbBdsRepaintSubscription;
    /**
     * When set, incoming laser shapes go only to this listener and the three-second removal timer
     * is never started.
     */
    private ShapeVM.LPShapeReceiverListener laserShapeListener;
    /**
     * Holds the latest outgoing laser shape; each setParameter call emits a change that the
     * sampled subscription in start() turns into a server request.
     */
    private final LPKVOSubject<LPResRoomShapeSingleModel> laserShapeKVOSubject = new LPKVOSubject<>();
    /**
     * Every incoming shape event goes to each listener here in registration order; the list is
     * read on the emitting thread with no locking.
     */
    private List<ShapeVM.LPShapeReceiverListener> shapeReceivers = new ArrayList<>();
    /**
     * Carries the success flag of each board-repaint reply to subscribers of
     * getPublishSubjectOfBdsRepaint().
     */
    private PublishSubject<Boolean> publishSubjectOfBdsRepaint;

    public LPShapeViewModel(LPSDKContext sdkContext, ShapeVM.LPShapeReceiverListener listener) {
        super(sdkContext);
        if (listener != null) {
            shapeReceivers.add(listener);
        }
        // Must exist before start(), because the repaint subscription created there pushes into
        // it.
        publishSubjectOfBdsRepaint = PublishSubject.create();
        start();
    }

    //添加画笔时需要带上用户的昵称
    private void addShapeUser(LPShapeModel shape) {
        if (shape == null) {
            return;
        }
        // Stamps the current user's name on the outgoing shape, changing the caller's model in
        // place.
        shape.userName = getLPSDKContext().getCurrentUser().name;
    }

    private void start() {
        // 画笔删除和添加的通知
        Flowable<LPResRoomModel> flowableOfShapeAddAndDel = getLPSDKContext().getRoomServer().getObservableOfShapeAdd()
                .map(model -> (LPResRoomModel) model)
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfShapeDel()
                        .map(model -> (LPResRoomModel) model));
        // Adds, deletes and appends come from the room server on the main thread in the order they
        // were sent; a queue of their own each would let a stroke's appends pass its add.
        wbShapeAddAndDelSubscription = flowableOfShapeAddAndDel
                .subscribe(emitter -> {
                    // Both add message types are handled the same way and cast to a single-shape
                    // model; messages of any other type are ignored.
                    if ("shape_add".equals(emitter.getMessageType()) || "s_shape_add".equals(emitter.getMessageType())) {
                        LPResRoomShapeSingleModel singleModel = (LPResRoomShapeSingleModel) emitter;
                        for (ShapeVM.LPShapeReceiverListener receiverListener : shapeReceivers) {
                            receiverListener.updateShapeInfo(singleModel);
                        }
                    } else if ("shape_del".equals(emitter.getMessageType()) || "s_shape_del".equals(emitter.getMessageType())) {
                        LPResRoomShapeDelModel shapeDelModel = (LPResRoomShapeDelModel) emitter;
                        // A null or empty shape id means the whole page is cleared, so receivers
                        // get deleteAllShape; otherwise only that one shape is removed.
                        if (TextUtils.isEmpty(shapeDelModel.shapeId)) {
                            for (ShapeVM.LPShapeReceiverListener receiverListener : shapeReceivers) {
                                receiverListener.deleteAllShape(shapeDelModel);
                            }
                        } else {
                            for (ShapeVM.LPShapeReceiverListener receiverListener : shapeReceivers) {
                                receiverListener.deleteShape(shapeDelModel);
                            }
                        }
                    }
                });
        // 全量画笔通知
        wbShapeAllSubscription = getLPSDKContext().getRoomServer().getObservableOfShapeAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shapeMultipleModel -> {
                    for (ShapeVM.LPShapeReceiverListener receiverListener : shapeReceivers) {
                        receiverListener.drawAllShape(shapeMultipleModel);
                    }
                });
        // 画笔更新通知
        wbShapeUpdateSubscription = getLPSDKContext().getRoomServer().getObservableOfShapeUpdate()
                .filter(shape -> !shape.userId.equals(getLPSDKContext().getCurrentUser().getUserId()) || (shape.shapeList != null && shape.shapeList.size() == 1 && shape.shapeList.get(0).getShapeType() == LPConstants.ShapeType.Text))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(emitter -> {
                    // Updates with a null or empty shape list reach no receiver.
                    if (emitter.shapeList != null && emitter.shapeList.size() > 0) {
                        for (ShapeVM.LPShapeReceiverListener receiverListener : shapeReceivers) {
                            receiverListener.updateShape(emitter);
                        }
                    }
                });
        // sample keeps only the last laser event of each 50 ms window, so ten positions inside one
        // window become one redraw.
        wbShapeLaserSubscription = getLPSDKContext().getRoomServer().getObservableOfShapeLaser()
                .sample(INTERVAL_PAINTER_LASER_BROADCAST, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(emitter -> {
                    // The current user's own laser echo is ignored.
                    if (getLPSDKContext().getCurrentUser().getUserId().equals(emitter.userId))
                        return;
                    // Every remote laser shape gets the fixed id "laser", and the timer below
                    // deletes the laser by that id.
                    emitter.shape.id = "laser";
                    emitter.shape.number = "laser_shape";
                    // Freehand and marker strokes are redrawn as a mouse pointer shape.
                    if (emitter.shape.getShapeType() == LPConstants.ShapeType.Doodle
                            || emitter.shape.getShapeType() == LPConstants.ShapeType.MarkerDoodle) {
                        emitter.shape.setShapeType(LPConstants.ShapeType.Mouse);
                    }
                    // A dedicated laser listener takes over completely: no timer is started and
                    // the other receivers get no updateShape.
                    if (laserShapeListener != null) {
                        laserShapeListener.updateShapeInfo(emitter);
                        return;
                    }
                    // Restarting the timer on each event means the laser is removed three seconds
                    // after the last one: events at 0 s, 1 s and 2 s lead to a single deletion at
                    // 5 s.
                    LPRxUtils.dispose(laserTimer);
                    // docId and page are copied now so the deletion targets the page where the
                    // laser was last shown.
                    final String docId = emitter.docId;
                    final int page = emitter.page;
                    laserTimer = Observable.timer(3, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(timerEmitter -> {
                                LPResRoomShapeDelModel delModel = new LPResRoomShapeDelModel();
                                delModel.docId = docId;
                                delModel.page = page;
                                delModel.shapeId = "laser";
                                for (ShapeVM.LPShapeReceiverListener receiverListener : shapeReceivers) {
                                    receiverListener.deleteShape(delModel);
                                }
                            });
                    // The laser shape is wrapped in a multi-shape model so receivers handle it
                    // through the ordinary updateShape path.
                    LPResRoomShapeMultipleModel shapeMultipleModel = new LPResRoomShapeMultipleModel();
                    shapeMultipleModel.docId = emitter.docId;
                    shapeMultipleModel.page = emitter.page;
                    shapeMultipleModel.shapeList = new ArrayList<>();
                    shapeMultipleModel.shapeList.add(emitter.shape);
                    for (ShapeVM.LPShapeReceiverListener receiverListener : shapeReceivers) {
                        receiverListener.updateShape(shapeMultipleModel);
                    }
                });
        // append画笔通知
        wbShapeAppendSubscription = getLPSDKContext().getRoomServer().getObservableOfShapeAppend()
                .subscribe(shape -> {
                    // Each append is forwarded unchanged to every receiver; unlike the update
                    // stream, the current user's own appends are not filtered out.
                    for (ShapeVM.LPShapeReceiverListener receiverListener : shapeReceivers) {
                        receiverListener.appendShape(shape);
                    }
                });
        //请求服务器进行激光广播
        disposableOfLaserShape = laserShapeKVOSubject
                .newObservableOfParameterChanged()
                .sample(INTERVAL_PAINTER_LASER_BROADCAST, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(emitter -> getLPSDKContext().getRoomServer().requestShapeLaserUpdate(emitter));
        // 通知移动白板工具 板书重绘 返回
        wbBdsRepaintSubscription = getLPSDKContext().getRoomServer().getObservableOfBdsRepaint()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(emitter -> publishSubjectOfBdsRepaint.onNext(emitter.isSuccess));

    }

    /**
     * Receivers added here get every later event; a null receiver is ignored, and a receiver added
     * twice is called twice per event.
     */
    public void addShapeReceiver(ShapeVM.LPShapeReceiverListener receiver) {
        if (shapeReceivers != null && receiver != null) {
            shapeReceivers.add(receiver);
        }
    }

    @Override
    public void bdsRepaintShape(String imgUrl, final int page, float ratio) {
        // First asks to delete every shape on document "0", page 0, unsynced and regardless of the
        // page argument, using an empty shape id to mean delete all. It then sends the repaint
        // request, whose reply arrives through the repaint subject.
        LPResRoomShapeDelModel delMode = new LPResRoomShapeDelModel();
        delMode.docId = "0";
        delMode.shapeId = "";
        delMode.page = 0;
        getLPSDKContext().getRoomServer().requestShapeDel(delMode, false);
        getLPSDKContext().getRoomServer().requestBdsRepaint(new LPReqBdsRepaintModel(imgUrl, page, ratio, getLPSDKContext().getCurrentUser()));
    }

    @Override
    public void destroy() {
        super.destroy();
        LPRxUtils.dispose(wbShapeAllSubscription);
        LPRxUtils.dispose(wbShapeUpdateSubscription);
        LPRxUtils.dispose(wbShapeAppendSubscription);
        LPRxUtils.dispose(wbShapeLaserSubscription);
        LPRxUtils.dispose(wbShapeAddAndDelSubscription);
        LPRxUtils.dispose(laserTimer);
        LPRxUtils.dispose(disposableOfLaserShape);
        LPRxUtils.dispose(wbBdsRepaintSubscription);
        // Completing the subject tells its subscribers that no more repaint results will arrive.
        publishSubjectOfBdsRepaint.onComplete();
        shapeReceivers.clear();
        laserShapeListener = null;
    }

    @Override
    public void eraseAllShape(LPResRoomShapeDelModel delModel) {
        // The single-argument erase overloads send with syncOn false.
        eraseAllShape(delModel, false);
    }

    @Override
    public void eraseAllShape(LPResRoomShapeDelModel delModel, boolean syncOn) {
        // Blanking the id on the caller's model turns the request into a page-wide delete, the
        // same empty-id rule the incoming delete handler applies.
        delModel.shapeId = "";
        getLPSDKContext().getRoomServer().requestShapeDel(delModel, syncOn);
    }

    @Override
    public void eraseShape(LPResRoomShapeDelModel delModel) {
        eraseShape(delModel, false);
    }

    @Override
    public void eraseShape(LPResRoomShapeDelModel delModel, boolean syncOn) {
        getLPSDKContext().getRoomServer().requestShapeDel(delModel, syncOn);
    }

    public PublishSubject<Boolean> getPublishSubjectOfBdsRepaint() {
        return publishSubjectOfBdsRepaint;
    }

    @Override
    public void requestPageAllShape(String docId, int page) {
        // The reply comes back on the full-page stream and reaches receivers through drawAllShape.
        getLPSDKContext().getRoomServer().requestShapeAll(docId, page);
    }

    @Override
    public void requestPageAllShape(String docId, int page, String layer, boolean syncOn) {
        getLPSDKContext().getRoomServer().requestShapeAll(docId, page, layer, syncOn);
    }

    public void removeShapeReceiver(ShapeVM.LPShapeReceiverListener receiver) {
        if (shapeReceivers != null) {
            // Removing an unregistered or null receiver leaves the list unchanged.
            shapeReceivers.remove(receiver);
        }
    }

    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel singleModel, int syncStrokeId) {
        // Every add and append overload stamps the user name before sending; a null shape is
        // skipped by addShapeUser.
        addShapeUser(singleModel.shape);
        getLPSDKContext().getRoomServer().requestShapeAdd(singleModel, syncStrokeId);
    }

    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel singleModel, int syncStrokeId, boolean syncOn) {
        addShapeUser(singleModel.shape);
        getLPSDKContext().getRoomServer()
                .requestShapeAdd(singleModel, syncStrokeId, syncOn);
    }

    @Override
    public void requestShapeAppend(LPResRoomShapeSingleModel singleModel) {
        addShapeUser(singleModel.shape);
        getLPSDKContext().getRoomServer().requestShapeAppendAdd(singleModel);
    }

    @Override
    public void requestShapeAppend(LPResRoomShapeSingleModel singleModel, boolean syncOn) {
        addShapeUser(singleModel.shape);
        getLPSDKContext().getRoomServer().requestShapeAppendAdd(singleModel, syncOn);
    }

    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel laserShape) {
        // This overload is throttled: the shape is stored in the KVO subject, and the sampled
        // subscription sends at most the newest one per 50 ms to the server on the main thread.
        laserShapeKVOSubject.setParameter(laserShape);
    }

    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel laserShape, boolean syncOn) {
        // Unlike the overload above, this one goes straight to the server with no sampling.
        getLPSDKContext().getRoomServer().requestShapeLaserUpdate(laserShape, syncOn);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel updateModel) {
        // The update overloads pass the model through unchanged, without the user-name stamp that
        // adds and appends get.
        getLPSDKContext().getRoomServer().requestShapeUpdate(updateModel);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel updateModel, boolean sync) {
        getLPSDKContext().getRoomServer().requestShapeUpdate(updateModel, sync);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel updateModel) {
        getLPSDKContext().getRoomServer().requestShapeUpdate(updateModel);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel updateModel, boolean sync) {
        getLPSDKContext().getRoomServer().requestShapeUpdate(updateModel, sync);
    }

    public void setLaserShapeListener(ShapeVM.LPShapeReceiverListener laserShapeListener) {
        this.laserShapeListener = laserShapeListener;
        // Once removed from the broadcast list, this listener receives only laser shapes, not
        // adds, deletes or updates; passing null restores the timer-based laser drawing.
        removeShapeReceiver(laserShapeListener);
    }
}
