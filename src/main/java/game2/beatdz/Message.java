/*
 * Frames binary messages over one shared TCP socket. Outgoing messages collect their payload in a
 * memory buffer, then send writes a command byte, a 16-bit length and the payload. connect closes
 * any earlier socket, opens a new one and starts a daemon thread that reads frames in the same
 * layout and appends them to queue as read-only messages. connect must run before any send.
 */
package game2.beatdz;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

public class Message {

    // Filled by the reader thread, handled on the render thread
    public static final Vector queue = new Vector();
    /**
     * One connection is shared by every message; a new connect replaces it.
     */
    private static Socket socket;
    private static DataOutputStream stream;

    public byte command;
    private ByteArrayOutputStream buffer;
    private DataOutputStream out;
    private DataInputStream in;

    /**
     * Outgoing form: only the write side exists.
     */
    public Message(byte command) {
        this.command = command;
        buffer = new ByteArrayOutputStream();
        out = new DataOutputStream(buffer);
    }

    /**
     * Incoming form: only the read side exists, over the received payload.
     */
    public Message(byte command, byte[] data) {
        this.command = command;
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public static Message create(byte command) {
        return new Message(command);
    }

    public static void connect(String host, int port) throws IOException {
        if (socket != null) {
            socket.close();
        }
        Socket s = new Socket();
        // Gives up after 3000 ms if the server does not answer.
        s.connect(new InetSocketAddress(host, port), 3000);
        socket = s;
        stream = new DataOutputStream(s.getOutputStream());
        DataInputStream input = new DataInputStream(s.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    // Frame layout: command byte, unsigned 16-bit payload length, then exactly
                    // that many bytes.
                    byte command = input.readByte();
                    byte[] data = new byte[input.readUnsignedShort()];
                    input.readFully(data);
                    queue.addElement(new Message(command, data));
                }
            } catch (IOException e) {
                Utlis.println(e);
            }
        });
        // A daemon thread does not keep the JVM alive on exit.
        reader.setDaemon(true);
        reader.start();
    }

    public void send() throws IOException {
        // Locking on the class stops two threads from interleaving the parts of their frames on
        // the shared stream.
        synchronized (Message.class) {
            stream.writeByte(command);
            // The length goes out as 16 bits, matching the unsigned short the reader thread
            // expects.
            stream.writeShort(buffer.size());
            buffer.writeTo(stream);
            stream.flush();
        }
    }

    public void writeByte(int v) throws IOException {
        out.writeByte(v);
    }

    public void writeShort(int v) throws IOException {
        out.writeShort(v);
    }

    public void writeUTF(String v) throws IOException {
        out.writeUTF(v);
    }

    public byte readByte() throws IOException {
        return in.readByte();
    }

    public boolean readBoolean() throws IOException {
        return in.readBoolean();
    }

    public short readShort() throws IOException {
        return in.readShort();
    }

    public int readInt() throws IOException {
        return in.readInt();
    }

    public String readUTF() throws IOException {
        return in.readUTF();
    }
}
