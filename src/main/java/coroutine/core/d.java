/*
 * Ties child i to q0 h: d(cause) and m(cause) both end in i.n(h) whatever the cause, with d
 * returning k_2.a, and toString prints ChildHandle[i].
 */
package coroutine.core;

import c.d.b.a.a;
import l.k_2;
import l.o.c.h_2;

import java.util.Objects;
import java.util.concurrent.CancellationException;

public final class d extends o0<q0> implements c_2 {
    public final e i;

    public d(q0 parent, e childJob) {
        super(parent);
        h_2.f(parent, "parent");
        h_2.f(childJob, "childJob");
        this.i = childJob;
    }

    @Override
    public Object d(Object cause) {
        m((Throwable) cause);
        return k_2.a;
    }

    @Override
    public void m(Throwable cause) {
        this.i.n(this.h);
    }

    @Override
    public boolean o(Throwable cause) {
        h_2.f(cause, "cause");
        q0 parent = this.h;
        Objects.requireNonNull(parent);
        // A CancellationException yields true without reaching h; any other cause returns
        // h.j(cause).
        return !(cause instanceof CancellationException) ? parent.j(cause) : true;
    }

    @Override
    public String toString() {
        StringBuilder s = a.t("ChildHandle[");
        s.append(this.i);
        s.append(']');
        return s.toString();
    }
}
