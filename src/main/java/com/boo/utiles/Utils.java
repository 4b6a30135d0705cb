package com.boo.utiles;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utilidades de la app: conexión, fechas, preferencias compartidas y búsquedas en arrays.
 * El contexto del último Utils creado es el que usan las llamadas estáticas a las preferencias.
 */
public class Utils {

	private static final String FORMATO_FECHA = "dd/MM/yyyy HH:mm:ss";
	private static final String[] MESES = {"January", "February", "March", "April", "May", "June",
			"July", "August", "September", "October", "November", "December"};
	private static Context contexto;

	public Utils(Context ctx) {
		contexto = ctx.getApplicationContext();
	}

	/**
	 * True cuando la red activa está conectada.
	 */
	public static boolean verificaConexion(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo red = cm.getActiveNetworkInfo();
		return red != null && red.isConnected();
	}

	public String fechaYhorahoy() {
		return fechaYhoraIncHoras(0);
	}

	/**
	 * La fecha y hora de ahora más las horas indicadas, en el formato de fechaYhorahoy.
	 */
	public static String fechaYhoraIncHoras(int horas) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.HOUR_OF_DAY, horas);
		return new SimpleDateFormat(FORMATO_FECHA, Locale.US).format(cal.getTime());
	}

	/**
	 * True si fecha_a es posterior a fecha_b, o si fecha_b está vacía o no se puede leer.
	 */
	public boolean funfechamayor(String fecha_a, String fecha_b) {
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATO_FECHA, Locale.US);
		Date b;
		try {
			b = sdf.parse(fecha_b);
		} catch (ParseException e) {
			return true;
		}
		try {
			return sdf.parse(fecha_a).after(b);
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * El valor guardado con esa clave, o "" si no lo hay.
	 */
	public String leerfechaSharedPreferences(String clave) {
		return preferencias().getString(clave, "");
	}

	public static void cambiarfechaSharedPreferences(String clave, String valor) {
		preferencias().edit().putString(clave, valor).commit();
	}

	private static SharedPreferences preferencias() {
		return PreferenceManager.getDefaultSharedPreferences(contexto);
	}

	/**
	 * La posición del valor en el array, o -1 si no está.
	 */
	public static int indexOfIntArray(int[] array, int valor) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == valor)
				return i;
		}
		return -1;
	}

	/**
	 * El nombre en inglés del mes de una fecha dd/MM/yyyy: "03/06/2015" da "June"; "" si no se
	 * puede leer.
	 */
	public static String obtener_nombre_mes(String fecha) {
		try {
			return MESES[Integer.parseInt(fecha.substring(3, 5)) - 1];
		} catch (RuntimeException e) {
			return "";
		}
	}
}
