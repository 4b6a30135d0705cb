/*
 * Loads the video list through HelperVideos on a background task and, when load_bd is set, calls
 * eliminarVideos and then inserts every fetched VideoEntry. The constructor starts the task at
 * once. onPreExecute may show a progress dialog, doInBackground crawls and writes the database,
 * and onPostExecute logs an empty list, notifies the handler and closes the dialog.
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
import com.zalvara.clases.VideoEntry;
import com.zalvara.worldtourbv.R;

public class ActualizaWtVideos {
	ProgressDialog pd;
	/**
	 * Sent to the handler as 5 on success and -5 when hvid.error_al_cargar is set.
	 */
	private int num_error = 5;
	Context ctx;
	boolean dialogo;
	boolean forzar_act;
	ListView lv;
	public HelperVideos hvid;
	Handler handler;
	private boolean load_bd;


	public ActualizaWtVideos(Context context, boolean esconDialogo, boolean forzaractualizacion, ListView milv, Handler mensaje, boolean loadbd) {
		ctx = context;
		dialogo = esconDialogo;
		forzar_act = forzaractualizacion;
		lv = milv;
		hvid = new HelperVideos();
		handler = mensaje;
		load_bd = loadbd;
		
		new Sincroniza().execute();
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
			// Obtener datos de los videos
			hvid.crawl(ctx);
			// The adapter is created even when nothing will be written.
			bd = new AdaptadorBD(ctx);

			if (!hvid.error_al_cargar && load_bd) {
				// Old videos are removed only when the crawl returned entries, so an empty
				// successful result keeps what was stored.
				if (!hvid.VIDEO_LIST.isEmpty()){
					bd.open();
					bd.eliminarVideos("");
					bd.close();
				}

				// insertar en bd
				for (VideoEntry vid : hvid.VIDEO_LIST) {
					bd.open();
					bd.insertarVideo(vid);
					bd.close();
				}
				
				//cogemos la fecha y hora y creamos en shared preference
				Utils.cambiarfechaSharedPreferences("Ult_act_wt_videos", Utils.fechaYhoraIncHoras(48));
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (hvid.VIDEO_LIST.isEmpty()) {
				Log.i("ActualizaWtVideos", "array videos vacio");
			}
			
			if(handler != null){
				int error = 1;
				if(hvid.error_al_cargar)
					error = -1;
				
				handler.sendEmptyMessage(error*num_error);
			}

			// ocultar proceso de sincronización
			if(dialogo) 
				pd.dismiss();
		}

		
	}
}
