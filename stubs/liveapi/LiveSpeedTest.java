/*
 * Stand-in for the live-class service's network speed test paths (not available), served on the
 * live API server's port (LiveApiServer hands these requests over before the HTTP server sees
 * them). The device test times them:
 * - GET appapi/detection/download?size=N: N bytes (application/octet-stream); a size that is not a
 *   number answers HTTP 400.
 * - POST appapi/detection/upload: a body of Content-Length bytes (the device test's multipart form),
 *   read and counted -> {code 0, msg, data: the address the upload came from}; an empty body is
 *   refused with code 1007 (BAD_REQUEST).
 */
package liveapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

class LiveSpeedTest {

    private static final String DOWNLOAD = "appapi/detection/download";
    private static final String UPLOAD = "appapi/detection/upload";

    /** The request line's method and path (leading slashes dropped) and its query. */
    private static String[] target(String head) {
        String[] line = head.substring(0, head.indexOf("\r\n")).split(" ");
        String uri = line.length > 1 ? line[1] : "";
        int query = uri.indexOf('?');
        String path = (query < 0 ? uri : uri.substring(0, query)).replaceFirst("^/+", "");
        return new String[]{line[0], path, query < 0 ? "" : uri.substring(query + 1)};
    }

    static boolean isSpeedTest(String head) {
        String[] target = target(head);
        return target[0].equals("GET") && target[1].equals(DOWNLOAD) || target[0].equals("POST") && target[1].equals(UPLOAD);
    }

    static void serve(Socket client, String head) throws IOException {
        String[] target = target(head);
        if (target[1].equals(DOWNLOAD)) {
            download(client.getOutputStream(), target[2]);
        } else {
            upload(client, head);
        }
    }

    private static void download(OutputStream out, String query) throws IOException {
        long size = -1;
        for (String pair : query.split("&")) {
            if (pair.startsWith("size=")) {
                try {
                    size = Long.parseLong(pair.substring(5));
                } catch (NumberFormatException e) {
                    size = -1;
                }
            }
        }
        if (size < 0) {
            out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            return;
        }
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + size
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        byte[] part = new byte[64 * 1024];
        for (long left = size; left > 0; left -= part.length) {
            out.write(part, 0, (int) Math.min(part.length, left));
        }
        out.flush();
    }

    private static void upload(Socket client, String head) throws IOException {
        long length = 0;
        for (String line : head.split("\r\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Long.parseLong(line.substring(line.indexOf(':') + 1).trim());
            }
        }
        InputStream in = client.getInputStream();
        byte[] part = new byte[64 * 1024];
        long received = 0;
        int read = 0;
        while (received < length && read >= 0) {
            read = in.read(part, 0, (int) Math.min(part.length, length - received));
            received += Math.max(read, 0);
        }
        JsonObject answer = new JsonObject();
        String from = client.getInetAddress().getHostAddress();
        if (received > 0) {
            answer.addProperty("code", LiveApiServer.OK);
            answer.addProperty("msg", "ok");
            answer.addProperty("data", from);
        } else {
            answer.addProperty("code", LiveApiServer.BAD_REQUEST);
            answer.addProperty("msg", "Nothing was uploaded");
            answer.add("data", new JsonArray());
        }
        System.out.println("[live-api] speed test: " + received + " bytes uploaded from " + from);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        client.getOutputStream().write(body);
        client.getOutputStream().flush();
    }
}
