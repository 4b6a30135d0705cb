package com.zalvara.worldtourbv;

// Reemplaza lo que está entre comillas en la siguiente constante con tu clave para el desarrollador de YouTube.
public class DeveloperKey {
	/**
	 * A compile-time constant, so callers inline it and must be rebuilt after it changes.
	 */
	public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
}
