/*
 * Checks that the loaders page through the local API server, which cuts each collection to 2500
 * rows from the kimoffset it is sent. Each test writes one 7500-row answer into a temporary folder
 * under the ids the loaders ask for. Three full pages come back, and a fourth comes back empty.
 * The ranking test waits on the main looper for its asynchronous load. The tournament test calls
 * crawl directly, twice, to see that a second crawl pages from the start again.
 */
package com.zalvara.worldtourbv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalvara.actualizar.ActualizaWtRankingGenerico;
import com.zalvara.actualizar.HelperGrupos;
import com.zalvara.actualizar.HelperMainDraw;
import com.zalvara.actualizar.HelperResults;
import com.zalvara.clases.Torneo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaginasApiTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/** Three full pages of 2500 rows, so the fourth page asked for is empty. */
	private static String filas(String url) {
		StringBuilder filas = new StringBuilder("[");
		// Rows are numbered from 1, so row i has team "Ti" and the last one, at index 7499, is
		// "T7500".
		for (int i = 1; i <= 7500; i++)
			filas.append(i > 1 ? "," : "").append("{\"pos\":\"").append(i).append("\",\"_round\":\"1\",\"team\":\"T").append(i)
					.append("\",\"url\":\"http://www.fivb.org/EN/BeachVolleyball/").append(url).append("\"}");
		return filas.append("]").toString();
	}

	@Test
	public void fullPagesOf2500RowsAskForTheNextUntilOneIsNotFull() throws Exception {
		TestSupport.servir(carpeta.getRoot(), "{\"results\":{\"ranking\":" + filas("WorldRanking_M.asp") + "}}", "bkdcsnxu");

		ActualizaWtRankingGenerico act = new ActualizaWtRankingGenerico(RuntimeEnvironment.getApplication(), false, false, null, null, false);
		// Polls the main looper for up to 30 seconds; 7500 rows means all three pages of 2500 were
		// read.
		TestSupport.esperar(() -> act.hgen.ranking.size() == 7500);
		assertFalse(act.hgen.error_al_cargar);
		assertEquals("T7500", act.hgen.ranking_wt_m.get(7499).getTeam());
	}

	@Test
	public void theTournamentLoadersReadEveryPageAndTheNextCrawlStartsAtTheFirst() throws Exception {
		String filas = filas("Results.asp?TournCode=MMOS2015&Phase=2");
		TestSupport.servir(carpeta.getRoot(), "{\"results\":{\"main_draw\":" + filas + ",\"pools\":" + filas + "}}", "7trd2t5i", "cemhtv5a", "b0scekpa");
		Torneo t = new Torneo();
		t.setType("GS");
		t.setLink("index.asp?TournCode=MMOS2015");
		HelperResults hr = new HelperResults();
		HelperMainDraw hmd = new HelperMainDraw();
		HelperGrupos hg = new HelperGrupos();
		for (int vez = 1; vez <= 2; vez++) {
			hr.crawl(false, t);
			hmd.crawl(false, t);
			hg.crawl(false, t);
			// The helpers keep adding to the same lists. A second crawl that starts again at
			// offset 0 brings the sizes from 7500 to 15000, while one that went on from 7500 would
			// find only empty pages and stay at 7500.
			assertEquals(7500 * vez, hr.resultados.size());
			assertEquals(7500 * vez, hmd.maindraw.size());
			assertEquals(7500 * vez, hg.grupos.size());
		}
	}
}
