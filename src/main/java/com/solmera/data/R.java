package com.solmera.data;

public final class R
{
    private R() {}

    public static final class color
    {
        public static int staticSplashScreenBackgroundColor = 0x7f050077;

        private color() {}
    }

    public static final class id
    {
        public static int unitySurfaceView = 0x7f0900dc;

        private id() {}
    }


    public static final class string
    {
        public static int FreeformWindowOrientation_landscape = 0x7f0f0007;
        public static int FreeformWindowOrientation_portrait = 0x7f0f0008;
        public static int FreeformWindowSize_maximize = 0x7f0f0009;
        public static int FreeformWindowSize_phone = 0x7f0f000a;
        public static int FreeformWindowSize_tablet = 0x7f0f000b;
        public static int app_name = 0x7f0f0030;
        public static int game_view_content_description = 0x7f0f0067;

        private string() {}
    }

    public static final class style
    {
        public static int BaseUnityTheme = 0x7f1000a3;
        public static int UnityThemeSelector = 0x7f10012c;
        public static int UnityThemeSelector_Translucent = 0x7f10012d;

        private style() {}
    }
}
