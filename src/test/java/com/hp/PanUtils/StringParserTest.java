/*
 * Checks that "1,3-4" gives 1, 3 and 4. It also checks that a non-number, a range with no end and
 * a leading range sign each throw InvalidDataException, since fail is reached only when none is
 * thrown.
 */
package com.hp.PanUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StringParserTest
{
    @Test
    public void listsAndRangesGiveEachValue() throws Exception
    {
        StringParser parser = new StringParser();
        parser.parseIntegerValues("1,3-4", ",", "-");

        assertEquals(3, parser.getCount());
        assertEquals(1, parser.getInteger(0));
        assertEquals(3, parser.getInteger(1));
        assertEquals(4, parser.getInteger(2));
    }

    @Test
    public void tokensThatAreNotWholeNumbersAreRefused()
    {
        for(String text : new String[] {"1,x", "2-", "-a"})
        {
            try
            {
                new StringParser().parseIntegerValues(text, ",", "-");
                fail(text);
            }
            catch(InvalidDataException expected)
            {
            }
        }
    }
}
