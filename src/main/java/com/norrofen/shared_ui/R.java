package com.norrofen.shared_ui;

public final class R {

    private R() {}

    public static final class color {
        public static int colorAccent;
        public static int colorPrimary;
        public static int colorPrimaryDark;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin;
        public static int activity_vertical_margin;

        private dimen() {}
    }

    public static final class drawable {
        public static int ic_dashboard_black_24dp;
        public static int ic_home_black_24dp;
        public static int ic_launcher_background;
        public static int ic_launcher_foreground;
        public static int ic_notifications_black_24dp;

        private drawable() {}
    }

    public static final class id {
        public static int container;
        public static int mobile_navigation;
        public static int nav_host_fragment;
        public static int nav_view;
        public static int navigation_dashboard;
        public static int navigation_home;
        public static int navigation_notifications;
        public static int text_dashboard;
        public static int text_home;
        public static int text_notifications;

        private id() {}
    }

    public static final class layout {
        public static int activity_main;
        public static int fragment_dashboard;
        public static int fragment_home;
        public static int fragment_notifications;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_nav_menu;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher;
        public static int ic_launcher_round;

        private mipmap() {}
    }

    public static final class navigation {
        public static int mobile_navigation;

        private navigation() {}
    }

    public static final class string {
        public static int app_name;
        public static int title_dashboard;
        public static int title_home;
        public static int title_notifications;

        private string() {}
    }

    public static final class style {
        public static int AppTheme;

        private style() {}
    }

    static {
        color.colorAccent = 2131099701;
        color.colorPrimary = 2131099702;
        color.colorPrimaryDark = 2131099703;
        dimen.activity_horizontal_margin = 2131165265;
        dimen.activity_vertical_margin = 2131165266;
        drawable.ic_dashboard_black_24dp = 2131230917;
        drawable.ic_home_black_24dp = 2131230935;
        drawable.ic_launcher_background = 2131230939;
        drawable.ic_launcher_foreground = 2131230940;
        drawable.ic_notifications_black_24dp = 2131230953;
        id.container = 2131296511;
        id.mobile_navigation = 2131296769;
        id.nav_host_fragment = 2131296811;
        id.nav_view = 2131296813;
        id.navigation_dashboard = 2131296820;
        id.navigation_home = 2131296822;
        id.navigation_notifications = 2131296823;
        id.text_dashboard = 2131297050;
        id.text_home = 2131297051;
        id.text_notifications = 2131297055;
        layout.activity_main = 2131492893;
        layout.fragment_dashboard = 2131492938;
        layout.fragment_home = 2131492950;
        layout.fragment_notifications = 2131492958;
        menu.bottom_nav_menu = 2131623936;
        mipmap.ic_launcher = 2131689472;
        mipmap.ic_launcher_round = 2131689473;
        navigation.mobile_navigation = 2131755008;
        string.app_name = 2131951663;
        string.title_dashboard = 2131952063;
        string.title_home = 2131952064;
        string.title_notifications = 2131952065;
        style.AppTheme = 2132017161;
    }
}
