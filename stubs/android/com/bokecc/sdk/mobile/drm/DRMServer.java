// Stand-in for the video SDK's DRM proxy (com.bokecc.sdk.mobile.drm), which no registry here
// serves: a local HTTP proxy that the player reads a video through. start() binds a server socket
// on 127.0.0.1 at a free port (getPort) and serves it from background threads until stop(). A
// request GET (or HEAD) http://127.0.0.1:<port>/?url=<URL-encoded http(s) address> is answered by
// fetching that address (passing the player's Range header on, retrying a failed connection up to
// the retry count) and streaming back its status, type, length, range headers and bytes. A request
// without a usable url gets 400, another method 405, an address that cannot be reached 502. This
// build has no encrypted videos, so the bytes are passed on as they come.
package com.bokecc.sdk.mobile.drm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

public class DRMServer {

    private static final Charset ASCII = Charset.forName("ISO-8859-1");
    private static final int TIMEOUT_MILLIS = 15000;
    private static final String[] PASSED_HEADERS = {"Content-Type", "Content-Length", "Content-Range", "Accept-Ranges"};

    private volatile int requestRetryCount;
    private ServerSocket serverSocket;
    private ExecutorService workers;

    /** How many times a failed connection to the video address is tried again. */
    public void setRequestRetryCount(int requestRetryCount) {
        this.requestRetryCount = requestRetryCount;
    }

    /** Starts serving; does nothing if already serving. Throws IllegalStateException if it cannot bind. */
    public synchronized void start() {
        if (serverSocket != null) {
            return;
        }
        final ServerSocket socket;
        try {
            socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("DRM proxy cannot bind 127.0.0.1", e);
        }
        final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "DRMServer");
                thread.setDaemon(true);
                return thread;
            }
        });
        serverSocket = socket;
        workers = pool;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    final Socket client;
                    try {
                        client = socket.accept();
                    } catch (IOException e) {
                        // The socket was closed by stop(), or this connection failed: the loop
                        // condition decides.
                        continue;
                    }
                    try {
                        pool.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        });
                    } catch (RejectedExecutionException e) {
                        // stop() shut the workers down while this connection was being accepted.
                        closeQuietly(client);
                        return;
                    }
                }
            }
        });
    }

    /** The local port while serving, else 0. */
    public synchronized int getPort() {
        return serverSocket == null ? 0 : serverSocket.getLocalPort();
    }

    public synchronized void stop() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // Closing a bound socket does not fail in a way that leaves it serving.
        }
        workers.shutdownNow();
        serverSocket = null;
        workers = null;
    }

    private void serve(Socket client) {
        try {
            client.setSoTimeout(TIMEOUT_MILLIS);
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String requestLine = readLine(in);
            String range = null;
            for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Range")) {
                    range = header.substring(colon + 1).trim();
                }
            }
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2) {
                answer(out, 400, "Bad Request");
                return;
            }
            String method = parts[0];
            if (!method.equals("GET") && !method.equals("HEAD")) {
                answer(out, 405, "Method Not Allowed");
                return;
            }
            String address = queryParameter(parts[1], "url");
            if (address == null || !(address.startsWith("http://") || address.startsWith("https://"))) {
                answer(out, 400, "Bad Request");
                return;
            }
            proxy(method, address, range, out);
        } catch (IOException e) {
            // The player closed the connection or stopped sending: nothing more to answer.
        } finally {
            closeQuietly(client);
        }
    }

    private static void closeQuietly(Socket client) {
        try {
            client.close();
        } catch (IOException ignored) {
            // Already closed by the other side.
        }
    }

    private void proxy(String method, String address, String range, OutputStream out) throws IOException {
        HttpURLConnection connection = null;
        int status = -1;
        for (int attempt = 0; attempt <= Math.max(0, requestRetryCount) && status < 0; attempt++) {
            try {
                connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                if (range != null) {
                    connection.setRequestProperty("Range", range);
                }
                status = connection.getResponseCode();
            } catch (IOException e) {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        if (status < 0) {
            answer(out, 502, "Bad Gateway");
            return;
        }
        try {
            StringBuilder head = new StringBuilder();
            String reason = connection.getResponseMessage();
            head.append("HTTP/1.1 ").append(status).append(' ').append(reason == null ? "" : reason).append("\r\n");
            for (String name : PASSED_HEADERS) {
                String value = connection.getHeaderField(name);
                if (value != null) {
                    head.append(name).append(": ").append(value).append("\r\n");
                }
            }
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes(ASCII));
            InputStream body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (body != null) {
                try {
                    if (method.equals("GET")) {
                        byte[] buffer = new byte[16 * 1024];
                        for (int n = body.read(buffer); n != -1; n = body.read(buffer)) {
                            out.write(buffer, 0, n);
                        }
                    }
                } finally {
                    body.close();
                }
            }
            out.flush();
        } finally {
            connection.disconnect();
        }
    }

    private static void answer(OutputStream out, int status, String reason) throws IOException {
        byte[] body = (status + " " + reason + "\n").getBytes(ASCII);
        String head = "HTTP/1.1 " + status + " " + reason + "\r\n"
                + "Content-Type: text/plain\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(ASCII));
        out.write(body);
        out.flush();
    }

    /** The decoded value of name in the target's query string, or null. */
    private static String queryParameter(String target, String name) throws IOException {
        int question = target.indexOf('?');
        if (question < 0) {
            return null;
        }
        for (String pair : target.substring(question + 1).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            }
        }
        return null;
    }

    /** One CRLF- or LF-ended line, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b = in.read();
        if (b == -1) {
            return null;
        }
        while (b != -1 && b != '\n') {
            line.write(b);
            b = in.read();
        }
        String text = new String(line.toByteArray(), ASCII);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }
}
