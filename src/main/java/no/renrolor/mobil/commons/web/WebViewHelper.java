/*
 * Declares an empty public class with no fields or methods.
 */
package no.renrolor.mobil.commons.web;

public class WebViewHelper {
}
