/*
 * Checks how subramani parses one comma-separated line into its eight ad-rule fields.
 */
package com.zalvavex.beautifulgreenwallpaper.hd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SubramaniTest {
    private static String fields(subramani rules) {
        return rules.impressionCap + "," + rules.displayAfter + "," + rules.clickCap + "," + rules.numToIgnoreBeforeDisplay + "," + rules.displayEvery
                + "," + rules.maxPerDay + "," + rules.network + "," + rules.networkCode;
    }

    @Test
    public void parsesTheEightFieldsWithoutSpaces() {
        // Spaces are stripped everywhere, even inside "7 #video". The network is lower-cased, and
        // a displayEvery of 0 comes out as 1.
        assertEquals("3,2000,2,1,1,5,admob,7#video", fields(new subramani(" 3, 2000 ,2,1,0,5, AdMob ,7 #video")));
    }

    /**
     * Each of these inputs zeroes all six numbers and leaves both names as empty strings; a null
     * name would print as "null".
     */
    @Test
    public void fewerThanEightFieldsOrANonNumberInTheFirstSixGiveZeros() {
        assertEquals("0,0,0,0,0,0,,", fields(new subramani("3,0,2,0,1,5,admob")));
        assertEquals("0,0,0,0,0,0,,", fields(new subramani("3,0,2,0,1,5,,,")));
        assertEquals("0,0,0,0,0,0,,", fields(new subramani("3,0,two,0,1,5,admob,g")));
        assertEquals("0,0,0,0,0,0,,", fields(new subramani("3,0,2, ,1,5,admob,g")));
        assertEquals("0,0,0,0,0,0,,", fields(new subramani("3,0,2,0,1.5,5,admob,g")));
        assertEquals("0,0,0,0,0,0,,", fields(new subramani("3,0,2,0,1,,admob,g")));
    }
}
