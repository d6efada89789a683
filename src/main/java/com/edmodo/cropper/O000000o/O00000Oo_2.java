package com.edmodo.cropper.O000000o;

/**
 * The app's own callback (kept under the package name its callers use): a mosaic stroke has been
 * committed.
 */
public interface O00000Oo_2 {
    void O000000o();
}
