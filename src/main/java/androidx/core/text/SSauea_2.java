/*
 * Creates a PrecomputedText.Params.Builder from a TextPaint, a class available from API level 28.
 */
package androidx.core.text;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class SSauea_2 {
    public static PrecomputedText.Params.Builder createBuilder(
            TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
