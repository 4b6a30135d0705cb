/*
 * Downloads a tournament's pool standings from one of two JSON endpoints, chosen by whether the
 * Torneo type is "WCH" and whether an on-demand fetch is asked for, and turns each row of the
 * "pools" array into a Posicion appended to grupos. Tournament code and phase are cut out of each
 * row's url, and kept rows are counted per tournament so devuelvegrupo can assign pool letters in
 * blocks of four. A page of 2500 rows leads to a recursive request for the next page, with offset,
 * tourn_cod_ant and grupos shared across the calls. A null response or a JSON error sets
 * error_al_cargar.
 */
package com.zalvara.actualizar;

import android.util.Log;

import com.boo.utiles.ServiceHandler;
import com.zalvara.clases.Posicion;
import com.zalvara.clases.Torneo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelperGrupos {
	   /**
	    * Holds the last row built; each kept row gets a fresh object before it is added.
	    */
	   public Posicion posicion;
	   /**
	    * Not cleared by crawl, so repeated crawls on one instance keep appending.
	    */
	   public ArrayList<Posicion> grupos = new ArrayList<Posicion>();
	   public boolean error_al_cargar = false; 
	   /**
	    * Row offset of the page to request; 0 means the first page.
	    */
	   private int offset = 0;
	   /**
	    * Tournament code of the previous row, kept across calls including the recursive page
	    * request; it starts null, so the first row always resets the counter.
	    */
	   private String tourn_cod_ant;

	/**
	 * t and its type must be non-null, since getType().equals is called on them.
	 */
	public void crawl (boolean ondemand, Torneo t){
		String url;
		
		if(ondemand){
			if(t.getType().equals("WCH")) 
				url = "https://www.kimonolabs.com/api/ondemand/8lkymgx6?apikey=YOUR_KIMONO_API_KEY&kimwithurl=1";
			else
				url = "https://www.kimonolabs.com/api/ondemand/b0scekpa?apikey=YOUR_KIMONO_API_KEY&kimwithurl=1";
		}else{
			if(t.getType().equals("WCH")) 
				url = "https://www.kimonolabs.com/api/8lkymgx6?apikey=YOUR_KIMONO_API_KEY&kimwithurl=1";
			else
				url = "https://www.kimonolabs.com/api/b0scekpa?apikey=YOUR_KIMONO_API_KEY&kimwithurl=1";
		}
		
		// páginas siguientes de resultados
		if(offset > 0){
			// Later pages, asked for by the 2500-row check further down.
			url += "&kimoffset=" + offset;
		}
		// Making a request to url and getting response
		ServiceHandler sh = new ServiceHandler();
        String jsonStr = sh.makeServiceCall(url, 1);		
        
		String tourn_code="", phase="", url_torneo;
		int filas = 0;
		
		if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                
                // Getting JSON results node
                JSONObject resultVar = jsonObj.getJSONObject("results");
				
				//COMPROBAMOS SI HAY GRUPOS
				if (resultVar.has("pools")) {
                	JSONArray jsonarray = resultVar.getJSONArray("pools");
                	// Size of this page only; the pagination check below compares it with 2500.
                	filas = jsonarray.length();
                	// Counts kept rows of the current tournament; num+1 is the position passed to
                	// devuelvegrupo.
                	int num = 0; 
					for (int i = 0; i < jsonarray.length(); i++) {

					 	// Getting JSON Objects
					 	JSONObject c = jsonarray.getJSONObject(i);
					 	
					 	// posición en el grupo
						int pos = 0;
						if (c.has("pos")) {
						 	String aux = c.getString("pos");	
						 	// An empty value counts as 0; the other integer fields below follow
						 	// the same pattern.
						 	if(aux.equals(""))
								 aux = "0";
						 	
						 	pos = Integer.parseInt(aux);
						 }
						
						// FLAG
						String flag="";
						// Non-WCH rows carry the picture under "flag", WCH rows under "nation".
						if(!t.getType().equals("WCH")) {
							if(c.has("flag")){
								// The field may be an object with a src entry or a plain string;
								// getJSONObject throws on the string form, and the catch reads it
								// as text instead.
								try{
									JSONObject d = c.getJSONObject("flag");
									if(d.has("src"))
										flag = d.getString("src");
								}catch(JSONException e){
									flag = c.getString("flag");
								}
							}
						}else{
							if(c.has("nation")){
								try{
									JSONObject d = c.getJSONObject("nation");
									if(d.has("src")) 
										flag = d.getString("src");
								}catch(JSONException e){
									flag = c.getString("nation");
								}
							}
						}
					
						// TEAM
						String team = "";				
						if (c.has("team"))
						 	team = c.getString("team");
									
						// POINTS
						int points = 0;		
						if (c.has("points")) {
						 	String aux = c.getString("points");	
						 	if(aux.equals(""))
								 aux = "0";
						 	
						 	points = Integer.parseInt(aux);			 	
						}
						
						// WINS
						int wins = 0;		
						if (c.has("wins")) {
							 String aux = c.getString("wins");	
						 	if(aux.equals(""))
								 aux = "0";
						 	
						 	wins = Integer.parseInt(aux);			 	
						}
						
						// LOSTS
						int losts = 0;		
						if (c.has("lost")) {
							 String aux = c.getString("lost");
						 	if(aux.equals(""))
								 aux = "0";
						 	
						 	losts= Integer.parseInt(aux);			 	
						}
						
						// SETF
						int setf = 0;		
						if (c.has("set_f")) {
							String aux = c.getString("set_f");	
						 	if(aux.equals(""))
								 aux = "0";
						 	
						 	setf = Integer.parseInt(aux);			 	
						}
						// SETC
						int setc = 0;		
						if (c.has("set_c")) {
							String aux = c.getString("set_c");
						 	if(aux.equals(""))
								 aux = "0";
						 	
						 	setc = Integer.parseInt(aux);			 	
						}
						// RATIO SETS
						double ratio_s = 0;		
						if (c.has("set_ratio")) {
							String aux = c.getString("set_ratio");
						 	if(aux.equals(""))
								 aux = "0";
						 	// "MAX" maps to 100, and a comma decimal such as "1,25" becomes
						 	// "1.25", giving 1.25; the test is > 0, so a comma in the first
						 	// position is left unchanged.
						 	if(aux.equals("MAX"))
						 		aux = "100";
						 	
						 	if(aux.indexOf(",") > 0)
						 		aux = aux.replaceAll(",", ".");
						 	ratio_s = Double.parseDouble(aux);			 	
						}
						// PUNTOS FAVOR
						int pointsf = 0;		
						if (c.has("points_f")) {
							String aux = c.getString("points_f");	
						 	if(aux.equals(""))
								 aux = "0";
						 	
						 	pointsf = Integer.parseInt(aux);			 	
						}
						 // PUNTOS EN CONTRA
						int pointsc = 0;		
						if (c.has("points_c")) {
							String aux = c.getString("points_c");	
						 	if(aux.equals(""))
								 aux = "0";
						 	
						 	pointsc = Integer.parseInt(aux);			 	
						}
						// RATIO PUNTOS
						double ratio_p = 0;		
						if (c.has("points_ratio")) {
							String aux = c.getString("points_ratio");
						 	if(aux.equals(""))
								 aux = "0";
						 	if(aux.equals("MAX"))
						 		aux = "100";
						 	
						 	if(aux.indexOf(",") > 0)
						 		aux = aux.replaceAll(",", ".");
						 	ratio_p = Double.parseDouble(aux);			 	
						}
						
						// COUNTRY
						String country;		
						if (c.has("country"))
							country = c.getString("country");
						
						// URL
						url_torneo = "";
						if (c.has("url")) 
						 	url_torneo = c.getString("url");
						 
						 //en mundiales ponemos una url totalmente válida
						 if(t.getType().equals("WCH")) {
							 if(url_torneo.indexOf("women")>0)
								 url_torneo = "http://www.fivb.org/EN/BeachVolleyball/Competitions/WorldTour/2015/event/Pools.asp?TournCode=WNED2015&Phase=2";
							 else
								 url_torneo = "http://www.fivb.org/EN/BeachVolleyball/Competitions/WorldTour/2015/event/Pools.asp?TournCode=MNED2015&Phase=2";
						 }
						 
						 // CODE TORNEO Y PHASE
						 int posini = url_torneo.indexOf("TournCode");
						 // "...?TournCode=MNED2015&Phase=2" gives "TournCode=MNED2015". With no
						 // "&" after it, the rest of the string is kept; with no TournCode, "".
						 tourn_code = posini > -1 ? url_torneo.substring(posini) : "";
						 int posfin = url_torneo.indexOf("&", posini);
						 if(posini > -1 && posfin > posini){
							 tourn_code = url_torneo.substring(posini, posfin);
						 }

						 posini = url_torneo.indexOf("Phase");
						 // Keeps "Phase=2" up to the next "&", which later becomes "2".
						 phase = posini > -1 ? url_torneo.substring(posini) : "";
						 posfin = url_torneo.indexOf("&", posini);
						 if(posini > -1 && posfin > posini){
							 phase = url_torneo.substring(posini, posfin);
						 }

						 // A change of tournament code restarts the count, so each tournament's
						 // pools begin at Pool A.
						 if(!tourn_code.equals(tourn_cod_ant))
							 num = 0;
						 
						 tourn_cod_ant = tourn_code;
						 // Añadimos los datos a un objeto Posicion
						if(!team.equals("/")){
							posicion = new Posicion();
							// Strips the prefixes, so "TournCode=MNED2015" gives "MNED2015" and
							// "Phase=2" gives "2".
							posicion.setCode_torneo(tourn_code.replace("TournCode=", ""));
							posicion.setPhase(phase.replace("Phase=", ""));
							// Example: the fifth kept row of a tournament has num 4, so
							// devuelvegrupo(5) returns "Pool B".
							posicion.setGrupo(devuelvegrupo(num+1));
							num++;
							posicion.setPos(pos);
							posicion.setFlag(flag);
							posicion.setTeam(team);
							posicion.setPoints(points);
							posicion.setWins(wins);
							posicion.setLosts(losts);
							posicion.setSetf(setf);
							posicion.setSetc(setc);
							posicion.setRat_sets(ratio_s);
							posicion.setPuntosc(pointsc);
							posicion.setPuntosf(pointsf);
							posicion.setRat_puntos(ratio_p);

							// Añadimos el item al array
							grupos.add(posicion);
						}
					}
                }                
            } catch (JSONException e) {
                // A JSON failure ends the loop; rows already added stay in grupos.
                Log.e("Error helper grupos", e.getMessage());
                error_al_cargar = true;
            }
			
			// A page of exactly 2500 rows triggers one more request for the next page. The
			// recursive call appends to the same list; a later crawl starts at the first page.
			if(filas == 2500){
				offset += 2500;
				crawl(ondemand, t);
				offset = 0;
			}
        } else {
            // A null response leaves grupos unchanged and skips the pagination check.
            Log.e("ServiceHandler", "Couldn't get any data from the url");
            error_al_cargar = true;
        }
    }

	// Cada grupo tiene cuatro posiciones
	private String devuelvegrupo(int i) {
		String grupo = "";
		
		// Positions 1–4 give Pool A, 5–8 Pool B, and so on up to 45–48 for Pool L; any value
		// outside 1–48 returns the initial value of grupo.
		if(i>0 && i<5) 
			grupo = "Pool A";
		else if(i>4 && i<9)
			grupo = "Pool B";
		else if(i>8 && i<13)
			grupo = "Pool C";
		else if(i>12 && i<17)
			grupo = "Pool D";
		else if(i>16 && i<21)
			grupo = "Pool E";
		else if(i>20 && i<25)
			grupo = "Pool F";
		else if(i>24 && i<29)
			grupo = "Pool G";
		else if(i>28 && i<33)
			grupo = "Pool H";
		else if(i>32 && i<37)
			grupo = "Pool I";
		else if(i>36 && i<41)
			grupo = "Pool J";
		else if(i>40 && i<45)
			grupo = "Pool K";
		else if(i>44 && i<49)
			grupo = "Pool L";
		
		return grupo;
	}
}
