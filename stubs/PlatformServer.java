/*
 * Stand-in for the platform's server (the real one can't be had here). JDK only:
 *   java stubs/PlatformServer.java <port>
 * The app reaches it through the JVM's proxy settings (http.proxyHost=127.0.0.1,
 * http.proxyPort=<port>), so it sees each whole URL and answers by its path, from state
 * that it holds and changes, seeded from stubs/seed.properties.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class PlatformServer {
    static final Properties seed = new Properties();
    /** msgid -> {title, fromuser, content}: the push notices not yet fetched */
    static final Map<String, String[]> pending = new LinkedHashMap<>();
    /** what the app synced of its push binding: channel id, user id */
    static final List<String> bindings = new ArrayList<>();
    /** the raw bytes of the request being answered (uploads are binary) */
    static byte[] requestBytes;
    /** SNS: user id -> {nickname, header icon url} */
    static final Map<String, String[]> snsUsers = new LinkedHashMap<>();
    /** SNS: stored files (uploaded headers, product pictures) by name */
    static final Map<String, byte[]> snsFiles = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/seed.properties"), StandardCharsets.UTF_8)) {
            seed.load(in);
        }
        for (int i = 1; seed.containsKey("push." + i + ".msgid"); i++) {
            pending.put(seed.getProperty("push." + i + ".msgid"), new String[] { seed.getProperty("push." + i + ".title"),
                    seed.getProperty("push." + i + ".fromuser"), seed.getProperty("push." + i + ".content") });
        }
        for (String key : seed.stringPropertyNames()) {
            if (key.startsWith("sns.user.")) {
                snsUsers.put(key.substring("sns.user.".length()), new String[] { seed.getProperty(key), "" });
            } else if (key.startsWith("sns.goods.") && key.endsWith(".img")) {
                snsFiles.put(seed.getProperty(key), java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs", seed.getProperty(key))));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", PlatformServer::handle);
        server.start();
        System.out.println("PlatformServer listening on 127.0.0.1:" + args[0]);
    }

    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            requestBytes = ex.getRequestBody().readAllBytes();
            String body = new String(requestBytes, StandardCharsets.UTF_8);
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body);
            String reply;
            synchronized (PlatformServer.class) {
                reply = answer(path, body, ex);
            }
            if (ex.getResponseCode() > 0) {
                // answer() has sent a file itself
            } else if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (reply.startsWith("<")) {
                send(ex, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    static String answer(String path, String body, HttpExchange ex) throws Exception {
        // ---- PushB ----
        if (path.endsWith("/PushB/GetECParams")) {
            return "{\"result\":true,\"baiduapikey\":\"" + desEncrypt(seed.getProperty("push.apikey"), "DES_KEY_PLACEHOLDER") + "\"}";
        }
        if (path.endsWith("/PushB/SyncPushNotification")) {
            Map<String, String> form = form(body);
            bindings.add(form.get("baidu_channelid") + "," + form.get("baidu_userid"));
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><result>true</result></root>";
        }
        if (path.endsWith("/PushB/SearchNMSPushs")) {
            StringBuilder info = new StringBuilder();
            for (Map.Entry<String, String[]> e : pending.entrySet()) {
                info.append(info.length() == 0 ? "" : ",").append("{\"msgid\":\"").append(e.getKey())
                        .append("\",\"title\":\"").append(e.getValue()[0]).append("\",\"fromuser\":\"")
                        .append(e.getValue()[1]).append("\"}");
            }
            return "{\"result\":true,\"info\":[" + info + "]}";
        }
        if (path.endsWith("/PushB/ReceiveNMSContent")) {
            String[] msg = pending.remove(jsonString(body, "msgid"));
            return msg == null ? "{\"result\":false}" : "{\"result\":true,\"content\":\"" + msg[2] + "\"}";
        }
        // ---- end PushB ----
        // ---- VideoB ----
        // The videos are seed's video.<i>.* keys; their play and favourite counts change in place.
        if (path.endsWith("/VideoB/GetVideoList")) {
            StringBuilder info = new StringBuilder();
            for (int i = 1; seed.containsKey("video." + i + ".videoid"); i++) {
                StringBuilder item = new StringBuilder();
                for (String key : new String[] { "videoid", "videotype", "duration", "playcount", "favoritecount", "tramplecount", "ordernum", "supportcount" }) {
                    item.append(",\"").append(key).append("\":").append(seed.getProperty("video." + i + "." + key));
                }
                for (String key : new String[] { "videoname", "videomemo", "description", "iconurl", "fileurl", "addtime", "shareurl" }) {
                    item.append(",\"").append(key).append("\":\"").append(seed.getProperty("video." + i + "." + key)).append('"');
                }
                info.append(info.length() == 0 ? "{" : ",{").append(item.substring(1)).append('}');
            }
            return "{\"result\":true,\"info\":[" + info + "]}";
        }
        if (path.endsWith("/VideoB/GetAdvertList")) {
            StringBuilder info = new StringBuilder();
            for (int i = 1; seed.containsKey("video.advert." + i); i++) {
                info.append(info.length() == 0 ? "" : ",").append("{\"carouselurl\":\"").append(seed.getProperty("video.advert." + i)).append("\"}");
            }
            return "{\"result\":true,\"info\":[" + info + "]}";
        }
        if (path.endsWith("/VideoB/SetVideoAction")) {
            // optype 0 is a like (favourite count), 1 a play (play count)
            String count = "0".equals(jsonString(body, "optype")) ? "favoritecount" : "playcount";
            for (int i = 1; seed.containsKey("video." + i + ".videoid"); i++) {
                if (seed.getProperty("video." + i + ".videoid").equals(jsonString(body, "videoid"))) {
                    String key = "video." + i + "." + count;
                    seed.setProperty(key, String.valueOf(Integer.parseInt(seed.getProperty(key)) + 1));
                    return "{\"result\":true}";
                }
            }
            return "{\"result\":false}";
        }
        // stubs/files holds generated placeholders: solid-colour PNGs and MP4s with an empty movie
        if (path.startsWith("/VideoB/files/")) {
            Path file = Paths.get("stubs/files", Paths.get(path).getFileName().toString());
            if (Files.isRegularFile(file)) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(file));
            }
            return null;
        }
        // ---- end VideoB ----
        // ---- SNS ----
        if (path.endsWith("/snsc/api/GetUserRelations")) {
            // the circle's members but the asking one, for the @ list
            Map<String, String> form = form(body);
            StringBuilder info = new StringBuilder();
            for (String uid : seed.getProperty("sns.circle." + form.get("cid"), "").split(",")) {
                if (snsUsers.containsKey(uid) && !uid.equals(form.get("uid"))) {
                    info.append(info.length() == 0 ? "" : ",").append("{\"uid\":\"").append(uid).append("\",\"nickname\":\"")
                            .append(snsUsers.get(uid)[0]).append("\"}");
                }
            }
            return "{\"result\":true,\"info\":[" + info + "]}";
        }
        if (path.endsWith("/EComB/ashx/GetProductList.ashx")) {
            StringBuilder info = new StringBuilder();
            for (int i = 1; seed.containsKey("sns.goods." + i + ".name"); i++) {
                info.append(info.length() == 0 ? "" : ",").append("{\"productid\":").append(i).append(",\"productname\":\"")
                        .append(seed.getProperty("sns.goods." + i + ".name")).append("\",\"salesprice\":\"")
                        .append(seed.getProperty("sns.goods." + i + ".price")).append("\",\"imgurl\":\"http://module.platform.example/EComB/files/")
                        .append(seed.getProperty("sns.goods." + i + ".img")).append("\"}");
            }
            return "{\"result\":true,\"info\":[" + info + "]}";
        }
        if (path.endsWith("/app/upload!index.action")) {
            // multipart form: the part named "file" is stored and its address handed back
            String text = new String(requestBytes, StandardCharsets.ISO_8859_1);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            int part = text.indexOf("name=\"file\"");
            if (type == null || !type.contains("boundary=") || part < 0) {
                return "{\"success\":false,\"notice\":\"没有收到图片\"}";
            }
            int start = text.indexOf("\r\n\r\n", part) + 4;
            int end = text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
            String name = "header_" + form(String.valueOf(ex.getRequestURI().getRawQuery())).get("UserId") + "_" + (snsFiles.size() + 1) + ".jpg";
            snsFiles.put(name, java.util.Arrays.copyOfRange(requestBytes, start, end));
            return "{\"success\":true,\"notice\":\"上传成功\",\"bean\":{\"icon\":\"http://api.example/files/" + name + "\"}}";
        }
        if (path.endsWith("/app/app_terminal_user!updateUserInfo.action")) {
            String userId = jsonString(body, "UserId");
            String name = jsonString(body, "Name");
            if (name == null || name.isEmpty()) {
                return "{\"success\":false,\"notice\":\"昵称不能为空\"}";
            }
            for (Map.Entry<String, String[]> user : snsUsers.entrySet()) {
                if (user.getValue()[0].equals(name) && !user.getKey().equals(userId)) {
                    return "{\"success\":false,\"notice\":\"该昵称已被使用\"}";
                }
            }
            String icon = jsonString(body, "Icon");
            String[] old = snsUsers.get(userId);
            snsUsers.put(userId, new String[] { name, icon != null ? icon : old != null ? old[1] : "" });
            return "{\"success\":true,\"notice\":\"修改成功\"}";
        }
        if (path.contains("/files/") && snsFiles.containsKey(path.substring(path.lastIndexOf('/') + 1))) {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", snsFiles.get(path.substring(path.lastIndexOf('/') + 1)));
            return null;
        }
        // ---- end SNS ----
        return null;
    }

    static String desEncrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    /** a string or number field of a flat JSON body */
    static String jsonString(String body, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
