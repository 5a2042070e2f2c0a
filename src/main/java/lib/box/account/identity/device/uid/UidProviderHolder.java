/*
 * One shared holder whose provider field stays null until some code assigns an implementation.
 */
package lib.box.account.identity.device.uid;

/** Holds the UID provider that the SDK's start installs. */
public class UidProviderHolder {

    public static final UidProviderHolder instance = new UidProviderHolder();

    public UidProvider uidProvider;

}
