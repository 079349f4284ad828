/*
 * Frames game messages over one shared TCP socket. connect opens the socket and starts a daemon
 * thread that reads frames of a command byte, an unsigned 16-bit length and that many payload
 * bytes, wrapping each in a read-only Message appended to a shared queue; poll takes them out in
 * arrival order from another thread. Outgoing messages buffer their payload through the write
 * methods, and send frames it the same way on the shared stream, so connect must run before any
 * send.
 */
package game1.beatdz;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

/** A request or an answer on game1's connection: byte command, short length, payload. */
public class Message {
    private static Socket socket;
    private static DataOutputStream out;
    /**
     * Vector is synchronized, so the reader thread can append while poll removes.
     */
    private static Vector queue = new Vector();
    public byte command;
    private ByteArrayOutputStream os;
    private DataOutputStream dos;
    /**
     * Outgoing messages have only dos and incoming ones only dis; a read method on an outgoing
     * message, or a write method on an incoming one, fails with a NullPointerException.
     */
    private DataInputStream dis;

    public Message(byte command) {
        this.command = command;
        this.os = new ByteArrayOutputStream();
        this.dos = new DataOutputStream(this.os);
    }

    private Message(byte command, byte[] data) {
        this.command = command;
        this.dis = new DataInputStream(new ByteArrayInputStream(data));
    }

    public static Message create(byte command) {
        return new Message(command);
    }

    public static void connect(String host, int port) throws IOException {
        if (socket != null) {
            // Closing the old socket makes its reader thread's blocked read throw, which ends that
            // thread.
            socket.close();
        }
        socket = new Socket(host, port);
        out = new DataOutputStream(socket.getOutputStream());
        final DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    byte cmd = in.readByte();
                    // readUnsignedShort yields 0 to 65535, matching the length field that send
                    // writes.
                    byte[] data = new byte[in.readUnsignedShort()];
                    in.readFully(data);
                    queue.addElement(new Message(cmd, data));
                }
            } catch (IOException e) {
                Utlis.println(e);
            }
        });
        // Daemon, so a reader blocked on the socket does not keep the JVM running.
        reader.setDaemon(true);
        reader.start();
    }

    public static Message poll() {
        // Returns null when nothing has arrived yet.
        return queue.isEmpty() ? null : (Message) queue.remove(0);
    }

    public void writeByte(int v) throws IOException {
        this.dos.writeByte(v);
    }

    public void writeShort(int v) throws IOException {
        this.dos.writeShort(v);
    }

    public void writeUTF(String s) throws IOException {
        // writeUTF prefixes a two-byte length and encodes in modified UTF-8.
        this.dos.writeUTF(s);
    }

    public void send() throws IOException {
        byte[] data = this.os.toByteArray();
        // Locks the stream so frames sent from different threads never interleave.
        synchronized (out) {
            out.writeByte(this.command);
            // Only the low 16 bits of the length are written, so a payload must stay under 65536
            // bytes to be read back whole.
            out.writeShort(data.length);
            out.write(data);
            out.flush();
        }
    }

    public byte readByte() throws IOException {
        return this.dis.readByte();
    }

    public short readShort() throws IOException {
        return this.dis.readShort();
    }

    public int readInt() throws IOException {
        return this.dis.readInt();
    }

    public boolean readBoolean() throws IOException {
        return this.dis.readBoolean();
    }

    public String readUTF() throws IOException {
        return this.dis.readUTF();
    }
}
