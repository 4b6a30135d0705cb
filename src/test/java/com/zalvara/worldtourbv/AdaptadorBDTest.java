/*
 * Robolectric test of the local database and the five calendar, ranking and video loaders against
 * the test API. It checks that the bundled database file exists before the first open. It then
 * runs each loader and waits for the code that loader posts to a main-looper handler, and finally
 * counts the stored rows.
 */
package com.zalvara.worldtourbv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.boo.utiles.Utils;
import com.fenbetra.conexion.AdaptadorBD;
import com.zalvara.actualizar.ActualizaWtCalendario;
import com.zalvara.actualizar.ActualizaWtRankingEntry;
import com.zalvara.actualizar.ActualizaWtRankingGenerico;
import com.zalvara.actualizar.ActualizaWtRankingTeamsTech;
import com.zalvara.actualizar.ActualizaWtVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptadorBDTest {

	private final List<Integer> codigos = new ArrayList<Integer>();
	/**
	 * Collects each message's what code in arrival order; esperar takes them one at a time, so an
	 * unexpected code fails at the next wait.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			codigos.add(msg.what);
		}
	};

	private void esperar(int codigo) {
		TestSupport.esperar(() -> !codigos.isEmpty());
		assertEquals(codigo, (int) codigos.remove(0));
	}

	@Test
	public void aFreshInstallCopiesTheBundledDatabaseAndEachLoaderReplacesItsStoredRows() throws Exception {
		TestSupport.servidorApi();
		Context ctx = RuntimeEnvironment.getApplication();
		Utils ut = new Utils(ctx);
		AdaptadorBD bd = new AdaptadorBD(ctx);
		assertTrue(ctx.getDatabasePath("world_tour_bbdd.s3db").isFile());
		bd.open();
		assertEquals(0, bd.leer_torneos("").size());
		bd.close();

		new ActualizaWtCalendario(ctx, false, false, null, handler, true);
		esperar(2);
		// A second round shows that a reload replaces rows instead of adding them, since the
		// counts checked below are those of one load.
		for (int vez = 0; vez < 2; vez++) {
			new ActualizaWtRankingGenerico(ctx, false, false, null, handler, true);
			esperar(1);
			new ActualizaWtRankingEntry(ctx, false, false, null, handler, true);
			esperar(3);
			new ActualizaWtRankingTeamsTech(ctx, false, false, null, handler, true);
			esperar(4);
			new ActualizaWtVideos(ctx, false, false, null, handler, true);
			esperar(5);
		}
		for (String clave : new String[] {"Ult_act_wt_calendario", "Ult_act_wt_ranking_gen", "Ult_act_wt_ranking_entry", "Ult_act_wt_ranking_tech_team", "Ult_act_wt_videos"})
			assertFalse(ut.funfechamayor(Utils.fechaYhoraIncHoras(47), ut.leerfechaSharedPreferences(clave)));

		bd.open();
		assertEquals(7, bd.leer_torneos("").size());
		assertEquals("Moscow Grand Slam", bd.leer_torneos("type='GS' and gender='W'").get(0).getTitle());
		assertEquals(3, bd.leer_ranking("type='wt'").size());
		assertEquals(2, bd.leer_ranking("type='season'").size());
		assertEquals(2, bd.leer_ranking("type='tech_ind'").size());
		assertEquals(2, bd.leer_ranking("type='entry'").size());
		assertEquals(2, bd.leer_ranking("type='tech_team'").size());
		assertEquals(2, bd.aLeerVideos("").size());
		assertEquals("mos2015hl", bd.aLeerVideos("").get(0).getVideoId());
		assertEquals(4, bd.CopiarDatos());
		bd.close();
	}
}
