/*
 * Robolectric tests of the loading screen against a local test API. On a first start it should
 * show the change-log dialog and an ad, run every loader, fill MainActivity's static lists and
 * open MainActivity. On a second start, with the server down, the calendar that is not yet due is
 * skipped and the screen still opens. Without a network, the warning dialog closes the app and
 * starts nothing.
 */
package com.zalvara.worldtourbv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;

import com.boo.utiles.Utils;
import com.google.android.gms.ads.AdView;
import com.zalvara.actualizar.ActualizaWtCalendario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CargaAppActivityTest {

	@Before
	public void servidor() throws Exception {
		TestSupport.servidorApi();
	}

	@Test
	public void firstStartLoadsEverythingStoresTheCalendarAndOpensMainActivity() {
		CargaAppActivity carga = Robolectric.buildActivity(CargaAppActivity.class).setup().get();
		// The change log shows because this is the first start in a fresh app state.
		AlertDialog cambios = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(cambios.isShowing());
		assertEquals(carga.getString(R.string.changelog_texto), shadowOf(cambios).getMessage().toString());
		assertTrue(((LinearLayout) carga.findViewById(R.id.lyanuncio)).getChildAt(0) instanceof AdView);

		Intent abre = TestSupport.siguiente(carga);
		assertEquals(MainActivity.class.getName(), abre.getComponent().getClassName());
		assertTrue(carga.isFinishing());
		assertEquals(100, carga.pb.getProgress());
		assertEquals("Smith/Jones", MainActivity.ranking_wt_m.get(0).getTeam());
		assertEquals("Larissa/Talita", MainActivity.ranking_season_w.get(0).getTeam());
		assertEquals("Brouwer/Meeuwsen", MainActivity.ranking_entry_m.get(0).getTeam());
		assertEquals("Meppelink/van Iersel", MainActivity.ranking_tech_team_w.get(0).getTeam());
		assertEquals(2, MainActivity.video_list.size());
		// the next calendar load is due 48 hours from now
		Utils ut = new Utils(carga);
		String proxima = ut.leerfechaSharedPreferences("Ult_act_wt_calendario");
		// Bracketing by one hour on each side keeps the check stable while the test runs, instead
		// of matching the formatted time exactly.
		assertTrue(ut.funfechamayor(proxima, Utils.fechaYhoraIncHoras(47)));
		assertFalse(ut.funfechamayor(proxima, Utils.fechaYhoraIncHoras(49)));

		Robolectric.buildActivity(MainActivity.class, abre).setup();
		assertEquals(5, MainActivity.lv.getAdapter().getCount());
	}

	@Test
	public void secondStartSkipsTheCalendarUntilDueAndStillOpensWhenEveryLoadFails() throws Exception {
		// A full first start stores the calendar and its due time; the loader object it leaves in
		// act_cal is kept for comparison below.
		TestSupport.arrancar();
		ActualizaWtCalendario cargado = CargaAppActivity.act_cal;
		ShadowDialog.reset();
		// From here every request fails, so anything the second start shows must come from the
		// database or the earlier run.
		TestSupport.servidorCaido();

		CargaAppActivity carga = Robolectric.buildActivity(CargaAppActivity.class).setup().get();
		// No dialog at all: the change log does not come back once the version has been stored.
		assertEquals(null, ShadowDialog.getLatestDialog());
		Intent abre = TestSupport.siguiente(carga);
		// The same calendar loader object means the second start built no new one while the
		// calendar is not yet due.
		assertSame(cargado, CargaAppActivity.act_cal);
		// The ranking failed to load, yet the calendar list below still has its five rows, read
		// from the stored table.
		assertTrue(MainActivity.ranking_wt_m.isEmpty());

		Robolectric.buildActivity(MainActivity.class, abre).setup();
		assertEquals(5, MainActivity.lv.getAdapter().getCount());
	}

	@Test
	public void withoutConnectionNothingLoadsAndTheDialogClosesTheApp() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, Utils.verificaConexion reports false.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Cleared first, so the null check below shows that no ranking-entry loader was started.
		CargaAppActivity.act_rank_entry = null;

		CargaAppActivity carga = Robolectric.buildActivity(CargaAppActivity.class).setup().get();
		AlertDialog aviso = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// The warning is picked out by its title among all shown dialogs, since other dialogs
			// may have been shown too.
			if (d instanceof AlertDialog && "Importante".equals(shadowOf((AlertDialog) d).getTitle().toString()))
				aviso = (AlertDialog) d;
		}
		aviso.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work posted by the click before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(carga.isFinishing());
		assertNull(CargaAppActivity.act_rank_entry);
		assertNull(shadowOf(carga).getNextStartedActivity());
	}
}
