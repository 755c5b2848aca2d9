/*
 * Singleton e. Its x() always returns false, its w() always throws UnsupportedOperationException
 * after the argument checks, and its toString is Unconfined.
 */
package coroutine.core;

import l.m.f_2;
import l.o.c.h_2;

public final class a1 extends m_2 {
    public static final a1 e = new a1();

    @Override
    public void w(f_2 context, Runnable block) {
        h_2.f(context, "context");
        h_2.f(block, "block");
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean x(f_2 context) {
        h_2.f(context, "context");
        return false;
    }

    @Override
    public String toString() {
        return "Unconfined";
    }
}
