// Stand-in for the log database server, which can't be had here: it keeps the
// logs of each device in <device>.log, and the software logs in software.log,
// in a log directory (the LOG_DIRECTORY setting, default "logs").
package com.hp.PanDevice.LogDB;

import com.hp.PanUtils.ConfigParams.PanConfigParams;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class LogFileServer implements Log_DB_IF
{
    static final int SOFTWARE_LOGS = 0x80;
    static final String SOFTWARE_LOG = "software";

    Map<Integer, Iterator<LogFileEntry>> m_channels = new HashMap<>();
    int m_lastChannel = 0;

    public String getVersion()
    {
        return "<020515.1306>";
    }

    public int open(Date begin, Date end, String device, String directory, int typebits)
        throws RemoteException
    {
        BitSet sevbits = new BitSet(5);
        sevbits.set(0, 5);
        return open(begin, end, device, directory, typebits, sevbits);
    }

    //-10 start after end, -8 no directory, -5 no such device, 0 no match, else a channel
    public int open(Date begin, Date end, String device, String directory, int typebits, BitSet sevbits)
        throws RemoteException
    {
        if(begin.after(end))
        {
            return -10;
        }

        File dir = logDirectory(directory);
        if(!dir.isDirectory())
        {
            return -8;
        }

        File file = new File(dir, device + ".log");
        if(!file.isFile())
        {
            return -5;
        }

        List<LogFileEntry> entries = read(file, device);
        if((typebits & SOFTWARE_LOGS) != 0)
        {
            entries.addAll(read(new File(dir, SOFTWARE_LOG + ".log"), SOFTWARE_LOG));
        }

        List<LogFileEntry> found = new ArrayList<>();
        for(LogFileEntry entry : entries)
        {
            if(!entry.m_time.before(begin) && !entry.m_time.after(end)
                && (entry.typeBit() & typebits) != 0 && sevbits.get(entry.m_severity))
            {
                found.add(entry);
            }
        }

        if(found.isEmpty())
        {
            return 0;
        }

        found.sort(Comparator.comparing(entry -> entry.m_time));
        m_channels.put(++m_lastChannel, found.iterator());
        return m_lastChannel;
    }

    public LogDBEntry_IF[] retrieveLogs(int channel, int count) throws RemoteException
    {
        Iterator<LogFileEntry> entries = m_channels.get(channel);
        if(entries == null)
        {
            throw new RemoteException("No open log channel " + channel);
        }

        LogDBEntry_IF[] logs = new LogDBEntry_IF[count];
        for(int i = 0; i < count && entries.hasNext(); i++)
        {
            logs[i] = entries.next();
        }
        return logs;
    }

    public void close(int channel)
    {
        m_channels.remove(channel);
    }

    public boolean removeLogs(Date end, String device, String directory, int typebits)
        throws RemoteException
    {
        File dir = logDirectory(directory);
        if(!dir.isDirectory())
        {
            throw new RemoteException("No log directory " + dir);
        }

        File file = new File(dir, device + ".log");
        if(!file.isFile())
        {
            throw new RemoteException("No logs of " + device);
        }

        boolean done = remove(file, device, end, typebits);
        if((typebits & SOFTWARE_LOGS) != 0)
        {
            done = remove(new File(dir, SOFTWARE_LOG + ".log"), SOFTWARE_LOG, end, typebits) && done;
        }
        return done;
    }

    //rewrites the file without the entries before end whose type is in typebits
    boolean remove(File file, String device, Date end, int typebits) throws RemoteException
    {
        List<String> kept = new ArrayList<>();
        for(LogFileEntry entry : read(file, device))
        {
            if(!entry.m_time.before(end) || (entry.typeBit() & typebits) == 0)
            {
                kept.add(entry.m_line);
            }
        }

        try
        {
            Files.write(file.toPath(), kept, StandardCharsets.UTF_8);
            return true;
        }
        catch(IOException ioe)
        {
            return false;
        }
    }

    public boolean createSoftwareLog(String text)
    {
        File dir = logDirectory(null);
        String line = LogFileEntry.toLine(new Date(), "Software", 0, text) + LogFileEntry.NEWLINE;

        try
        {
            dir.mkdirs();
            Files.write(new File(dir, SOFTWARE_LOG + ".log").toPath(), line.getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            return true;
        }
        catch(IOException ioe)
        {
            return false;
        }
    }

    File logDirectory(String directory)
    {
        return new File(directory != null ? directory : PanConfigParams.getKeyValue("LOG_DIRECTORY", "logs"));
    }

    //the entries of a log file; a missing file has none
    List<LogFileEntry> read(File file, String device) throws RemoteException
    {
        List<LogFileEntry> entries = new ArrayList<>();
        if(!file.isFile())
        {
            return entries;
        }

        try
        {
            for(String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
            {
                if(!line.trim().isEmpty())
                {
                    entries.add(new LogFileEntry(line, device));
                }
            }
        }
        catch(IOException ioe)
        {
            throw new RemoteException("Could not read " + file, ioe);
        }
        return entries;
    }
}
