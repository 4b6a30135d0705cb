/*
 * Holds one match: tournament code, phase, round, group, court, day, time, duration, the two teams
 * with flag, country and rank, and the score text broken into per-set numbers. Three setters fill
 * several fields in one call. setEquipo_1 and setEquipo_2 split a team label into name, country
 * code and rank. setMarcador rebuilds both set counts and the six per-set point fields from the
 * score text. A plain per-field setter called afterwards overrides a parsed value, and calling a
 * parsing setter again overwrites it.
 */
package com.zalvara.clases;

import android.util.Log;

public class Resultado {
	// Variables 
	long _id;
	int _round;
	String code_torneo;
	String phase;
	String duracion;
	String equipo_1;
	String equipo_2;
	String marcador;
	String grupo;
	int pista;
	String dia;
	String hora;
	String flag_equipo1;
	String flag_equipo2;
	String country_equipo1;
	String country_equipo2;
	int rank_equipo1;
	int rank_equipo2;
	int set_l;
	int set_v;
	int points_set1_l;
	int points_set1_v;
	int points_set2_l;
	int points_set2_v;
	int points_set3_l;
	int points_set3_v;
	
	// Métodos get y set
	
	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}


	public String getCode_torneo() {
		return code_torneo;
	}

	public void setCode_torneo(String code_torneo) {
		this.code_torneo = code_torneo;
	}

	public int get_round() {
		return _round;
	}

	public void set_round(int _round) {
		this._round = _round;
	}

	public String getDuracion() {
		return duracion;
	}

	public void setDuracion(String duracion) {
		this.duracion = duracion;
	}

	public String getEquipo_1() {
		return equipo_1;
	}

	public void setEquipo_1(String equipo_1) {
		// The label is read as name, space, three-character code, space, then a bracketed rank.
		// For "A/B ABC [5]" the "[" is at 8, so the rank is substring(9, 10) = 5, the country is
		// substring(4, 7) = "ABC" and the name is substring(0, 3) = "A/B". Without "[" only the
		// name is set, and country and rank keep their earlier values.
		int pos_corchete_a = equipo_1.indexOf("[");
		int pos_corchete_c = equipo_1.indexOf("]");
		try {
		if (pos_corchete_a>-1) {
			String aux = equipo_1.substring(pos_corchete_a+1, pos_corchete_c);

			
			// Empty brackets leave rank_equipo1 at whatever it already held; a non-numeric rank
			// throws and lands in the catch below.
			if (!aux.equals("")) {rank_equipo1 = Integer.parseInt(aux);} 
			//Fijamos el código del país
			country_equipo1 = equipo_1.substring(pos_corchete_a-4, pos_corchete_a-1);
			//Fijamos el equipo
			this.equipo_1 = equipo_1.substring(0, pos_corchete_a-5);
			

		}else {this.equipo_1 = equipo_1;}
		}
		catch (Exception e) {
			// Any failure, such as a label too short for the fixed offsets or a bad rank, replaces
			// all three team fields with these placeholder values instead of leaving a half-parsed
			// result.
			this.equipo_1 = "/";
			country_equipo1 = "";
			rank_equipo1 = 0;
			Log.e("Class REsultado", "Error SetEQuipo_1: "+e.getMessage());
		}
	}

	public String getEquipo_2() {
		return equipo_2;
	}

	public void setEquipo_2(String equipo_2) {
		// Same fixed-offset parsing and the same fallback as setEquipo_1, writing the second
		// team's name, country and rank.
		int pos_corchete_a = equipo_2.indexOf("[");
		int pos_corchete_c = equipo_2.indexOf("]");
		try {
		if (pos_corchete_a>-1) {
			String aux = equipo_2.substring(pos_corchete_a+1, pos_corchete_c);

			if (!aux.equals("")) {rank_equipo2 = Integer.parseInt(aux);}
			//Fijamos el código del país
			country_equipo2 = equipo_2.substring(pos_corchete_a-4, pos_corchete_a-1);
			//Fijamos el equipo
			this.equipo_2 = equipo_2.substring(0, pos_corchete_a-5);

		}else {this.equipo_2 = equipo_2;}
		}
		catch (Exception e) {
			this.equipo_2 = "/";
			country_equipo2 = "";
			rank_equipo2 = 0;
			Log.e("Class REsultado", "Error SetEQuipo_2: "+e.getMessage());
		}
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public int getPista() {
		return pista;
	}

	public void setPista(int pista) {
		this.pista = pista;
	}

	public String getMarcador() {
		return marcador;
	}

	public void setMarcador(String marcador) {
		//Fijamos el marcador y los puntos en función del marcador
		this.marcador = marcador;
		//primero, inicializamos a 0 los sets y los puntos de los tres sets
		points_set1_l = 0;
		points_set1_v = 0;
		points_set2_l = 0;
		points_set2_v = 0;
		points_set3_l = 0;
		points_set3_v = 0;
		set_l = 0;
		set_v = 0;

		// Parsing happens only when "(" appears after position 0. Because every number was just
		// reset, a score without parentheses, or with fewer sets, leaves the missing values at 0
		// rather than those of a previous score.
		int pos_parent_a = marcador.indexOf("(");
		int pos_parent_c = marcador.indexOf(")");
		if (pos_parent_a>0) {
			// The set counts are the single characters at positions 0 and 2, so "2-1 (21-18,
			// 19-21, 15-12)" gives set_l 2 and set_v 1. A parse error here or below is not caught
			// and reaches the caller.
			set_l = Integer.parseInt(marcador.substring(0, 1));
			set_v = Integer.parseInt(marcador.substring(2, 3));
			
			// The text inside the parentheses is split on commas, and each part on "-", with trim
			// dropping spaces, so " 19-21" gives 19 and 21 for set 2. Parts after the third are
			// ignored.
			String[] marcadores_sets = marcador.substring(pos_parent_a+1, pos_parent_c).split(",");
			if (marcadores_sets.length>0) {
				String [] puntos_set1 = marcadores_sets[0].split("-");
				
				points_set1_l = Integer.parseInt(puntos_set1[0].trim());
				points_set1_v = Integer.parseInt(puntos_set1[1].trim());
				if (marcadores_sets.length>1) {
					String [] puntos_set2 = marcadores_sets[1].split("-");
					points_set2_l = Integer.parseInt(puntos_set2[0].trim());
					points_set2_v = Integer.parseInt(puntos_set2[1].trim());
				}
				if (marcadores_sets.length>2) {
					String [] puntos_set3 = marcadores_sets[2].split("-");
					points_set3_l = Integer.parseInt(puntos_set3[0].trim());
					points_set3_v = Integer.parseInt(puntos_set3[1].trim());
				}
			}
		}
	}

	public int getSet_l() {
		return set_l;
	}

	public void setSet_l(int set_l) {
		this.set_l = set_l;
	}

	public int getSet_v() {
		return set_v;
	}

	public void setSet_v(int set_v) {
		this.set_v = set_v;
	}

	public int getPoints_set1_l() {
		return points_set1_l;
	}

	public void setPoints_set1_l(int points_set1_l) {
		this.points_set1_l = points_set1_l;
	}

	public int getPoints_set2_l() {
		return points_set2_l;
	}

	public void setPoints_set2_l(int points_set2_l) {
		this.points_set2_l = points_set2_l;
	}

	public int getPoints_set1_v() {
		return points_set1_v;
	}

	public void setPoints_set1_v(int points_set1_v) {
		this.points_set1_v = points_set1_v;
	}

	public int getPoints_set2_v() {
		return points_set2_v;
	}

	public void setPoints_set2_v(int points_set2_v) {
		this.points_set2_v = points_set2_v;
	}

	public String getDia() {
		return dia;
	}

	public void setDia(String dia) {
		this.dia = dia;
	}

	public int getPoints_set3_l() {
		return points_set3_l;
	}

	public void setPoints_set3_l(int points_set3_l) {
		this.points_set3_l = points_set3_l;
	}

	public int getPoints_set3_v() {
		return points_set3_v;
	}

	public void setPoints_set3_v(int points_set3_v) {
		this.points_set3_v = points_set3_v;
	}

	public String getGrupo() {
		return grupo;
	}

	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}

	public String getCountry_equipo1() {
		return country_equipo1;
	}

	public void setCountry_equipo1(String country_equipo1) {
		this.country_equipo1 = country_equipo1;
	}

	public String getCountry_equipo2() {
		return country_equipo2;
	}

	public void setCountry_equipo2(String country_equipo2) {
		this.country_equipo2 = country_equipo2;
	}

	public String getFlag_equipo1() {
		return flag_equipo1;
	}

	public void setFlag_equipo1(String flag_equipo1) {
		this.flag_equipo1 = flag_equipo1;
	}

	public String getFlag_equipo2() {
		return flag_equipo2;
	}

	public void setFlag_equipo2(String flag_equipo2) {
		this.flag_equipo2 = flag_equipo2;
	}

	public int getRank_equipo1() {
		return rank_equipo1;
	}

	public void setRank_equipo1(int rank_equipo1) {
		this.rank_equipo1 = rank_equipo1;
	}

	public int getRank_equipo2() {
		return rank_equipo2;
	}

	public void setRank_equipo2(int rank_equipo2) {
		this.rank_equipo2 = rank_equipo2;
	}

	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}
}
