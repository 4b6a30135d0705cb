package com.zalvara.worldtourbv;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The README's start command, not part of the test run: starts the API stand-in with the data
 * folder given (-Ddatos=...), launches the app as the launcher does, on a phone's screen, and
 * prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		File datos = new File(System.getProperty("datos", "stubs/api-data"));
		System.out.println("API stand-in on " + TestSupport.servidorApi(datos) + " serving " + datos.getAbsolutePath());

		MainActivity main = TestSupport.arrancar();
		ListView lv = MainActivity.lv;
		System.out.println("MainActivity (" + main.getSupportActionBar().getTitle() + "), tournaments: "
				+ lv.getAdapter().getCount() + " rows");
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View fila = lv.getAdapter().getView(i, null, lv);
			System.out.println("  " + TestSupport.texto(fila, R.id.tv_dates_dia) + " " + TestSupport.texto(fila, R.id.tv_dates_mes)
					+ "  " + TestSupport.texto(fila, R.id.tv_title));
		}
	}
}
