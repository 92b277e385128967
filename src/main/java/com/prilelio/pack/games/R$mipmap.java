package com.prilelio.pack.games;

/** Application mipmap resources. */
public final class R$mipmap {

    /**
     * Values must match the packaged mipmap entries of this build.
     */
    public static int mipmapId1 = 2131689483;

    public static int mipmapId2 = 2131689481;

    public static int mipmapId3 = 2131689492;

    public static int mipmapId4 = 2131689484;

    public static int mipmapId5 = 2131689491;

    public static int mipmapId6 = 2131689497;

    public static int mipmapId7 = 2131689482;

    public static int mipmapId8 = 2131689498;

    public static int mipmapId9 = 2131689480;

    public static int mipmapId10 = 2131689496;
}
