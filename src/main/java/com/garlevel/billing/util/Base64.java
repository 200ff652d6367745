/*
 * Wraps the JDK Base64 codec: encode writes padded standard Base64, and decode reads it leniently.
 */
package com.garlevel.billing.util;

/**
 * Standard Base64 (RFC 4648 alphabet, padded). decode also accepts line breaks.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String s) throws IllegalArgumentException {
		// The MIME decoder skips line breaks and other characters outside the alphabet instead of
		// rejecting them.
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
