// Stands in for the "smart" (GP) printer SDK's BluetoothPort (com.smart.io), a vendor jar that is not
// served. There is no printer: opening succeeds for any non-empty address, the command bytes written are
// appended to the run's output file (com.prisalin.printerstub.PrinterOutput), and the CPCL status query
// (1B 68) is answered with 00 (ready), so the app sees a CPCL printer.
package com.smart.io;

import com.prisalin.printerstub.PrinterOutput;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

public class BluetoothPort extends PortManager {
    private static final byte[] CPCL_STATUS_QUERY = {0x1b, 0x68};

    private final String address;
    private Replies replies;

    public BluetoothPort(String address) {
        this.address = address;
    }

    @Override
    public synchronized boolean d() {
        if (address == null || address.isEmpty()) {
            return false;
        }
        replies = new Replies();
        return true;
    }

    @Override
    public synchronized boolean a() {
        if (replies == null) {
            return false;
        }
        replies.close();
        replies = null;
        return true;
    }

    @Override
    public synchronized InputStream c() {
        return replies;
    }

    @Override
    public synchronized void e(Vector<Byte> data, int offset, int length) throws IOException {
        if (replies == null) {
            throw new IOException("port closed");
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = data.get(offset + i);
        }
        if (!PrinterOutput.write(bytes, 0, length)) {
            throw new IOException("printer output not writable");
        }
        if (Arrays.equals(bytes, CPCL_STATUS_QUERY)) {
            replies.offer(0x00);
        }
    }

    /** Bytes the printer sends back; read blocks until one arrives, and returns -1 once closed. */
    private static final class Replies extends InputStream {
        private static final int CLOSED = -1;
        private final LinkedBlockingQueue<Integer> queue = new LinkedBlockingQueue<>();
        private volatile boolean closed;

        void offer(int value) {
            queue.offer(value & 0xff);
        }

        @Override
        public void close() {
            closed = true;
            queue.offer(CLOSED);
        }

        @Override
        public int read() throws IOException {
            if (closed && queue.isEmpty()) {
                return -1;
            }
            try {
                int value = queue.take();
                if (value == CLOSED) {
                    queue.offer(CLOSED);
                    return -1;
                }
                return value;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (length == 0) {
                return 0;
            }
            int first = read();
            if (first < 0) {
                return -1;
            }
            buffer[offset] = (byte) first;
            int count = 1;
            Integer next;
            while (count < length && (next = queue.peek()) != null && next != CLOSED) {
                buffer[offset + count++] = (byte) (int) queue.poll();
            }
            return count;
        }
    }
}
