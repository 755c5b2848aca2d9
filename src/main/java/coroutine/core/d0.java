package coroutine.core;

import l.o.c.h_2;

public abstract class d0 extends b0 {
    public abstract Thread H();

    public final void I(long time, c0.a delayedTask) {
        h_2.f(delayedTask, "delayedTask");
        boolean enabled = t.a;
        // The time and task are handed on unchanged to u.k.Y, whatever thread H() returns.
        u.k.Y(time, delayedTask);
    }
}
