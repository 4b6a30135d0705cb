/*
 * Feeds canned API JSON to each crawler helper through a local server and checks how unusual rows
 * are parsed. The cases are tournament code and phase taken from links with extra parameters or no
 * Phase, rows whose round is text, a calendar entry without dates, and video links in several
 * shapes.
 */
package com.zalvara.worldtourbv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvara.actualizar.HelperGrupos;
import com.zalvara.actualizar.HelperMainDraw;
import com.zalvara.actualizar.HelperRanking;
import com.zalvara.actualizar.HelperResults;
import com.zalvara.actualizar.HelperVideos;
import com.zalvara.actualizar.HelperWtCalendario;
import com.zalvara.clases.MainDrawItem;
import com.zalvara.clases.Posicion;
import com.zalvara.clases.RankingItem;
import com.zalvara.clases.Resultado;
import com.zalvara.clases.Torneo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rows of the API that differ from the usual ones: each is read, and no other row is lost. */
@RunWith(RobolectricTestRunner.class)
public class FilasApiTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * TournCode and Phase sit among other parameters here, so each value must stop at the next
	 * '&'.
	 */
	private static final String OTROS = "http://www.fivb.org/x/Results.asp?Lang=EN&TournCode=MMOS2015&Phase=2&Id=7";
	/**
	 * A link with a TournCode but no Phase, for which the helpers give an empty phase.
	 */
	private static final String SIN_FASE = "http://www.fivb.org/x/Results.asp?TournCode=MMOS2015";

	@Test
	public void codeAndPhaseStandBetweenOtherParametersAndRowsWithoutThemOrWithATextRoundLoseNoOther() throws Exception {
		// The same three rows feed every table: one with a text round and no team or link, a
		// normal one, and one whose link has no Phase.
		String filas = "[{\"_round\":\"Bronze medal\"},{\"_round\":\"1\",\"team\":\"A\",\"url\":\"" + OTROS
				+ "\"},{\"_round\":\"3\",\"team\":\"B\",\"url\":\"" + SIN_FASE + "\"}]";
		TestSupport.servir(carpeta.getRoot(), "{\"results\":{\"main_draw\":" + filas + ",\"pools\":" + filas + ",\"ranking\":" + filas + "}}",
				"7trd2t5i", "cemhtv5a", "b0scekpa", "de5skk8w");
		Torneo t = new Torneo();
		t.setType("GS");
		t.setLink(OTROS);

		HelperResults hr = new HelperResults();
		hr.crawl(false, t);
		assertFalse(hr.error_al_cargar);
		// Results keep only two of the three rows: the text-round row is dropped, and the other
		// two survive in order.
		assertEquals(2, hr.resultados.size());
		Resultado r = hr.resultados.get(0);
		// The expected text shows round "1" read as group "Pool A", next to the code and phase
		// taken from the link.
		assertEquals("MMOS2015 2 Pool A", r.getCode_torneo() + " " + r.getPhase() + " " + r.getGrupo());
		assertEquals("", hr.resultados.get(1).getPhase());

		HelperMainDraw hmd = new HelperMainDraw();
		hmd.crawl(false, t);
		// The main draw keeps all three rows, so index 1 is the row with the OTROS link and index
		// 2 the one without Phase.
		MainDrawItem m = hmd.maindraw.get(1);
		assertEquals("MMOS2015 2", m.getCode_torneo() + " " + m.getPhase());
		assertEquals("MMOS2015 ", hmd.maindraw.get(2).getCode_torneo() + " " + hmd.maindraw.get(2).getPhase());

		HelperRanking hrk = new HelperRanking();
		// HelperRanking is given the request URL directly rather than a Torneo.
		hrk.crawl("https://www.kimonolabs.com/api/de5skk8w?apikey=YOUR_KIMONO_API_KEY&kimwithurl=1");
		assertFalse(hrk.error_al_cargar);
		// The ranking also keeps the text-round row at index 0, so the OTROS row sits at index 1.
		RankingItem k = hrk.ranking.get(1);
		assertEquals("MMOS2015 2", k.getCode_torneo() + " " + k.getPhase());
		assertEquals("", hrk.ranking.get(2).getPhase());

		HelperGrupos hg = new HelperGrupos();
		hg.crawl(false, t);
		// Groups keep the text-round row as well, with an empty tournament code because it has no
		// link.
		assertEquals("", hg.grupos.get(0).getCode_torneo());
		Posicion p = hg.grupos.get(1);
		assertEquals("MMOS2015 2", p.getCode_torneo() + " " + p.getPhase());
	}

	@Test
	public void aCalendarEntryWithoutDatesFailsTheLoadInsteadOfStoppingTheApp() throws Exception {
		// The second calendar entry has no dates field.
		TestSupport.servir(carpeta.getRoot(), "{\"results\":{\"calendario\":[{\"title\":{\"text\":\"A\"},\"dates\":\"3 - 7 June\"},{\"title\":{\"text\":\"B\"}}]}}", "55e68gre");
		HelperWtCalendario hc = new HelperWtCalendario();
		hc.crawl(false);
		// The missing dates set error_al_cargar instead of throwing, and the entry read before it
		// is kept, with "3 - 7 June" turned into "03/06/2015".
		assertTrue(hc.error_al_cargar);
		assertEquals("03/06/2015", hc.items.get(0).getDate_d_st());
	}

	@Test
	public void aVideoWithoutAWatchLinkKeepsItsHrefWhole() throws Exception {
		TestSupport.servir(carpeta.getRoot(), "{\"results\":{\"videos\":[{\"titular\":{\"text\":\"A\",\"href\":\"\"}},"
				+ "{\"titular\":{\"text\":\"B\",\"href\":\"http://youtu.be/abc123\"}},{\"titular\":{\"text\":\"C\",\"href\":\"http://www.youtube.com/watch?v=xyz\"}}]}}", "ae3hwire");
		HelperVideos hv = new HelperVideos();
		hv.crawl(RuntimeEnvironment.getApplication());
		// All three videos are kept: an empty href gives an empty id, a link without watch?v= is
		// kept whole, and a watch link gives the text after v=.
		assertEquals(3, hv.VIDEO_LIST.size());
		assertEquals("", hv.VIDEO_LIST.get(0).getVideoId());
		assertEquals("http://youtu.be/abc123", hv.VIDEO_LIST.get(1).getVideoId());
		assertEquals("xyz", hv.VIDEO_LIST.get(2).getVideoId());
	}
}
