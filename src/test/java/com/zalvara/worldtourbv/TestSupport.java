package com.zalvara.worldtourbv;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import com.android.volley.NetworkDispatcher;

import standin.ScrapingApiServer;

/** The API stand-in on this machine, and waits on the main looper while loaders run. */
final class TestSupport {

	private static String servidor;

	/** Starts the stand-in once, with the README's data folder, and points servidor.api at it. */
	static void servidorApi() throws IOException {
		if (servidor == null)
			servidor = servidorApi(new File("stubs/api-data"));
		System.setProperty("servidor.api", servidor);
	}

	/** Starts a stand-in with that data folder on a free port and points servidor.api at it. */
	static String servidorApi(File datos) throws IOException {
		String url = "http://127.0.0.1:" + ScrapingApiServer.start(datos, 0).getAddress().getPort();
		System.setProperty("servidor.api", url);
		return url;
	}

	/** Writes that JSON as the answer of each API id into the folder and serves it. */
	static void servir(File carpeta, String json, String... ids) throws IOException {
		for (String id : ids)
			Files.write(new File(carpeta, id + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
		servidorApi(carpeta);
	}

	/** How many Volley network threads run in this JVM. */
	static long hilosVolley() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	static String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Points servidor.api at a port of this machine where nothing listens. */
	static void servidorCaido() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			System.setProperty("servidor.api", "http://127.0.0.1:" + s.getLocalPort());
		}
	}

	static void esperar(BooleanSupplier hecho) {
		long limite = System.currentTimeMillis() + 30000;
		while (!hecho.getAsBoolean()) {
			if (System.currentTimeMillis() > limite)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the activity starts another one, and returns that intent. */
	static Intent siguiente(Activity a) {
		esperar(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Starts the app as the launcher does and returns the MainActivity that it opens. */
	static MainActivity arrancar() {
		CargaAppActivity carga = Robolectric.buildActivity(CargaAppActivity.class).setup().get();
		Intent i = siguiente(carga);
		assertNotNull(i);
		return Robolectric.buildActivity(MainActivity.class, i).setup().get();
	}
}
