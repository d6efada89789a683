package com.velvotro.browser.callback;

/**
 * Marker interface with no methods.
 */
public interface EmptyMarker2 {
	// Marker interface with no members
}
