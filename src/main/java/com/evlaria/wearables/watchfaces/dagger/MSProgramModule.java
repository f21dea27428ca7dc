/*
 * Empty module class; the component builder only null-checks an instance of it.
 */
package com.evlaria.wearables.watchfaces.dagger;

public class MSProgramModule {
}
