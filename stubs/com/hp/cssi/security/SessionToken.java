// Stand-in for the sign-in service's session token: the account that logged in.
package com.hp.cssi.security;

public class SessionToken
{
    String m_account;

    public SessionToken(String account)
    {
        m_account = account;
    }
}
