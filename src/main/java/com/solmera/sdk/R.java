package com.solmera.sdk;

public final class R
{
    private R() {}

    public static final class string
    {
        public static int android_auto_update_download_progress = 0x7f0f002f;
        public static int exit_dialog_cancel = 0x7f0f005f;
        public static int exit_dialog_message = 0x7f0f0060;
        public static int exit_dialog_ok = 0x7f0f0061;
        public static int exit_dialog_title = 0x7f0f0062;
        public static int init_sdk_cancel = 0x7f0f006a;
        public static int init_sdk_message = 0x7f0f006b;
        public static int init_sdk_ok = 0x7f0f006c;
        public static int init_sdk_title = 0x7f0f006d;

        public  static int notify_description  = 0x7f0f0077;



        private string() {}
    }

    public static final class xml
    {
        public static int  gundam_sdk_file_paths = 0x7f120003;

        public static int network_security_config = 0x7f120004;

        private xml() {}
    }
}
