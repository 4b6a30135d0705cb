package com.zalvara.worldtourbv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalvara.clases.MainDrawItem;
import com.zalvara.clases.Posicion;
import com.zalvara.clases.RankingItem;
import com.zalvara.clases.Resultado;
import com.zalvara.clases.Torneo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TournamentActivityTest {

	@Before
	public void servidor() throws Exception {
		TestSupport.servidorApi();
	}

	/** Opens a tournament as a calendar row does: PortadaActivity loads it, then hands it on. */
	private TournamentActivity abrir(String link, String type) {
		Torneo t = new Torneo();
		t.setTitle("Torneo");
		t.setType(type);
		t.setLink(link);
		PortadaActivity.torneo = t;
		PortadaActivity portada = Robolectric.buildActivity(PortadaActivity.class).setup().get();
		Intent i = TestSupport.siguiente(portada);
		assertTrue(portada.isFinishing());
		return Robolectric.buildActivity(TournamentActivity.class, i).setup().get();
	}

	private ListAdapter lista(TournamentActivity t) {
		return ((ListView) t.findViewById(R.id.lv_torneo)).getAdapter();
	}

	@Test
	public void portadaLoadsTheWorldChampsAndSetsEachResultsTeamFlags() {
		TournamentActivity t = abrir("http://www.fivb.org/x/index.asp?TournCode=MNED2015", "WCH");
		ListAdapter resultados = lista(t);
		assertEquals(1, resultados.getCount());
		Resultado r = (Resultado) resultados.getItem(0);
		assertEquals("Alison/Bruno", r.getEquipo_1());
		assertEquals("http://127.0.0.1/flags/bra.png", r.getFlag_equipo1());
		assertEquals("http://127.0.0.1/flags/ned.png", r.getFlag_equipo2());
		assertEquals("Pool A", r.getGrupo());
		// a team of no list of that phase has no flag
		assertEquals("", TournamentActivity.getflag("Alison/Bruno", "1"));
	}

	@Test
	public void theScreenShowsTeamsResultsEachPoolAndRankingOfBothPhases() {
		TournamentActivity t = abrir("http://www.fivb.org/x/index.asp?TournCode=MMOS2015", "GS");
		assertEquals(2, lista(t).getCount());
		t.findViewById(R.id.rb_qualif).performClick();
		assertEquals("Kolosov/Krasilnikov", ((Resultado) lista(t).getItem(0)).getEquipo_1());
		assertEquals(1, lista(t).getCount());

		t.findViewById(R.id.rb_teams).performClick();
		assertEquals(2, lista(t).getCount());
		t.findViewById(R.id.rb_mdraw).performClick();
		assertEquals(3, lista(t).getCount());
		assertEquals("Smith/Jones", ((MainDrawItem) lista(t).getItem(0)).getTeam());

		t.findViewById(R.id.rb_ranking).performClick();
		assertEquals(2, lista(t).getCount());
		t.findViewById(R.id.rb_qualif).performClick();
		assertEquals("Kolosov/Krasilnikov", ((RankingItem) lista(t).getItem(0)).getTeam());

		t.findViewById(R.id.rb_pools).performClick();
		Spinner grupos = (Spinner) t.findViewById(R.id.sp_grupos);
		assertEquals(View.VISIBLE, grupos.getVisibility());
		assertEquals(2, grupos.getCount());
		assertEquals("Smith/Jones", ((Posicion) lista(t).getItem(0)).getTeam());
		assertEquals(4, lista(t).getCount());
		grupos.setSelection(1);
		TestSupport.esperar(() -> "Silva/Costa".equals(((Posicion) lista(t).getItem(0)).getTeam()));
		assertEquals(4, lista(t).getCount());
	}

	@Test
	public void refreshReloadsTheListFromTheOnDemandApi() {
		TournamentActivity t = abrir("http://www.fivb.org/x/index.asp?TournCode=MMOS2015", "GS");
		ListAdapter antes = lista(t);
		shadowOf(t).clickMenuItem(R.id.action_refresh);
		// the on-demand results hold one more match, and the loader lists every result
		TestSupport.esperar(() -> lista(t) != antes);
		assertEquals(6, lista(t).getCount());

		t.findViewById(R.id.rb_pools).performClick();
		Posicion viejo = (Posicion) lista(t).getItem(0);
		shadowOf(t).clickMenuItem(R.id.action_refresh);
		TestSupport.esperar(() -> lista(t).getItem(0) != viejo);
		assertEquals("Smith/Jones", ((Posicion) lista(t).getItem(0)).getTeam());
		assertEquals(4, lista(t).getCount());
	}
}
