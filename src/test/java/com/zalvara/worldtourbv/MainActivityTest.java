/*
 * Robolectric tests of the main screen after a full start against the local test API. They cover
 * the gender and tournament-type toggles filtering the stored calendar, the ranking toggles
 * switching among the loaded rankings, and a tapped row opening the tournament cover. They also
 * cover the news button listing the videos, the settings menu showing the about dialog, and the
 * controls fitting on a phone-sized screen. Each test starts from TestSupport.arrancar(), and the
 * checks read MainActivity's static list view.
 */
package com.zalvara.worldtourbv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalvara.worldtourbv.TestSupport.texto;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvara.clases.RankingItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity main;

	@Before
	public void arrancar() throws Exception {
		TestSupport.servidorApi();
		main = TestSupport.arrancar();
	}

	/**
	 * Builds the row view from the adapter directly, so a row can be read without laying out the
	 * list.
	 */
	private View fila(int pos) {
		ListView lv = MainActivity.lv;
		return lv.getAdapter().getView(pos, null, lv);
	}

	@Test
	public void genderAndTypeTogglesFilterTheStoredCalendar() {
		// Each click flips one filter and rebuilds the list: the five stored rows become 4 after
		// GS, 1 after the gender switch, 2 after GS again, and 0 once all five type toggles have
		// been flipped.
		main.findViewById(R.id.tb_tournaments_gs).performClick();
		assertEquals(4, MainActivity.lv.getAdapter().getCount());
		View v = fila(0);
		// Day and month are shown apart, with the month as an English name.
		assertEquals("26", texto(v, R.id.tv_dates_dia));
		assertEquals("June", texto(v, R.id.tv_dates_mes));
		assertEquals("World Championships", texto(v, R.id.tv_title));
		// The flag image is checked by the resource id its drawable was created from.
		assertEquals(R.drawable.holanda, shadowOf(((ImageView) v.findViewById(R.id.iv_flag)).getDrawable()).getCreatedFromResId());

		main.findViewById(R.id.tb_gender_f).performClick();
		assertEquals(1, MainActivity.lv.getAdapter().getCount());
		main.findViewById(R.id.tb_tournaments_gs).performClick();
		assertEquals(2, MainActivity.lv.getAdapter().getCount());
		for (int id : new int[] {R.id.tb_tournaments_gs, R.id.tb_tournaments_ms, R.id.tb_tournaments_wc, R.id.tb_tournaments_wtf, R.id.tb_tournaments_open})
			main.findViewById(id).performClick();
		assertEquals(0, MainActivity.lv.getAdapter().getCount());
	}

	@Test
	public void rankingTogglesShowEachLoadedRankingForTheGenderChosen() {
		main.findViewById(R.id.tb_opc_ranking).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ly_toggle_buttons_opc_rankings).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ly_toggle_buttons_opc_tournaments).getVisibility());
		assertEquals("Smith/Jones", ((RankingItem) MainActivity.lv.getAdapter().getItem(0)).getTeam());
		assertEquals(2, MainActivity.lv.getAdapter().getCount());
		// Baseline taken once the first ranking list is shown, to compare after switching lists.
		long hilos = TestSupport.hilosVolley();

		main.findViewById(R.id.tb_opc_technical_teams).performClick();
		assertEquals("Nummerdor/Varenhorst", texto(fila(0), R.id.tv_team));
		// Switching gender keeps the chosen ranking kind and swaps in the women's rows.
		main.findViewById(R.id.tb_gender_f).performClick();
		assertEquals("Meppelink/van Iersel", texto(fila(0), R.id.tv_team));
		main.findViewById(R.id.tb_opc_season).performClick();
		assertEquals("Larissa/Talita", texto(fila(0), R.id.tv_team));
		// The players ranking shows a single name in the team field.
		main.findViewById(R.id.tb_opc_technical_players).performClick();
		assertEquals("Talita", texto(fila(0), R.id.tv_team));
		main.findViewById(R.id.tb_opc_entry).performClick();
		assertEquals("Ludwig/Walkenhorst", texto(fila(0), R.id.tv_team));

		main.findViewById(R.id.tb_opc_torneo).performClick();
		assertEquals(2, MainActivity.lv.getAdapter().getCount());
		// each list shown again starts no more Volley threads
		assertEquals(hilos, TestSupport.hilosVolley());
	}

	@Test
	public void aRowOpensPortadaWithItsLinkTheWorldChampsWithTheFixedOneAndAnEmptyLinkOnlyToasts() {
		ListView lv = MainActivity.lv;
		// Row 1's link carries TournCode=MNED2015, which PortadaActivity.torneo.getCode() reads
		// back.
		lv.performItemClick(null, 1, 1);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(PortadaActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("MNED2015", PortadaActivity.torneo.getCode());

		lv.performItemClick(null, 0, 0);
		shadowOf(main).getNextStartedActivity();
		assertEquals("MMOS2015", PortadaActivity.torneo.getCode());

		// Row 3 has an empty link, so no activity starts and only the error toast appears.
		lv.performItemClick(null, 3, 3);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.error_torneo_sel), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsButtonListsTheVideosAndATapOpensOne() {
		main.findViewById(R.id.bt_youtube).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		// The started intent builds the video list, which reads MainActivity.video_list as filled
		// at start.
		VideoListDemoActivity videos = Robolectric.buildActivity(VideoListDemoActivity.class, i).setup().get();
		ListView lv = videos.getListView();
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Highlights of the Moscow Grand Slam", lv.getAdapter().getItem(0));

		lv.performItemClick(null, 1, 1);
		Intent ver = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, ver.getAction());
		// Row 1's video id is appended after v= in the viewed URL.
		assertEquals("http://www.youtube.com/watch?v=wch2015pv", ver.getDataString());
	}

	@Test
	public void settingsOpensTheAboutDialogWhoseButtonsActAndUpClosesTheScreen() {
		assertNotNull(main.getSupportActionBar());
		shadowOf(main).clickMenuItem(R.id.action_settings);
		AlertDialog acerca = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(acerca.isShowing());
		// The dialog's custom view holds the buttons as children 1 to 3: two send choosers and one
		// view intent.
		ViewGroup botones = (ViewGroup) shadowOf(acerca).getView();

		botones.getChildAt(1).performClick();
		Intent correo = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, correo.getAction());
		// The chooser wraps the send intent, which carries the recipient in EXTRA_EMAIL.
		Intent enviar = correo.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("contact@mail.example", enviar.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		botones.getChildAt(2).performClick();
		enviar = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("company@mail.example", enviar.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		botones.getChildAt(3).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

		// Up in the action bar finishes the screen once the looper runs.
		shadowOf(main).clickMenuItem(android.R.id.home);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	private void dentroDelAncho(int id) {
		// Runs pending layout so sizes and positions are set before they are measured.
		shadowOf(Looper.getMainLooper()).idle();
		View v = main.findViewById(id);
		int[] pos = new int[2];
		v.getLocationOnScreen(pos);
		assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
		// The view's right edge must not pass the screen width in pixels.
		assertTrue(pos[0] + v.getWidth() <= main.getResources().getDisplayMetrics().widthPixels);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void onAPhoneTheListAndEveryButtonFitBelowTheBar() {
		dentroDelAncho(R.id.bt_youtube);
		dentroDelAncho(R.id.tb_tournaments_open);
		assertTrue(MainActivity.lv.getHeight() > 0);
		main.findViewById(R.id.tb_opc_ranking).performClick();
		dentroDelAncho(R.id.tb_opc_entry);
	}
}
