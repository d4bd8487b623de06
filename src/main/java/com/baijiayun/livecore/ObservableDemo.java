/*
 * Manual experiment run from main: two printing subscribers attach to an LPKVOSubject at different
 * times while its value changes. Each one stalls 100 ms per item to act as a slow consumer.
 */
package com.baijiayun.livecore;

import com.baijiayun.livecore.utils.LPKVOSubject;

import io.reactivex.Observer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * rxjava backpressure 的测试代码
 */
public class ObservableDemo {

    public static void main(String[] args) {
        LPKVOSubject<Integer> lpkvoSubject=new LPKVOSubject<Integer>(2);
        // test1 is attached before both setParameter calls and test2 only before the change to 4,
        // so their printed lines show which values each one was handed.
        lpkvoSubject.newObservableOfParameterChanged()
                .subscribe(createTestObserver("test1"));
        lpkvoSubject.setParameter(3);
        lpkvoSubject.newObservableOfParameterChanged()
                .subscribe(createTestObserver("test2"));
        lpkvoSubject.setParameter(4);
        try {
            Thread.sleep(20000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void emitIntegers(Observer<Integer> emitter){
        // Counts with a boxed Integer, emitting 0 to 399, 400 items in all, before completing.
        for (Integer i=0;i<400;i++){
            emitter.onNext(i);
        }
        emitter.onComplete();
    }

    public static final int SAMPLE_LIMIT= 100;
    public static Subscriber<Integer> createTestObserver(String prefix){
        return new Subscriber<Integer>() {
            @Override
            public void onSubscribe(Subscription s) {
            }
            @Override
            public void onNext(Integer integer) {
                System.out.println(prefix+":    onNext: "+integer);
                try {
                    // At 100 ms per item, the 20-second sleep in main leaves room for about 200
                    // items.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(prefix+":    error");
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                System.out.println(prefix+":    onCompleted");
            }
        };
    }
}
