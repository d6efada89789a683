package com.edmodo.cropper.O000000o;

/**
 * The app's own callback (kept under the package name its callers use): mosaic undo has become
 * available. The editor screen implements it; the mosaic canvas calls it after the first stroke.
 */
public interface O000000o_2 {
    void O000000o();
}
