/*
 * Loads match results for a tournament through HelperResults and divides them into main-draw and
 * qualification lists. The task starts from the constructor, and the crawl runs in the background.
 * On the UI thread the lists are split first, then the handler is notified, and then the list view
 * is bound.
 */
package com.zalvara.actualizar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.zalvara.adapters.AdapterResultados;
import com.zalvara.clases.Resultado;
import com.zalvara.clases.Torneo;
import com.zalvara.worldtourbv.R;

import java.util.ArrayList;

public class ActualizaResultado {
	ProgressDialog pd;
	/**
	 * Handler status is 1, or -1 when the helper flags a load error.
	 */
	private int codigo=1;
	Context ctx;
	boolean dialogo,forzar_act;
	Torneo tor;
	ListView lv;
	public HelperResults hr;
	
	public ArrayList<Resultado> resultados_qualif = new ArrayList<>();
	public ArrayList<Resultado> resultados_mdraw = new ArrayList<>();
	
	Handler handler;
	
	public ActualizaResultado(Context ctx,boolean muestra_dialogo,boolean forzar_actualizacion, Torneo tor, ListView lv, Handler mensaje){
		this.ctx=ctx;
		this.dialogo=muestra_dialogo;
		this.forzar_act=forzar_actualizacion;
		this.tor=tor;
		this.lv=lv;
		this.hr = new HelperResults();
		this.handler=mensaje;
		new Sincroniza().execute();	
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
			hr.crawl(forzar_act, tor);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(hr.resultados.isEmpty())
				Log.i("ACTUALIZARBBDD", "array resultados vacio");
			// No tournament-code check is made here, and any phase other than "2" counts as
			// qualification. On an empty list the loop does nothing.
			for(Resultado res: hr.resultados){
				if(res.getPhase().equals("2"))
					resultados_mdraw.add(res);
				else
					resultados_qualif.add(res);
			}
			
			if(handler !=null)
				handler.sendEmptyMessage(codigo*((hr.error_al_cargar)?-1:1));
			
			if(lv != null){
				AdapterResultados adr = new AdapterResultados(ctx,hr.resultados);
				lv.setAdapter(adr);
			}
			
			if(dialogo)
				pd.dismiss();
		}
	}
}
