package com.norrofen.shared_http;

public final class R {

    private R() {}

    public static final class color {
        public static int colorAccent;
        public static int colorPrimary;
        public static int colorPrimaryDark;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background;
        public static int ic_launcher_foreground;

        private drawable() {}
    }

    static {
        color.colorAccent = 2131099701;
        color.colorPrimary = 2131099702;
        color.colorPrimaryDark = 2131099703;
        drawable.ic_launcher_background = 2131230939;
        drawable.ic_launcher_foreground = 2131230940;
        mipmap.ic_launcher = 2131689472;
        mipmap.ic_launcher_round = 2131689473;
        string.app_name = 2131951663;
        style.AppTheme = 2132017161;
    }

    public static final class mipmap {
        public static int ic_launcher;
        public static int ic_launcher_round;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name;

        private string() {}
    }

    public static final class style {
        public static int AppTheme;

        private style() {}
    }
}
