package com.prilelio.pack.games;

/** View ID resource constants. */
public final class R$id {

    /**
     * Each value must equal the ID the packaged resource table assigns to the view. A stale value
     * finds another view, or none.
     */
    public static int viewId1 = 2131362568;

    public static int viewId2 = 2131362736;

    public static int viewId3 = 2131362131;

    public static int viewId4 = 2131362307;

    public static int viewId5 = 2131362557;

    public static int viewId6 = 2131362547;

    public static int viewId7 = 2131362567;

    public static int viewId8 = 2131362577;

    public static int viewId9 = 2131362120;

    public static int viewId10 = 2131362579;

    public static int viewId11 = 2131362311;

    public static int viewId12 = 2131362023;

    public static int viewId13 = 2131362122;

    public static int viewId14 = 2131362119;

    public static int viewId15 = 2131362123;

    public static int viewId16 = 2131362543;

    public static int viewId17 = 2131362174;

    public static int viewId18 = 2131362129;

    public static int viewId19 = 2131362582;

    public static int viewId20 = 2131362310;

    /**
     * The fields are static but not final, so readers get their values at run time instead of
     * having them inlined as constants.
     */
    public static int viewId21 = 2131361916;

    public static int viewId22 = 2131362581;

    public static int viewId23 = 2131362550;

    public static int viewId24 = 2131362026;

    public static int viewId25 = 2131362024;

    public static int viewId26 = 2131362063;

    public static int viewId27 = 2131362309;

    public static int viewId28 = 2131362312;

    public static int viewId29 = 2131362678;

    public static int viewId30 = 2131362653;

    public static int viewId31 = 2131362576;

    public static int viewId32 = 2131362189;

    public static int viewId33 = 2131362058;

    public static int viewId34 = 2131362707;

    public static int viewId35 = 2131362612;

    public static int viewId36 = 2131362172;

    public static int viewId37 = 2131362025;

    public static int viewId38 = 2131362615;

    public static int viewId39 = 2131362575;

    public static int viewId40 = 2131362559;

    public static int viewId41 = 2131362738;

    public static int viewId42 = 2131362600;

    public static int viewId43 = 2131362546;

    public static int viewId44 = 2131362632;

    public static int viewId45 = 2131362175;

    public static int viewId46 = 2131362702;

    public static int viewId47 = 2131362680;

    public static int viewId48 = 2131362728;

    public static int viewId49 = 2131362534;

    public static int viewId50 = 2131362729;

    public static int viewId51 = 2131362578;

    public static int viewId52 = 2131362737;

    public static int viewId53 = 2131362033;

    public static int viewId54 = 2131362677;

    public static int viewId55 = 2131362554;

    public static int viewId56 = 2131361947;

    public static int viewId57 = 2131362173;

    public static int viewId58 = 2131362047;

    public static int viewId59 = 2131362553;

    public static int viewId60 = 2131362066;

    public static int viewId61 = 2131362572;

    public static int viewId62 = 2131362549;

    public static int viewId63 = 2131362735;

    public static int viewId64 = 2131362130;

    public static int viewId65 = 2131362573;

    public static int viewId66 = 2131362727;

    public static int viewId67 = 2131362124;

    public static int viewId68 = 2131362522;

    public static int viewId69 = 2131362652;

    public static int viewId70 = 2131361915;

    public static int viewId71 = 2131362726;

    public static int viewId72 = 2131362556;

    public static int viewId73 = 2131362062;

    public static int viewId74 = 2131362067;

    public static int viewId75 = 2131362027;

    public static int viewId76 = 2131362560;
}
