// Stand-in for the device-object factory, which can't be had here: security is
// on for every device when the SECURITY_ON setting is true.
package com.hp.PanDevice.DevObjFactory;

import com.hp.PanUtils.ConfigParams.PanConfigParams;

public class DOFactory
{
    public static boolean isSDMSecurityOn(String device)
    {
        return Boolean.parseBoolean(PanConfigParams.getKeyValue("SECURITY_ON", "false"));
    }
}
