/*
 * Adds nothing to PreferencesLayerBase; only gives it this concrete name.
 */
package com.evnorix.gamecore;

public class PreferencesLayer  extends PreferencesLayerBase {
	
}
