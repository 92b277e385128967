/*
 * Builds a Notification.Builder bound to a context and a notification channel id, a constructor
 * available from API level 26.
 */
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

public abstract class PucPcSaakp_2 {
    public static Notification.Builder createBuilder(Context context,
            String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
