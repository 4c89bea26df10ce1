/*
 * The sign-in providers; their names label the login dialog's items.
 */
package com.zennobex.function.main.account;

public enum SignInProvider {
    Google, Facebook
}
