/*
 * Shows, in one ListView, either a tournament list read from a local database or one of ten
 * in-memory ranking lists, chosen with toggle buttons for mode, gender and category. onCreate sets
 * the static context and database adapter and then adds the fragment. The fragment's onCreateView
 * binds every view into static fields, sets the default checks and loads tournaments. From then
 * on, click listeners and the public layout-bound methods call the static loaders cargartorneos
 * and cargarranking, which read the toggle states and replace the ListView's adapter. Tapping a
 * tournament hands it to PortadaActivity through a static field, and a banner follows the
 * activity's pause, resume and destroy calls.
 */
package com.zalvara.worldtourbv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.fenbetra.conexion.AdaptadorBD;
import com.zalvara.adapters.AdapterRanking;
import com.zalvara.adapters.AdapterTorneos;
import com.zalvara.clases.RankingItem;
import com.zalvara.clases.Torneo;
import com.zalvara.clases.VideoEntry;
import com.garvalin.admob.BannerAdmob;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActionBarActivity implements
SearchView.OnQueryTextListener, MenuItemCompat.OnActionExpandListener, View.OnClickListener{
	
	/**
	 * Created in onCreate; cargartorneos opens it only around each read and closes it right after.
	 */
	static AdaptadorBD bd;

	/**
	 * The list shown in ranking mode; cargarranking points it at one of the ten lists below by
	 * reference, without copying.
	 */
	public static List<RankingItem> ranking;
	
	// OPCIONES TOURNAMENTS
	static ListView lv;
	static AdapterTorneos ad_torneos;
	/**
	 * Views are held in static fields so the static loaders can read toggle states;
	 * PlaceholderFragment.onCreateView rebinds them each time it inflates its layout.
	 */
	static LinearLayout ly_opc_tournaments;
	static ToggleButton tb_torneos;
	static ToggleButton tb_gender_f;
	static ToggleButton tb_gender_m;
	static ToggleButton tb_opc_grand_slam;
	static ToggleButton tb_opc_world_champ;
	static ToggleButton tb_opc_major_series;
	static ToggleButton tb_opc_open;
	static ToggleButton tb_opc_wt_finals;
	
	static Button bt_news;
	
	// OPCIONES RANKINGS
	static AdapterRanking ad_ranking;
	static LinearLayout ly_opc_ranking;
	static ToggleButton tb_ranking;
	static ToggleButton tb_opc_season;
	static ToggleButton tb_opc_world_tour;
	static ToggleButton tb_opc_tech_team;
	static ToggleButton tb_opc_tech_ind;
	static ToggleButton tb_opc_entry;
	
	/**
	 * Set to the activity in onCreate; static code uses it for adapters, intents, toasts and the
	 * about dialog.
	 */
	static Context ctx;
	
	/**
	 * Women's lists, one per ranking category; nothing in this class adds to them, and
	 * cargarranking only picks one when the female toggle is checked.
	 */
	public static ArrayList<RankingItem> ranking_wt_w = new ArrayList<RankingItem>();
	public static ArrayList<RankingItem> ranking_season_w = new ArrayList<RankingItem>();
	public static ArrayList<RankingItem> ranking_tech_ind_w = new ArrayList<RankingItem>();
	public static ArrayList<RankingItem> ranking_tech_team_w = new ArrayList<RankingItem>();
	public static ArrayList<RankingItem> ranking_entry_w = new ArrayList<RankingItem>();
	
	/**
	 * Men's counterparts of the lists above, chosen when the male toggle is checked.
	 */
	public static ArrayList<RankingItem> ranking_wt_m = new ArrayList<RankingItem>();
	public static ArrayList<RankingItem> ranking_season_m = new ArrayList<RankingItem>();
	public static ArrayList<RankingItem> ranking_tech_ind_m = new ArrayList<RankingItem>();
	public static ArrayList<RankingItem> ranking_tech_team_m = new ArrayList<RankingItem>();
	public static ArrayList<RankingItem> ranking_entry_m = new ArrayList<RankingItem>();
	
	/**
	 * Last query result; ad_torneos wraps it, so a clicked position maps directly to an entry
	 * here.
	 */
	static List<Torneo> torneos;
	
	public static List<VideoEntry> video_list = new ArrayList<VideoEntry>();
	
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
			
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager attaches the returned view to the
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);

			tb_ranking = (ToggleButton)rootView.findViewById(R.id.tb_opc_ranking); 
			tb_torneos = (ToggleButton)rootView.findViewById(R.id.tb_opc_torneo);
			tb_gender_m = (ToggleButton)rootView.findViewById(R.id.tb_gender_m);
			tb_gender_f = (ToggleButton)rootView.findViewById(R.id.tb_gender_f);
			
			ly_opc_tournaments = (LinearLayout)rootView.findViewById(R.id.ly_toggle_buttons_opc_tournaments);
			tb_opc_grand_slam = (ToggleButton)rootView.findViewById(R.id.tb_tournaments_gs);
			tb_opc_world_champ = (ToggleButton)rootView.findViewById(R.id.tb_tournaments_wc);
			tb_opc_open = (ToggleButton)rootView.findViewById(R.id.tb_tournaments_open);
			tb_opc_major_series = (ToggleButton)rootView.findViewById(R.id.tb_tournaments_ms);
			tb_opc_wt_finals = (ToggleButton)rootView.findViewById(R.id.tb_tournaments_wtf);
			
			bt_news = (Button)rootView.findViewById(R.id.bt_youtube);

			ly_opc_ranking = (LinearLayout)rootView.findViewById(R.id.ly_toggle_buttons_opc_rankings);
			tb_opc_world_tour = (ToggleButton)rootView.findViewById(R.id.tb_opc_wt);
			tb_opc_season = (ToggleButton)rootView.findViewById(R.id.tb_opc_season);
			tb_opc_tech_team = (ToggleButton)rootView.findViewById(R.id.tb_opc_technical_teams);
			tb_opc_tech_ind = (ToggleButton)rootView.findViewById(R.id.tb_opc_technical_players);
			tb_opc_entry = (ToggleButton)rootView.findViewById(R.id.tb_opc_entry);

			
			lv = (ListView)rootView.findViewById(R.id.lv_tournaments);
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> av, View container,
						int pos, long id) {
					
					// Rows are Torneo objects only in tournament mode; in ranking mode the adapter
					// holds RankingItem rows, so clicks are ignored.
					if(tb_torneos.isChecked()){
						Torneo tor = (Torneo)ad_torneos.getItem(pos);
						// Arreglo de enlaces a wc
						if(tor.getType().equals("WCH")){
							// For type "WCH" the stored link is overwritten with one of two fixed
							// links picked by the gender toggle, before the empty-link check
							// below.
							if(tb_gender_m.isChecked())
								tor.setLink("http://www.fivb.org/EN/BeachVolleyball/Competitions/WorldTour/2015/event/index.asp?TournCode=MNED2015");
								else
									tor.setLink("http://www.fivb.org/EN/BeachVolleyball/Competitions/WorldTour/2015/event/index.asp?TournCode=WNED2015");
						}
						// A tournament with an empty link shows the error_torneo_sel toast instead
						// of opening.
						if(!tor.getLink().equals("")){
						// PortadaActivity reads the tournament from this static field, so it must
						// be set before the activity starts.
						PortadaActivity.torneo = tor;

						Intent i = new Intent(ctx, PortadaActivity.class);
		        		startActivity(i);
						}else{
							Toast.makeText(ctx, ctx.getResources().getString(R.string.error_torneo_sel), Toast.LENGTH_LONG).show();
						}
					}
					
				}
			});
		    
			// Defaults: tournament mode, men, all five types, and the world tour ranking option
			// preselected so cargarranking finds a checked category on first switch.
			tb_torneos.setChecked(true);
			tb_ranking.setChecked(false);
			
			tb_gender_m.setChecked(true);
			tb_gender_f.setChecked(false);
			
			ly_opc_tournaments.setVisibility(View.VISIBLE);
			ly_opc_ranking.setVisibility(View.GONE);
			
			tb_opc_grand_slam.setChecked(true);
			tb_opc_world_champ.setChecked(true);
			tb_opc_open.setChecked(true);
			tb_opc_major_series.setChecked(true);
			tb_opc_wt_finals.setChecked(true);
			
			tb_opc_world_tour.setChecked(true);
			tb_opc_season.setChecked(false);
			tb_opc_tech_team.setChecked(false);
			tb_opc_tech_ind.setChecked(false);
			tb_opc_entry.setChecked(false);
			
			// Needs bd and ctx, which onCreate sets before adding this fragment.
			cargartorneos();

			
			bt_news.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
            		Intent i = new Intent(getActivity(), VideoListDemoActivity.class);
	        		startActivity(i);
				}
			});

			tb_gender_m.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A ToggleButton flips its own state before onClick runs, so clicking the
					// already-checked male button unchecks it; re-checking keeps exactly one
					// gender on.
					if(!tb_gender_m.isChecked())tb_gender_m.setChecked(true);
					tb_gender_f.setChecked(false);
					
					// Reloads whichever list is on screen for the new gender.
					if(tb_ranking.isChecked())cargarranking();
					else cargartorneos();
				}
			});

			tb_gender_f.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same single-choice handling as the male button, mirrored.
					if(!tb_gender_f.isChecked())tb_gender_f.setChecked(true);
					tb_gender_m.setChecked(false);
					
					if(tb_ranking.isChecked())cargarranking();
					else cargartorneos();
				}
			});
			
			tb_ranking.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// If the click turned ranking mode off, it was already active, so it is
					// re-checked and the panels stay; otherwise it was just turned on and the
					// option panels swap.
					if(!tb_ranking.isChecked())tb_ranking.setChecked(true);
					else{
						ly_opc_tournaments.setVisibility(View.GONE);
						ly_opc_ranking.setVisibility(View.VISIBLE);
					}
					// Mode buttons are exclusive; the other one is always cleared and the ranking
					// list loaded.
					tb_torneos.setChecked(false);
					cargarranking();
				}
			});
			
			tb_torneos.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same handling as the ranking button, mirrored for tournament mode.
					if(!tb_torneos.isChecked())tb_torneos.setChecked(true);
					else{
						ly_opc_tournaments.setVisibility(View.VISIBLE);
						ly_opc_ranking.setVisibility(View.GONE);
					}
					tb_ranking.setChecked(false);
					cargartorneos();
				}
			});
			
			return rootView;
		}
	}

	/**
	 * Created at the end of onCreate; onPause, onResume and onDestroy forward to it.
	 */
	private BannerAdmob anuncio;

	@Override
	public void onPause() {
		if (anuncio != null)
			anuncio.Pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (anuncio != null)
			anuncio.Resume();
	}

	@Override
	public void onDestroy() {
		if (anuncio != null)
			anuncio.Destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// ctx and bd are static and set before the fragment is added, since the fragment's view
		// creation calls cargartorneos, which uses both.
		ctx = this;
		bd = new AdaptadorBD(this);
		
		// On recreation the fragment manager restores the existing fragment, so adding one only
		// without saved state avoids two stacked copies.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}

        LinearLayout lyanuncio;
        lyanuncio = (LinearLayout) findViewById(R.id.lyanuncio);
        
        anuncio = new BannerAdmob(this,
                getResources().getString(R.string.miadunitidBanner),
                BannerAdmob.SMART_BANNER, lyanuncio);
        anuncio.cargar(false, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The up button finishes this activity instead of navigating to a parent.
		if(id == android.R.id.home){
			finish();
			return true;
		}else if (id == R.id.action_settings) {
    		// The settings item shows a dialog built from the acercade layout, with no buttons.
    		AlertDialog.Builder alertadd = new AlertDialog.Builder(ctx);

    		LayoutInflater factory = LayoutInflater.from(ctx);

    		final View view = factory.inflate(R.layout.acercade, null);

    		alertadd.setView(view);

    		alertadd.show(); 
    		return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem arg0) {
		return false;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem arg0) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String arg0) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String arg0) {
		return false;
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Ranking categories act as a single choice: all five are cleared and the clicked one checked.
	 * v must be one of those toggles, since it is cast to ToggleButton.
	 */
	public void opcrankingsClick(View v){
		tb_opc_world_tour.setChecked(false);
		tb_opc_season.setChecked(false);
		tb_opc_tech_team.setChecked(false);
		tb_opc_tech_ind.setChecked(false);
		tb_opc_entry.setChecked(false);
		
		ToggleButton tb = (ToggleButton)v;
		tb.setChecked(true);
		
		cargarranking();
	}
	
	/**
	 * Tournament types toggle independently; the click already flipped the button, so only the
	 * query needs rebuilding.
	 */
	public void opctournamentsClick(View v){
		cargartorneos();
	}
	
	/**
	 * Opens a chooser for a prefilled email to a fixed address; the View parameter matches the
	 * signature a layout's onClick attribute calls.
	 */
	public void enviarmailcliente(View v){
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		String[] to = {"contact@mail.example"};
		emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contacto app world tour bv");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Hola. Me pongo en contacto con usted...");
		
		emailIntent.setType("message/rfc822");
		
		startActivity(Intent.createChooser(emailIntent, "Email "));
	}
	
	/**
	 * Same as enviarmailcliente with a different recipient and subject.
	 */
	public void enviarmailaempresa(View v){
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		String[] to = {"company@mail.example"};
		emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contacto app World Tour BV");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Hola. Me pongo en contacto con usted...");
		
		emailIntent.setType("message/rfc822");
		
		startActivity(Intent.createChooser(emailIntent, "Email "));
	}
	
	public void abrirRedSocialFacebook(View v){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(""));
        
        startActivity(intent);
	}

    /**
     * Método empleado para realizar la carga del listado de torneos según el género y los tipos
     * seleccionados, mostrándolo en el ListView.
     */
    protected static void cargartorneos() {
    	// Builds a SQL WHERE string: a gender clause first, then every checked type joined with "
    	// or " inside one parenthesised group.
    	String where = "";
    	
    	if(tb_gender_f.isChecked()){
    		where = "gender='W'";
    	}else if(tb_gender_m.isChecked()){
    		where = "gender='M'";
    	}
    	
    	boolean entro_opc = false;
    	
    	if(tb_opc_grand_slam.isChecked()){
    		where+=" or "+"type"+"='GS'";
    		
    		if(where.indexOf("and") <= 0)
    			where = where.replaceAll("or", " and (");
    		
    		entro_opc = true;
    	}
		if(tb_opc_major_series.isChecked()){
			where+=" or "+"type"+"='MJS'";
			
    		if(where.indexOf("and") <= 0)
    			where = where.replaceAll("or", " and (");
    		
			entro_opc = true;
		}
		if(tb_opc_world_champ.isChecked()){
			where+=" or "+"type"+"='WCH'";
			
    		if(where.indexOf("and") <= 0)
    			where = where.replaceAll("or", " and (");
    		
			entro_opc = true;
		}
		if(tb_opc_wt_finals.isChecked()){
			where+=" or "+"type"+"='WTF'";
			
    		if(where.indexOf("and") <= 0)
    			where = where.replaceAll("or", " and (");
    		
			entro_opc = true;
		}
		if(tb_opc_open.isChecked()){
			where+=" or "+"type"+"='OPEN'";
			
    		if(where.indexOf("and") <= 0)
    			where = where.replaceAll("or", " and (");
    		
			entro_opc = true;
		}
		
		// With no type checked the group never opened, so the whole condition is replaced by
		// "id=-1" instead of closing a parenthesis.
		if(entro_opc)where+=")";
		else where = "id=-1";
		
		bd.open();
    	torneos = bd.leer_torneos(where);
    	bd.close();

		// A new adapter is set on each load, replacing whatever the list showed before, ranking or
		// tournaments.
		ad_torneos = new AdapterTorneos(ctx, torneos);
		
		lv.setAdapter(ad_torneos);
    }
	
	/**
	 * Método que carga la vista del ListView con el ranking deseado según selección del usuario.
	 * 
	 *
	 */
	protected static void cargarranking(){
		// Female wins if both genders were checked. Categories are tried in the order season,
		// world tour, entry, individual technical, team technical, and the first checked one wins;
		// with none checked, ranking keeps its previous list.
		if(tb_gender_f.isChecked()){
			if(tb_opc_season.isChecked())
				ranking = ranking_season_w;
			else if(tb_opc_world_tour.isChecked())
				ranking = ranking_wt_w;
			else if(tb_opc_entry.isChecked())
				ranking = ranking_entry_w;
			else if(tb_opc_tech_ind.isChecked())
				ranking = ranking_tech_ind_w;
			else if(tb_opc_tech_team.isChecked())
				ranking = ranking_tech_team_w;
		}else if(tb_gender_m.isChecked()){
			if(tb_opc_season.isChecked())
				ranking = ranking_season_m;
			else if(tb_opc_world_tour.isChecked())
				ranking = ranking_wt_m;
			else if(tb_opc_entry.isChecked())
				ranking = ranking_entry_m;
			else if(tb_opc_tech_ind.isChecked())
				ranking = ranking_tech_ind_m;
			else if(tb_opc_tech_team.isChecked())
				ranking = ranking_tech_team_m;
		}
		
		// Wraps whichever list ranking now points to and replaces the tournament adapter, which
		// also makes item clicks ignored.
		ad_ranking = new AdapterRanking(ctx, ranking);
		
		lv.setAdapter(ad_ranking);
	}
}
