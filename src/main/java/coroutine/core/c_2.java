/*
 * Extends z with o, which takes a Throwable and returns a boolean.
 */
package coroutine.core;

public interface c_2 extends z {
    boolean o(Throwable cause);
}
