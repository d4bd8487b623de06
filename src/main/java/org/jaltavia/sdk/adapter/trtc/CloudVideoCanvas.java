/*
 * Renders video into a SurfaceView that is placed inside a FrameLayout supplied by the caller, and
 * sizes that surface for fit or fill mode. setContainer adds the surface and listens for container
 * layout changes. Changes to video size, fill mode and rotation, and container bound changes, all
 * post updateLayoutParams to the handler, which recomputes the surface's layout params on that
 * thread. init creates the surface and the wrapping view that the setters cast and use, then
 * reapplies the mirror, fill mode and rotation already held by the base class.
 */
package org.jaltavia.sdk.adapter.trtc;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.utils.LogUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.jaltavia.core.BRTCView;
import org.jaltavia.core.BrtcTypes;

class CloudVideoCanvas extends BRTCView {
  private static final String TAG = "BRTCTXCanvas";
  private FrameLayout container;
  private SurfaceView surfaceView;
  private int videoWidth;
  private int videoHeight;
  /**
   * Kept in a field so the same listener instance can be removed when the container is replaced.
   */
  private final View.OnLayoutChangeListener layoutListener = this::onContainerLayoutChange;

  CloudVideoCanvas(Context context) {
    super(context);
  }

  /**
   * Returns the largest size with the video's aspect ratio that fits inside the container.
   * Example: a 1080x1920 container and 640x480 video give ratios 1.6875 and 4.0; the smaller
   * ratio, 1.6875, yields 1080x810. With no video size yet, the whole container size is returned.
   */
  private Pair<Integer, Integer> getFitSize() {
    if (videoWidth == 0 || videoHeight == 0) {
      return new Pair<>(container.getWidth(), container.getHeight());
    } else {
      int renderWidth = container.getWidth();
      int renderHeight = container.getHeight();
      float rator = Math.min(renderWidth * 1.0f / videoWidth, renderHeight * 1.0f / videoHeight);
      return new Pair<>((int) (videoWidth * rator), (int) (videoHeight * rator));
    }
  }

  private void addSurfaceToContainer() {
    container.addView(surfaceView);
  }

  private void onContainerLayoutChange(
      View v,
      int left,
      int top,
      int right,
      int bottom,
      int oldLeft,
      int oldTop,
      int oldRight,
      int oldBottom) {
    // Layout passes that keep the same bounds are ignored, so they do not post redundant updates.
    if (left == oldLeft
        && top == oldTop
        && right == oldRight
        && bottom == oldBottom) {
      return;
    }
    scheduleLayoutUpdate();
  }

  private void reattachSurface(boolean onTop) {
    // The surface is removed and added back so the new z-order setting takes effect. Re-adding it
    // with its existing layout params keeps the current fit or fill sizing.
    surfaceView.setZOrderMediaOverlay(onTop);
    container.removeView(surfaceView);
    container.addView(surfaceView, surfaceView.getLayoutParams());
  }

  private void updateLayoutParams() {
    FrameLayout.LayoutParams params =
        (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
    // Params are null until the surface has been added to a container. Updates that run before
    // setContainer's posted add therefore do nothing, and getFitSize never runs without a
    // container.
    if (params == null) {
      return;
    }
    // Fit mode centres a surface sized by getFitSize. Any other mode stretches the surface to fill
    // the container.
    if (fillMode == BrtcTypes.FillMode.BRTCVideoFillMode_Fit) {
      Pair<Integer, Integer> size = getFitSize();
      params.width = size.first;
      params.height = size.second;
      params.gravity = Gravity.CENTER;
    } else {
      params.width = FrameLayout.LayoutParams.MATCH_PARENT;
      params.height = FrameLayout.LayoutParams.MATCH_PARENT;
    }
    surfaceView.setLayoutParams(params);
  }

  private void scheduleLayoutUpdate() {
    // Posting runs the update on the handler's thread, after any work posted earlier, such as
    // adding the surface.
    handler.post(this::updateLayoutParams);
  }

  @Override
  protected void init() {
    surfaceView = new SurfaceView(context);
    // The wrapper is built around this surface, and the setters below cast cloudView back to this
    // type.
    cloudView = new TXCloudVideoView(surfaceView);
    setMirror(horizontalMirror, verticalMirror);
    setFillMode(fillMode);
    setRenderRotation(rotation);
  }

  @Override
  public void setMirror(boolean horizontalMirror, boolean verticalMirror) {
    TXCloudVideoView videoView = (TXCloudVideoView) cloudView;
    LogUtil.i(TAG, "setMirror: " + horizontalMirror);
    if (videoView.getVideoView() != null) {
      // Mirroring uses a negative scale on the wrapped video view. It is skipped when that view is
      // null.
      videoView.getVideoView().setScaleX(horizontalMirror ? -1 : 1);
      videoView.getVideoView().setScaleY(verticalMirror ? -1 : 1);
    }
  }

  @Override
  public void setFillMode(BrtcTypes.FillMode mode) {
    fillMode = mode;
    TXCloudVideoView videoView = (TXCloudVideoView) cloudView;
    switch (mode) {
      case BRTCVideoFillMode_Fit:
        break;
      case BRTCVideoFillMode_Fill:
        break;
    }
    // The stored fillMode takes effect only through this posted layout update.
    scheduleLayoutUpdate();
  }

  @Override
  public void setRenderRotation(int degree) {
    rotation = degree;
    TXCloudVideoView videoView = (TXCloudVideoView) cloudView;
    if (videoView.getVideoView() != null) {
      // Rotation is applied to the view itself, and then the layout is recomputed.
      videoView.getVideoView().setRotation(degree);
    }
    scheduleLayoutUpdate();
  }

  @Override
  public void setZOrderOnTop(boolean onTop) {
    // Posted so that the detach and re-add run on the handler's thread.
    handler.post(() -> reattachSurface(onTop));
  }

  @Override
  protected void applyBackground() {
    // The colour is set only when showBackground is on. Turning the flag off does not clear a
    // colour that was already applied.
    if (showBackground) {
      cloudView.setBackgroundColor(0xFF4FACFE);
    }
  }

  void setVideoSize(int width, int height) {
    int oldWidth = videoWidth;
    int oldHeight = videoHeight;
    videoWidth = width;
    videoHeight = height;
    // A relayout is posted only when the size actually changes. Setting 0x0 makes getFitSize fall
    // back to the full container size.
    if (oldWidth != width || oldHeight != height) {
      scheduleLayoutUpdate();
    }
  }

  void setContainer(View container) {
    // The listener is detached from the old container first, so layout callbacks never arrive from
    // two containers.
    if (this.container != null) {
      this.container.removeOnLayoutChangeListener(layoutListener);
    }
    // The cast requires a FrameLayout; any other View type throws ClassCastException here.
    this.container = (FrameLayout) container;
    // The add is posted, so the surface joins the container only after this method has returned.
    handler.post(this::addSurfaceToContainer);
    this.container.addOnLayoutChangeListener(layoutListener);
  }

}
