/*
 * Reads the tournament calendar from a remote JSON service and builds one Torneo for each element
 * of results.calendario, appending it to items. The title object of each element supplies the link
 * and the text, bandera may be either an object with src or a plain string, and all other fields
 * default to "". The free-text dates field becomes start and end strings of the form dd/MM/2015
 * through two parsers that share devuelve_mes.
 */
package com.zalvara.actualizar;

import android.util.Log;

import com.boo.utiles.ServiceHandler;
import com.zalvara.clases.Torneo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the tournament calendar into items. A missing response, a JSON error or dates it can't
 * read set error_al_cargar, and items added earlier stay.
 */
public class HelperWtCalendario {
    public Torneo item;
    public ArrayList<Torneo> items=new ArrayList<Torneo>();
    public boolean error_al_cargar=false;
    //Codigo de la api
    private static String cod_api = "55e68gre";
    public HelperWtCalendario(){

    }
    /**
     * ondemand picks the endpoint. Each call only appends to items and only ever sets
     * error_al_cargar to true, never clearing either.
     */
    public void crawl(boolean ondemand){
        String url="";
        if (ondemand){
            url="https://www.kimonolabs.com/api/ondemand/"+cod_api+"?apikey=YOUR_API_KEY";
        }else{
            url="https://www.kimonolabs.com/api/"+cod_api+"?apikey=YOUR_API_KEY";
        }
        // Creating service handler class instance
        ServiceHandler sh = new ServiceHandler();
        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(url, 1);
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONObject Var_results = jsonObj.getJSONObject("results");
                if (Var_results.has("calendario")){
                    JSONArray jsonarray = Var_results.getJSONArray("calendario");
                    for (int _i=0; _i<jsonarray.length();_i++){
                        JSONObject c=jsonarray.getJSONObject(_i);
                        String link="";
                        String title="";
                        JSONObject d;
                        // title must be an object when present; a plain string makes getJSONObject
                        // throw, which ends the whole load.
                        if(c.has("title")){
                            d =c.getJSONObject("title");
                                if (d.has("href")){
                                    link= d.getString("href");
                                }
                            if (d.has("text")){
                                title= d.getString( "text");
                            }
                        }
                        String flag="";
                        if (c.has("bandera")) {
                            // bandera is first read as an object. When it is a plain string,
                            // getJSONObject throws and the catch takes the string itself as the
                            // flag.
                            try {
                                d = c.getJSONObject("bandera");
                                if (d.has("src")){
                                    flag=d.getString("src");
                                }
                            }catch(JSONException e){
                                flag = c.getString( "bandera");
                            }
                        }
                        String categoria="";
                        if (c.has("category")) {
                            categoria = c.getString( "category");
                        }
                        String dates="";
                        if (c.has("dates")) {
                            dates = c.getString( "dates");
                        }
                        String city="";
                        if (c.has("city")) {
                            city = c.getString( "city");
                        }
                        String country="";
                        if (c.has("country")) {
                            country = c.getString( "country");
                        }

                        String gender="";
                        if (c.has("gender")) {
                            gender = c.getString( "gender");
                        }
                        String type="";
                        if (c.has("type")) {
                            type = c.getString( "type");
                        }
                        item=new Torneo();
                        item.setCategory(categoria);
                        item.setCity(city);
                        item.setCountry(country);
                        item.setFlag(flag);
                        // A missing dates field stays "", and the date parsers then index past the
                        // split array. The ArrayIndexOutOfBoundsException is handled below like a
                        // JSON error.
                        item.setDate_d_st(devuelve_fecha_desde(dates));
                        item.setDate_h_st(devuelve_fecha_hasta(dates));
                        item.setGender(gender);
                        item.setType(type);
                        item.setLink(link);
                        item.setTitle(title);
                        // The id is always 0 here.
                        item.setId(0);
                        items.add(item);
                    }

                }

            } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                Log.e("Error helper grupos", e.getMessage());
                error_al_cargar=true;
            }

        } else {

            Log.e("ServiceHandler", "Couldn't get any data from the url");
            error_al_cargar=true;

        }



    }
    /**
     * Spaces become commas before splitting, so two shapes are expected. "12 - 14 June" splits to
     * [12,-,14,June] and gives "14/06/2015". "28 May - 2 June" splits to [28,May,-,2,June]; index
     * 1 is not "-", so the result is "02/06/2015". Too few parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private String devuelve_fecha_hasta(String dates){
        String aux=dates;
        aux=aux.replaceAll(" ",",");
        String[] aux_array=null;
        aux_array= aux.split(",");
        String _mes="";
        String _dia="";
        String devuelve="";

        if (aux_array[1].equals("-")){
            _dia=aux_array[2];
            _mes=devuelve_mes(aux_array[3]);
        }else{
            _dia=aux_array[3];
            _mes=devuelve_mes(aux_array[4]);
        }
        // Single-digit days get a leading zero, and the year is always 2015.
        if (_dia.length()==1){
            _dia="0"+_dia;
        }
        devuelve=_dia+"/"+_mes+"/"+"2015";
        return devuelve;

    }
    /**
     * Replaces an English month name from April to December with its two-digit number. Any other
     * text, including the earlier month names, comes back unchanged.
     */
    private String devuelve_mes(String mes){
        String aux=mes;

        aux= aux.replace("April","04");
        aux= aux.replace("May","05");
        aux= aux.replace("June","06");
        aux= aux.replace("July","07");
        aux= aux.replace("August","08");
        aux= aux.replace("September","09");
        aux= aux.replace("October","10");
        aux= aux.replace("November","11");
        aux= aux.replace("December","12");

        return aux;

    }
    /**
     * Same split as devuelve_fecha_hasta, but the day always comes from the first part: "12 - 14
     * June" gives "12/06/2015" and "28 May - 2 June" gives "28/05/2015".
     */
    private String devuelve_fecha_desde(String dates){
        String aux=dates;
        aux=aux.replaceAll(" ",",");
        String[] aux_array=null;
        aux_array= aux.split(",");
        String _mes="";
        String _dia="";
        String devuelve="";

        if (aux_array[1].equals("-")){
            _dia=aux_array[0];
            _mes=devuelve_mes(aux_array[3]);
        }else{
            _dia=aux_array[0];
            _mes=devuelve_mes(aux_array[1]);
        }
        if (_dia.length()==1){
            _dia="0"+_dia;
        }
        devuelve=_dia+"/"+_mes+"/"+"2015";
        return devuelve;
    }
}
