/*
 * Sends each GameService call as a form-encoded POST to an endpoint URL that the constructor reads
 * from string resources, and turns the JSON answer into a UUID, a Player or highscore rows. Each
 * public method fills an ordered parameter map and hands it to call. call drops null values, posts
 * the rest and returns the body, or throws IOException for any status but 200, and read drains the
 * stream as UTF-8. Only the five URLs are kept, so the calls can come in any order.
 */
package dk.allerix.starfighter.service;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import dk.allerix.starfighter.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Talks to the game server at the endpoints in the string resources. Requests are form encoded,
 * answers are JSON, and any answer but 200 is thrown as an IOException with the server's text.
 */
public class GameServiceImpl implements GameService {

	/**
	 * Milliseconds, applied once to connecting and again to each read.
	 */
	private static final int TIMEOUT = 10000;

	private final String createPlayerUrl;
	private final String getPlayerUrl;
	private final String updatePlayerUrl;
	private final String reportKillsUrl;
	private final String getHighscoreUrl;

	public GameServiceImpl(Context context) {
		createPlayerUrl = context.getString(R.string.service_endpoint_create_player);
		getPlayerUrl = context.getString(R.string.service_endpoint_get_player);
		updatePlayerUrl = context.getString(R.string.service_endpoint_update_player);
		reportKillsUrl = context.getString(R.string.service_endpoint_report_kills);
		getHighscoreUrl = context.getString(R.string.service_endpoint_get_highscore);
	}

	@Override
	public UUID createPlayer(Player player) throws Exception {
		// getString throws JSONException when the answer has no token, and UUID.fromString throws
		// IllegalArgumentException when the token isn't UUID text.
		JSONObject answer = new JSONObject(call(createPlayerUrl, playerParameters(player)));
		return UUID.fromString(answer.getString("token"));
	}

	@Override
	public Player getPlayer(UUID token) throws Exception {
		Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		parameters.put("token", token);
		JSONObject answer = new JSONObject(call(getPlayerUrl, parameters));
		Player player = new Player();
		player.setToken(UUID.fromString(answer.getString("token")));
		// Absent text fields come back as null and absent numbers as 0; version, time and checksum
		// are not read and keep their defaults.
		player.setName(answer.optString("name", null));
		player.setCode(answer.optString("code", null));
		player.setCountry(answer.optString("country", null));
		player.setCity(answer.optString("city", null));
		player.setAddress(answer.optString("address", null));
		player.setPlays(answer.optInt("plays"));
		player.setKills(answer.optInt("kills"));
		player.setMartyrKills(answer.optInt("martyrKills"));
		player.setMartyrRanking(answer.optInt("martyrRanking"));
		player.setTotalRanking(answer.optInt("totalRanking"));
		return player;
	}

	@Override
	public void updatePlayer(Player player) throws Exception {
		call(updatePlayerUrl, playerParameters(player));
	}

	@Override
	public void reportKills(Report report) throws Exception {
		// LinkedHashMap keeps put order, which becomes the order of the pairs in the posted form.
		Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		parameters.put("token", report.getToken());
		parameters.put("kills", report.getKills());
		parameters.put("gameType", report.getGameType());
		parameters.put("martyrResult", report.getMartyrResult());
		parameters.put("timetrial", report.getTimetrial());
		parameters.put("time", report.getTime());
		parameters.put("checksum", report.getChecksum());
		call(reportKillsUrl, parameters);
	}

	@Override
	public List<HighscoreElement> getHighscore(String type) throws Exception {
		Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		parameters.put("type", type);
		// Each inner array becomes one HighscoreElement holding its raw JSON values in order, e.g.
		// [["A","DK",120]] gives one element with "A", "DK" and 120; an empty array gives an empty
		// list.
		JSONArray rows = new JSONArray(call(getHighscoreUrl, parameters));
		List<HighscoreElement> highscore = new ArrayList<HighscoreElement>();
		for (int i = 0; i < rows.length(); i++) {
			JSONArray row = rows.getJSONArray(i);
			HighscoreElement element = new HighscoreElement();
			for (int j = 0; j < row.length(); j++) {
				element.getElements().add(row.get(j));
			}
			highscore.add(element);
		}
		return highscore;
	}

	/**
	 * call drops the null strings, while version and time are primitives and are always sent, as 0
	 * if they were never set.
	 */
	private Map<String, Object> playerParameters(Player player) {
		Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		parameters.put("token", player.getToken());
		parameters.put("name", player.getName());
		parameters.put("code", player.getCode());
		parameters.put("country", player.getCountry());
		parameters.put("city", player.getCity());
		parameters.put("address", player.getAddress());
		parameters.put("version", player.getVersion());
		parameters.put("time", player.getTime());
		parameters.put("checksum", player.getChecksum());
		return parameters;
	}

	/**
	 * Posts the parameters that are set and returns the answer's body.
	 */
	private String call(String url, Map<String, Object> parameters) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
			// A null value drops its key too, and '&' goes before every written pair but the
			// first; e.g. {token=null, kills=3, gameType=1} posts kills=3&gameType=1.
			if (parameter.getValue() != null) {
				if (form.length() > 0) form.append('&');
				form.append(parameter.getKey()).append('=')
						.append(URLEncoder.encode(parameter.getValue().toString(), "UTF-8"));
			}
		}
		// Timeouts, output, method and header must be set before getOutputStream connects, because
		// HttpURLConnection rejects them afterwards.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			// A non-200 body is on the error stream, which can be null; read then returns an empty
			// string, so the exception text ends after the colon.
			InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
			String body = read(in);
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("Server answered " + status + ": " + body);
			}
			return body;
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The buffer is decoded once after the last chunk, so a UTF-8 character split across two
	 * 4096-byte reads still decodes correctly.
	 */
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		if (in != null) {
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			in.close();
		}
		return buffer.toString("UTF-8");
	}
}
