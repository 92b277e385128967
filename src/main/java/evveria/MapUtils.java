/*
 * Builds a map from exactly two key/value pairs by wrapping each in a SimpleEntry and passing both
 * to MapBuilder.build.
 */
package evveria;

import java.util.AbstractMap;
import java.util.Map;

public abstract class MapUtils {

    public static Map mapOf(Object key1, Object value1, Object key2, Object value2) {
        return MapBuilder.build(
                new AbstractMap.SimpleEntry(key1, value1),
                new AbstractMap.SimpleEntry(key2, value2));
    }

}
