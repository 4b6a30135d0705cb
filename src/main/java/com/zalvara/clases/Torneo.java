/*
 * Mutable holder for one calendar tournament: flag, category, city, country, two date strings,
 * gender, link, title and type. getCode() derives the tournament code from the link on every call,
 * and the screens compare it with the code stored on results, groups and teams to keep only this
 * tournament's rows.
 */
package com.zalvara.clases;

/**
 * Torneo del calendario del world tour, tal como se guarda en la tabla calendario.
 */
public class Torneo {

	int id;
	String flag;
	String category;
	String city;
	String country;
	String date_d_st;
	String date_h_st;
	String gender;
	String link;
	String title;
	String type;

	public void setId(int id) {
		this.id = id;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDate_d_st() {
		return date_d_st;
	}

	public void setDate_d_st(String date_d_st) {
		this.date_d_st = date_d_st;
	}

	public String getDate_h_st() {
		return date_h_st;
	}

	public void setDate_h_st(String date_h_st) {
		this.date_h_st = date_h_st;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Código del torneo: el valor de TournCode del enlace, hasta el siguiente "&".
	 * "...index.asp?TournCode=MNED2015" da "MNED2015"; sin TournCode da "".
	 */
	public String getCode() {
		String code = "";
		// A Torneo without a link gives "" instead of failing.
		if (link != null) {
			int posini = link.indexOf("TournCode=");
			if (posini > -1) {
				// Skips the whole 10-character key, so the code starts right after '='; a link
				// ending in the key gives "".
				code = link.substring(posini + "TournCode=".length());
				int posfin = code.indexOf("&");
				// Only the first '&' counts: "TournCode=MMOS2015&Phase=2&Id=7" trims to
				// "MMOS2015"; with no '&' the rest of the link is kept whole.
				if (posfin > -1)
					code = code.substring(0, posfin);
			}
		}
		return code;
	}
}
