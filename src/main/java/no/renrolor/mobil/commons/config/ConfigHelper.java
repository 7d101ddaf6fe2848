/*
 * Declares an empty class in this config package; it has no members.
 */
package no.renrolor.mobil.commons.config;

public class ConfigHelper {
}
