/*
 * Gives native code a static entry point that takes a first-frame observer and a width.
 */
package org.jaltavia.webrtc.sdk;

import com.baijiayun.CalledByNative;

public final class FirstFrameNotifier {

  @CalledByNative("FirstFrameObserver")
  public static void onFirstFrame(VloudStreamImp.FirstFrameObserver observer, int width) {
  }
}
