/*
 * Downloads the main-draw table as JSON through ServiceHandler, turns each row of
 * results.main_draw into a MainDrawItem and appends it to maindraw. When a page returns exactly
 * 2500 rows, crawl calls itself with a larger offset, so one outer call gathers every page into
 * the same list. Nothing here clears maindraw, so repeated crawls on one instance add to what is
 * already there. error_al_cargar is set when the request returns null or the JSON cannot be read.
 */
package com.zalvara.actualizar;

import android.util.Log;

import com.boo.utiles.ServiceHandler;
import com.zalvara.clases.MainDrawItem;
import com.zalvara.clases.Torneo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelperMainDraw {
	/**
	 * Set to true on a null response or a JSONException and never reset here, so it stays true for
	 * later crawls on the same instance.
	 */
	public boolean error_al_cargar=false;
	public ArrayList<MainDrawItem> maindraw = new ArrayList<MainDrawItem>();
	/**
	 * Holds the last item built by crawl; each row replaces it only after the previous item is
	 * already in maindraw.
	 */
	public MainDrawItem mdi;
	private int offset=0;
	public void crawl(boolean ondemand, Torneo torneo){
		String url="https://www.kimonolabs.com/api/cemhtv5a?apikey=YOUR_API_KEY&kimwithurl=1";
		// Above 0 only on the recursive calls, which ask for the rows of the next page.
		if(offset>0){
			url+="&kimoffset="+offset;
		}
		ServiceHandler sh = new ServiceHandler();
        String jsonStr = sh.makeServiceCall(url, 1);
        // Row count of this page; it stays 0 when results has no main_draw array, which ends the
        // paging.
        int filas=0;
        if(jsonStr!=null){
        	try{
        		int pos, points, points_entry;
        		String team, p1, p2, nation, flag, aux, tourn_code, url_torneo, phase;
        		int posini, posfin;
	            JSONObject jsonObj = new JSONObject(jsonStr);
	            JSONObject resultVar = jsonObj.getJSONObject("results");
	            if(resultVar.has("main_draw")){
	            	JSONArray jsonarray=resultVar.getJSONArray("main_draw");
	            	filas=jsonarray.length();
	            	for(int i=0; i<jsonarray.length(); i++){
	            		JSONObject c = jsonarray.getJSONObject(i);
	            		pos=0;
	            		if(c.has("pos")){
	            			aux=c.getString("pos");
	            			// A blank field is read as 0 instead of failing the parse.
	            			if(aux.equals("")) aux="0";
	            			pos=Integer.parseInt(aux);
	            		}
	            		points_entry=0;
	            		if(c.has("points_entry")){
	            			aux=c.getString("points_entry");
	            			if(aux.equals("")) aux="0";
	            			points_entry=Integer.parseInt(aux);
	            		}
	            		points=0;
	            		if(c.has("points")){
	            			aux=c.getString("points");
	            			if(aux.equals("")) aux="0";
	            			points=Integer.parseInt(aux);
	            		}
	            		team=""; 
	            		if(c.has("team")) team=c.getString("team");
	            		p1="";
	            		if(c.has("player1")) p1=c.getString("player1");
	            		p2="";
	            		if(c.has("player2")) p2=c.getString("player2");
	            		nation="";
	            		if(c.has("nation")) nation=c.getString("nation");
	            		flag="";
	            		if(c.has("flag")){
	            			// flag may be an object with src and alt, or a plain string;
	            			// getJSONObject throws on a string, and the catch then reads it as
	            			// text. alt fills nation only when the row gave no nation of its own.
	            			try {
		            			JSONObject d = c.getJSONObject("flag");
		            			if(d.has("src")) flag=d.getString("src");
		            			if(d.has("alt") && nation.equals("")) nation=d.getString("alt");
	            			} catch(JSONException j){
	            				flag=c.getString("flag");
	            			}
	            		}
	            		url_torneo="";
	            		if(c.has("url")) url_torneo=c.getString("url");
	            		tourn_code="";
	            		phase="";
	            		// Example: url "d.asp?TournCode=X1&Phase=2" gives tourn_code
	            		// "TournCode=X1" and phase "Phase=2", and the prefixes are stripped when
	            		// the item is filled. Without TournCode both stay empty, even if the url
	            		// has a Phase.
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
		                    // phase runs from "Phase" to the next "&" or the end of the URL; without
		                    // "Phase" it is "".
		                    posfin=url_torneo.indexOf("&", posini);
		                    if (posini>-1 && posfin>posini){
		                        phase=url_torneo.substring(posini,posfin);
		                    } else {
		                        phase=aux;
		                    }
	            		}
	                    mdi=new MainDrawItem();
						mdi.setFlag(flag);
						mdi.setCode_torneo(tourn_code.replace("TournCode=", ""));
						mdi.setPhase(phase.replace("Phase=", ""));
						mdi.setNation(nation);
						mdi.setP1_link(p1);
						mdi.setP2_link(p2);
						mdi.setTeam(team);
						mdi.setPoints(points);
						mdi.setPoints_entry(points_entry);
						mdi.setPos(pos);
						maindraw.add(mdi);
	            	}
	            }
	            
            } catch(JSONException je){
            	// A malformed row ends the loop, but rows already added stay in maindraw. Because
            	// filas was set from the array length first, a full page still leads on to the
            	// next one.
            	Log.e("Api error helper maindraw", "Error: "+je.getMessage());
            	error_al_cargar=true;
            }
            // a full page of 2500 rows: fetch the next page; a later crawl starts at the first
            if(filas==2500){
            	offset+=2500;
            	crawl(ondemand, torneo);
            	offset=0;
            }
		} else{
			  Log.e("ServiceHandler", "Couldn't get any data from the url");
		 	  error_al_cargar=true;
	    }
	}
	
}
