package com.zalvara.worldtourbv;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvara.actualizar.ActualizaGrupos;
import com.zalvara.actualizar.ActualizaMainDraw;
import com.zalvara.actualizar.ActualizaRanking;
import com.zalvara.actualizar.ActualizaResultado;
import com.zalvara.adapters.AdapterGrupos;
import com.zalvara.adapters.AdapterMainDrawTeams;
import com.zalvara.adapters.AdapterRankingMainDraw;
import com.zalvara.adapters.AdapterRankingQualification;
import com.zalvara.adapters.AdapterResultados;
import com.zalvara.clases.MainDrawItem;
import com.zalvara.clases.Posicion;
import com.zalvara.clases.RankingItem;
import com.zalvara.clases.Resultado;
import com.zalvara.clases.Torneo;

import java.util.ArrayList;

/**
 * Pantalla de un torneo: equipos, resultados, grupos y ranking de la clasificación ("1") o del
 * cuadro principal ("2"). PortadaActivity rellena los campos estáticos antes de abrirla.
 */
public class TournamentActivity extends Activity {

	public static String linkurlant = "";
	public static Torneo torneo;
	public static ArrayList<MainDrawItem> teams_mdraw = new ArrayList<MainDrawItem>();
	public static ArrayList<MainDrawItem> teams_qualif = new ArrayList<MainDrawItem>();
	public static ArrayList<Resultado> results_mdraw = new ArrayList<Resultado>();
	public static ArrayList<Resultado> results_qualif = new ArrayList<Resultado>();
	public static ArrayList<Posicion> grupos = new ArrayList<Posicion>();
	public static ArrayList<RankingItem> ranking_qualif = new ArrayList<RankingItem>();
	public static ArrayList<RankingItem> ranking_mdraw = new ArrayList<RankingItem>();

	private RadioGroup rg_fase;
	private RadioGroup rg_vista;
	private Spinner sp_grupos;
	private ListView lv;

	/**
	 * La bandera del equipo con ese nombre en los equipos del cuadro principal (fase "2") o de la
	 * clasificación (cualquier otra fase); "" si no está.
	 */
	public static String getflag(String team, String phase) {
		ArrayList<MainDrawItem> equipos = phase.equals("2") ? teams_mdraw : teams_qualif;
		for (MainDrawItem mdi : equipos) {
			if (mdi.getTeam().equals(team))
				return mdi.getFlag();
		}
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tournament);

		((TextView) findViewById(R.id.tv_torneo)).setText(torneo.getTitle());
		rg_fase = (RadioGroup) findViewById(R.id.rg_fase);
		rg_vista = (RadioGroup) findViewById(R.id.rg_vista);
		sp_grupos = (Spinner) findViewById(R.id.sp_grupos);
		lv = (ListView) findViewById(R.id.lv_torneo);

		// Los nombres de los grupos de este torneo, en el orden en que llegan.
		ArrayList<String> nombres = new ArrayList<String>();
		for (Posicion p : grupos) {
			if (p.getCode_torneo().equals(torneo.getCode()) && !nombres.contains(p.getGrupo()))
				nombres.add(p.getGrupo());
		}
		sp_grupos.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nombres));
		sp_grupos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (rg_vista.getCheckedRadioButtonId() == R.id.rb_pools)
					cargar_grupo((String) parent.getItemAtPosition(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		rg_fase.check(R.id.rb_mdraw);
		rg_vista.check(R.id.rb_results);
		RadioGroup.OnCheckedChangeListener cambio = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				mostrar();
			}
		};
		rg_fase.setOnCheckedChangeListener(cambio);
		rg_vista.setOnCheckedChangeListener(cambio);
		mostrar();
	}

	/**
	 * Llena la lista con lo que piden los dos controles: equipos, resultados, grupos o ranking
	 * de la fase elegida.
	 */
	private void mostrar() {
		boolean mdraw = rg_fase.getCheckedRadioButtonId() == R.id.rb_mdraw;
		int vista = rg_vista.getCheckedRadioButtonId();
		sp_grupos.setVisibility(vista == R.id.rb_pools ? View.VISIBLE : View.GONE);
		if (vista == R.id.rb_teams) {
			lv.setAdapter(new AdapterMainDrawTeams(this, mdraw ? teams_mdraw : teams_qualif));
		} else if (vista == R.id.rb_results) {
			ArrayList<Resultado> resultados = new ArrayList<Resultado>();
			for (Resultado res : mdraw ? results_mdraw : results_qualif) {
				if (res.getCode_torneo().equals(torneo.getCode()))
					resultados.add(res);
			}
			lv.setAdapter(new AdapterResultados(this, resultados));
		} else if (vista == R.id.rb_pools) {
			Object grupo = sp_grupos.getSelectedItem();
			cargar_grupo(grupo == null ? "" : (String) grupo);
		} else if (mdraw) {
			lv.setAdapter(new AdapterRankingMainDraw(this, ranking_mdraw));
		} else {
			lv.setAdapter(new AdapterRankingQualification(this, ranking_qualif));
		}
	}

	/**
	 * Muestra las posiciones del grupo con ese nombre en este torneo.
	 */
	public void cargar_grupo(String nombre) {
		ArrayList<Posicion> posiciones = new ArrayList<Posicion>();
		for (Posicion p : grupos) {
			if (p.getGrupo().equals(nombre) && p.getCode_torneo().equals(torneo.getCode()))
				posiciones.add(p);
		}
		lv.setAdapter(new AdapterGrupos(this, posiciones));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tournament, menu);
		return true;
	}

	/**
	 * Actualizar vuelve a pedir lo que muestra la lista a la API, bajo demanda; el cargador pone
	 * él mismo el adaptador de la lista.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.action_refresh)
			return super.onOptionsItemSelected(item);
		int vista = rg_vista.getCheckedRadioButtonId();
		if (vista == R.id.rb_teams)
			new ActualizaMainDraw(this, true, true, torneo, lv, null);
		else if (vista == R.id.rb_results)
			new ActualizaResultado(this, true, true, torneo, lv, null);
		else if (vista == R.id.rb_pools)
			// cargar_grupo lee grupos, así que pasa a ser la lista que rellena la actualización.
			grupos = new ActualizaGrupos(this, true, true, torneo, lv, null).hg.grupos;
		else
			new ActualizaRanking(this, true, true, torneo, lv, null);
		return true;
	}
}
