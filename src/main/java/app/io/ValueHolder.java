/*
 * Generic box for one value; the constructor keeps only the value and ignores its int and long
 * arguments.
 */
package app.io;

public class ValueHolder<T> {
    public T value;
    public ValueHolder(int code, T value, long extra) {
        this.value = value;
    }
}
