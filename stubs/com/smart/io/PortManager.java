// Stands in for the "smart" (GP) printer SDK's PortManager (com.smart.io), a vendor jar that is not served.
// The SDK ships with shortened member names and the project calls them that way: d() opens the port,
// a() closes it, c() is the stream of the printer's replies and e() writes command bytes.
package com.smart.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public abstract class PortManager {

    /** Opens the port; true when connected. */
    public abstract boolean d();

    /** Closes the port; true when it was closed. */
    public abstract boolean a();

    /** What the printer sends back, or null while closed. */
    public abstract InputStream c();

    /** Writes length bytes of data from offset. */
    public abstract void e(Vector<Byte> data, int offset, int length) throws IOException;
}
