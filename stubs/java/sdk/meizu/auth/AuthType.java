/*
 * Stands for: Meizu account auth SDK, sdk.meizu.auth.AuthType (a sign-in SDK, not rebuilt).
 * Plain stand-in written from the nine SDK files in the tree, so that they compile; the sign-in
 * answers an error.
 */
package sdk.meizu.auth;

/** Which result the sign-in hands back: an authorization code, or a token at once. */
public enum AuthType {
    AUTH_CODE, IMPLICT
}
