package com.zalvara.worldtourbv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalvara.actualizar.ActualizaWtRankingGenerico;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PaginasApiTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void aFullPageOf2500RowsAsksForTheNextPage() throws Exception {
		StringBuilder filas = new StringBuilder();
		for (int i = 1; i <= 2600; i++)
			filas.append(i > 1 ? "," : "").append("{\"pos\":\"").append(i).append("\",\"team\":\"T").append(i)
					.append("\",\"url\":\"http://www.fivb.org/EN/BeachVolleyball/WorldRanking_M.asp\"}");
		File datos = carpeta.getRoot();
		Files.write(new File(datos, "bkdcsnxu.json").toPath(),
				("{\"results\":{\"ranking\":[" + filas + "]}}").getBytes(StandardCharsets.UTF_8));
		TestSupport.servidorApi(datos);

		ActualizaWtRankingGenerico act = new ActualizaWtRankingGenerico(RuntimeEnvironment.getApplication(), false, false, null, null, false);
		TestSupport.esperar(() -> act.hgen.ranking.size() == 2600);
		assertFalse(act.hgen.error_al_cargar);
		assertEquals("T2600", act.hgen.ranking_wt_m.get(2599).getTeam());
	}
}
