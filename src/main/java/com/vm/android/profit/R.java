package com.vm.android.profit;

public final class R {
    public static final class drawable {
        public static final int oplao_logo=0x7f020076;
        public static final int upgrade_extra=0x7f02007a;
        public static final int upgrade_full=0x7f02007b;
        public static final int upgrade_weather=0x7f02007c;
    }
    public static final class layout {
        public static final int ad=0x7f03001b;
    }
    public static final class id {
        public static final int ad=0x7f0c0069;
	}
    public static final class string {
        public static final int app_name=0x7f060036;
        public static final int extraPack=0x7f060043;
        public static final int extraPackSettings=0x7f060044;
        public static final int extra_pack_key=0x7f060045;
        public static final int forecast_provider=0x7f060047;
        public static final int fullPack=0x7f060048;
        public static final int full_pack_key=0x7f060049;
        public static final int full_version_key=0x7f06004b;
        public static final int oplao_ad=0x7f060053;
        public static final int oplao_ad_100clock_light=0x7f060054;
        public static final int tryFullVersion=0x7f06006a;
        public static final int upgrades=0x7f06006c;
        public static final int upgrades_key=0x7f06006d;
        public static final int weatherPack=0x7f060070;
        public static final int weatherPackSettings=0x7f060071;
        public static final int weather_pack_dependency_note=0x7f060073;
        public static final int weather_pack_key=0x7f060074;
}
    public static final class style {
        public static final int AppBaseTheme=0x7f08000b;
        public static final int AppTheme=0x7f0800aa;
}
}
