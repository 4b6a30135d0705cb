/*
 * Refreshes the tour calendar, which HelperWtCalendario crawls in the background. When load_bd is
 * set and the crawl succeeded, the local calendar table is replaced with the new tournaments and a
 * timestamp is saved in shared preferences. The constructor launches the task, and only the status
 * message and dialog dismissal happen on the UI thread.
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
import com.zalvara.clases.Torneo;
import com.zalvara.worldtourbv.R;

public class ActualizaWtCalendario {
	ProgressDialog pd;
	/**
	 * Status sent to the handler: 2, or -2 after a load error.
	 */
	private int num_error=2;
	Context ctx;
	boolean dialogo,forzar_act;
	ListView lv;
	public HelperWtCalendario hgen;
	Handler handler;
	private boolean load_bd;
	
	public ActualizaWtCalendario(Context ctx,boolean muestra_dialogo,boolean forzar_actualizacion,  ListView lv, Handler mensaje, boolean load_bd){
		this.ctx=ctx;
		this.dialogo=muestra_dialogo;
		this.forzar_act=forzar_actualizacion;
		this.lv=lv;
		this.hgen = new HelperWtCalendario();
		this.handler=mensaje;
		this.load_bd = load_bd;
		new Sincroniza().execute();	
	}
	class Sincroniza extends AsyncTask<Void, Void, Void>{
		private AdaptadorBD bd;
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
			hgen.crawl(forzar_act);
			bd= new AdaptadorBD(ctx);

			if(!hgen.error_al_cargar && load_bd){
				// The old calendar is cleared only when new items exist, so an empty but
				// successful crawl keeps the stored rows.
				if(!hgen.items.isEmpty()){
					bd.open();
					bd.eliminarCalendario();
					bd.close();
				}
				for(Torneo tor : hgen.items){
					// Each insert opens and closes the adapter around a single row.
					bd.open();
					bd.insertarFilaCalendario(tor);
					bd.close();
				}
				Utils.cambiarfechaSharedPreferences("Ult_act_wt_calendario", Utils.fechaYhoraIncHoras(48));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(hgen.items.isEmpty()){
				Log.i("ActualizaWtCalendario", "array calendario vacio");
			}
			if(handler !=null)
				handler.sendEmptyMessage(num_error*((hgen.error_al_cargar)?-1:1));
			if(dialogo)
				pd.dismiss();
		}
	}
}
