package com.zalvavex.beautifulgreenwallpaper.hd;

public class subramani {

    long threshold;
    long limit;
    long cap;
    long startHour;
    long interval;
    long endHour;

    String category;
    String target;

    // Parses a comma-separated list of at least eight values; falls back to zeros and empty strings.
    public subramani(String config) {

        // Fields are positional: threshold, limit, cap, startHour, interval, endHour, category,
        // target. Spaces are stripped from each. split drops trailing empty fields, so
        // "1,2,3,4,5,6,,," has six elements and takes the fallback.
        String[] elements = config.split(",");

        if (elements.length > 7) {
            if (isNumeric(elements[0].replace(" ", ""))
                    && isNumeric(elements[1].replace(" ", ""))
                    && isNumeric(elements[2].replace(" ", ""))
                    && isNumeric(elements[3].replace(" ", ""))
                    && isNumeric(elements[4].replace(" ", ""))
                    && isNumeric(elements[5].replace(" ", ""))) {

                threshold = Long.parseLong(elements[0].replace(" ", ""));
                limit = Long.parseLong(elements[1].replace(" ", ""));
                cap = Long.parseLong(elements[2].replace(" ", ""));
                startHour = Long.parseLong(elements[3].replace(" ", ""));
                interval = Long.parseLong(elements[4].replace(" ", ""));
                // On the parsed path interval is at least 1; the fallbacks leave it 0.
                if (interval < 1) interval = 1;
                endHour = Long.parseLong(elements[5].replace(" ", ""));
                category = elements[6].replace(" ", "").toLowerCase();
                target = elements[7].replace(" ", "");

            } else {
                threshold = 0;
                limit = 0;
                cap = 0;
                startHour = 0;
                interval = 0;
                endHour = 0;

                category = "";
                target = "";
            }
        } else {
            threshold = 0;
            limit = 0;
            cap = 0;
            startHour = 0;
            interval = 0;
            endHour = 0;

            category = "";
            target = "";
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
