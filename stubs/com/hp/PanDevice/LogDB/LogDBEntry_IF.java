// Stand-in for the log database server's entry interface, which can't be had here.
package com.hp.PanDevice.LogDB;

import java.util.Locale;
import java.util.TimeZone;

public interface LogDBEntry_IF
{
    String getVersion();

    void setTimeZone(TimeZone zone);

    String getStringVerbose();

    String getStringVerbose(Locale locale);

    String getStringTerse();

    String getStringTerse(Locale locale);

    String getStringUnformatted();

    String getStringUnformatted(Locale locale);

    String getStringXML();

    String getStringXML(Locale locale);
}
