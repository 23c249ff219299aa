// Stand-in for one entry of the log database server, read from a line of a
// log file: "yyyy-MM-dd HH:mm:ss|Type|severity|text", the time in UTC.
package com.hp.PanDevice.LogDB;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class LogFileEntry implements LogDBEntry_IF
{
    //the type words of a line; the word at index i stands for the type bit 1 << i
    static final List<String> TYPES = Arrays.asList("TargetDeviceEvent", "ControllerEvent",
        "ChangeEvent", "AbtermEvent", "HostEvent", "Event", "State", "Software");
    static final String NEWLINE = System.getProperty("line.separator");

    String m_line;
    String m_device;
    Date m_time;
    String m_type;
    int m_severity;
    String m_text;
    TimeZone m_zone = TimeZone.getDefault();

    LogFileEntry(String line, String device) throws RemoteException
    {
        m_line = line;
        m_device = device;
        String[] fields = line.split("\\|", 4);

        try
        {
            m_time = storeFormat().parse(fields[0]);
            m_type = fields[1];
            m_severity = Integer.parseInt(fields[2]);
            m_text = unescape(fields[3]);
        }
        catch(ParseException | RuntimeException e)
        {
            throw new RemoteException("Not a log line of " + device + ": " + line);
        }

        if(!TYPES.contains(m_type) || m_severity < 0 || m_severity > 4)
        {
            throw new RemoteException("Not a log line of " + device + ": " + line);
        }
    }

    static DateFormat storeFormat()
    {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        return format;
    }

    static String toLine(Date time, String type, int severity, String text)
    {
        return storeFormat().format(time) + "|" + type + "|" + severity + "|"
            + text.replace("\\", "\\\\").replace("\n", "\\n");
    }

    static String unescape(String text)
    {
        StringBuilder out = new StringBuilder();

        for(int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);

            if(c == '\\' && i + 1 < text.length())
            {
                c = text.charAt(++i) == 'n' ? '\n' : text.charAt(i);
            }
            out.append(c);
        }
        return out.toString();
    }

    int typeBit()
    {
        return 1 << TYPES.indexOf(m_type);
    }

    String time(Locale locale)
    {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
        format.setTimeZone(m_zone);
        return format.format(m_time);
    }

    //the text without its closing line breaks
    String text()
    {
        return m_text.replaceAll("[\r\n]+$", "");
    }

    public String getVersion()
    {
        return "2";
    }

    public void setTimeZone(TimeZone zone)
    {
        m_zone = zone;
    }

    public String getStringVerbose()
    {
        return getStringVerbose(Locale.getDefault());
    }

    public String getStringVerbose(Locale locale)
    {
        return "Time:     " + time(locale) + NEWLINE
            + "Device:   " + m_device + NEWLINE
            + "Type:     " + m_type + NEWLINE
            + "Severity: " + m_severity + NEWLINE
            + "Text:     " + text().replace("\n", NEWLINE + "          ") + NEWLINE + NEWLINE;
    }

    public String getStringTerse()
    {
        return getStringTerse(Locale.getDefault());
    }

    public String getStringTerse(Locale locale)
    {
        return time(locale) + "  " + m_device + "  " + m_type + "  " + m_severity + "  "
            + text().replaceAll("[\r\n]+", " ") + NEWLINE;
    }

    public String getStringUnformatted()
    {
        return m_line;
    }

    public String getStringUnformatted(Locale locale)
    {
        return m_line;
    }

    public String getStringXML()
    {
        return getStringXML(Locale.getDefault());
    }

    public String getStringXML(Locale locale)
    {
        return "<log time=\"" + xml(time(locale)) + "\" device=\"" + xml(m_device)
            + "\" type=\"" + m_type + "\" severity=\"" + m_severity
            + "\" text=\"" + xml(text()) + "\"/>";
    }

    static String xml(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("\n", "&#10;");
    }
}
