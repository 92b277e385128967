/*
 * Callback pair that reports either a raw, untyped List or an error message.
 */
package app.callback;

import java.util.List;

public interface ListCallback {
    void onSuccess(List items);
    void onError(String str);
}
