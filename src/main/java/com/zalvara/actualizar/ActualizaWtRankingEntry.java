/*
 * Refreshes entry rankings, which HelperRanking crawls from a URL built from code_api. When
 * load_bd is set and no load error occurred, the stored entry rows are replaced and a timestamp is
 * written to shared preferences. All database work runs inside doInBackground, off the UI thread.
 * The constructor starts the task, and the handler gets the outcome afterwards.
 */
package com.zalvara.actualizar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.fenbetra.conexion.AdaptadorBD;
import com.boo.utiles.Utils;
import com.zalvara.clases.RankingItem;
import com.zalvara.worldtourbv.R;

public class ActualizaWtRankingEntry {
	public AdaptadorBD bd;
	ProgressDialog pd;
	String modifica="";
	/**
	 * Handler status: 3 on success, -3 on a load error.
	 */
	private int num_error=3; 
	private String code_api="YOUR_RANKING_ENTRY_API_ID";
	Context ctx;
	boolean dialogo,forzar_act;
	ListView lv;
	public HelperRanking hgen;
	Handler handler;
	private boolean load_bd;
	
	public ActualizaWtRankingEntry(Context ctx,boolean muestra_dialogo,boolean forzar_actualizacion,  ListView lv, Handler mensaje, boolean load_bd){
		this.ctx=ctx;
		this.dialogo=muestra_dialogo;
		this.forzar_act=forzar_actualizacion;
		this.lv=lv;
		this.hgen = new HelperRanking();
		this.handler=mensaje;
		this.load_bd = load_bd;
		new Sincroniza().execute();
	}

	/**
	 * Forcing an update inserts the ondemand path segment before code_api; both variants share the
	 * same query string.
	 */
	private String crea_url(){
		String url = "";
		if(forzar_act)
			url = "https://www.kimonolabs.com/api/ondemand/"+code_api+"?apikey=YOUR_KIMONO_API_KEY&kimwithurl=1";
		else
			url = "https://www.kimonolabs.com/api/"+code_api+"?apikey=YOUR_KIMONO_API_KEY&kimwithurl=1";
		return url;
	}

	class Sincroniza extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute (){
			if(dialogo){
				pd = new ProgressDialog(ctx);
				pd.show();
				pd.setContentView(R.layout.custom_progressdialog);
				pd.setCancelable(true);
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			hgen.crawl(crea_url());
			if(!hgen.error_al_cargar && load_bd){
				bd= new AdaptadorBD(ctx);
				if(!hgen.ranking.isEmpty()){
					bd.open();
					// The delete is limited by the condition type='entry', so ranking rows of
					// other types stay. It runs only when the crawl returned rows.
					bd.eliminarRankings("type='entry'");
					bd.close();
				}
				for(RankingItem rank : hgen.ranking){
					bd.open();
					bd.insertarFilaRanking(rank);
					bd.close();
				}
				Utils.cambiarfechaSharedPreferences("Ult_act_wt_ranking_entry", Utils.fechaYhoraIncHoras(48));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(hgen.ranking.isEmpty()){
				Log.i("ActualizaWtRankingEntry", "array ranking vacio");
			}
			if(handler !=null)
				handler.sendEmptyMessage(num_error*((hgen.error_al_cargar)?-1:1));
			if(dialogo)
				pd.dismiss();
		}
	}
}
