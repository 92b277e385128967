package com.prilelio.pack.games;

/** Application layout resources. */
public final class R$layout {

    /**
     * Layout IDs must match the resource table of the same build; inflating a stale ID throws
     * Resources.NotFoundException.
     */
    public static int layoutId1 = 2131558600;

    public static int layoutId2 = 2131558686;

    public static int layoutId3 = 2131558429;

    public static int layoutId4 = 2131558603;

    public static int layoutId5 = 2131558601;

    public static int layoutId6 = 2131558609;

    public static int layoutId7 = 2131558607;

    public static int layoutId8 = 2131558602;

    public static int layoutId9 = 2131558605;

    public static int layoutId10 = 2131558430;

    public static int layoutId11 = 2131558606;

    public static int layoutId12 = 2131558610;

    public static int layoutId13 = 2131558428;

    public static int layoutId14 = 2131558608;

    public static int layoutId15 = 2131558611;

    public static int layoutId16 = 2131558604;
}
