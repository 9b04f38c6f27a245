package standin.backend;

/** The SMS the back-end stand-in sends (it only logs them): the code the phone's owner reads. */
public final class SmsInbox {
    private SmsInbox() {
    }

    public static String code(String mobile) {
        synchronized (BackendServer.class) {
            return BackendServer.smsCodes.get(mobile);
        }
    }
}
