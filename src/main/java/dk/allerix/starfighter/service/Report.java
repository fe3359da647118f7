/*
 * Holds one report that reportKills posts field by field, in the order declared here.
 */
package dk.allerix.starfighter.service;

import java.util.UUID;

/**
 * The kills of one game, sent with the mode's result where it has one.
 */
public class Report {

	private UUID token;
	private int kills;
	private int gameType;
	/**
	 * Boxed so that it can be null, which leaves it out of the form, while the primitive kills,
	 * gameType and time are always sent.
	 */
	private Integer martyrResult;
	/**
	 * Null works the same way here and leaves the field out of the posted form.
	 */
	private Long timetrial;
	private long time;
	private String checksum;

	public UUID getToken() {
		return token;
	}

	public void setToken(UUID token) {
		this.token = token;
	}

	public int getKills() {
		return kills;
	}

	public void setKills(int kills) {
		this.kills = kills;
	}

	public int getGameType() {
		return gameType;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public Integer getMartyrResult() {
		return martyrResult;
	}

	public void setMartyrResult(Integer martyrResult) {
		this.martyrResult = martyrResult;
	}

	public Long getTimetrial() {
		return timetrial;
	}

	public void setTimetrial(Long timetrial) {
		this.timetrial = timetrial;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
}
