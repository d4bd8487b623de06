package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPWhiteboardViewInfo;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The view that shows the room's documents (PPT) and their whiteboards: attached to a live room,
 * it shows the doc page the room shows (its image, and over it the whiteboard with the shapes the
 * room keeps for that doc and page), and sends the shapes drawn on it in the edit mode set.
 */
public class PPTView extends FrameLayout implements WhiteboardView.LPShapeSendListener {

    private boolean animPPTEnable = true;
    private boolean remarksEnable;
    private LPConstants.LPPPTShowWay pptShowWay = LPConstants.LPPPTShowWay.SHOW_COVERED;
    private int currentPageIndex;
    private final ImageView pageView;
    private final WhiteboardView whiteboardView;
    private final ShapeDispatcher shapeDispatcher = new ShapeDispatcher();
    private LPDocListViewModel docListViewModel;
    private ShapeVM shapeVM;
    private Disposable pageChange;
    private LPDocListViewModel.DocModel currentDoc;

    public PPTView(Context context) {
        this(context, null);
    }

    public PPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageView = new ImageView(context);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        whiteboardView = new WhiteboardView(context);
        whiteboardView.setShapeSendListener(this);
        addView(whiteboardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shapeDispatcher.addWhiteboard(whiteboardView);
    }

    /**
     * Follows the room's documents and shapes from now on.
     */
    public void attachLiveRoom(LiveRoom liveRoom) {
        attachLiveRoom(liveRoom, null);
    }

    /**
     * Follows the room's pages of the doc of docId (of every doc when null) and their shapes from now on.
     */
    public void attachLiveRoom(LiveRoom liveRoom, String docId) {
        docListViewModel = (LPDocListViewModel) liveRoom.getDocListVM();
        shapeVM = liveRoom.newShapeVM(shapeDispatcher);
        whiteboardView.setUserRole(liveRoom.getCurrentUser().getType());
        pageChange = docListViewModel.getObservableOfPageChange().filter(doc -> docId == null || docId.equals(doc.docId)).subscribe(this::showPage);
    }

    /**
     * Shows the doc's page here (the room's whiteboard, doc "0", before the room shows a doc).
     */
    public void showPage(LPDocListViewModel.DocModel doc) {
        currentDoc = doc;
        currentPageIndex = doc.page;
        whiteboardView.clearShapes();
        whiteboardView.setIdentity(doc.docId, doc.page, 0);
        if (doc.pages != null && doc.page < doc.pages.size()) {
            Glide.with(getContext()).load(doc.pages.get(doc.page).url).into(pageView);
        } else {
            Glide.with(getContext()).clear(pageView);
            pageView.setImageDrawable(null);
        }
        shapeVM.requestPageAllShape(doc.docId, doc.page);
    }

    public void setPPTEditMode(LPConstants.PPTEditMode mode) {
        shapeDispatcher.setPPTEditMode(mode);
    }

    /**
     * The brush the board draws with in ShapeMode: its shape, colour, stroke width (a doodle's and
     * a shape's) and text size.
     */
    public void setCustomShapeType(LPConstants.ShapeType shapeType) {
        whiteboardView.setCustomShapeType(shapeType);
    }

    public void setPaintColor(int color) {
        whiteboardView.setShapeColor(color);
    }

    public void setShapeStrokeWidth(float width) {
        whiteboardView.setShapeStrokeWidth(width);
        whiteboardView.setCustomShapeStrokeWidth(width);
    }

    public void setPaintTextSize(int textSize) {
        whiteboardView.setPaintTextSize(textSize);
    }

    /**
     * The paint settings of the board (colour, widths, shape type, eraser, touch).
     */
    public ShapeDispatcher getShapeDispatcher() {
        return shapeDispatcher;
    }

    public WhiteboardView getWhiteboardView() {
        return whiteboardView;
    }

    /**
     * The doc shown, with its page; null before the room shows one.
     */
    public LPDocListViewModel.DocModel getCurrentDoc() {
        return currentDoc;
    }

    /**
     * Shows the doc's page before or after this one to the room (teachers and assistants); null
     * when asked, else why not.
     */
    public LPError gotoPage(int page) {
        if (currentDoc == null) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }
        return docListViewModel.requestPageChange(currentDoc.docId, page);
    }

    /**
     * Erases every shape of the page shown, here and in the room.
     */
    public void eraseAllShapes() {
        if (currentDoc == null) {
            return;
        }
        LPResRoomShapeDelModel model = new LPResRoomShapeDelModel();
        model.docId = currentDoc.docId;
        model.page = currentPageIndex;
        shapeVM.eraseAllShape(model, true);
    }

    public void onDestroy() {
        if (pageChange != null) {
            pageChange.dispose();
        }
        if (shapeVM != null) {
            shapeVM.destroy();
        }
        shapeDispatcher.onDestroy();
    }

    public boolean isHavePPT() {
        return docListViewModel != null && !docListViewModel.getDocList().isEmpty();
    }

    public boolean didRoomContainsAnimPPT() {
        if (docListViewModel != null) {
            for (LPDocListViewModel.DocModel doc : docListViewModel.getDocList()) {
                if (doc.pptUrl != null && !doc.pptUrl.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean didRoomContainsH5PPT() {
        return false;
    }

    public boolean isAnimPPTEnable() {
        return animPPTEnable;
    }

    /**
     * Shows the documents animated or as static pages; animated needs an animated document in the
     * room. Returns whether the view shows them so now.
     */
    public boolean setAnimPPTEnable(boolean animPPTEnable) {
        if (animPPTEnable && !didRoomContainsAnimPPT()) {
            return false;
        }
        this.animPPTEnable = animPPTEnable;
        return true;
    }

    public boolean isRemarksEnable() {
        return remarksEnable;
    }

    /**
     * Shows or hides the notes of the document's pages.
     */
    public void setRemarksEnable(boolean remarksEnable) {
        this.remarksEnable = remarksEnable;
    }

    public LPConstants.LPPPTShowWay getPPTShowWay() {
        return pptShowWay;
    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        this.pptShowWay = pptShowWay;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    private LPResRoomShapeSingleModel singleModel(Shape shape, LPWhiteboardViewInfo info) {
        LPResRoomShapeSingleModel model = new LPResRoomShapeSingleModel();
        model.docId = currentDoc.docId;
        model.page = currentPageIndex;
        model.shape = LPShapeConverter.getModelFromShape(shape, info.viewWidth, info.viewHeight, info.offsetWidth,
                info.offsetHeight, 1);
        return model;
    }

    @Override
    public void sendShape(Shape shape, LPWhiteboardViewInfo info) {
        if (currentDoc != null) {
            shapeVM.requestShapeAdd(singleModel(shape, info), info.hasAppend);
        }
    }

    @Override
    public void sendShapeAppend(Shape shape, LPWhiteboardViewInfo info, int index) {
        if (currentDoc != null) {
            LPResRoomShapeSingleModel model = singleModel(shape, info);
            model.shape.index = index;
            model.shape.isEnd = info.isEnd;
            shapeVM.requestShapeAppend(model);
        }
    }

    @Override
    public void shapeUpdate(List<Shape> shapes, LPWhiteboardViewInfo info) {
        if (currentDoc != null) {
            LPResRoomShapeMultipleModel model = new LPResRoomShapeMultipleModel();
            model.docId = currentDoc.docId;
            model.page = currentPageIndex;
            model.shapeList = new ArrayList<>();
            for (Shape shape : shapes) {
                model.shapeList.add(singleModel(shape, info).shape);
            }
            shapeVM.requestShapeUpdate(model);
        }
    }

    @Override
    public void laserShapeUpdate(Shape shape, LPWhiteboardViewInfo info) {
        if (currentDoc != null) {
            shapeVM.requestShapeLaserUpdate(singleModel(shape, info));
        }
    }

    @Override
    public boolean eraseShape(Shape shape, String docId, int page) {
        LPResRoomShapeDelModel model = new LPResRoomShapeDelModel();
        model.docId = docId;
        model.page = page;
        model.shapeId = shape.id;
        shapeVM.eraseShape(model);
        return true;
    }
}
