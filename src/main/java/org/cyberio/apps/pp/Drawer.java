/*
 * Interface for an object that renders through a single draw call.
 */
package org.cyberio.apps.pp;

public interface Drawer {
	public abstract void draw();
}
