/*
 * Holds one permission-name string constant, nested under permission.
 */
package com.evlaria.wearables.watchfaces;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.solrerio.wearables.ms.permission.C2D_MESSAGE";
	}
}
