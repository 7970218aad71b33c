package bd.univayouthcouncil.edutech;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int gcm_defaultSenderId = 2131361811;
        public static int google_api_key = 2131361812;
        public static int google_app_id = 2131361813;
        public static int project_id = 2131361814;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131427328;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131230720;
    }

    public static final class xml {
        private xml() {}

        public static int network_security_config = 2131558400;
    }
}
