/*
 * Precomputes a 360-entry sine table as 14-bit fixed point, and derives cosine from it by a
 * quarter-turn shift.
 */
package com.garlevel.effectengine;

/**
 * Fixed-point trigonometry in whole degrees. Results carry 14 fraction bits, so 1.0 is 16384 and
 * callers shift a product right by 14.
 */
public class ProjectileMotion {

	public static final int ONE = 1 << 14;

	private static final int[] SIN = new int[360];

	static {
		for (int i = 0; i < 360; i++) {
			SIN[i] = (int) Math.round(Math.sin(Math.toRadians(i)) * ONE);
		}
	}

	public static int sin(int degrees) {
		// The double modulo maps any integer into 0..359: -90 becomes 270, which gives -16384.
		return SIN[((degrees % 360) + 360) % 360];
	}

	public static int cos(int degrees) {
		// cos(d) equals sin(d + 90); for example cos(0) reads SIN[90], which is 16384.
		return sin(degrees + 90);
	}
}
