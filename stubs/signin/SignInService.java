/*
 * Stand-in for the Facebook and phone sign-in services. There is no identity provider here: the
 * account is the one the user typed (a phone number, or a Facebook name), handed back at once as a
 * signed-in account id, the way the real services hand back a verified one.
 */
package signin;

import java.util.Locale;

public final class SignInService {

    /** Told the signed-in account, or that the sign-in did not happen. */
    public interface Callback {
        void onSignedIn(String accountId, String name);

        void onFailed();
    }

    private SignInService() {
    }

    /** A phone number of 6 to 15 digits, optionally with a leading "+", signs in as itself. */
    public static void signInWithPhone(String phoneNumber, Callback callback) {
        String number = phoneNumber == null ? "" : phoneNumber.replace(" ", "");
        if (number.matches("\\+?[0-9]{6,15}")) {
            callback.onSignedIn(number, number);
        } else {
            callback.onFailed();
        }
    }

    /** A non-empty name signs in as the Facebook account "fb-<name in lower case>". */
    public static void signInWithFacebook(String name, Callback callback) {
        String trimmed = name == null ? "" : name.trim();
        if (trimmed.length() == 0) {
            callback.onFailed();
            return;
        }
        callback.onSignedIn("fb-" + trimmed.toLowerCase(Locale.US).replaceAll("\\s+", "-"), trimmed);
    }
}
