/*
 * Loading screen for one tournament. It shows the tournament name, checks for a connection,
 * creates four loaders for teams, results, groups and ranking, passes each one the static torneo
 * and myHandler, and shows a banner ad. The handler turns each loader code into progress and a
 * status line. Once all four have reported, it copies their data into TournamentActivity's static
 * fields, opens that screen and closes this one. torneo must be set before this activity is
 * created.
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

import com.boo.utiles.Utils;
import com.zalvara.actualizar.ActualizaGrupos;
import com.zalvara.actualizar.ActualizaMainDraw;
import com.zalvara.actualizar.ActualizaRanking;
import com.zalvara.actualizar.ActualizaResultado;
import com.zalvara.clases.Resultado;
import com.zalvara.clases.Torneo;
import com.garvalin.admob.BannerAdmob;

public class PortadaActivity extends Activity {

	public static Torneo torneo;
	public static String linkurlant="";
	static ActualizaMainDraw act_teams;
	static ActualizaGrupos act_grp;
	static ActualizaResultado act_res;
	static ActualizaRanking act_rank;
	private TextView tv_ayuda;
	private TextView tv_torneo;
	ProgressBar pb;
    private BannerAdmob anuncio;
	
	/**
	 * Created with the activity, so it runs on the main thread and may update views. The flags
	 * record which loaders have reported, and the por_ fields hold each loader's share of the
	 * progress bar.
	 */
	Handler myHandler=new Handler(){
		boolean _ranking=false;
		boolean _results=false;
		boolean _teams=false;
		boolean _pools=false;
		private int por_result=0;
		private int por_teams=0;
		private int por_pools=0;
		private int por_ranking=0;
		

		@Override
		public void handleMessage(Message msg) {
			String ayuda="";
				// A negative code is a failure and the matching positive code a success of the
				// same loader (1 results, 2 teams, 3 groups, 4 ranking). Both kinds mark the
				// loader done with a share of 25, so a failure does not block the transition.
				switch(msg.what){
				case -4://ranking fallado
					_ranking=true;
					por_ranking=25;
					ayuda+=getResources().getString(R.string.carga_ranking_fail);
					break;
				case -3://grupos fallado
					_pools=true;
					por_pools=25;
					ayuda+=getResources().getString(R.string.carga_grupos_mdraw_fail);
					break;
				case -2://teams fallado
					_teams=true;
					ayuda+=getResources().getString(R.string.carga_equipos_qualif_fail);
					por_teams=25;
					break;
				case -1://resultados fallado
					_results=true;
					ayuda+=getResources().getString(R.string.carga_resultados_qualif_fail);
					por_result=25;
					break;
				case 1://resultados correcto
					_results=true;
					ayuda+=getResources().getString(R.string.carga_resultados_qualif_ok);
					por_result=25;
					break;
				case 2://teams correcto
					_teams=true;
					ayuda+=getResources().getString(R.string.carga_equipos_qualif_ok);
					por_teams=25;
					break;
				case 3://grupos correcto
					_pools=true;
					por_pools=25;
					ayuda+=getResources().getString(R.string.carga_grupos_mdraw_ok);
					break;
				case 4://ranking correcto
					_ranking=true;
					por_ranking=25;
					ayuda+=getResources().getString(R.string.carga_ranking_ok);
					break;
				}
				// Shares are assigned, not added, so a repeated code cannot push progress past
				// 100. For example, results ok followed by teams failed gives 25+25=50. ayuda
				// starts empty for each message, and an unknown code clears the text.
				int progreso=por_ranking+por_teams+por_pools+por_result;
				pb.setProgress(progreso);
				tv_ayuda.setText(ayuda);
				iniciartorneo();
			}

		private void iniciartorneo() {
			// Checked after every message, but it acts only once all four flags are set. The data
			// is handed over through static fields rather than the Intent.
			if (_ranking && _pools && _results && _teams){
				TournamentActivity.linkurlant=linkurlant;
				TournamentActivity.torneo=torneo;
				TournamentActivity.teams_mdraw=act_teams.teams_mdraw;
				TournamentActivity.teams_qualif=act_teams.teams_qualif;
				TournamentActivity.results_mdraw=act_res.resultados_mdraw;
				TournamentActivity.results_qualif=act_res.resultados_qualif;
				TournamentActivity.grupos=act_grp.hg.grupos;
				TournamentActivity.ranking_qualif=act_rank.ranking_qualif;
				TournamentActivity.ranking_mdraw=act_rank.ranking_mdraw;
				
        		//Ponemos el flag en los equipos de todos los resultados
				for(Resultado res:act_res.hr.resultados){
					res.setFlag_equipo1(TournamentActivity.getflag(res.getEquipo_1(),res.getPhase()));
					res.setFlag_equipo2(TournamentActivity.getflag(res.getEquipo_2(),res.getPhase()));
				}
				
				Intent i = new Intent(PortadaActivity.this, TournamentActivity.class);
				startActivity(i);
				// finish removes this loading screen, so going back from the tournament screen
				// does not return here.
				finish();				
			}
			
		}
	};
    public void onPause() {
    	// anuncio stays null when onCreate returned early for lack of a connection, hence the null
    	// checks here and in onResume and onDestroy.
    	if (anuncio != null)
    		anuncio.Pause();
		super.onPause();      
    }

    public void onResume() {
		super.onResume();
    	if (anuncio != null)
    		anuncio.Resume();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
    	if (anuncio != null)
    		anuncio.Destroy();
        super.onDestroy();
    }	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  // Must come before setContentView, since a window feature cannot be requested after
		  // content is added.
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portada);
		tv_ayuda=(TextView)findViewById(R.id.tv_info);
		tv_ayuda.setText(getResources().getString(R.string.cargando));
		tv_torneo=(TextView)findViewById(R.id.tv_torneo);
		// Needs torneo and its type to be non-null. Type WCH gets a fixed title, and any other
		// type gets the tournament's own title.
		if(torneo.getType().equals("WCH")){
			tv_torneo.setText("Beach VolleyBall World Champ");
		} else {
			tv_torneo.setText(torneo.getTitle());
		}

		pb=(ProgressBar)findViewById(R.id.pb_mio);
		
		//comprobar siempre si hay conexión a internet
		if(!Utils.verificaConexion(this)){
		    Log.i("Error de conexion","NO HAY CONEXIÓN A INTERNET");

            AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
            dialogo1.setTitle("Importante");
            dialogo1.setMessage("El programa se cerrará ya que requiere conexión a internet.");
            dialogo1.setCancelable(false);
            dialogo1.setNegativeButton("Cancelar", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialogo1, int id)
                {
                    PortadaActivity.this.finish();
                }
            });
            dialogo1.show();
            // no loader starts: the button closes this screen
            return;

		}
		
		
		linkurlant=torneo.getLink();
		// The loaders are kept in static fields that iniciartorneo reads from when it fills
		// TournamentActivity.
		act_teams= new ActualizaMainDraw(this, false, false,torneo,null,myHandler);
		act_res= new ActualizaResultado(this, false, false,torneo,null,myHandler);
		act_grp= new ActualizaGrupos(this, false, false, torneo,null,myHandler);
		act_rank= new ActualizaRanking(this, false, false,torneo,null,myHandler);

        LinearLayout lyanuncio = (LinearLayout)findViewById(R.id.lyanuncio);
        anuncio = new BannerAdmob(this, getResources().getString(R.string.miadunitidBanner), BannerAdmob.MEDIUM_RECTANGLE, lyanuncio);
        anuncio.cargar(false, false);
		
	}
}
