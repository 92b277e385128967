package androidx.browser;

public final class R {

    public static final class color { }
    public static final class dimen {
        public static int aPaSPP=2131165312;
        public static int ruakp=2131165311;
    }
    public static final class id {
        public static int aPaSPP=2131361994;
        public static int ruakp=2131361993;
    }
    public static final class layout {
        public static int ruakp=2131558596;
    }
    public static final class string {
        public static int ruakp=2131886243;
    }
    public static final class xml { }
}
