/*
 * Turns a text such as "1,3-4" into the whole numbers it names, in order and with repeats, for
 * getCount and getInteger to read. Each call of parseIntegerValues replaces the list of the call
 * before.
 */
package com.hp.PanUtils;

import java.util.StringTokenizer;
import java.util.Vector;

//splits a list of whole numbers and ranges, such as "1,3-4", into its values
public class StringParser
{
    Vector m_values = new Vector();

    //listDelimiters part the list, rangeDelimiters part the two ends of a range
    public void parseIntegerValues(String text,
                                   String listDelimiters,
                                   String rangeDelimiters)
        throws InvalidDataException
    {
        m_values.clear();

        StringTokenizer list = new StringTokenizer(text, listDelimiters);

        while(list.hasMoreTokens())
        {
            String token = list.nextToken();
            // The range delimiter comes back as a token of its own. That lets "2-" be told from
            // "2", and it makes a leading "-" (as in "-5") a token that parseInteger refuses.
            StringTokenizer range = new StringTokenizer(token, rangeDelimiters, true);

            int first = parseInteger(range.nextToken());

            if(!range.hasMoreTokens())
            {
                m_values.add(Integer.valueOf(first));
                continue;
            }

            range.nextToken();

            if(!range.hasMoreTokens())
            {
                throw new InvalidDataException(token);
            }

            int last = parseInteger(range.nextToken());

            // "1-2-3" leaves tokens over and "4-3" runs backwards, so both are refused.
            if(range.hasMoreTokens() || last < first)
            {
                throw new InvalidDataException(token);
            }

            for(int i = first; i <= last; i++)
            {
                m_values.add(Integer.valueOf(i));
            }
        }

        // Only a text with no list tokens, such as "" or ",,", gets here empty.
        if(m_values.isEmpty())
        {
            throw new InvalidDataException(text);
        }
    }

    public int getCount()
    {
        return m_values.size();
    }

    public int getInteger(int index)
    {
        return ((Integer)m_values.get(index)).intValue();
    }

    int parseInteger(String token)
        throws InvalidDataException
    {
        try
        {
            return Integer.parseInt(token.trim());
        }
        catch(NumberFormatException nfe)
        {
            throw new InvalidDataException(token);
        }
    }
}
