/*
 * Fetches ranking rows through HelperRanking from a URL chosen by the force flag, then sorts this
 * tournament's rows into main-draw and qualification lists. Building the object starts the task,
 * and the crawl runs in the background. The list split, the list adapter and the handler
 * notification follow on the UI thread.
 */
package com.zalvara.actualizar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.zalvara.adapters.AdapterRankingMainDraw;
import com.zalvara.clases.RankingItem;
import com.zalvara.clases.Torneo;
import com.zalvara.worldtourbv.R;

import java.util.ArrayList;

public class ActualizaRanking {
	ProgressDialog pd;
	Context ctx;
	boolean dialogo,forzar_act;
	Torneo tor;
	ListView lv;
	public HelperRanking hr;
	/**
	 * Handler status: 4 on success, -4 if hr.error_al_cargar is set.
	 */
	int code=4;
	public ArrayList<RankingItem> ranking_qualif = new ArrayList<>();
	public ArrayList<RankingItem> ranking_mdraw = new ArrayList<>();
	
	Handler handler;
	
	public ActualizaRanking(Context ctx,boolean muestra_dialogo,boolean forzar_actualizacion, Torneo tor, ListView lv, Handler mensaje){
		this.ctx=ctx;
		this.dialogo=muestra_dialogo;
		this.forzar_act=forzar_actualizacion;
		this.tor=tor;
		this.lv=lv;
		this.hr = new HelperRanking();
		this.handler=mensaje;
		new Sincroniza().execute();	
	}
	
	/**
	 * A forced update picks the endpoint with the ondemand path segment; otherwise the plain path
	 * is used. Both carry the same query string.
	 */
	private String crear_url(){
		String url ="";
		if(forzar_act)
			url="https://www.kimonolabs.com/api/ondemand/YOUR_RANKING_API_ID?apikey=YOUR_KIMONO_API_KEY&kimwithurl=1";
		else
			url="https://www.kimonolabs.com/api/YOUR_RANKING_API_ID?apikey=YOUR_KIMONO_API_KEY&kimwithurl=1";
		return url;
	}
	
	class Sincroniza extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute (){
			if(dialogo){
				pd = new ProgressDialog(ctx);
				pd.setTitle("Sincronizando");
				pd.show();
				pd.setContentView(R.layout.custom_progressdialog);
				pd.setCancelable(true);
			}
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			hr.crawl(crear_url());
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if(hr.ranking.isEmpty()){
				Log.i("ACTUALIZARBBDD", "array ranking vacio");
			} else{
				for(RankingItem ri : hr.ranking){
					// For a tournament with code X, a row with code X and phase "2" lands in
					// ranking_mdraw, and a row with code X and phase "1" lands in ranking_qualif.
					// Rows from other tournaments or phases are left out of both lists.
					if(ri.getCode_torneo().equals(tor.getCode()) && ri.getPhase().equals("2"))
						ranking_mdraw.add(ri);
					else if(ri.getCode_torneo().equals(tor.getCode()) && ri.getPhase().equals("1"))
						ranking_qualif.add(ri);	
				}
			}
			if(lv != null){
				// The adapter shows every crawled row, not just the filtered lists.
				AdapterRankingMainDraw adp = new AdapterRankingMainDraw(ctx,hr.ranking);
				lv.setAdapter(adp);
			}
			if(handler !=null)
				handler.sendEmptyMessage(code*((hr.error_al_cargar)?-1:1));
			if(dialogo)
				pd.dismiss();
		}
	}
}
