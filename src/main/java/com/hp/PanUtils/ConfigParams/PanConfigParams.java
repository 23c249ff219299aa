package com.hp.PanUtils.ConfigParams;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

//the settings of the tools: a properties file named by the system property
//pan.config, else pan.properties in the working directory
public class PanConfigParams
{
    public static String getKeyValue(String key, String defaultValue)
    {
        Properties settings = new Properties();

        try
        {
            InputStream in = new FileInputStream(System.getProperty("pan.config", "pan.properties"));
            try
            {
                settings.load(in);
            }
            finally
            {
                in.close();
            }
        }
        catch(IOException ioe)
        {
            //no settings file: every key has its default
        }

        return settings.getProperty(key, defaultValue).trim();
    }
}
