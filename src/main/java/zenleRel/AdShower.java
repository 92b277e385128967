/*
 * Single-method interface whose implementations act on a given Activity.
 */
package zenleRel;

import android.app.Activity;

public interface AdShower {
   void show(Activity activity);

}
