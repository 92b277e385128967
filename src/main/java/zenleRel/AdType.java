/*
 * Three constants, with ordinals INTERSTITIAL 0, REWARDED 1 and BANNER 2.
 */
package zenleRel;

public enum AdType {
    INTERSTITIAL,
    REWARDED,
    BANNER


}
