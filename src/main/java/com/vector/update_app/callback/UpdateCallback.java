/*
 * Declares an empty interface with no methods to implement.
 */
package com.vector.update_app.callback;

public interface UpdateCallback {

}
