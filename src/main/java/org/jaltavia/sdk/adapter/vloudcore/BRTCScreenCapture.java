/*
 * Drives Android screen-capture permission and the capture lifecycle.
 * requestScreenCapturePermission registers a receiver and launches the nested activity, whose
 * onCreate stores itself in the static assistantActivity field and broadcasts
 * ACTION_ASSISTANT_ACTIVITY_CREATED. The activity's onActivityResult posts MSG_CAPTURE_STARTED or
 * MSG_CAPTURE_STOPPED to the shared handler, notifies the listener and clears the static field.
 * createScreenCapturer turns a granted result into a ScreenCapturerAndroid, which
 * pauseScreenStream and resumeScreenStream then toggle. startScreenCapture and stopScreenCapture
 * move the atomic state between idle and starting and post MSG_START or MSG_STOP, so setHandler
 * must be called first.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baijiayun.ScreenCapturerAndroid;
import com.baijiayun.utils.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.jaltavia.sdk.adapter.ScreenCaptureListener;
import org.jaltavia.webrtc.sdk.util.ThreadUtils;

@TargetApi(21)
public class BRTCScreenCapture {

  private static final String TAG = "BRTCScreenCapture";
  //Screen Record State
  public final static int STATE_IDLE = 0;
  public final static int STATE_STARTING = 1;
  /**
   * State values and handler message codes share one integer range: the states are 0 and 1, and
   * the message codes are 2 to 5.
   */
  public final static int MSG_CAPTURE_STARTED = 2;
  public final static int MSG_START = 3;
  public final static int MSG_STOP = 4;
  public final static int MSG_CAPTURE_STOPPED = 5;
  public final static String ACTION_ASSISTANT_ACTIVITY_CREATED = "BRTCScreenCapture.OnAssistantActivityCreated";
  private final BroadcastReceiver screenBroadcastReceiver = new ScreenBroadcastReceiver(this);
  public final static int REQUEST_CODE_SCREEN_CAPTURE = 1001;
  /**
   * Non-null while a permission activity exists. startScreenCapture refuses with ALREADY_START
   * while it is set, and onActivityResult resets it to null.
   */
  public static BRTCScreenCaptureActivity assistantActivity;
  /**
   * Only STATE_IDLE or STATE_STARTING is stored here. Both this object and the nested activity
   * read and write it.
   */
  private final AtomicInteger state;
  private final Context context;
  private ScreenCapturerAndroid screenCapturer;
  public MediaProjectionManager projectionManager;
  private ScreenCaptureListener callback;
  private Handler handler;
  private View floatingView;
  /**
   * Set true only by the activity, when a result with a non-null intent arrives in the starting
   * state. It is cleared by stopScreenCapture or by a stopped result.
   */
  private boolean screenCaptureStarted;

  public BRTCScreenCapture(Context context) {
    this.context = context;
    state = new AtomicInteger(STATE_IDLE);
  }

  public static void setAssistantActivity(BRTCScreenCaptureActivity activity) {
    assistantActivity = activity;
  }

  public void requestScreenCapturePermission() {
    if (projectionManager == null) {
      projectionManager = (MediaProjectionManager)context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction(ACTION_ASSISTANT_ACTIVITY_CREATED);
    // The receiver is registered before the activity is started, so it is already active when the
    // activity's onCreate broadcasts. It is unregistered in createScreenCapturer or
    // unregisterScreenReceiver.
    context.registerReceiver(screenBroadcastReceiver, filter);
    Intent intent = new Intent(context, BRTCScreenCaptureActivity.class);
    // FLAG_ACTIVITY_NEW_TASK is needed because the stored context need not be an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public void hideFloatingView() {
    if (floatingView != null) {
      // The view is captured and the field cleared here, before the removal is posted.
      View view = floatingView;
      floatingView = null;
      WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
      ThreadUtils.runOnUiThread(() -> windowManager.removeViewImmediate(view));
    }
  }

  public final ScreenCapturerAndroid createScreenCapturer(int reqCode, int resultCode, Intent screenCaptureIntent) {
    try {
      // Unregistering a receiver that is not registered throws IllegalArgumentException. A
      // repeated call, or one without a prior request, therefore only logs.
      context.unregisterReceiver(screenBroadcastReceiver);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      Log.e(TAG, "initProjection: error:" + e.getMessage());
    }

    // A foreign request code and a refused result both report the same error code through the
    // listener and return null, so callers must check the return value.
    if (reqCode != REQUEST_CODE_SCREEN_CAPTURE) {
      LogUtil.d(TAG, "Unknown request code: " + reqCode);
      if (callback != null) {
        callback.onError(-1308, "", null);
      }
      return null;
    }

    if (resultCode != BRTCScreenCaptureActivity.RESULT_OK) {
      LogUtil.e(TAG, "Screen Cast Permission Denied, resultCode: " + resultCode);
      if (callback != null) {
        callback.onError(-1308, "", null);
      }
      return null;
    }

    // The capturer is kept for pause and resume. Its projection callback reports a stopped
    // projection to the listener as an error.
    return (screenCapturer = new ScreenCapturerAndroid(screenCaptureIntent, new MediaProjection.Callback() {
      @Override
      public void onStop() {
        LogUtil.w(TAG, "User stopped MediaProjection");
        if (callback != null) {
          callback.onError(-7001, "", null);
        }
      }
    }));
  }

  public boolean isScreenCaptureStarted() {
    return this.screenCaptureStarted;
  }

  public boolean pauseScreenStream() {
    // Returns false until createScreenCapturer has produced a capturer.
    if (screenCapturer == null) {
      return false;
    }
    screenCapturer.enableScreenStream(false);
    return true;
  }

  public final void unregisterScreenReceiver() {
    // Unlike createScreenCapturer, this does not catch IllegalArgumentException, so it throws when
    // no receiver is registered.
    context.unregisterReceiver(screenBroadcastReceiver);
  }

  public boolean resumeScreenStream() {
    if (screenCapturer == null) {
      return false;
    }
    screenCapturer.enableScreenStream(true);
    return true;
  }

  public void setCaptureCallback(ScreenCaptureListener callback) {
    this.callback = callback;
  }

  public void setHandler(Handler handler) {
    this.handler = handler;
  }

  public void showFloatingView(View view) {
    if (view == null) {
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Without overlay permission a toast is shown and floatingView stays unchanged, so
      // hideFloatingView has nothing to remove for this view.
      if (!Settings.canDrawOverlays(view.getContext())) {
        Toast.makeText(context.getApplicationContext(), "Can't show floating window for no drawing overlay permission", Toast.LENGTH_SHORT).show();
        return;
      }
    }

    floatingView = view;

    WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
    int apiVersionCode = Build.VERSION.SDK_INT;
    int windowVariable;

    // Overlay window type depends on the API level
    if (apiVersionCode >= Build.VERSION_CODES.O) {
      windowVariable = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else if (apiVersionCode > Build.VERSION_CODES.N) {
      windowVariable = WindowManager.LayoutParams.TYPE_PHONE;
    } else {
      windowVariable = WindowManager.LayoutParams.TYPE_TOAST;
    }
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(windowVariable);
    int flagVariable = 0;
    // Not focusable, so key input stays with the app underneath, while touches outside the view
    // are still reported to it.
    flagVariable |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    flagVariable |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
    params.flags = flagVariable;
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.format = PixelFormat.TRANSLUCENT;
    // The add is posted to the UI thread, so the view may appear after this method returns.
    ThreadUtils.runOnUiThread(() -> windowManager.addView(view, params));
  }

  public enum ScreenCaptureStatus {
    NO_ERROR, INVALID_STATE, OS_VERSION_UNSUPPORT, ALREADY_START
  }

  public ScreenCaptureStatus startScreenCapture() {
    // For example, a second call while starting returns INVALID_STATE. With the state idle but a
    // permission activity still open, the call returns ALREADY_START and the state stays idle.
    if (state.get() != STATE_IDLE) {
      return ScreenCaptureStatus.INVALID_STATE;
    }

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return ScreenCaptureStatus.OS_VERSION_UNSUPPORT;
    } else if (BRTCScreenCapture.assistantActivity != null) {
      LogUtil.e(TAG, "start failed you may best confim the user permission");
      return ScreenCaptureStatus.ALREADY_START;
    }
    state.set(STATE_STARTING);
    // Removing any pending MSG_START first keeps at most one queued start message. The handler is
    // used without a null check.
    handler.removeMessages(MSG_START);
    handler.sendEmptyMessage(MSG_START);
    return ScreenCaptureStatus.NO_ERROR;
  }

  public boolean stopScreenCapture() {
    if (state.get() == STATE_IDLE) {
      return false;
    }
    // The state is reset right after posting, so a permission result that arrives later falls into
    // the stopped branch of onActivityResult.
    handler.removeMessages(MSG_STOP);
    handler.sendEmptyMessage(MSG_STOP);
    state.set(STATE_IDLE);
    this.screenCaptureStarted = false;
    return true;
  }

  public static class BRTCScreenCaptureActivity extends Activity {
    /**
     * Must be set from outside before the result arrives. When it is null, the result is only
     * logged.
     */
    public BRTCScreenCapture mScreenCapture;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      if (mScreenCapture == null) {
        LogUtil.w(TAG, "mScreenCapture is null ");
      } else if(mScreenCapture.state == null || mScreenCapture.state.get() == STATE_IDLE || intent == null) {
        if(mScreenCapture.state != null) {
          mScreenCapture.state.set(STATE_IDLE);
        }
        mScreenCapture.screenCaptureStarted = false;
        Message msg = new Message();
        msg.what = MSG_CAPTURE_STOPPED;
        msg.arg1 = requestCode;
        msg.arg2 = resultCode;
        msg.obj = intent;
        // The message and the listener call are skipped unless both callback and handler are set,
        // but the state and the flag are reset either way.
        if(mScreenCapture.callback != null && mScreenCapture.handler != null) {
          mScreenCapture.handler.removeMessages(MSG_CAPTURE_STOPPED);
          mScreenCapture.handler.sendMessage(msg);
          mScreenCapture.callback.onScreenCaptureStoped(0);
        }
      } else {
        LogUtil.i(TAG, "允许共享: " + resultCode);
        // arg1, arg2 and obj carry the request code, result code and intent, which match the three
        // parameters of createScreenCapturer.
        Message msg = new Message();
        msg.what = MSG_CAPTURE_STARTED;
        msg.arg1 = requestCode;
        msg.arg2 = resultCode;
        msg.obj = intent;
        mScreenCapture.screenCaptureStarted = true;
        if(mScreenCapture.callback != null && mScreenCapture.handler != null) {
          mScreenCapture.handler.removeMessages(MSG_CAPTURE_STARTED);
          mScreenCapture.handler.sendMessage(msg);
          mScreenCapture.callback.onScreenCaptureStarted();
        }
      }

      // The activity finishes on every result and drops both its link and the static reference, so
      // startScreenCapture is no longer blocked with ALREADY_START.
      finish();
      mScreenCapture = null;
      setAssistantActivity(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      // The static field is set before the broadcast, so it is already non-null when any receiver
      // of ACTION_ASSISTANT_ACTIVITY_CREATED runs.
      setAssistantActivity(this);
      sendBroadcast(new Intent(ACTION_ASSISTANT_ACTIVITY_CREATED));
    }
  }

}
