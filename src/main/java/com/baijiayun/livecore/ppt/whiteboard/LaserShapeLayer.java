package com.baijiayun.livecore.ppt.whiteboard;

import android.content.Context;
import android.view.View;

/**
 * The layer laser pointer marks show on, over the document (docId, page) they point at.
 */
public class LaserShapeLayer extends View {

    private String docId;
    private int page;

    public LaserShapeLayer(Context context) {
        super(context);
    }

    public void setDocInfo(String docId, int page) {
        this.docId = docId;
        this.page = page;
    }

    public String getDocId() {
        return docId;
    }

    public int getPage() {
        return page;
    }
}
