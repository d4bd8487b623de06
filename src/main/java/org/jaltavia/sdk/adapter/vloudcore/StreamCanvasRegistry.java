/*
 * Maps each stream wrapper to the list of views showing it, stored in a ConcurrentHashMap.
 * addCanvas creates the list for a new key and appends views it does not already hold; the remove,
 * clear and put methods edit the map. getCanvases and getCanvasMap hand out the stored list and
 * map themselves, not copies. Keys match through VloudStreamWrapper.equals and hashCode, which
 * compare user id and stream type, so two wrappers with the same user and type share one entry.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import com.baijiayun.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jaltavia.core.BRTCView;

public class StreamCanvasRegistry {
    private static final String LOG_TAG = "BRTC-Stream-Canvas";
    /**
     * Each single get, put or remove on the map is atomic; the ArrayList values have no locking of
     * their own.
     */
    private final Map<VloudStreamWrapper, List<BRTCView>> canvasMap;

    public StreamCanvasRegistry() {
        this.canvasMap = new ConcurrentHashMap<>();
    }

    public void addCanvas(VloudStreamWrapper vloudStreamWrapper, BRTCView source) {
        if (canvasMap == null) {
            LogUtil.w(LOG_TAG, "canvasList is null!!!");
            return;
        }
        //不包含该流的画布，则新创建一个集合list存画布
        if (!canvasMap.containsKey(vloudStreamWrapper)) {
            List<BRTCView> canvasList = new ArrayList<>();
            //集合list添加画布，再把流，集合放到集合map里面
            canvasList.add(source);
            canvasMap.put(vloudStreamWrapper, canvasList);
        } else {
            //包含该流的画布，取出这个流的集合list，添加进去这次传进来的画布
            List<BRTCView> viewList = canvasMap.get(vloudStreamWrapper);
            // A view that the list already holds, by its equals, is not appended a second time.
            if (!viewList.contains(source)) {
                //如果不包含这个画布就添加画布
                canvasMap.get(vloudStreamWrapper).add(source);
            }
        }
    }

    public void clear() {
        if (canvasMap == null) {
            LogUtil.w(LOG_TAG, "canvasList is null!!!");
            return;
        }
        canvasMap.clear();
    }

    public Map<VloudStreamWrapper, List<BRTCView>> getCanvasMap() {
        return this.canvasMap;
    }

    public List<BRTCView> getCanvases(VloudStreamWrapper vloudStreamWrapper) {
        if (canvasMap == null) {
            LogUtil.w(LOG_TAG, "canvasList is null!!!");
            return null;
        }
        // Returns the stored list, so changes made by the caller change the registry; returns null
        // when the stream has no entry.
        return canvasMap.get(vloudStreamWrapper);
    }

    public void removeStream(VloudStreamWrapper vloudStreamWrapper) {
        if (canvasMap == null) {
            LogUtil.w(LOG_TAG, "canvasList is null!!!");
            return;
        }
        if (canvasMap.get(vloudStreamWrapper) == null) {
            LogUtil.d(LOG_TAG, "canvasList do not find this brtcVloudStream");
            return;
        }
        canvasMap.remove(vloudStreamWrapper);
    }

    public void removeCanvas(VloudStreamWrapper vloudStreamWrapper, BRTCView source) {
        if (canvasMap == null) {
            LogUtil.w(LOG_TAG, "canvasList is null!!!");
            return;
        }
        if (canvasMap.get(vloudStreamWrapper) == null) {
            LogUtil.d(LOG_TAG, "canvasList do not find this brtcVloudStream");
            return;
        }
        // A list emptied this way stays in the map under its stream until removeStream or clear
        // removes it.
        canvasMap.get(vloudStreamWrapper).remove(source);
    }

    public void putCanvases(VloudStreamWrapper vloudStreamWrapper, List<BRTCView> vloudViewRenderers) {
        if (canvasMap == null) {
            LogUtil.w(LOG_TAG, "canvasList is null!!!");
            return;
        }
        // Replaces any existing list with the caller's own list object, so later edits to that
        // list show up here.
        canvasMap.put(vloudStreamWrapper, vloudViewRenderers);
    }

}
