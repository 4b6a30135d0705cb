/*
 * Drives the tournament screens against the local API server serving the stubs/api-data folder.
 * Most tests open a tournament as the calendar does: the tournament goes into PortadaActivity's
 * static field, PortadaActivity loads it and starts TournamentActivity, and that activity is built
 * from the intent it sent. The tests then click the list and phase radio buttons, the pools
 * spinner and the refresh menu item, and check the adapter of lv_torneo. Two tests instead build a
 * team adapter by hand or take the network away.
 */
package com.zalvara.worldtourbv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;
import com.zalvara.adapters.AdapterMainDrawTeams;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TournamentActivityTest {

	@Before
	public void servidor() throws Exception {
		// Points servidor.api back at the shared server before each test, since other tests
		// redirect it to their own folders; the server itself starts only once per JVM.
		TestSupport.servidorApi();
	}

	/** Opens a tournament as a calendar row does: PortadaActivity loads it, then hands it on. */
	private TournamentActivity abrir(String link, String type) {
		Torneo t = new Torneo();
		t.setTitle("Torneo");
		t.setType(type);
		t.setLink(link);
		// PortadaActivity is built with no intent, so the tournament reaches it only through this
		// static field, which has to be set first.
		PortadaActivity.torneo = t;
		PortadaActivity portada = Robolectric.buildActivity(PortadaActivity.class).setup().get();
		// Polls the main looper for up to 30 seconds until portada starts the next activity, and
		// returns that intent.
		Intent i = TestSupport.siguiente(portada);
		// Portada closes itself once it has handed the tournament on.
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
		// rb_qualif and rb_mdraw pick the phase and keep that choice while the list buttons
		// change. So results in qualification give one row here, and teams then give 2 rows in
		// qualification and 3 once rb_mdraw is clicked.
		t.findViewById(R.id.rb_qualif).performClick();
		assertEquals("Kolosov/Krasilnikov", ((Resultado) lista(t).getItem(0)).getEquipo_1());
		assertEquals(1, lista(t).getCount());

		t.findViewById(R.id.rb_teams).performClick();
		assertEquals(2, lista(t).getCount());
		t.findViewById(R.id.rb_mdraw).performClick();
		assertEquals(3, lista(t).getCount());
		assertEquals("Smith/Jones", ((MainDrawItem) lista(t).getItem(0)).getTeam());

		// Ranking is now shown for the main draw phase chosen above; clicking rb_qualif switches
		// it to the qualification ranking.
		t.findViewById(R.id.rb_ranking).performClick();
		assertEquals(2, lista(t).getCount());
		t.findViewById(R.id.rb_qualif).performClick();
		assertEquals("Kolosov/Krasilnikov", ((RankingItem) lista(t).getItem(0)).getTeam());

		t.findViewById(R.id.rb_pools).performClick();
		Spinner grupos = (Spinner) t.findViewById(R.id.sp_grupos);
		// The pools list shows its group spinner, and with two groups the first group's table is
		// shown at once.
		assertEquals(View.VISIBLE, grupos.getVisibility());
		assertEquals(2, grupos.getCount());
		assertEquals("Smith/Jones", ((Posicion) lista(t).getItem(0)).getTeam());
		assertEquals(4, lista(t).getCount());
		grupos.setSelection(1);
		// Choosing the second group reloads the list asynchronously, so the test waits for its
		// first team instead of reading it at once.
		TestSupport.esperar(() -> "Silva/Costa".equals(((Posicion) lista(t).getItem(0)).getTeam()));
		assertEquals(4, lista(t).getCount());

		// each list shown again starts no more Volley threads
		long hilos = TestSupport.hilosVolley();
		for (int id : new int[] {R.id.rb_results, R.id.rb_teams, R.id.rb_ranking, R.id.rb_mdraw, R.id.rb_pools})
			t.findViewById(id).performClick();
		// hilosVolley counts NetworkDispatcher threads across the whole JVM, so the count is
		// compared before and after the clicks, not against a fixed number, because threads from
		// earlier tests still count.
		assertEquals(hilos, TestSupport.hilosVolley());
	}

	private static int bandera(View fila) {
		// Reads which resource the row's flag drawable was created from, so the default
		// R.drawable.ic_launcher image can be told apart from a downloaded one.
		return shadowOf(((ImageView) fila.findViewById(R.id.iv_flag)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aRecycledTeamRowGetsNoFlagOfItsEarlierTeam() throws Exception {
		// A real PNG from the app's drawables is served, so the downloaded flag decodes to an
		// image.
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/china.png"));
		// Binding port 0 picks a free port, and the handler answers every path with that PNG.
		HttpServer banderas = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		banderas.createContext("/", e -> {
			e.sendResponseHeaders(200, png.length);
			try (OutputStream o = e.getResponseBody()) {
				o.write(png);
			}
		});
		banderas.start();
		MainDrawItem conBandera = new MainDrawItem();
		conBandera.setFlag("http://127.0.0.1:" + banderas.getAddress().getPort() + "/chn.png");
		MainDrawItem sinBandera = new MainDrawItem();
		sinBandera.setFlag("");
		// The same flagged item sits at positions 0 and 2, with a flagless item between them.
		AdapterMainDrawTeams ad = new AdapterMainDrawTeams(RuntimeEnvironment.getApplication(), Arrays.asList(conBandera, sinBandera, conBandera));
		// Both rows are built fresh with no view to reuse, so each starts its own flag download.
		View fila = ad.getView(0, null, null);
		View otra = ad.getView(2, null, null);
		// the first row is scrolled out and comes back for the team without a flag
		ad.getView(1, fila, null);
		TestSupport.esperar(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Advances the main looper 100 ms at a time until row 2's download has replaced the
			// default image, so row 0's download has had the same time to land.
			return bandera(otra) != R.drawable.ic_launcher;
		});
		// The reused row now shows the flagless team, so it must keep the default image rather
		// than take the flag its first team's download delivered.
		assertEquals(R.drawable.ic_launcher, bandera(fila));
		banderas.stop(0);
	}

	@Test
	public void withoutConnectionPortadaLoadsNothingAndItsButtonClosesIt() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app treats the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Cleared first so that the assertNull below shows portada set nothing there in this test.
		PortadaActivity.act_res = null;
		Torneo t = new Torneo();
		t.setType("GS");
		PortadaActivity.torneo = t;
		PortadaActivity portada = Robolectric.buildActivity(PortadaActivity.class).setup().get();
		// Presses the negative button of the dialog portada shows when offline; idling the looper
		// then runs the work the click posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(portada.isFinishing());
		assertNull(PortadaActivity.act_res);
	}

	@Test
	public void refreshReloadsTheListFromTheOnDemandApi() {
		TournamentActivity t = abrir("http://www.fivb.org/x/index.asp?TournCode=MMOS2015", "GS");
		ListAdapter antes = lista(t);
		// Refresh loads again from the on-demand API and replaces the adapter, so the test waits
		// for a new adapter object instead of a changed count.
		shadowOf(t).clickMenuItem(R.id.action_refresh);
		// the on-demand results hold one more match, and the loader lists every result
		TestSupport.esperar(() -> lista(t) != antes);
		assertEquals(6, lista(t).getCount());

		t.findViewById(R.id.rb_pools).performClick();
		Posicion viejo = (Posicion) lista(t).getItem(0);
		shadowOf(t).clickMenuItem(R.id.action_refresh);
		// Pools are compared by object identity: a reload builds new Posicion objects, while the
		// first team and the row count stay as they were.
		TestSupport.esperar(() -> lista(t).getItem(0) != viejo);
		assertEquals("Smith/Jones", ((Posicion) lista(t).getItem(0)).getTeam());
		assertEquals(4, lista(t).getCount());
	}
}
