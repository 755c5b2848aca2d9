/*
 * Holds a fixed flag e, returned by a() and printed by toString as Empty{Active} when true or
 * Empty{New} otherwise; c() returns null.
 */
package coroutine.core;

import c.d.b.a.a;

public final class a0 implements i0 {
    public final boolean e;

    public a0(boolean e) {
        this.e = e;
    }

    @Override
    public boolean a() {
        return this.e;
    }

    @Override
    public u0 c() {
        return null;
    }

    @Override
    public String toString() {
        StringBuilder s = a.t("Empty{");
        s.append(this.e ? "Active" : "New");
        s.append('}');
        return s.toString();
    }
}
