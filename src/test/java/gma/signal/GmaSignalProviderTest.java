/*
 * Runs GmaSignalProvider under Robolectric with a listener that records every success and failure.
 * Each test then drains the main looper, since results arrive through posted callbacks. A
 * placement request must yield one JSON object that maps the placement id to a value beginning
 * with its format. A request without a placement must only fail, with a fixed message.
 */
package gma.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import signal.AdConfig;
import zenleRel.AdType;

@RunWith(RobolectricTestRunner.class)
public class GmaSignalProviderTest {
    /**
     * JUnit builds a new test instance per test method, so both lists start empty in each test.
     */
    private final List<String> collected = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();

    /** The calling ad SDK's callbacks, as the README shows them. */
    private final ISignalCollectionListener callbacks = new ISignalCollectionListener() {
        @Override
        public void onSignalsCollected(String signals) {
            collected.add(signals);
        }

        @Override
        public void onSignalsCollectionFailed(String errorMessage) {
            failed.add(errorMessage);
        }
    };

    private final GmaSignalProvider provider = new GmaSignalProvider(new AdConfig());

    @Test
    public void placementSignalNamesThePlacementAndFormat() {
        provider.getPlacementSignal(RuntimeEnvironment.getApplication(), "placement-1", AdType.REWARDED, callbacks, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, collected.size());
        assertTrue(failed.isEmpty());
        JsonObject signals = JsonParser.parseString(collected.get(0)).getAsJsonObject();
        // Only the start is checked: format=REWARDED; followed by whatever the provider adds.
        assertTrue(signals.get("placement-1").getAsString().startsWith("format=REWARDED;"));
    }

    @Test
    public void signalWithoutPlacementReportsItsError() {
        provider.getSignal(RuntimeEnvironment.getApplication(), AdType.INTERSTITIAL, callbacks, null);
        shadowOf(Looper.getMainLooper()).idle();

        // No success may arrive, and the failure text must match exactly, version prefix included.
        assertTrue(collected.isEmpty());
        assertEquals(List.of("GMA v2000 - SCAR signal retrieval without a placementId not relevant"), failed);
    }
}
