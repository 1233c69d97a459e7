// Stand-in for the vendor cloud (https://api.vendor.example, https://api.vendor-cloud.example): an
// in-memory HTTPS server on port 443 of the address stubs/host/hosts gives the cloud names, answering the app's calls in the shapes of its
// com.torriTra.isv.http beans. It "mails" verification codes by printing them. The all-down licence
// (POST /v1/user/cdk/bind) always refuses.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CloudServer {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Pattern MAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    // Robolectric may load this class once per sandbox: the started flag and the mailbox live in
    // system properties, so one server serves the whole JVM.
    private static final String STARTED = "standin.cloud.started";
    private static final String MAILBOX = "standin.mail.";

    private final Map<String, JsonObject> users = new HashMap<>();      // email → user
    private final Map<String, String> passwords = new HashMap<>();      // email → password
    private final Map<String, String> tokens = new HashMap<>();         // token → email
    private final Map<String, JsonObject> devices = new HashMap<>();    // deviceID → device
    private final Map<String, String> owners = new HashMap<>();         // deviceID → email
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private int nextDeviceId = 1;

    public static void start() throws Exception {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) {
                return;
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("cloud.keystore"))) {
                keyStore.load(in, PASSWORD);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.vendor.example"), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            CloudServer cloud = new CloudServer();
            server.createContext("/", cloud::handle);
            server.start();
            System.setProperty(STARTED, "yes");
        }
    }

    /** The mail stand-in's mailbox: the last code mailed to this address, null when none. */
    public static String lastCode(String email) {
        return System.getProperty(MAILBOX + email);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        JsonObject in = new JsonObject();
        if ("POST".equals(exchange.getRequestMethod())) {
            in = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject out;
        switch (route) {
            case "POST /v1/user/mail/vcode":
                out = vcode(in);
                break;
            case "POST /v1/user/mail/register":
                out = register(in);
                break;
            case "POST /v1/user/mail/login":
                out = login(in);
                break;
            case "POST /v1/user/mail/reset/password":
                out = resetPassword(in);
                break;
            case "POST /v1/user/cdk/bind":
                // the all-down licence: refused, whatever is sent
                out = answer("CDKNotFound", null);
                break;
            case "POST /v1/user/device/bind":
            case "GET /v1/user/device":
            case "GET /v1/user/cdk":
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String email = auth == null || !auth.startsWith("Bearer ") ? null : tokens.get(auth.substring(7));
                if (email == null) {
                    out = answer("TokenNotMatch", null);
                } else if (route.startsWith("POST")) {
                    out = bindDevice(email, in);
                } else if (route.endsWith("device")) {
                    out = answer("OK", devicesOf(email));
                } else {
                    // no CDK can be bound, so the list stays empty
                    out = answer("OK", new JsonArray());
                }
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonObject vcode(JsonObject in) {
        String email = text(in, "email");
        if (!MAIL.matcher(email).matches()) {
            return answer("FormatNewComerMailError", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        System.setProperty(MAILBOX + email, code);
        System.out.println("[mail stand-in] to " + email + ": your verification code is " + code);
        return answer("OK", null);
    }

    private JsonObject register(JsonObject in) {
        String email = text(in, "email");
        if (!codeMatches(email, text(in, "vCode"))) {
            return answer("VCcodeNotMatchorExpire", null);
        }
        if (users.containsKey(email)) {
            return answer("User.EmailAlreadyExist", null);
        }
        System.clearProperty(MAILBOX + email);
        String now = now();
        JsonObject user = new JsonObject();
        user.addProperty("id", nextUserId++);
        user.addProperty("createdAt", now);
        user.addProperty("updatedAt", now);
        user.add("deletedAt", JsonNull.INSTANCE);
        user.addProperty("showID", user.get("id").getAsString());
        user.addProperty("nickname", email.substring(0, email.indexOf('@')));
        user.addProperty("phone", "");
        user.addProperty("status", "active");
        user.addProperty("avatar", "");
        user.addProperty("gender", "");
        user.addProperty("loginAt", now);
        user.addProperty("autograph", "");
        user.addProperty("syncedInfo", "");
        user.addProperty("Accounts", email);
        user.addProperty("online", "true");
        users.put(email, user);
        passwords.put(email, text(in, "password"));
        return answer("OK", session(email));
    }

    private JsonObject login(JsonObject in) {
        String email = text(in, "email");
        if (!users.containsKey(email)) {
            return answer("UserNotExist", null);
        }
        if (!passwords.get(email).equals(text(in, "password"))) {
            return answer("User.UserPasswordNotMatch", null);
        }
        users.get(email).addProperty("loginAt", now());
        return answer("OK", session(email));
    }

    private JsonObject resetPassword(JsonObject in) {
        String email = text(in, "email");
        if (!users.containsKey(email)) {
            return answer("UserNotExist", null);
        }
        if (!codeMatches(email, text(in, "vCode"))) {
            return answer("VCcodeNotMatchorExpire", null);
        }
        System.clearProperty(MAILBOX + email);
        passwords.put(email, text(in, "password"));
        users.get(email).addProperty("updatedAt", now());
        return answer("OK", null);
    }

    private JsonObject bindDevice(String email, JsonObject in) {
        String deviceId = text(in, "deviceID");
        String owner = owners.get(deviceId);
        if (owner != null && !owner.equals(email)) {
            return answer("DeviceAlreadyBind", null);
        }
        String now = now();
        JsonObject device = devices.get(deviceId);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("id", nextDeviceId++);
            device.addProperty("createdAt", now);
            device.add("deletedAt", JsonNull.INSTANCE);
            device.addProperty("gid", "");
            device.addProperty("deviceID", deviceId);
            devices.put(deviceId, device);
            owners.put(deviceId, email);
        }
        device.addProperty("updatedAt", now);
        device.addProperty("deviceType", text(in, "deviceType"));
        device.addProperty("deviceName", text(in, "deviceName"));
        return answer("OK", null);
    }

    private JsonArray devicesOf(String email) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> owner : owners.entrySet()) {
            if (owner.getValue().equals(email)) {
                list.add(devices.get(owner.getKey()));
            }
        }
        return list;
    }

    // UserData: a new token and the user.
    private JsonObject session(String email) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, email);
        JsonObject data = new JsonObject();
        data.addProperty("providerType", "mail");
        data.addProperty("token", token);
        data.add("user", users.get(email));
        data.addProperty("providerID", email);
        return data;
    }

    private static boolean codeMatches(String email, String code) {
        String mailed = lastCode(email);
        return mailed != null && mailed.equals(code);
    }

    private static JsonObject answer(String code, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        out.addProperty("message", code);
        out.addProperty("now", now());
        return out;
    }

    private static String text(JsonObject in, String name) {
        JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return Instant.now().toString();
    }
}
