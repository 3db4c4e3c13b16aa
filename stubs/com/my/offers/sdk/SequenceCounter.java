// Part of the MyOffers SDK's missing logic: hands out view ids, a new one on each call.
package com.my.offers.sdk;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceCounter {

    private static final AtomicInteger last = new AtomicInteger();

    public static int next() {
        return last.incrementAndGet();
    }
}
