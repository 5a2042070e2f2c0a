package host.account;

/**
 * Stand-in for the host's sign-in service, which the SDK's login screen (ReaderLoginActivity) asks
 * to sign the reader in. Sign-in is not part of this build: it signs nobody in, unless a test's own
 * call (setAccount) gives it an account to answer with.
 */
public final class SignInService {
    private static String account;

    private SignInService() {
    }

    /** A test's own call: the account the next sign-ins give (null: none). */
    public static synchronized void setAccount(String uid) {
        account = uid;
    }

    /** The signed-in account's id, or null: nobody signed in. */
    public static synchronized String signIn(String source) {
        return account;
    }
}
