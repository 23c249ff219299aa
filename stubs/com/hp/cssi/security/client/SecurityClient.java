// Stand-in for the sign-in service's client, which can't be had here. It holds
// no passwords: a login through the registered callback succeeds when the
// callback agrees to log in and gives a non-empty account and password.
package com.hp.cssi.security.client;

import com.hp.cssi.security.SessionToken;

public class SecurityClient
{
    static ClientLoginUI s_ui = null;

    public static void setUICallback(ClientLoginUI ui)
    {
        s_ui = ui;
    }

    public static SessionToken login(String host)
    {
        if(s_ui == null || !s_ui.doUserLogin(host))
        {
            throw new SecurityException("Login to " + host + " was refused");
        }

        String account = s_ui.getUserAccount(host);
        String password = s_ui.getUserPassword(host, account);

        if(account == null || account.isEmpty() || password == null || password.isEmpty())
        {
            throw new SecurityException("Login to " + host + " was refused");
        }
        return new SessionToken(account);
    }
}
