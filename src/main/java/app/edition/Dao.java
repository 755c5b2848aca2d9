/*
 * Empty marker type; EditionDao implements it and callers cast to that class.
 */
package app.edition;

public interface Dao {
}
