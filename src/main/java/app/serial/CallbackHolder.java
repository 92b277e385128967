/*
 * Immutable wrapper around a single codec.Serializer, held in a public final field.
 */
package app.serial;

final class CallbackHolder {
    public final codec.Serializer callback;

    public CallbackHolder(codec.Serializer callback) {
        this.callback = callback;
    }
}
