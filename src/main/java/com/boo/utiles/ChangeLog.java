/*
 * Compares the version name saved in default shared preferences with the one the package manager
 * reports now, to tell whether this is the first start of the installed version, and builds a
 * dialog with the change notes.
 */
package com.boo.utiles;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.zalvara.worldtourbv.R;

/**
 * Registro de cambios: firstRun() es true en el primer arranque tras instalar o cambiar la
 * versión de la app.
 */
public class ChangeLog {

	private static final String VERSION_KEY = "ChangeLog_ultima_version";
	private final Context contexto;
	private final String ultimaVersion;
	private final String versionActual;

	public ChangeLog(Context ctx) {
		contexto = ctx;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		ultimaVersion = sp.getString(VERSION_KEY, "");
		String version;
		try {
			version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "?";
		}
		versionActual = version;
		// Saved before firstRun() is ever asked, so only this instance sees the change; a
		// ChangeLog built later in the same run compares equal and reports false.
		sp.edit().putString(VERSION_KEY, versionActual).commit();
	}

	public boolean firstRun() {
		return !ultimaVersion.equals(versionActual);
	}

	public AlertDialog getFullLogDialog() {
		return new AlertDialog.Builder(contexto)
				.setTitle(R.string.changelog_titulo)
				.setMessage(R.string.changelog_texto)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
