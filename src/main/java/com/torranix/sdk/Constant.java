/*
 * Holds shared SDK constants; PRODUCTION is an environment index for APIClient.
 */
package com.torranix.sdk;

public class Constant {

	/**
	 * Environment index of the production server.
	 */
	public static final int PRODUCTION = 0;
}
