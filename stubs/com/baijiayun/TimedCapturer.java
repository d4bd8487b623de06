package com.baijiayun;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Part of the WebRTC fork stand-in: the common ground of its capturers (camera, screen, fake camera). Between
 * startCapture and stopCapture a timer hands the observer a synthetic I420 frame of the requested size at the
 * requested rate; each frame's luma carries the frame number.
 */
public abstract class TimedCapturer implements VideoCapturer {
    private CapturerObserver observer;
    private Timer timer;
    protected int width;
    protected int height;
    protected int framerate;
    private long frameNumber;

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.observer = capturerObserver;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        if (timer != null || observer == null) {
            return;
        }
        timer = new Timer("capturer", true);
        // Unlike WebRTC's capturers, capture always starts and reports success at once; frames
        // come every 1000/framerate whole milliseconds, e.g. 30 fps gives 33 ms, about 30.3 frames
        // a second.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                deliverFrame();
            }
        }, 0, 1000 / Math.max(1, framerate));
        observer.onCapturerStarted(true);
    }

    private void deliverFrame() {
        CapturerObserver target;
        int frameWidth;
        int frameHeight;
        synchronized (this) {
            target = observer;
            frameWidth = width;
            frameHeight = height;
            if (timer == null || target == null) {
                return;
            }
        }
        JavaI420Buffer buffer = JavaI420Buffer.allocate(Math.max(2, frameWidth), Math.max(2, frameHeight));
        buffer.getDataY().put(0, (byte) frameNumber++);
        target.onFrameCaptured(new VideoFrame(buffer, getFrameRotation(), System.nanoTime()));
    }

    protected int getFrameRotation() {
        return 0;
    }

    @Override
    public synchronized void stopCapture() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (observer != null) {
                observer.onCapturerStopped();
            }
        }
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        boolean running;
        synchronized (this) {
            running = timer != null;
        }
        stopCapture();
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        if (running) {
            startCapture(width, height, framerate);
        }
    }

    public synchronized boolean isCapturing() {
        return timer != null;
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public boolean isScreencast() {
        return false;
    }
}
