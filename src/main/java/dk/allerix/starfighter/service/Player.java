/*
 * Carries a player between the game and GameServiceImpl. Token through checksum are the fields
 * that createPlayer and updatePlayer post. Plays through totalRanking are the fields that
 * getPlayer fills from the server's answer. The setters store their values without checks.
 */
package dk.allerix.starfighter.service;

import java.util.UUID;

/**
 * The player as the game server knows it: identity, location and the scores it computed.
 */
public class Player {

	/**
	 * Read from and sent as standard UUID text; while it is null it is left out of the posted
	 * form.
	 */
	private UUID token;
	private String name;
	private String code;
	private String country;
	private String city;
	private String address;
	/**
	 * Primitive, so it is always posted and is 0 until set; time works the same way.
	 */
	private int version;
	private long time;
	private String checksum;
	/**
	 * Filled by getPlayer with optInt, so a number the answer lacks reads as 0.
	 */
	private int plays;
	private int kills;
	private int martyrKills;
	private int martyrRanking;
	private int totalRanking;

	public UUID getToken() {
		return token;
	}

	public void setToken(UUID token) {
		this.token = token;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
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

	public int getPlays() {
		return plays;
	}

	public void setPlays(int plays) {
		this.plays = plays;
	}

	public int getKills() {
		return kills;
	}

	public void setKills(int kills) {
		this.kills = kills;
	}

	public int getMartyrKills() {
		return martyrKills;
	}

	public void setMartyrKills(int martyrKills) {
		this.martyrKills = martyrKills;
	}

	public int getMartyrRanking() {
		return martyrRanking;
	}

	public void setMartyrRanking(int martyrRanking) {
		this.martyrRanking = martyrRanking;
	}

	public int getTotalRanking() {
		return totalRanking;
	}

	public void setTotalRanking(int totalRanking) {
		this.totalRanking = totalRanking;
	}
}
