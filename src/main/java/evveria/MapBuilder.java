package evveria;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapBuilder {

    /**
     * Keeps the entries in argument order; a later entry with the same key replaces the value of
     * the earlier one.
     */
    public static Map build(Map.Entry... entries) {
        Map map = new LinkedHashMap();
        for (Map.Entry entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
