/*
 * Downloads ranking tables as JSON through ServiceHandler, in pages of 2500 rows, and turns each
 * row of results.ranking into a RankingItem. Numbers arrive as text and are normalised before
 * parsing, and a row without a position inherits the one before it. The row's own url decides its
 * type and gender. Each kept row is appended to ranking and to at most one of the per-gender,
 * per-type lists. These lists, like pos and pos_ant, are fields that keep growing across pages and
 * across crawl calls on one instance. error_al_cargar is set when a request returns null or
 * parsing throws.
 */
package com.zalvara.actualizar;

import android.util.Log;

import com.boo.utiles.ServiceHandler;
import com.zalvara.clases.RankingItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelperRanking {
	public boolean error_al_cargar=false;
	public ArrayList<RankingItem> ranking = new ArrayList<RankingItem>();
	public ArrayList<RankingItem> ranking_wt_w = new ArrayList<RankingItem>();
	public ArrayList<RankingItem> ranking_season_w = new ArrayList<RankingItem>();
	public ArrayList<RankingItem> ranking_tech_ind_w = new ArrayList<RankingItem>();
	public ArrayList<RankingItem> ranking_tech_team_w = new ArrayList<RankingItem>();
	public ArrayList<RankingItem> ranking_entry_w = new ArrayList<RankingItem>();
	public ArrayList<RankingItem> ranking_wt_m = new ArrayList<RankingItem>();
	public ArrayList<RankingItem> ranking_season_m = new ArrayList<RankingItem>();
	public ArrayList<RankingItem> ranking_tech_ind_m = new ArrayList<RankingItem>();
	public ArrayList<RankingItem> ranking_tech_team_m = new ArrayList<RankingItem>();
	public ArrayList<RankingItem> ranking_entry_m = new ArrayList<RankingItem>();
	public RankingItem rank;
	/**
	 * Position of the last row that had a non-zero one. It starts at -1, so a first row without a
	 * position gets -1. Being a field, it carries across pages, so a tie that spans a page break
	 * keeps its position.
	 */
	private int pos_ant=-1;
	private int pos=0;
	/**
	 * Team of the row being read, kept outside the loop so the error log can name the row where
	 * parsing stopped.
	 */
	String team_global="";
	/**
	 * Rows of the pages already read; the next page starts there.
	 */
	private int offset=0;
	public void crawl(String url){
		ServiceHandler sh = new ServiceHandler();
        // offset is 0 on the first call, so the caller's url is used as given.
        String jsonStr = sh.makeServiceCall(offset>0 ? url+"&kimoffset="+offset : url, 1);
		int filas=0;
		if(jsonStr!=null){
        	try{
	            int points;
	            String aux;
	            String team, nation, flag, price, earnings;
	            JSONObject jsonObj = new JSONObject(jsonStr);
	            JSONObject resultVar = jsonObj.getJSONObject("results");
	            int part, part_p1, part_p2;
	            String type, gender;
	            int posini, posfin;
	            String tourn_code, url_torneo, phase;
	            if(resultVar.has("ranking")){
	            	JSONArray jsonarray=resultVar.getJSONArray("ranking");
	            	filas=jsonarray.length();
	            	for(int i=0; i<jsonarray.length(); i++){
	            		JSONObject c = jsonarray.getJSONObject(i);
	            		// A row without pos keeps the pos of the previous row, since pos is a
	            		// field and is not reset for each row.
	            		if(c.has("pos")){
	            			aux=c.getString("pos");
	            			// Blank is read as 0 and Q as 1. Separators are then removed, so
	            			// "1,024" parses as 1024, and text that still fails to parse becomes
	            			// 0.
	            			if(aux.equals("")) aux="0";
	            			else if(aux.equals("Q")) aux="1";
	            			aux=aux.replace(",", "");
	            			aux=aux.replace(".", "");
	            			try{
	            				pos=Integer.parseInt(aux);
	            			}catch(Exception e){
	            				pos=0;
	            				Log.e("HelperRanking", aux+":"+e.getMessage());
	            			}
	            			// tied rows carry no position: reuse the previous one
	            			if(pos==0){
	            				pos=pos_ant;
	            			} else{
	            				pos_ant=pos;
	            			}
	            		}
	            		points=0;
	            		if(c.has("points")){
	            			aux=c.getString("points");
	            			// After trimming, separators and spaces are removed, and a
	            			// five-character result then loses its second character, so "12345"
	            			// becomes "1345". Text that still fails to parse leaves points at 0.
	            			aux=aux.trim();
	            			aux=aux.replace(",", "");
	            			aux=aux.replace(".", "");
	            			aux=aux.replace(" ", "");
	            			if(aux.length()==5){
	            				aux=aux.substring(0, 1)+aux.substring(2,3)+aux.substring(3, 4)+aux.substring(4, 5);
	            			}
	            			if(aux.equals("")) aux="0";
	            			if(aux.length()>2){
		            			if(aux.substring(1, 2).equals("")){
		            				aux=aux.substring(0,1)+aux.substring(2);
		            			}
	            			}
	            			try{
	            				points=Integer.parseInt(aux);
	            			}catch(Exception e){
	            				Log.e("HelperRanking", aux+":"+e.getMessage());
	            			}
	            		}
	            		team=""; 
	            		if(c.has("team")) team=c.getString("team");
	            		team_global=team;
	            		nation="";
	            		// country is preferred; nation is read only when country is missing or
	            		// blank.
	            		if(c.has("country")) nation=c.getString("country");
	            		if(nation.equals("")){
	            			if(c.has("nation")) nation=c.getString("nation");
	            		}
	            		flag="";
	            		if(c.has("flag")){
	            			// As in the main draw, a flag object supplies its src, and a plain
	            			// string is caught and read as text.
	            			try {
		            			JSONObject d = c.getJSONObject("flag");
		            			if(d.has("src")) flag=d.getString("src");
	            			} catch(JSONException j){
	            				flag=c.getString("flag");
	            			}
	            		}
	            		price="";
	            		if(c.has("price")) price=c.getString("price");
	            		part=0;
	            		if(c.has("part")){
	            			aux=c.getString("part");
	            			if(aux.equals("")) aux="0";
	            			aux=aux.replace(",", "");
	            			aux=aux.replace(".", "");
	            			try{
	            				part=Integer.parseInt(aux);
	            			}catch(Exception e){
	            				Log.e("HelperRanking", aux+":"+e.getMessage());
	            			}
	            		}
	            		part_p1=0;
	            		if(c.has("part_p1")){
	            			aux=c.getString("part_p1");
	            			if(aux.equals("")) aux="0";
	            			aux=aux.replace(",", "");
	            			aux=aux.replace(".", "");
	            			try{
	            				part_p1=Integer.parseInt(aux);
	            			}catch(Exception e){
	            				Log.e("HelperRanking", aux+":"+e.getMessage());
	            			}
	            		}
	            		part_p2=0;
	            		if(c.has("part_p2")){
	            			aux=c.getString("part_p2");
	            			if(aux.equals("")) aux="0";
	            			aux=aux.replace(",", "");
	            			aux=aux.replace(".", "");
	            			try{
	            				part_p2=Integer.parseInt(aux);
	            			}catch(Exception e){
	            				Log.e("HelperRanking", aux+":"+e.getMessage());
	            			}
	            		}
	            		// When part_p2 is present, the two player values replace part, even if
	            		// part itself was given; for example, 12 and 9 give 21.
	            		if(c.has("part_p2")){
	            			part=part_p1+part_p2;
	            		}
	            		earnings="";
	            		if(c.has("earnings")){
	            			earnings=c.getString("earnings");
	            			earnings=earnings.trim();
	            		}
	            		type="";
	            		gender="";
	            		url_torneo="";
	            		// type and gender are only derived when the row has a url. Otherwise both
	            		// stay empty, and the row lands only in ranking.
	            		if(c.has("url")){
	            			url_torneo=c.getString("url");
	            			type=devuelve_type(url_torneo);
		            		gender=devuelve_gender(url_torneo);
	            		}
	            		tourn_code="";
	            		phase="";
	            		// The same split as in the main draw: "TournCode=X1&Phase=2" yields X1 and
	            		// 2 once the prefixes are removed below.
	            		posini=url_torneo.indexOf("TournCode");
	            		if(posini>-1){
	                        posfin=url_torneo.indexOf("&", posini);
	                        if (posfin>posini){
	                            tourn_code=url_torneo.substring(posini,posfin);
	                        } else {
	                            tourn_code=url_torneo.substring(posini);
	                        }
	                        posini=url_torneo.indexOf("Phase");
	                        aux=posini>-1 ? url_torneo.substring(posini) : "";
	                        posfin=url_torneo.indexOf("&", posini);
	                        if (posini>-1 && posfin>posini){
	                            phase=url_torneo.substring(posini,posfin);
	                        } else {
	                            phase=aux;
	                        }
	                    }
	            		// Rows whose team is "/" are dropped, but their position has already
	            		// updated pos_ant above.
	            		if(!team.equals("/")){
	            		
	            			rank=new RankingItem();
		            		rank.setCode_torneo(tourn_code.replace("TournCode=", ""));
		            		rank.setPhase(phase.replace("Phase=", ""));
		            		rank.setFlag(flag);
		            		rank.setCountry(nation);
		            		rank.setTeam(team);
		            		rank.setPoints(points);
		            		rank.setType(type);
		            		rank.setGender(gender);
		            		rank.setPart(part);
		            		// A missing or zero price falls back to the trimmed earnings text.
		            		if(price.equals("") || price.equals("0")){
		            			rank.setPrice(earnings);
		            		} else{
		            			rank.setPrice(price);
		            		}
		            		rank.setPos(pos);
		            		ranking.add(rank);
		            		// Any gender other than M goes to the W lists. Type torneo or an empty
		            		// type matches no list, so such rows sit only in ranking.
		            		if(rank.getGender().equals("M")){
		            			if(rank.getType().equals("wt")){
		            				ranking_wt_m.add(rank);
		            			} else if(rank.getType().equals("season")){
		            				ranking_season_m.add(rank);
		            			} else if(rank.getType().equals("tech_ind")){
		            				ranking_tech_ind_m.add(rank);
		            			} else if(rank.getType().equals("tech_team")){
		            				ranking_tech_team_m.add(rank);
		            			} else if(rank.getType().equals("entry")){
		            				ranking_entry_m.add(rank);
		            			}
		            		} else{
		            			if(rank.getType().equals("wt")){
		            				ranking_wt_w.add(rank);
		            			} else if(rank.getType().equals("season")){
		            				ranking_season_w.add(rank);
		            			} else if(rank.getType().equals("tech_ind")){
		            				ranking_tech_ind_w.add(rank);
		            			} else if(rank.getType().equals("tech_team")){
		            				ranking_tech_team_w.add(rank);
		            			} else if(rank.getType().equals("entry")){
		            				ranking_entry_w.add(rank);
		            			}
		            		}
	            		}
	            	}
	            }
	            
            } catch(JSONException je){
            	// Either catch stops the rest of the page, while rows already added remain. The
            	// log carries pos and team_global of the row being read.
            	Log.e("Api error helper RANKING", "url: "+url+" Error: "+je.getMessage()+" Pos: "+pos+" Equipo: "+team_global);
		 	  error_al_cargar=true;
            } catch(Exception e){
            	Log.e("Api error helper RANKING", "url: "+url+" Error: "+e.getMessage()+" Pos: "+pos+" Equipo: "+team_global);
            	error_al_cargar=true;
            }
            // a full page of 2500 rows: fetch the next page; a later crawl starts at the first
            if(filas==2500){
            	offset+=2500;
            	crawl(url);
            	offset=0;
            }
		} else{
			  Log.e("ServiceHandler", "Couldn't get any data from the url");
		 	  error_al_cargar=true;
	    }
	}
	
	/**
	 * Checks run in order and the first match wins, so a url holding both WorldRanking and Phase=
	 * is wt. The season type needs one of two exact urls, and a url matching nothing gives "".
	 */
	private String devuelve_type(String url_datos){
		String res="";
		if (url_datos.indexOf("WorldRanking")>-1){
            res="wt";
        } else if (url_datos.indexOf("PlayersRanking")>-1){
        	res="tech_ind";
        } else if (url_datos.equals("http://www.fivb.org/EN/BeachVolleyball/SeasonRanking_W.asp") || url_datos.equals("http://www.fivb.org/EN/BeachVolleyball/SeasonRanking_M.asp")){
            res="season";
        } else if (url_datos.indexOf("TeamsRanking")>-1){
        	res="tech_team";
        } else if (url_datos.indexOf("NFRanking")>-1){
            res="entry";
        } else if (url_datos.indexOf("Phase=")>-1){
            res="torneo";
        }
		return res;
	}
	
	/**
	 * "_W." at any index after 0 means W; everything else, including an empty url, is M.
	 */
	private String devuelve_gender(String url_datos){
		String res;
		if (url_datos.indexOf("_W.")>0){
            res="W";
        } else{
        	res="M";
        }
		return res;
	}
	
}
