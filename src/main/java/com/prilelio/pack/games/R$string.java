package com.prilelio.pack.games;

/** Application string resources. */
public final class R$string {

    /**
     * String IDs must match the packaged resource table. Resolving a stale value through getString
     * throws Resources.NotFoundException or returns another string.
     */
    public static int stringId1 = 2131886285;

    public static int stringId2 = 2131886354;

    public static int stringId3 = 2131886367;

    public static int stringId4 = 2131886279;

    public static int stringId5 = 2131886357;

    public static int stringId6 = 2131886244;

    public static int stringId7 = 2131886280;

    public static int stringId8 = 2131886278;

    public static int stringId9 = 2131886281;

    public static int stringId10 = 2131886361;

    public static int stringId11 = 2131886350;

    public static int stringId12 = 2131886283;

    public static int stringId13 = 2131886356;

    /**
     * The numbering is not in field order; the fields are independent.
     */
    public static int stringId14 = 2131886111;

    public static int stringId15 = 2131886369;

    public static int stringId16 = 2131886265;

    public static int stringId17 = 2131886263;

    public static int stringId18 = 2131886275;

    public static int stringId19 = 2131886355;

    public static int stringId20 = 2131886358;

    public static int stringId21 = 2131886352;

    public static int stringId22 = 2131886273;

    public static int stringId23 = 2131886286;

    public static int stringId24 = 2131886264;

    public static int stringId25 = 2131886364;

    public static int stringId26 = 2131886351;

    public static int stringId27 = 2131886360;

    public static int stringId28 = 2131886271;

    public static int stringId29 = 2131886180;

    public static int stringId30 = 2131886348;

    public static int stringId31 = 2131886272;

    public static int stringId32 = 2131886494;

    public static int stringId33 = 2131886276;

    public static int stringId34 = 2131886368;

    public static int stringId35 = 2131886284;

    public static int stringId36 = 2131886282;

    public static int stringId37 = 2131886359;

    public static int stringId38 = 2131886110;

    public static int stringId39 = 2131886274;

    public static int stringId40 = 2131886277;

    public static int stringId41 = 2131886266;
}
