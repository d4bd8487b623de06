package com.baijiayun.liveuibase.toolbox.browser;

/**
 * A few values sent together on one router event: a document's id (a window of that document),
 * or four values in order (an action, whose window, and two figures).
 */
public class Tuple<A, B, C, D> {
    public String docId;
    public A first;
    public B second;
    public C third;
    public D fourth;

    public Tuple(String docId) {
        this.docId = docId;
    }

    public Tuple(A first, B second, C third, D fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
