package sync.kony.com.syncv2library;

public final class R {

    private R() {
    }

    /**
     * String resource identifiers.
     */
    public static final class string {

        private string() {
        }

        public static final int app_name1 = 2131558473;
    }
}
