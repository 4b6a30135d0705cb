/*
 * Fetches a tournament's pool data in the background through HelperGrupos and then reports back on
 * the UI thread. Building the object starts the task at once. An optional progress dialog opens
 * first, and the helper crawls off the UI thread. When it finishes, the hosting activity is asked
 * to show Pool A and the handler receives a signed status code of 3.
 */
package com.zalvara.actualizar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.zalvara.clases.Torneo;
import com.zalvara.worldtourbv.R;
import com.zalvara.worldtourbv.TournamentActivity;

public class ActualizaGrupos {
	ProgressDialog pd;
	Context ctx;
	boolean dialogo,forzar_act;
	Torneo tor;
	ListView lv;
	public HelperGrupos hg;
	Handler handler;
	
	public ActualizaGrupos(Context ctx,boolean muestra_dialogo,boolean forzar_actualizacion, Torneo tor, ListView lv, Handler mensaje){
		this.ctx=ctx;
		this.dialogo=muestra_dialogo;
		this.forzar_act=forzar_actualizacion;
		this.tor=tor;
		this.lv=lv;
		this.hg = new HelperGrupos();
		this.handler=mensaje;
		// Starting the task here means the constructor must run on the UI thread, where
		// AsyncTask.execute is allowed.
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
			hg.crawl(forzar_act, tor);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if(hg.grupos.isEmpty()){
				Log.i("ACTUALIZARBBDD", "array grupos vacio");
			}
			// A non-null list view requires ctx to be a TournamentActivity, or the cast throws
			// ClassCastException.
			if(lv != null){
				((TournamentActivity)ctx).cargar_grupo("Pool A");
			}
			// Negative code signals a load error to the handler
			if(handler !=null)
				handler.sendEmptyMessage(3*((hg.error_al_cargar)?-1:1));
			if(dialogo)
				pd.dismiss();
		}
	}
}
