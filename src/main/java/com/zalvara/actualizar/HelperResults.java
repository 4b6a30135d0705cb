/*
 * Downloads match results for one tournament from a remote JSON service and appends one Resultado
 * for each numbered row of results.main_draw to resultados. crawl picks the on-demand or the
 * stored endpoint, reads each row field by field with empty or zero defaults, cuts the tournament
 * code and phase out of the row's url, and asks one of three grouping methods for the pool or
 * round label. A page of exactly 2500 rows makes crawl call itself with a raised offset, so one
 * call may read several pages into the same list. Any failure is logged and only marks
 * error_al_cargar, and rows already added stay.
 */
package com.zalvara.actualizar;

import android.util.Log;

import com.boo.utiles.ServiceHandler;
import com.boo.utiles.Utils;
import com.zalvara.clases.Resultado;
import com.zalvara.clases.Torneo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelperResults {
    /**
     * Holds the last Resultado built by crawl; each kept row replaces it.
     */
    public Resultado resultado;
    /**
     * Grows across calls and pages, because crawl only appends to it and never clears it.
     */
    public ArrayList<Resultado> resultados=new ArrayList<Resultado>();
    /**
     * Set to true by any failed load and never set back to false by crawl, so one failure stays
     * visible after later successful calls.
     */
    public boolean error_al_cargar=false;
    /**
     * Row offset for the next page request; it is nonzero only while the follow-up call for a full
     * page runs.
     */
    private int offset=0;

    /**
     * ondemand selects which endpoint is queried, and torneo chooses the grouping scheme through
     * its type and code. The locals are declared up front so the generic catch can log the row
     * index, round and url reached when the failure happened.
     */
    public void crawl(boolean ondemand, Torneo torneo){
        String url="";
        int _i=0;
        int _Round=0;
        String _auxRound;
        String dia="";
        String duracion="";
        String equipo_1="";
        String equipo_2="";
        String grupo="";
        String hora="";
        int pista=0;
        String marcador="";
        String tourn_code="";
        String phase="";
        String url_torneo="";

        if (ondemand){
            url ="https://www.kimonolabs.com/api/ondemand/3tmhjy92?apikey=YOUR_API_KEY&kimwithurl=1";
        }else{
            url ="https://www.kimonolabs.com/api/7trd2t5i?apikey=YOUR_API_KEY&kimwithurl=1";
        }
        // Only the 2500-row follow-up below moves the offset, and it goes back to 0 afterwards, so
        // a later crawl on the same instance starts at the first page.
        if (offset>0){
            url+="&kimoffset="+offset;
        }
        // Creating service handler class instance
        ServiceHandler sh = new ServiceHandler();

        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(url, 1);

        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // getJSONObject throws when results is missing, which ends the crawl through the
                // JSONException catch; a results object without main_draw just adds nothing.
                JSONObject Var_results = jsonObj.getJSONObject("results");
                if (Var_results.has("main_draw")){
                    JSONArray jsonarray = Var_results.getJSONArray("main_draw");
                    for (_i=0; _i < jsonarray.length();_i++) {

                        JSONObject c=jsonarray.getJSONObject(_i);
                        // Reset for each row so that a row with no _round key gets round 0 instead
                        // of the previous row's value, and is kept.
                        _auxRound="";
                        _Round=0;
                        // An empty round counts as 0. Labels containing those words, and any other
                        // text, are skipped, so only numeric match numbers are stored.
                        if (c.has("_round")) {
                            _auxRound=c.getString("_round");
                            if (_auxRound.equals("")){
                                _auxRound="0";
                            }else{
                                //Solo vamos a guardar partidos
                                if (_auxRound.indexOf("Round")>-1 || _auxRound.indexOf("Pool")>-1 || _auxRound.indexOf("Semi")>-1 || _auxRound.indexOf("Final")>-1 || _auxRound.indexOf("Quarterfinals")>-1 || _auxRound.indexOf("Lucky losers")>-1){
                                    continue;
                                }
                            }
                            try{
                                _Round=Integer.parseInt(_auxRound);
                            }catch (NumberFormatException e){
                                continue;
                            }
                        }
                        // Each text field is reset to "" before it is read, so a missing key never
                        // carries the previous row's value into this Resultado.
                        dia="";
                        if (c.has("dia")) {
                            dia=c.getString( "dia");
                        }
                        duracion="";
                        if (c.has("duracion")) {
                            duracion=c.getString( "duracion");
                        }
                        equipo_1="";
                        if (c.has("equipo_1")) {
                            equipo_1=c.getString( "equipo_1");
                        }
                        equipo_2="";
                        if (c.has("equipo_2")) {
                            equipo_2=c.getString( "equipo_2");
                        }
                        hora="";
                        if (c.has("hora")) {
                            hora=c.getString( "hora");
                        }
                        pista=0;
                        if (c.has("pista")) {
                            // An empty court becomes 0, and text that does not parse is ignored,
                            // which leaves pista at 0.
                            String aux= c.getString( "pista");
                            if (aux.equals("")){
                                aux="0";
                            }
                            try{
                                pista=Integer.parseInt(aux);
                            }catch (Exception e){

                            }

                        }
                        marcador="";
                        // The score is read from the key spelled resulado.
                        if (c.has("resulado")) {
                            marcador=c.getString( "resulado");
                        }

                        // url_torneo is not reset per row, so a row without url takes its code and
                        // phase from the previous row's url.
                        if (c.has("url")){
                            url_torneo= c.getString( "url");

                        }
                        // Example: "...?TournCode=ABC&Phase=2" gives tourn_code "TournCode=ABC"
                        // and phase "Phase=2", each up to the next "&", and the prefixes are
                        // stripped when stored. Without "TournCode" or "Phase" that part is "".
                        int posini=url_torneo.indexOf("TournCode");
                        String aux_url=posini>-1 ? url_torneo.substring(posini) : "";
                        int posfin=url_torneo.indexOf("&", posini);
                        if (posini>-1 && posfin>posini) {
                            tourn_code = url_torneo.substring(posini, posfin);
                        }else{
                            tourn_code=aux_url;
                        }
                        posini=url_torneo.indexOf("Phase");
                        aux_url=posini>-1 ? url_torneo.substring(posini) : "";
                        posfin=url_torneo.indexOf("&", posini);
                        if (posini>-1 && posfin>posini) {
                            phase = url_torneo.substring(posini, posfin);
                        }else{
                            phase=aux_url;
                        }
                        // The scheme is chosen in this order: type WCH first, then a code
                        // containing RIO2015, else the default. At this point phase still carries
                        // its "Phase=" prefix, which the grouping methods compare against; the
                        // prefix is stripped only when the value is stored.
                        if (torneo.getType().equals("WCH")){
                            grupo=obtener_grupo_mundial(phase,_Round);
                        }else if (torneo.getCode().contains("RIO2015")){
                            grupo=obtener_grupo_24(phase,_Round);
                        }else{
                            grupo=obtener_grupo(phase,_Round);
                        }
                        // Rows whose first team is the literal "Team A" are dropped, after their
                        // group has already been computed.
                        if (!equipo_1.equals("Team A")){
                            resultado= new Resultado();
                            resultado.setCode_torneo(tourn_code.replace("TournCode=",""));
                            resultado.setPhase(phase.replace("Phase=",""));
                            resultado.set_round(_Round);
                            resultado.setDuracion(duracion);
                            resultado.setEquipo_1(equipo_1);
                            resultado.setEquipo_2(equipo_2);
                            resultado.setHora(hora);
                            resultado.setMarcador(marcador);
                            resultado.setPista(pista);
                            resultado.setDia(dia);
                            resultado.setGrupo(grupo);
                            resultados.add(resultado);
                        }
                    }
                    //Si encuentro 2500 volvemos a correr la funcion
                    if (jsonarray.length()==2500){
                        // A full page of 2500 rows read: crawl runs again for the next page and
                        // appends the new rows to the same list.
                        offset+=2500;
                        crawl(ondemand, torneo);
                        // Reset so that the next crawl on this instance starts at the first page.
                        // A nested call that had its own full page has already reset it to 0 as
                        // well.
                        offset=0;
                    }
                }
            } catch (JSONException e) {
                // A JSON error anywhere in the page stops reading the remaining rows, and earlier
                // rows stay in resultados.
                Log.e("Api error helper Results", e.getMessage());
                error_al_cargar=true;
            } catch (Exception e){
                // Catches any other failure inside the loop, such as a runtime exception, and logs
                // the position reached so the row that failed can be found.
                Log.e("Api error helper Results", "For _i: "+_i + " _Round: "+_Round+" Url error: "+url_torneo+ " MsG: "+ e.getMessage());
                error_al_cargar=true;
            }

        } else {

            Log.e("ServiceHandler", "Couldn't get any data from the url");
            error_al_cargar=true;

        }

    }

    /**
     * Default scheme with eight pools. For Phase=2, matches 1-48 go to pools A-H in consecutive
     * pairs that repeat every 16: round 19 is in b, giving "Pool B". Matches 49-72 map to knockout
     * labels. Phase=1 labels only matches 1-24. Any other phase, or a number outside these ranges,
     * returns "". The phase test ignores case.
     */
    private String obtener_grupo(String p_phase,int _Round){
        String grupo="";
        if (p_phase.equalsIgnoreCase("Phase=2")){
            int[] a={1,2,17,18,33,34};
            int[] b={3,4,19,20,35,36};
            int[] c={5,6,21,22,37,38};
            int[] d={7,8,23,24,39,40};
            int[] e={9,10,25,26,41,42};
            int[] f={11,12,27,28,43,44};
            int[] g={13,14,29,30,45,46};
            int[] h={15,16,31,32,47,48};

            if (Utils.indexOfIntArray(a,_Round)>-1){
                grupo="Pool A";
            }else if (Utils.indexOfIntArray(b,_Round)>-1){
                grupo="Pool B";
            }else if (Utils.indexOfIntArray(c,_Round)>-1){
                grupo="Pool C";
            }else if (Utils.indexOfIntArray(d,_Round)>-1){
                grupo="Pool D";
            }else if (Utils.indexOfIntArray(e,_Round)>-1){
                grupo="Pool E";
            }else if (Utils.indexOfIntArray(f,_Round)>-1){
                grupo="Pool F";
            }else if (Utils.indexOfIntArray(g,_Round)>-1){
                grupo="Pool G";
            }else if (Utils.indexOfIntArray(h,_Round)>-1){
                grupo="Pool H";
            }else if (_Round>=49 && _Round<=56){
                grupo="Round 1";
            }else if (_Round>=57 && _Round<=64){
                grupo="Round 2";
            }else if (_Round>=65 && _Round<=68){
                grupo="Round 3";
            }else if (_Round>=69 && _Round<=70){
                grupo="Semifinals";
            }else if (_Round==71){
                grupo="Final 3rd Place";
            }else if (_Round==72){
                grupo="Final 1st Place";
            }
        }else if (p_phase.equalsIgnoreCase("Phase=1")){
            if (_Round>=1 && _Round<=16){
                grupo="Round 1";
            }else if (_Round>=17 && _Round<=24){
                grupo="Round 2";
            }
        }
        return grupo;

    }
    /**
     * Scheme for a code containing RIO2015, with six pools. In Phase=2, matches 1-36 rotate
     * through pools A-F one at a time: round 14 is in b, since (14-1) mod 6 is 1, giving "Pool B".
     * Matches 37-54 get knockout labels. Phase=1 is handled as in obtener_grupo, and anything else
     * gives "".
     */
    private String obtener_grupo_24(String p_phase,int _Round){
        String grupo="";
        if (p_phase.equalsIgnoreCase("Phase=2")){
            int[] a={1,7,13,19,25,31};
            int[] b={2,8,14,20,26,32};
            int[] c={3,9,15,21,27,33};
            int[] d={4,10,16,22,28,34};
            int[] e={5,11,17,23,29,35};
            int[] f={6,12,18,24,30,36};

            if (Utils.indexOfIntArray(a,_Round)>-1){
                grupo="Pool A";
            }else if (Utils.indexOfIntArray(b,_Round)>-1){
                grupo="Pool B";
            }else if (Utils.indexOfIntArray(c,_Round)>-1){
                grupo="Pool C";
            }else if (Utils.indexOfIntArray(d,_Round)>-1){
                grupo="Pool D";
            }else if (Utils.indexOfIntArray(e,_Round)>-1){
                grupo="Pool E";
            }else if (Utils.indexOfIntArray(f,_Round)>-1){
                grupo="Pool F";
            }else if (_Round>=37 && _Round<=38){
                grupo="Round 1";
            }else if (_Round>=39 && _Round<=46){
                grupo="Round 2";
            }else if (_Round>=47 && _Round<=50){
                grupo="Round 3";
            }else if (_Round>=51 && _Round<=52){
                grupo="Semifinals";
            }else if (_Round==53){
                grupo="Final 3rd Place";
            }else if (_Round==54){
                grupo="Final 1st Place";
            }
        }else if (p_phase.equalsIgnoreCase("Phase=1")){
            if (_Round>=1 && _Round<=16){
                grupo="Round 1";
            }else if (_Round>=17 && _Round<=24){
                grupo="Round 2";
            }
        }
        return grupo;
    }
    /**
     * Scheme for type WCH, with twelve pools A-L. In Phase=2, matches 1-72 go to the pools in
     * consecutive pairs that repeat every 24: round 27 is in b, giving "Pool B". Matches 73-104
     * get knockout labels. Phase=1 labels 1-24, and anything else gives "".
     */
    private String obtener_grupo_mundial(String p_phase,int _Round){
        String grupo="";
        if (p_phase.equalsIgnoreCase("Phase=2")){
            int[] a={1,2,25,26,49,50};
            int[] b={3,4,27,28,51,52};
            int[] c={5,6,29,30,53,54};
            int[] d={7,8,31,32,55,56};
            int[] e={9,10,33,34,57,58};
            int[] f={11,12,35,36,59,60};
            int[] g={13,14,37,38,61,62};
            int[] h={15,16,39,40,63,64};
            int[] i={17,18,41,42,65,66};
            int[] j={19,20,43,44,67,68};
            int[] k={21,22,45,46,69,70};
            int[] l={23,24,47,48,71,72};

            if (Utils.indexOfIntArray(a,_Round)>-1){
                grupo="Pool A";
            }else if (Utils.indexOfIntArray(b,_Round)>-1){
                grupo="Pool B";
            }else if (Utils.indexOfIntArray(c,_Round)>-1){
                grupo="Pool C";
            }else if (Utils.indexOfIntArray(d,_Round)>-1){
                grupo="Pool D";
            }else if (Utils.indexOfIntArray(e,_Round)>-1){
                grupo="Pool E";
            }else if (Utils.indexOfIntArray(f,_Round)>-1){
                grupo="Pool F";
            }else if (Utils.indexOfIntArray(g,_Round)>-1){
                grupo="Pool G";
            }else if (Utils.indexOfIntArray(h,_Round)>-1){
                grupo="Pool H";
            }else if (Utils.indexOfIntArray(i,_Round)>-1){
                grupo="Pool I";
            }else if (Utils.indexOfIntArray(j,_Round)>-1){
                grupo="Pool J";
            }else if (Utils.indexOfIntArray(k,_Round)>-1){
                grupo="Pool K";
            }else if (Utils.indexOfIntArray(l,_Round)>-1){
                grupo="Pool L";
            }else if (_Round>=73 && _Round<=88){
                grupo="Round 1";
            }else if (_Round>=89 && _Round<=96){
                grupo="Round 2";
            }else if (_Round>=97 && _Round<=100){
                grupo="Round 3";
            }else if (_Round>=101 && _Round<=102){
                grupo="Semifinals";
            }else if (_Round==103){
                grupo="Final 3rd Place";
            }else if (_Round==104){
                grupo="Final 1st Place";
            }
        }else if (p_phase.equalsIgnoreCase("Phase=1")){
            if (_Round>=1 && _Round<=16){
                grupo="Round 1";
            }else if (_Round>=17 && _Round<=24){
                grupo="Round 2";
            }
        }
        return grupo;
    }

}
