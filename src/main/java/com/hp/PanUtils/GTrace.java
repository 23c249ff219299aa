package com.hp.PanUtils;

import com.hp.PanUtils.ConfigParams.PanConfigParams;

//writes trace messages to standard error for the levels that the
//TRACE_LEVEL setting switches on
public class GTrace
{
    public static void trace(Object source, int level, String message)
    {
        int traceLevel = Integer.decode(PanConfigParams.getKeyValue("TRACE_LEVEL", "0")).intValue();

        if((level & traceLevel) != 0)
        {
            System.err.println(source.getClass().getName() + ": " + message);
        }
    }
}
