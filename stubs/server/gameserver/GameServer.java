/*
 * Stand-in for the game's server, which is not rebuilt: it keeps players and their kill reports in
 * memory and answers the game's five calls from them. Requests are form encoded, answers JSON; an
 * unknown token or call is answered with an error status.
 * Start: java stubs/server/gameserver/GameServer.java [port], 8642 by default.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.ToLongFunction;

public class GameServer {

	public static final int PORT = 8642;
	private static final int LIST_SIZE = 50;

	static class Player {
		String token, name = "Unknown", code = "Unknown", country = "Unknown", city = "Unknown", address = "";
		int version, plays;
		long kills, martyrKills;
		Long timetrial;
	}

	private final Map<String, Player> players = new LinkedHashMap<>();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		new GameServer().start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("Game server stand-in listening on port " + (args.length > 0 ? args[0] : PORT));
	}

	public GameServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		int status = 200;
		try {
			Map<String, String> p = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			synchronized (players) {
				answer = answer(exchange.getRequestURI().getPath(), p);
			}
		} catch (IllegalArgumentException e) {
			status = 400;
			answer = e.getMessage();
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(String path, Map<String, String> p) {
		switch (path) {
			case "/player/create": {
				Player player = new Player();
				player.token = UUID.randomUUID().toString();
				fill(player, p);
				players.put(player.token, player);
				return "{\"token\":" + quote(player.token) + "}";
			}
			case "/player/update": {
				Player player = known(p);
				fill(player, p);
				return "{}";
			}
			case "/player":
				return json(known(p));
			case "/kills": {
				Player player = known(p);
				player.plays++;
				player.kills += Long.parseLong(p.get("kills"));
				if (p.containsKey("martyrResult")) {
					player.martyrKills = Math.max(player.martyrKills, Long.parseLong(p.get("martyrResult")));
				}
				if (p.containsKey("timetrial")) {
					long result = Long.parseLong(p.get("timetrial"));
					player.timetrial = player.timetrial == null ? result : Math.min(player.timetrial, result);
				}
				return "{}";
			}
			case "/highscore":
				return highscore(p.getOrDefault("type", ""));
			default:
				throw new IllegalArgumentException("Unknown call " + path);
		}
	}

	private String highscore(String type) {
		List<String> rows = new ArrayList<>();
		if (type.equals("colony")) {
			Map<String, Long> colonies = new HashMap<>();
			for (Player player : players.values()) {
				colonies.merge(player.country, player.kills, Long::sum);
			}
			colonies.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(LIST_SIZE)
					.forEach(e -> rows.add("[" + quote(e.getKey()) + "," + e.getValue() + "]"));
		} else {
			ToLongFunction<Player> score;
			switch (type) {
				case "martyr": score = player -> player.martyrKills; break;
				case "player": score = player -> player.kills; break;
				case "timetrial": score = player -> player.timetrial; break;
				default: throw new IllegalArgumentException("Unknown highscore " + type);
			}
			// The fastest time trial comes first, the most kills otherwise.
			boolean timetrial = type.equals("timetrial");
			Comparator<Player> order = Comparator.comparingLong(score);
			players.values().stream().filter(player -> !timetrial || player.timetrial != null)
					.sorted(timetrial ? order : order.reversed()).limit(LIST_SIZE)
					.forEach(player -> rows.add("[" + quote(player.name) + "," + quote(player.country) + "," + score.applyAsLong(player) + "]"));
		}
		return "[" + String.join(",", rows) + "]";
	}

	private String json(Player player) {
		int martyrRanking = 1, totalRanking = 1;
		for (Player other : players.values()) {
			if (other.martyrKills > player.martyrKills) martyrRanking++;
			if (other.kills > player.kills) totalRanking++;
		}
		return "{\"token\":" + quote(player.token) + ",\"name\":" + quote(player.name) + ",\"code\":" + quote(player.code)
				+ ",\"country\":" + quote(player.country) + ",\"city\":" + quote(player.city) + ",\"address\":" + quote(player.address)
				+ ",\"plays\":" + player.plays + ",\"kills\":" + player.kills + ",\"martyrKills\":" + player.martyrKills
				+ ",\"martyrRanking\":" + martyrRanking + ",\"totalRanking\":" + totalRanking + "}";
	}

	private Player known(Map<String, String> p) {
		Player player = players.get(p.get("token"));
		if (player == null) throw new IllegalArgumentException("Unknown token " + p.get("token"));
		return player;
	}

	private static void fill(Player player, Map<String, String> p) {
		player.name = p.getOrDefault("name", player.name);
		player.code = p.getOrDefault("code", player.code);
		player.country = p.getOrDefault("country", player.country);
		player.city = p.getOrDefault("city", player.city);
		player.address = p.getOrDefault("address", player.address);
		player.version = Integer.parseInt(p.getOrDefault("version", "0"));
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> p = new HashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
