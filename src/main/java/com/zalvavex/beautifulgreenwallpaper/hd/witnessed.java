/*
 * Pairs one long value with a nested proposed record as public fields.
 */
package com.zalvavex.beautifulgreenwallpaper.hd;

public class witnessed {

	public long cleaned;

	public proposed engadget;
}
