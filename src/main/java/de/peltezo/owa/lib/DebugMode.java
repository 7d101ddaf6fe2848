package de.peltezo.owa.lib;

/**
 * An enumeration to denote the state of the debug mode
 */
public enum DebugMode {
	/**
	 * Debug mode is turned on
	 */
	ON,
	/**
	 * Debug mode is turned off
	 */
	OFF
}
