/*
 * Holds public fields that Gson fills from JSON; shriram decodes one from the "mastercard"
 * preference and reads only agency41 from it, as its ad-rule string.
 */
package com.zalvavex.beautifulgreenwallpaper.hd;

// Field names match the JSON keys read by Gson.
public class proposed {

    public String agency11;
    public String agency12;
    public String agency21;
    public String agency22;
    public String agency31;
    public String agency32;
    public String agency41;
    public String agency42;

    public long asians;
    public long bruce;

    public String corrosion;
    public String covering;

    public long headings;
    public long huron;

    public String immigrant;
    public String queries;

    public long tablet;
}
