/*
 * Holds an ad unit id and placement plus an optional label, description and limit, all set once
 * through a constructor and read back through getters, with no setters.
 */
package zenleRel;

public class AdUnitConfig {
    private String adUnitId;
    private String placement;
    private String label;
    private String description;
    /**
     * A boxed Integer that is null when built through the two-argument constructor, so callers
     * must check for null before unboxing.
     */
    private Integer limit;

    /**
     * Leaves label, description and limit null.
     */
    public AdUnitConfig(String adUnitId, String placement) {
        this(adUnitId, placement, null, null, null);
    }

    public String getPlacement() {
        return placement;
    }

    public String getLabel() {
        return label;
    }



    public Integer getLimit() {
        return limit;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getDescription() {
        return description;
    }

    public AdUnitConfig(String adUnitId, String placement, String label, String description, Integer limit) {
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.label = label;
        this.description = description;
        this.limit = limit;
    }
}
