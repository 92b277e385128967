package androidx.core;

public final class R {

    public static final class attr {
        public static int aPaSPP=2130968887;
        public static int kupkrruk=2130969016;
        public static int ruakp=2130968658;
    }
    public static final class color { }
    public static final class dimen { }
    public static final class drawable { }
    public static final class id {
        public static int PPkSueP=2131361825;
        public static int PSPPkPkuc=2131361831;
        public static int PSauaScPpau=2131362700;
        public static int PaeeaPku=2131362693;
        public static int PkPpkuS=2131361819;
        public static int PucPcSaakp=2131361834;
        public static int PupPk=2131361806;
        public static int PurcPprc=2131361820;
        public static int SSauea=2131361818;
        public static int SScuu=2131361821;
        public static int SSpSurap=2131362691;
        public static int SaPkrP=2131361828;
        public static int Sceeu=2131361823;
        public static int Supar=2131361833;
        public static int aPaSPP=2131361804;
        public static int aSuuk=2131362695;
        public static int aarSS=2131361809;
        public static int obleDor=2131361807;
        public static int zenleRel=2131361815;
        public static int arrSkP=2131361832;
        public static int auarurSSk=2131361835;
        public static int cercSa=2131361830;
        public static int ckepepap=2131361813;
        public static int crauPc=2131361826;
        public static int evveria=2131361808;
        public static int eSPeP=2131362701;
        public static int eepcp=2131362692;
        public static int epcPpaS=2131361829;
        public static int kScar=2131362690;
        public static int kkppe=2131361811;
        public static int kucaku=2131362697;
        public static int kupkrruk=2131361805;
        public static int pPrePuSep=2131361827;
        public static int pSperP=2131361812;
        public static int paSrr=2131362696;
        public static int pekruSSck=2131361816;
        public static int ppeSePpkk=2131362694;
        public static int praakaSSrp=2131361824;
        public static int reaPScuuukS=2131361822;
        public static int ruPkSP=2131362689;
        public static int ruakp=2131361803;
        public static int uSuPScapcp=2131362699;
        public static int ucPuuauepcc=2131361814;
        public static int uprkekerPar=2131361817;
        public static int urPek=2131361810;
    }
    public static final class integer { }
    public static final class layout { }
    public static final class string { }
    public static final class style { }

    public static final class styleable {
        public static int PPkSueP=6;
        public static int PSPPkPkuc=1;
        public static int PaeeaPku=10;
        public static int PkPpkuS=0;
        public static int PucPcSaakp=4;
        public static int PupPk=1;
        public static int PurcPprc=1;
        public static int SScuu=2;
        public static int SSpSurap=8;
        public static int SaPkrP=9;
        public static int Sceeu=4;
        public static int Supar=3;
        public static int aarSS=4;
        public static int obleDor=2;
        public static int zenleRel=4;
        public static int arrSkP=2;
        public static int auarurSSk=5;
        public static int cercSa=0;
        public static int ckepepap=2;
        public static int crauPc=7;
        public static int evveria=3;
        public static int eepcp=9;
        public static int kScar=7;
        public static int kkppe=0;
        public static int kucaku=1;
        public static int kupkrruk=0;
        public static int pPrePuSep=8;
        public static int pSperP=1;
        public static int paSrr=0;
        public static int pekruSSck=5;
        public static int ppeSePpkk=11;
        public static int praakaSSrp=5;
        public static int reaPScuuukS=3;
        public static int ruPkSP=6;
        public static int ucPuuauepcc=3;
        public static int uprkekerPar=6;
        public static int[] ruakp=new int[]{
            2130969055, 2130969086
        };
        public static int[] aPaSPP=new int[]{
            16843173, 16843551, 16844359, 2130968658, 2130968887
        };
        public static int[] urPek=new int[]{
            2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850
        };
        public static int[] SSauea=new int[]{
            16844082, 16844083, 16844095, 16844143, 16844144, 2130968842, 2130968851, 2130968852, 2130968853, 2130969190
        };
        public static int[] epcPpaS=new int[]{
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
        };
        public static int[] aSuuk=new int[]{
            16843173, 16844052
        };
    }
}
