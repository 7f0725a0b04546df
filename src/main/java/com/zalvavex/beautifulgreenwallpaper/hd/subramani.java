package com.zalvavex.beautifulgreenwallpaper.hd;

public class subramani {

    long impressionCap;
    long displayAfter;
    long clickCap;
    long numToIgnoreBeforeDisplay;
    long displayEvery;
    long maxPerDay;

    String network;
    String networkCode;

    // Parses a comma-separated list of at least eight values; falls back to zeros and empty strings.
    public subramani(String config) {

        // Fields are positional: impressionCap, displayAfter, clickCap, numToIgnoreBeforeDisplay,
        // displayEvery, maxPerDay, network, networkCode. Spaces are stripped from each. split drops trailing empty fields, so
        // "1,2,3,4,5,6,,," has six elements and takes the fallback.
        String[] elements = config.split(",");

        if (elements.length > 7) {
            if (isNumeric(elements[0].replace(" ", ""))
                    && isNumeric(elements[1].replace(" ", ""))
                    && isNumeric(elements[2].replace(" ", ""))
                    && isNumeric(elements[3].replace(" ", ""))
                    && isNumeric(elements[4].replace(" ", ""))
                    && isNumeric(elements[5].replace(" ", ""))) {

                impressionCap = Long.parseLong(elements[0].replace(" ", ""));
                displayAfter = Long.parseLong(elements[1].replace(" ", ""));
                clickCap = Long.parseLong(elements[2].replace(" ", ""));
                numToIgnoreBeforeDisplay = Long.parseLong(elements[3].replace(" ", ""));
                displayEvery = Long.parseLong(elements[4].replace(" ", ""));
                // On the parsed path displayEvery is at least 1; the fallbacks leave it 0.
                if (displayEvery < 1) displayEvery = 1;
                maxPerDay = Long.parseLong(elements[5].replace(" ", ""));
                network = elements[6].replace(" ", "").toLowerCase();
                networkCode = elements[7].replace(" ", "");

            } else {
                impressionCap = 0;
                displayAfter = 0;
                clickCap = 0;
                numToIgnoreBeforeDisplay = 0;
                displayEvery = 0;
                maxPerDay = 0;

                network = "";
                networkCode = "";
            }
        } else {
            impressionCap = 0;
            displayAfter = 0;
            clickCap = 0;
            numToIgnoreBeforeDisplay = 0;
            displayEvery = 0;
            maxPerDay = 0;

            network = "";
            networkCode = "";
        }
    }

    /**
     * This accepts exactly what Long.parseLong accepts, including a leading sign. It rejects empty
     * strings and values outside the long range.
     */
    public boolean isNumeric(String string) {
        try {
            Long.parseLong(string);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
