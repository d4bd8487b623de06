package com.baijiayun;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the WebRTC fork's DataChannel: open once its peer connection is connected; what is sent arrives at
 * its twin on the other end of the in-process media bus.
 */
public class DataChannel {
    public enum State {
        CONNECTING,
        OPEN,
        CLOSING,
        CLOSED
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    private final String label;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private volatile State state = State.CONNECTING;
    private DataChannel twin;

    public DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public State state() {
        return state;
    }

    /**
     * Observers accumulate here, whereas WebRTC's registerObserver replaces any observer
     * registered before.
     */
    public void registerObserver(Observer observer) {
        observers.add(observer);
    }

    public void unregisterObserver() {
        observers.clear();
    }

    /**
     * Joins two channels and opens both.
     */
    static void connect(DataChannel one, DataChannel other) {
        one.twin = other;
        other.twin = one;
        one.setState(State.OPEN);
        other.setState(State.OPEN);
    }

    private void setState(State newState) {
        state = newState;
        for (Observer observer : observers) {
            observer.onStateChange();
        }
    }

    public boolean send(Buffer buffer) {
        DataChannel other = twin;
        if (state != State.OPEN || other == null) {
            return false;
        }
        for (Observer observer : other.observers) {
            observer.onMessage(new Buffer(buffer.data.duplicate(), buffer.binary));
        }
        return true;
    }

    public void close() {
        // Jumps to CLOSED and notifies on the caller's thread, skipping the CLOSING state WebRTC
        // passes through.
        setState(State.CLOSED);
        twin = null;
    }

    public void dispose() {
        close();
        observers.clear();
    }
}
