/*
 * Fetches the team technical ranking through HelperRanking on a background task and, when load_bd
 * is set, replaces the stored rows of type tech_team with the fetched ones. The constructor starts
 * the task immediately, so its fields are assigned before it runs. The background step only
 * crawls; the database delete, the inserts and the stored date all happen in onPostExecute on the
 * UI thread, before the handler is told the outcome and the dialog is closed.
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

public class ActualizaWtRankingTeamsTech {
	ProgressDialog pd;
	String modifica = "";
	/**
	 * Sent to the handler as 4 on success and -4 when the crawl sets error_al_cargar.
	 */
	private int num_error = 4;
	private String code_api = "de5skk8w";
	Context ctx;
	boolean dialogo;
	boolean forzar_act;
	ListView lv;
	public HelperRanking hgen;
	Handler handler;
	private boolean load_bd;

	public ActualizaWtRankingTeamsTech(Context context, boolean esconDialogo, boolean forzaractualizacion, ListView milv, Handler mensaje, boolean loadbd) {
		ctx = context;
		dialogo = esconDialogo;
		forzar_act = forzaractualizacion;
		lv = milv;
		hgen = new HelperRanking();
		handler = mensaje;
		load_bd = loadbd;
		
		new Sincroniza().execute();
	}
	
	private String crea_url() {
		String url;
		// A forced update requests the ondemand path; otherwise the plain API path is used.
		if (forzar_act)
			url = "https://www.kimonolabs.com/api/ondemand/" + this.code_api + "?apikey=YOUR_KIMONO_API_KEY&kimwithurl=1";
		else
			url = "https://www.kimonolabs.com/api/" + this.code_api + "?apikey=YOUR_KIMONO_API_KEY&kimwithurl=1";

		return url;
	}

	class Sincroniza extends AsyncTask<Void, Void, Void> {
		private AdaptadorBD bd;

		@Override
		protected void onPreExecute() {
			// Mostrar proceso de sincronización si se ha pedido diálogo.
			if(dialogo){
				pd = new ProgressDialog(ctx);
				pd.show();
				pd.setContentView(R.layout.custom_progressdialog);
				pd.setCancelable(true);		
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Obtener datos a través del Json
			hgen.crawl(crea_url());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (hgen.ranking.isEmpty()) 
				Log.i("ActualizaWtRankingTeamsTech", "array ranking vacio");
			
			// Skipped entirely when loading failed or load_bd is false, so the database and the
			// stored date stay unchanged.
			if (!hgen.error_al_cargar && load_bd) {
				bd = new AdaptadorBD(ctx);
				// Deletion depends on a non-empty result, so an empty successful crawl keeps the
				// previous tech_team rows.
				if (!hgen.ranking.isEmpty()){
					bd.open();
					bd.eliminarRankings("type='tech_team'");
					bd.close();
				}
				
				// insertar en bd
				for (RankingItem rank : hgen.ranking) {
					bd.open();
					bd.insertarFilaRanking(rank);
					bd.close();
				}
				
				//cogemos la fecha y hora y creamos en shared preference
				Utils.cambiarfechaSharedPreferences("Ult_act_wt_ranking_tech_team", Utils.fechaYhoraIncHoras(48));
			}

			if(handler != null){
				int error = 1;
				if(hgen.error_al_cargar)
					error = -1;
				
				handler.sendEmptyMessage(error*num_error);
			}

			// ocultar proceso de sincronización
			if(dialogo) 
				pd.dismiss();
		}
	}
}
