// Stand-in for the game's score server (a game's server is not rebuilt here): a JDK HTTP server on
// this machine that answers GET requests with {"scores":[...]} in the HighScoreResponse shape,
// read from a scores file of "name;country;score" lines, best first, positions counting from 0.
// Run: java stubs/scoreserver/ScoreServer.java PORT SCORES_FILE
package scoreserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ScoreServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("score server on port " + server.getAddress().getPort() + ", scores from " + args[1]);
    }

    /** Starts the server on the loopback address; the file is read again for each request. */
    public static HttpServer start(int port, Path scoresFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body;
            int status = 200;
            try {
                body = toJson(readScores(scoresFile)).getBytes(StandardCharsets.UTF_8);
            } catch (IOException | RuntimeException e) {
                status = 500;
                body = ("{\"error\":\"" + escape(String.valueOf(e.getMessage())) + "\"}").getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Each entry is {name, country, score}; the list comes back best score first. */
    static List<String[]> readScores(Path scoresFile) throws IOException {
        List<String[]> scores = new ArrayList<>();
        for (String line : Files.readAllLines(scoresFile, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split(";", -1);
            if (fields.length != 3) {
                throw new IllegalArgumentException("bad score line: " + line);
            }
            Integer.parseInt(fields[2].trim());
            scores.add(new String[]{fields[0].trim(), fields[1].trim(), fields[2].trim()});
        }
        scores.sort((a, b) -> Integer.compare(Integer.parseInt(b[2]), Integer.parseInt(a[2])));
        return scores;
    }

    static String toJson(List<String[]> scores) {
        StringBuilder json = new StringBuilder("{\"scores\":[");
        for (int position = 0; position < scores.size(); position++) {
            String[] entry = scores.get(position);
            json.append(position == 0 ? "" : ",")
                    .append("{\"cc_playername\":\"").append(escape(entry[0]))
                    .append("\",\"cc_country\":\"").append(escape(entry[1]))
                    .append("\",\"cc_score\":").append(entry[2])
                    .append(",\"position\":").append(position).append('}');
        }
        return json.append("]}").toString();
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
