package com.boo.utiles;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Peticiones HTTP a la API. Con la propiedad de sistema servidor.api (por ejemplo
 * http://127.0.0.1:8089) la petición va a ese servidor, con la ruta y la consulta de la URL.
 */
public class ServiceHandler {

	/**
	 * Hace un GET y devuelve el cuerpo, o null si la respuesta no es 200 o falla la conexión.
	 */
	public String makeServiceCall(String url, int method) {
		HttpURLConnection con = null;
		try {
			URL destino = new URL(url);
			String servidor = System.getProperty("servidor.api");
			if (servidor != null && !servidor.equals(""))
				destino = new URL(new URL(servidor), destino.getFile());
			con = (HttpURLConnection) destino.openConnection();
			con.setRequestMethod("GET");
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int leidos;
			while ((leidos = in.read(buffer)) > 0)
				out.write(buffer, 0, leidos);
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			Log.e("ServiceHandler", "Error: " + e.getMessage());
			return null;
		} finally {
			if (con != null)
				con.disconnect();
		}
	}
}
