/*
 * Plain mutable holder for one team entered in a tournament: its position, points, entry points,
 * team name, nation and flag, plus the tournament code and phase that TournamentActivity uses to
 * split and filter its lists.
 */
package com.zalvara.clases;

/**
 * Equipo inscrito en un torneo, en la fase de clasificación ("1") o en el cuadro principal ("2").
 */
public class MainDrawItem {

	int pos;
	int points;
	int points_entry;
	String team;
	String p1_link;
	String p2_link;
	String nation;
	String flag;
	/**
	 * Tournament code read from the row's link; the tests expect a link with TournCode=MMOS2015 to
	 * give "MMOS2015".
	 */
	String code_torneo;
	/**
	 * Kept as text: TournamentActivity.getflag searches the main-draw teams only for "2" and the
	 * qualification teams for any other value.
	 */
	String phase;

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getPoints_entry() {
		return points_entry;
	}

	public void setPoints_entry(int points_entry) {
		this.points_entry = points_entry;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public void setP1_link(String p1_link) {
		this.p1_link = p1_link;
	}

	public void setP2_link(String p2_link) {
		this.p2_link = p2_link;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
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
