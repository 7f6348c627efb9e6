// Stand-in for Play services' cast session, which cannot be had here: there is no cast device,
// so a session is never connected and the local player is used.
package com.google.android.gms.cast.framework;

public class CastSession {
    /** Whether the session is connected to a cast device. */
    public boolean isConnected() {
        return false;
    }
}
