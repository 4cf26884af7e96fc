/*
 * STAND-IN for the game's server (a game server, not rebuilt here). It serves, over HTTPS on
 * 127.0.0.1:443 for gameserver.vendor.example and gamecenter.vendor.example,
 *   POST /game/login            -> {"code":0,"data":{"uid","flag","prov","city"}} for the app's
 *                                  credentials (uid derived from the request's openid), else code 1001
 *   GET  /gamecenter/cfg/version -> {"code":0,"data":{"switch","tickSwProtErrOnoff"}}
 *   GET  /gamecenter/cfg/selfdef -> {"code":0,"data":[{"keyName","keyValue"},...]}
 * answering from a JSON data file that the run gives it (see data.json beside this file). Its key
 * store is the PKCS12 file named by -Dgameserver.keystore (made by the build with keytool).
 */
package gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
    private final HttpsServer server;
    private final JsonObject data;

    private GameServer(Path dataFile) throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        char[] password = System.getProperty("gameserver.storepass", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("gameserver.keystore", "target/gameserver.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/game/login", this::login);
        server.createContext("/gamecenter/cfg/version", exchange -> answer(exchange, 0, data.get("version")));
        server.createContext("/gamecenter/cfg/selfdef", exchange -> answer(exchange, 0, data.get("selfdef")));
    }

    public static GameServer start(Path dataFile) throws Exception {
        GameServer gameServer = new GameServer(dataFile);
        gameServer.server.start();
        return gameServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject header = request.getAsJsonObject("header");
        JsonObject app = data.getAsJsonObject("app");
        if (!header.equals(app)) {
            answer(exchange, 1001, null);
            return;
        }
        JsonObject user = data.getAsJsonObject("user").deepCopy();
        String openid = request.getAsJsonObject("body").get("openid").getAsString();
        user.addProperty("uid", "u" + Integer.toHexString(openid.hashCode()));
        answer(exchange, 0, user);
    }

    private static void answer(HttpExchange exchange, int code, com.google.gson.JsonElement payload) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        if (payload != null) {
            result.add("data", payload);
        }
        byte[] body = result.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server as a command: GameServer [data file], until the process ends. */
    public static void main(String[] args) throws Exception {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/gameserver/data.json"));
        System.out.println("game server on https://127.0.0.1:443");
    }
}
