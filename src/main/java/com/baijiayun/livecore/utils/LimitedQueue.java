package com.baijiayun.livecore.utils;

import java.util.LinkedList;

/**
 * A queue of the last {@code limit} numbers added: adding to a full queue drops the oldest.
 */
public class LimitedQueue<E extends Number> extends LinkedList<E> {

    private final int limit;

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E element) {
        super.add(element);
        while (size() > limit) {
            removeFirst();
        }
        return true;
    }

    /**
     * The mean of the numbers held, 0 for an empty queue.
     */
    public double getAverage() {
        if (isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (E element : this) {
            sum += element.doubleValue();
        }
        return sum / size();
    }
}
