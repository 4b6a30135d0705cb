/*
 * Plain mutable holder for one ranking row: position, team, flag, country, part, points and
 * gender, with a type that tells which ranking it belongs to, and a tournament code and phase for
 * rows read from a tournament.
 */
package com.zalvara.clases;

/**
 * Fila de un ranking: de la tabla ranking o de la clasificación de un torneo.
 */
public class RankingItem {

	int id;
	int pos;
	String team;
	String flag;
	String country;
	int part;
	int points;
	String gender;
	/**
	 * The database tests query stored rows by this value, as type='wt', 'season', 'tech_ind',
	 * 'entry' or 'tech_team'.
	 */
	String type;
	String price;
	String code_torneo;
	/**
	 * The tests expect "" here when the row's link has no Phase parameter.
	 */
	String phase;

	public void setId(int id) {
		this.id = id;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getPart() {
		return part;
	}

	public void setPart(int part) {
		this.part = part;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCode_torneo() {
		return code_torneo;
	}

	public void setCode_torneo(String code_torneo) {
		this.code_torneo = code_torneo;
	}

	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}
}
