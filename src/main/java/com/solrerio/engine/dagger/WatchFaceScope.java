/*
 * Marker annotation kept in class files but not readable by reflection at run time.
 */
package com.solrerio.engine.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface WatchFaceScope {
}
