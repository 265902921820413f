/*
 * Stands for: Meizu account auth SDK, sdk.meizu.auth.ui.AuthRequest (a sign-in SDK, not rebuilt).
 * Plain stand-in written from the nine SDK files in the tree, so that they compile; the sign-in
 * answers an error.
 */
package sdk.meizu.auth.ui;

import sdk.meizu.auth.AuthType;

/** What AuthActivity's web page was opened for: the redirect to watch for and the result type. */
class AuthRequest {

    private final String redirectUri;
    private final AuthType authType;

    AuthRequest(String redirectUri, AuthType authType) {
        this.redirectUri = redirectUri;
        this.authType = authType;
    }

    String getRedirectUri() {
        return redirectUri;
    }

    AuthType getAuthType() {
        return authType;
    }
}
