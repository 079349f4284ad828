// Stand-in for the game server and its data server: answers login, sends world messages, serves the game data.
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.CRC32;

public class GameServer {
    static final Path DATA = Path.of("src/main/resources/arr_data_game");
    static final int[] DROP_X = {240, 300, 360};

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(Path.of("src/main/resources/settings.properties"))) {
            settings.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        InetAddress host = InetAddress.getByName(settings.getProperty("host"));
        int port = Integer.parseInt(settings.getProperty("port"));
        int dataPort = java.net.URI.create(settings.getProperty("dataUrl")).getPort();
        startDataServer(host, dataPort);
        try (ServerSocket server = new ServerSocket(port, 50, host)) {
            System.out.println("game server on " + host.getHostAddress() + ":" + port + ", data server on port " + dataPort);
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            }
        }
    }

    static void startDataServer(InetAddress host, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = null;
            byte[] data = Files.readAllBytes(DATA);
            if (path.equals("list")) {
                CRC32 crc = new CRC32();
                crc.update(data);
                body = ("0|" + DATA.getFileName() + "|" + data.length + "|" + (int) crc.getValue() + "\n").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals(DATA.getFileName().toString())) {
                body = data;
            }
            System.out.println("http GET /" + path + " -> " + (body == null ? 404 : 200));
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        http.start();
    }

    static void serve(Socket socket) {
        String who = socket.getRemoteSocketAddress().toString();
        System.out.println(who + " connected");
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                byte cmd = in.readByte();
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                StringBuilder hex = new StringBuilder();
                for (byte b : payload) {
                    hex.append(String.format("%02x ", b));
                }
                System.out.println(who + " recv cmd=" + cmd + " len=" + payload.length + " payload=" + hex.toString().trim());
                if (cmd == 1) {
                    DataInputStream login = new DataInputStream(new java.io.ByteArrayInputStream(payload));
                    System.out.println(who + " login " + login.readUTF());
                    send(out, 2, loginAnswer());
                    new Thread(() -> world(out, who)).start();
                }
            }
        } catch (IOException e) {
            System.out.println(who + " closed");
        }
    }

    // The bag holds every item template of the data file: gear at levels 5, 12 and 15, the rest twice;
    // every other item has options, every third is locked; the extend bag holds more of types 14 and 12
    // and the fusion materials.
    static byte[] loginAnswer() throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(buf);
        w.writeInt(125000);
        w.writeInt(5000);
        w.writeInt(3200);
        w.writeInt(150);
        List<int[]> bag = new ArrayList<>();
        List<int[]> extend = new ArrayList<>();
        for (String line : Files.readAllLines(DATA, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (!f[0].equals("item")) {
                continue;
            }
            int id = Integer.parseInt(f[1]);
            int type = Integer.parseInt(f[2]);
            for (int level : type <= 9 ? new int[]{5, 12, 15} : new int[]{0, 0}) {
                bag.add(new int[]{id, level});
            }
            if (type == 14 || type == 12 || id == 157 || id == 158) {
                extend.add(new int[]{id, 0});
            }
        }
        writeContainer(w, 60, bag);
        writeContainer(w, 20, extend);
        return buf.toByteArray();
    }

    static void writeContainer(DataOutputStream w, int size, List<int[]> items) throws IOException {
        w.writeShort(size);
        w.writeShort(items.size());
        for (int i = 0; i < items.size(); i++) {
            w.writeShort(i);
            w.writeShort(items.get(i)[0]);
            w.writeByte(items.get(i)[1]);
            w.writeBoolean(i % 3 == 2);
            w.writeUTF(i % 2 == 0 ? "0," + (5 + i) + ",0;2," + (20 + i) + ",0" : "");
        }
    }

    // A notice, then every twelve seconds three drops near the player, their picks five seconds
    // later and skill effect 36.
    static void world(DataOutputStream out, String who) {
        try {
            Thread.sleep(500);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream w = new DataOutputStream(buf);
            w.writeUTF("Thông báo");
            w.writeUTF("Chào mừng đến máy chủ thử.\r\nVật phẩm sẽ rơi gần bạn.\r\nChúc vui vẻ!");
            send(out, 3, buf.toByteArray());
            for (int round = 0; ; round++) {
                for (int i = 0; i < DROP_X.length; i++) {
                    send(out, 4, shorts(round * 3 + i, 20 + i, DROP_X[i], 300, DROP_X[i], 400));
                }
                send(out, 6, shorts(36));
                Thread.sleep(5000);
                for (int i = 0; i < DROP_X.length; i++) {
                    send(out, 5, shorts(round * 3 + i));
                }
                Thread.sleep(7000);
            }
        } catch (Exception e) {
            System.out.println(who + " world stopped");
        }
    }

    static byte[] shorts(int... values) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(buf);
        for (int v : values) {
            w.writeShort(v);
        }
        return buf.toByteArray();
    }

    static void send(DataOutputStream out, int cmd, byte[] payload) throws IOException {
        synchronized (out) {
            out.writeByte(cmd);
            out.writeShort(payload.length);
            out.write(payload);
            out.flush();
        }
        System.out.println("send cmd=" + cmd + " len=" + payload.length);
    }
}
