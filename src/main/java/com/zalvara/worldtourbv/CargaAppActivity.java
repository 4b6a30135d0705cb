/*
 * Startup screen that gathers tournament data before opening MainActivity. onCreate checks the
 * connection, shows the ad banner and builds the loader objects around myHandler. It builds the
 * calendar loader only when the saved calendar time is older than now, and otherwise posts code 2
 * itself. myHandler takes codes 1 to 5 for success and -1 to -5 for failure, marks each area done
 * and advances the progress bar. Once all five areas have reported, in any order, it copies the
 * loaders' lists into MainActivity's static fields and replaces this screen with MainActivity.
 */
package com.zalvara.worldtourbv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.boo.utiles.ChangeLog;
import com.boo.utiles.Utils;
import com.zalvara.actualizar.ActualizaWtCalendario;
import com.zalvara.actualizar.ActualizaWtRankingEntry;
import com.zalvara.actualizar.ActualizaWtRankingGenerico;
import com.zalvara.actualizar.ActualizaWtRankingTeamsTech;
import com.zalvara.actualizar.ActualizaWtVideos;
import com.garvalin.admob.BannerAdmob;

public class CargaAppActivity extends Activity {
	Utils miUt;
	private TextView tv_ayuda;
	ProgressBar pb;
	private BannerAdmob anuncio;

	/**
	 * Static loader references. iniciartorneo reads the result lists of every loader except
	 * act_cal, which is built only when the calendar is refreshed.
	 */
	static ActualizaWtCalendario act_cal;
	static ActualizaWtRankingEntry act_rank_entry;
	static ActualizaWtRankingTeamsTech act_rank_teams_tech;
	static ActualizaWtRankingGenerico act_rank_gen;
	static ActualizaWtVideos act_videos;

	@Override
	public void onPause(){
		// anuncio stays null when onCreate returned early for lack of a connection, which is why
		// all three lifecycle methods check it.
		if(anuncio!=null){anuncio.Pause();}
		super.onPause();
	}

	@Override
	public void onResume(){
		super.onResume();
		if(anuncio!=null){anuncio.Resume();}
	}

	@Override
	public void onDestroy(){
		if(anuncio!=null){anuncio.Destroy();}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_carga_app);

		tv_ayuda = (TextView) findViewById(R.id.tv_info);
		tv_ayuda.setText(getResources().getString(R.string.cargando));
		pb = (ProgressBar) findViewById(R.id.pb_mio);

		// Verificamos si hay conexión a internet
		if (!Utils.verificaConexion(this)) {
			// No loader starts: the activity only waits for the button, which closes it.
			Log.i("Error de conexion","NO HAY CONEXIÓN A INTERNET");
			AlertDialog.Builder dialogo1 = new AlertDialog.Builder(CargaAppActivity.this);
			dialogo1.setTitle("Importante");
			dialogo1.setMessage("El programa se cerrará ya que requiere conexión a internet.");
			dialogo1.setCancelable(false);
			dialogo1.setNegativeButton("Cancelar",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogo1, int id) {
					CargaAppActivity.this.finish();
				}
			});
			dialogo1.show();
			return;
		}


		{
			LinearLayout lyanuncio = (LinearLayout) findViewById(R.id.lyanuncio);
			anuncio = new BannerAdmob(this, getResources().getString(R.string.miadunitidBanner), BannerAdmob.MEDIUM_RECTANGLE, lyanuncio);
			anuncio.cargar(false, false);

		}
		miUt = new Utils(this);
		String fechahorahoy = miUt.fechaYhorahoy();
		act_rank_entry = new ActualizaWtRankingEntry(this, false, false, null,myHandler, false);
		act_rank_teams_tech = new ActualizaWtRankingTeamsTech(this, false, false, null,myHandler, false);
		act_rank_gen = new ActualizaWtRankingGenerico(this, false, false, null,myHandler, false);
		act_videos = new ActualizaWtVideos(this, false, false, null,myHandler, false);

		// Comparing now with the saved "Ult_act_wt_calendario" time decides whether the calendar
		// is rebuilt. When it is not, code 2 is queued so that the handler still counts the
		// calendar as done; the message is handled after onCreate returns.
		if (miUt.funfechamayor(fechahorahoy,miUt.leerfechaSharedPreferences("Ult_act_wt_calendario"))) {
			act_cal = new ActualizaWtCalendario(this, false, false, null,myHandler, true);
		} else {
			myHandler.sendEmptyMessage(2);

		}
		// Visualizamos el cuadro de dialogo con la info de novedades
		ChangeLog cl = new ChangeLog(this); 
		if (cl.firstRun())
			cl.getFullLogDialog().show();
	}

	/**
	 * Created by a field initializer, so it already exists when onCreate hands it to the loaders.
	 * The no-argument Handler binds to the creating thread's looper, here the main thread, so
	 * handleMessage may update pb and tv_ayuda.
	 */
	Handler myHandler = new Handler() {

		// One flag per area, set on success or on failure alike; iniciartorneo waits until all
		// five are true.
		boolean wt_ranking=false;
		boolean wt_calenda=false;
		boolean wt_rankent=false;
		boolean wt_ranktte=false;
		boolean wt_videos=false;

		// Progress share per area: 20 on success and 25 on failure, except videos, which get 20
		// either way. With all five succeeding the bar reaches 100; if -1 and -2 arrive instead of
		// 1 and 2 it reaches 110.
		private int por_ranking = 0;
		private int por_calenda = 0;
		private int por_rankent = 0;
		private int por_ranktte = 0;
		private int por_videos = 0;

		public void handleMessage(Message msg) {
			// ayuda starts empty on every message, so the text shows only the latest result. An
			// unknown code blanks the text and sets no flag.
			String ayuda="";

			switch (msg.what) {
			case 1:
				wt_ranking=true;
				ayuda = ayuda+ getResources().getString(R.string.carga_ranking_ok);
				por_ranking = 20;
				break;
			case 2: wt_calenda=true;
			ayuda = ayuda+ getResources().getString(R.string.carga_calendario_ok);
			por_calenda = 20;
			break;
			case 3:wt_rankent=true;
			por_rankent = 20;
			ayuda = ayuda+ getResources().getString(R.string.carga_ranking_entry_ok);
			break;

			case 4:wt_ranktte=true;
			por_ranktte = 20;
			ayuda = ayuda+ getResources().getString(R.string.carga_ranking_techs_ok);
			break;

			case 5:wt_videos=true;
			por_videos = 20;
			ayuda = ayuda+ getResources().getString(R.string.carga_videos_ok);
			break;
			case -1:

				wt_ranking=true;
				ayuda = ayuda+ getResources().getString(R.string.carga_ranking_fail);
				por_ranking = 25;
				break;

			case -2:
				wt_calenda=true;
				ayuda = ayuda+ getResources().getString(R.string.carga_calendario_fail);
				por_calenda = 25;
				break;
			case -3:
				wt_rankent=true;
				ayuda = ayuda+ getResources().getString(R.string.carga_ranking_entry_fail);
				por_rankent = 25;
				break;
			case -4:
				wt_ranktte=true;
				por_ranktte = 25;
				ayuda = ayuda+ getResources().getString(R.string.carga_ranking_techs_fail);
				break;
			case -5:
				wt_videos=true;
				por_videos = 20;
				ayuda = ayuda+ getResources().getString(R.string.carga_videos_fail);
				break;
			default:

			}

			int progress = por_calenda + por_rankent + por_ranking + por_ranktte + por_videos;
			pb.setProgress(progress);
			tv_ayuda.setText(ayuda);
			iniciartorneo();
		}

		private void iniciartorneo() {

			// A repeated code only rewrites its own flag and share, so launch needs at least one
			// message for each of the five areas, whether it reports success or failure.
			if (wt_calenda && wt_rankent && wt_ranking && wt_ranktte && wt_videos) {
				Intent intent = new Intent(CargaAppActivity.this, MainActivity.class);
				// Each assignment copies the list reference the loader holds at this moment, so
				// MainActivity gets whatever those lists contain when the last area reports.
				MainActivity.ranking_entry_m = act_rank_entry.hgen.ranking_entry_m;
				MainActivity.ranking_entry_w = act_rank_entry.hgen.ranking_entry_w;
				MainActivity.ranking_tech_team_m = act_rank_teams_tech.hgen.ranking_tech_team_m;
				MainActivity.ranking_tech_team_w = act_rank_teams_tech.hgen.ranking_tech_team_w;
				MainActivity.ranking_season_m = act_rank_gen.hgen.ranking_season_m;
				MainActivity.ranking_season_w = act_rank_gen.hgen.ranking_season_w;
				MainActivity.ranking_wt_m = act_rank_gen.hgen.ranking_wt_m;
				MainActivity.ranking_wt_w = act_rank_gen.hgen.ranking_wt_w;
				MainActivity.ranking_tech_ind_m = act_rank_gen.hgen.ranking_tech_ind_m;
				MainActivity.ranking_tech_ind_w = act_rank_gen.hgen.ranking_tech_ind_w;
				MainActivity.video_list = act_videos.hvid.VIDEO_LIST;
				startActivity(intent);
				finish();
			}

		}
	};
}
