package com.velvotro.browser.callback;

/**
 * Marker interface with no methods.
 */
public interface EmptyMarker {
	// Marker interface with no members
}
