/*
 * Stands for: Meizu account auth SDK, sdk.meizu.auth.callback.AccountLoginCallbackDelegate (a sign-in SDK, not rebuilt).
 * Plain stand-in written from the nine SDK files in the tree, so that they compile; the sign-in
 * answers an error.
 */
package sdk.meizu.auth.callback;

import sdk.meizu.auth.IAccountLoginCallback;

/** Receives the account login screen's outcome through the binder. */
public abstract class AccountLoginCallbackDelegate extends IAccountLoginCallback.Stub {

    public AccountLoginCallbackDelegate() {
    }

    @Override
    public abstract void loginResultCallback(boolean result);
}
