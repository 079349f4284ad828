/*
 * Frames requests and answers on one socket as a command byte, a two-byte length and the payload.
 * A Message buffers its writes in memory, and send writes the frame to the shared stream that
 * connect sets, so connect must run first. The reader thread from connect turns each incoming
 * frame into a Message with a reader over its payload and queues it for the game thread to take.
 */
package game3.beatdz;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

/** A request or answer: byte command, short payload length, payload. */
public class Message {
    static DataOutputStream out;
    /**
     * Concurrent because the reader thread adds while the game thread takes.
     */
    static final ConcurrentLinkedQueue<Message> received = new ConcurrentLinkedQueue<Message>();
    public final byte command;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private final DataOutputStream writer = new DataOutputStream(this.data);
    DataInputStream reader;

    public Message(byte command) {
        this.command = command;
    }

    public void writeByte(int v) throws IOException {
        this.writer.writeByte(v);
    }

    public void writeShort(int v) throws IOException {
        this.writer.writeShort(v);
    }

    void writeUTF(String s) throws IOException {
        this.writer.writeUTF(s);
    }

    public void send() throws IOException {
        out.writeByte(this.command);
        // The reader reads the length unsigned. A message whose only write is writeShort(7) sends
        // the command, then 0, 2, then 0, 7.
        out.writeShort(this.data.size());
        this.data.writeTo(out);
        out.flush();
    }

    /** Opens the package's connection; a reader thread queues what the server sends. */
    static void connect(String host, int port) throws IOException {
        Socket socket = new Socket(host, port);
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        Thread t = new Thread(() -> {
            try {
                // Runs until the stream fails or closes, then prints the exception and ends.
                while (true) {
                    Message m = new Message(in.readByte());
                    byte[] payload = new byte[in.readUnsignedShort()];
                    in.readFully(payload);
                    m.reader = new DataInputStream(new ByteArrayInputStream(payload));
                    received.add(m);
                }
            } catch (IOException ex) {
                Utlis.println(ex);
            }
        });
        // A daemon thread never keeps the program running.
        t.setDaemon(true);
        t.start();
    }
}
