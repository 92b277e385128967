/*
 * Single no-argument success callback, with no result value and no error path.
 */
package app.callback;

public interface SimpleCallback {
    void success();
}
