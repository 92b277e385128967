package com.prilelio.pack.games;

/** Application style resources.
 */
public final class R$style
{

    /**
     * The ID must match the packaged style of this build.
     */
    public static int styleId1 = 2131951812;
}
