/*
 * Holds one row of a group standings table: team, position, points, win and loss counts, set and
 * point totals with their two ratios, plus flag, tournament code and phase text. Each field is
 * plain state with an unchecked getter and setter. Only setTeam changes what it is given. The
 * ratio fields are stored as passed and are never derived here from the set or point counts.
 */
package com.zalvara.clases;

public class Posicion {

	int _id;
	String grupo;
	String team;
	int pos;
	int points;
	int wins;
	int losts;
	int setf;
	int setc;
	double rat_sets;
	int puntosf;
	int puntosc;
	double rat_puntos;
	String flag;
	String code_torneo;
	String phase;
	
	

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getGrupo() {
		return grupo;
	}

	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
		// When the name contains "[", everything from the character just before it onward is cut
		// off. For "A/B [3]" the "[" is at 4, so substring(0, 3) keeps "A/B". A name without "["
		// is stored unchanged.
		int pos_corchete_a = team.indexOf("[");
		if (pos_corchete_a > -1) {
			this.team = team.substring(0, pos_corchete_a - 1);
		}
	}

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

	public int getWins() {
		return wins;
	}

	public void setWins(int wins) {
		this.wins = wins;
	}

	public int getLosts() {
		return losts;
	}

	public void setLosts(int losts) {
		this.losts = losts;
	}

	public int getSetf() {
		return setf;
	}

	public void setSetf(int setf) {
		this.setf = setf;
	}

	public int getSetc() {
		return setc;
	}

	public void setSetc(int setc) {
		this.setc = setc;
	}

	public double getRat_sets() {
		return rat_sets;
	}

	public void setRat_sets(double rat_sets) {
		this.rat_sets = rat_sets;
	}

	public int getPuntosf() {
		return puntosf;
	}

	public void setPuntosf(int puntosf) {
		this.puntosf = puntosf;
	}

	public int getPuntosc() {
		return puntosc;
	}

	public void setPuntosc(int puntosc) {
		this.puntosc = puntosc;
	}

	public double getRat_puntos() {
		return rat_puntos;
	}

	public void setRat_puntos(double rat_puntos) {
		this.rat_puntos = rat_puntos;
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
