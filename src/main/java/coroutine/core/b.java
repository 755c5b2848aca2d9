/*
 * H() returns the thread given to the constructor, which never changes.
 */
package coroutine.core;

import l.o.c.h_2;

public final class b extends c0 {
    public final Thread j;

    public b(Thread thread) {
        super();
        h_2.f(thread, "thread");
        this.j = thread;
    }

    @Override
    public Thread H() {
        return this.j;
    }
}
