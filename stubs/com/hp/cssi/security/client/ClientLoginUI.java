// Stand-in for the sign-in service's callback interface, through which a
// program gives the account and password to log in with.
package com.hp.cssi.security.client;

public interface ClientLoginUI
{
    boolean doUserLogin(String realm);

    String getUserAccount(String realm);

    String getUserPassword(String realm, String account);
}
