// Stub: thin stand-in under a shortened name for Universal Image Loader's FailReason.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/** Why an image failed to load, carrying the library's own reason. */
public class b {
    public final FailReason reason;

    public b(FailReason reason) {
        this.reason = reason;
    }
}
