/*
 * Checks the observable value holder. A notifying set reaches subscribers only when the value
 * changes, and a silent set stores a value without any event.
 */
package com.baijiayun.livecore;

import static org.junit.Assert.assertEquals;

import com.baijiayun.livecore.utils.LPKVOSubject;

import org.junit.Test;

import io.reactivex.subscribers.TestSubscriber;

public class LPKVOSubjectTest {

    @Test
    public void observersHearChangesButNotSilentOrRepeatedSets() {
        LPKVOSubject<Integer> subject = new LPKVOSubject<>(1);
        TestSubscriber<Integer> observer = subject.newObservableOfParameterChanged().test();
        subject.setParameter(2);
        subject.setParameterWithoutNotify(3);
        assertEquals(Integer.valueOf(3), subject.getParameter());
        // 3 equals the value already stored silently, so this set emits nothing and the subscriber
        // sees only 2 and 4.
        subject.setParameter(3);
        subject.setParameter(4);
        observer.assertValues(2, 4);
    }
}
