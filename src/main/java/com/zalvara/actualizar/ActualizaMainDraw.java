/*
 * Downloads main-draw entries for one tournament through HelperMainDraw and splits them by phase
 * once the crawl ends. The constructor launches the task, and only the crawl runs off the UI
 * thread. The phase split, adapter and handler message all follow on the UI thread. teams_mdraw
 * and teams_qualif stay empty until onPostExecute, so they are filled by the time the handler
 * message arrives.
 */
package com.zalvara.actualizar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.zalvara.adapters.AdapterMainDrawTeams;
import com.zalvara.clases.MainDrawItem;
import com.zalvara.clases.Torneo;
import com.zalvara.worldtourbv.R;

import java.util.ArrayList;

public class ActualizaMainDraw {
	ProgressDialog pd;
	/**
	 * Status code sent to the handler: 2 on success, -2 when the helper reports a load error.
	 */
	private int code=2;
	Context ctx;
	boolean dialogo,forzar_act;
	Torneo tor;
	ListView lv;
	public HelperMainDraw hmd;
	public ArrayList<MainDrawItem> teams_qualif = new ArrayList<>();
	public ArrayList<MainDrawItem> teams_mdraw = new ArrayList<>();
	Handler handler;
	
	public ActualizaMainDraw(Context ctx,boolean muestra_dialogo,boolean forzar_actualizacion, Torneo tor, ListView lv, Handler mensaje){
		this.ctx=ctx;
		this.dialogo=muestra_dialogo;
		this.forzar_act=forzar_actualizacion;
		this.tor=tor;
		this.lv=lv;
		this.hmd = new HelperMainDraw();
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
			hmd.crawl(forzar_act, tor);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if(hmd.maindraw.isEmpty()){
				Log.i("ACTUALIZARBBDD", "array maindraw vacio");
			}else{
				for(MainDrawItem mdi : hmd.maindraw){
					// Only entries whose code matches this tournament are kept. Phase "2" goes to
					// the main draw, phase "1" goes to qualification, and any other phase goes to
					// neither list. The adapter below still receives the full unsplit list.
					if(mdi.getCode_torneo().equals(tor.getCode()) && mdi.getPhase().equals("2"))
						teams_mdraw.add(mdi);
					else if(mdi.getCode_torneo().equals(tor.getCode()) && mdi.getPhase().equals("1"))
						teams_qualif.add(mdi);				
				}
			}
			if(lv != null){
				AdapterMainDrawTeams adp = new AdapterMainDrawTeams(ctx,hmd.maindraw);
				lv.setAdapter(adp);
			}
			if(handler !=null)
				handler.sendEmptyMessage(code*((hmd.error_al_cargar)?-1:1));
			if(dialogo)
				pd.dismiss();
		}
	}
}
