/*
 * Wraps an SQLite database that ships inside the app's assets. On construction, the helper tries
 * to open a copy in the app's database directory. If that fails, it creates an empty database
 * there and overwrites it byte for byte with the asset. After open() stores a writable handle in a
 * static field, the other methods work on that handle: they read calendar and ranking rows into
 * Torneo and RankingItem lists, insert and delete rows in those tables and a videos table, and
 * replay a raw resource of SQL statements. The constructor must run before the copy, and open()
 * before any query or write.
 */
package com.fenbetra.conexion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.zalvara.clases.RankingItem;
import com.zalvara.clases.Torneo;
import com.zalvara.clases.VideoEntry;
import com.zalvara.worldtourbv.R;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The context, path and open handle are static, so every instance uses the context of the most
 * recently constructed adapter and the handle from the last open() call.
 */
public class AdaptadorBD {
	
	
	public static final String ID_LOG="Gestor de base de datos";
	//definicion BBDD
	private static final String NOMBRE_BD="world_tour_bbdd.s3db";
	/**
	 * onUpgrade is empty, so raising this version number would change nothing in the copied file's
	 * tables.
	 */
	private static final int VERSION_BD=1;
	
	//definicion tablas
	private static final String T_CALENDARIO="calendario";
	private static final String T_RANKING="ranking";
	
	//definicion nombres tabla calendario
	public static final String TC_ID="id";
	public static final String TC_FLAG="flag";
	public static final String TC_CATEGORY="category";
	public static final String TC_CITY="city";
	public static final String TC_COUNTRY="country";
	public static final String TC_DATE_D="date_d";
	public static final String TC_DATE_H="date_h";
	public static final String TC_GENDER="gender";
	public static final String TC_LINK="link";
	public static final String TC_TITLE="title";
	public static final String TC_TYPE="type";

	//definicion nombres tabla ranking
	public static final String TR_ID="id";
	public static final String TR_FLAG="flag";
	public static final String TR_POS="pos";
	public static final String TR_TEAM="team";
	public static final String TR_COUNTRY="country";
	public static final String TR_PART="part";
	public static final String TR_POINTS="points";
	public static final String TR_GENDER="gender";
	public static final String TR_TYPE="type";
	    
    
    /**
     * onCreate and onUpgrade do nothing because the tables come from the copied asset file, not
     * from SQL run here.
     */
    private static class AuxiliarBD extends SQLiteOpenHelper{

   
		AuxiliarBD(Context context) {
			// The super constructor opens no file, so crearDataBase can probe the path first;
			// DB_PATH is already set because the outer constructor assigns it before building this
			// helper.
			super(context, NOMBRE_BD, null, VERSION_BD);
			try {
				crearDataBase();
	 
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

		@Override
		public void onCreate(SQLiteDatabase bd) {
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase bd, int versaoAnterior, int versaoNueva) {
			
		}
    
    
    
		public void crearDataBase() throws IOException {
			 
	 		//Comprobamos si la base de datos ya existe
			boolean dbExist = comprobarBaseDatos();
	 
			if (dbExist == false) {
				// Creates an empty database with no tables at the target path, which the asset
				// copy then overwrites.
				this.getReadableDatabase();
 
				try {
					copiarBaseDatos();
				} catch (IOException e) {
					// Rethrown as an unchecked Error, so it is not caught by the IOException
					// handler in the constructor and reaches whoever built the adapter.
					throw new Error("Error al copiar la Base de Datos");
				}
			}
	 
	 	}
		
		
		/**
		 * Existence is tested by opening the file read-only; any SQLiteException, including a
		 * missing file, counts as absent, and a handle that did open is closed at once.
		 */
		private boolean comprobarBaseDatos() {
			 
			SQLiteDatabase checkDB = null;
			try {
				String myPath = DB_PATH + NOMBRE_BD;
				checkDB = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READONLY);
			} catch (SQLiteException e) {
			// la base de datos aun no existe
			}
			if (checkDB != null)
				checkDB.close();
			return checkDB != null;
		}

	
		 
	}
    
    private AuxiliarBD AuxBD;
    private static SQLiteDatabase bdatos; 
    private static Context contexto=null;
    private static String DB_PATH="";
    String[] campos_tc={TC_ID,TC_FLAG,TC_CATEGORY,TC_CITY,TC_COUNTRY,
    				TC_DATE_D,TC_DATE_H,TC_GENDER, TC_LINK,TC_TITLE, TC_TYPE };
    String[] campos_tr={TR_ID,TR_FLAG,TR_POS, TR_TEAM, TR_COUNTRY, TR_PART, 
    		TR_POINTS, TR_GENDER, TR_TYPE };
    
    public static final String NT_VIDEOS="VIDEOS";
	public static final String CV_ID = "id";
	public static final String CV_TEXT = "texto";
	public static final String CV_VIDEO_ID = "videoid";
	public static final String[] CAMPOS_NT_VIDEOS = {CV_ID,CV_TEXT, CV_VIDEO_ID};
	 
	
	/**
	 * Static, and reads contexto and DB_PATH, so it relies on the AdaptadorBD constructor having
	 * set both; a 2500-byte asset is written in chunks of 1024, 1024 and 452 bytes until read
	 * returns -1.
	 */
	private static void copiarBaseDatos() throws IOException{
	 
		//Abrimos el fichero de base de datos como entrada
		InputStream myInput = contexto.getAssets().open(NOMBRE_BD);
 
 
		//Ruta a la base de datos vacia recien creada
		String outFileName = DB_PATH + NOMBRE_BD;
 
		//Abrimos la base de datos vacia como salida
		OutputStream myOutput = new FileOutputStream(outFileName);
 
		//Transferimos los bytes desde el fichero de entrada al de salida
		byte[] buffer = new byte[1024];
		int length;
		try {
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		} finally {
			//Liberamos los streams, también tras un error
			myOutput.close();
			myInput.close();
		}
 
	}
	
	
    
    public AdaptadorBD(Context ctx) {
		contexto=ctx;
		// The parent directory of the default database location plus a slash, so DB_PATH +
		// NOMBRE_BD is the same file that getWritableDatabase later opens.
		DB_PATH = ctx.getDatabasePath(NOMBRE_BD).getParent() + "/";
        AuxBD=new AuxiliarBD(contexto);   
        
    }
	
	/**
	 * Every read and write method uses the static bdatos, which stays null until this runs.
	 */
	public AdaptadorBD open() throws android.database.SQLException {
        bdatos = AuxBD.getWritableDatabase();
        return this;
    }
	
	//Cierra la conexión a la base datos
    public void close() {
        AuxBD.close();
    }

    
    /**
     * Each line of the raw resource is run as one complete statement, so a statement cannot span
     * lines. The method returns linea, which starts at 1 and grows after each success: three good
     * lines return 4, and a failure on the second line returns 2. No transaction is used, so
     * statements run before a failure stay applied.
     */
    public  int CopiarDatos() throws android.database.SQLException, IOException{
    	 InputStream objIs = null;
    	 String sLin=null;
    	 int linea=1; 
         try {
        	 	objIs = contexto.getResources().openRawResource(R.raw.actualizar_bbdd);
        	 	DataInputStream objDis= new DataInputStream(objIs);
        	 	
	            while (true) { 
	            	sLin=objDis.readLine();
	                if (sLin == null)
	                    break;

	                bdatos.execSQL(sLin);
		            linea=linea +1;
	            }
	        
	            objDis.close();
	            objIs.close(); 
		}
	 	 catch(android.database.SQLException  e){
         	// The SQL error is shown and logged with the failing line's number and text but not
         	// rethrown, so the caller learns of it only through the returned number.
         	Toast.makeText(contexto,e.toString()+"lINEA = " 
         			+String.valueOf(linea) +"( " + sLin + " )", Toast.LENGTH_LONG).show();
             Log.e("Error insertando linea", e.toString()+"LINEA = " 
         			+String.valueOf(linea) +"( " + sLin + " )");
         }
	 	 catch(IOException e){
	 		Toast.makeText(contexto,e.toString(), Toast.LENGTH_LONG).show();
         }
         finally {
        	 // Also after a failing line; closing an already closed stream does nothing.
        	 if (objIs != null) objIs.close();
         }
         return linea;
	}

    /**
     * campos_where is raw SQL placed in the selection with no arguments, and "" means all rows. A
     * column the cursor lacks is skipped, leaving that Torneo field at its default. An empty table
     * yields an empty list.
     */
    public ArrayList<Torneo> leer_torneos(String campos_where){
    	Torneo tor;
    	
		ArrayList<Torneo> torneos = new ArrayList<Torneo>();
		
		if (campos_where.equals("")){
			campos_where=null;
		};
		Cursor mc =null;
		int columIndex;
		try
		{
			mc = bdatos.query(false,T_CALENDARIO, campos_tc, campos_where, null, null, null,null,null);
			if (mc.getCount() > 0) {
				mc.moveToFirst();
				
				do {
					tor= new Torneo();
			
					columIndex = mc.getColumnIndex(TC_ID); 
			    	if (columIndex >=0){ tor.setId(mc.getInt(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TC_FLAG); 
			    	if (columIndex >=0){ tor.setFlag(mc.getString(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TC_CATEGORY); 
			    	if (columIndex >=0){ tor.setCategory(mc.getString(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TC_CITY); 
			    	if (columIndex >=0){ tor.setCity(mc.getString(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TC_COUNTRY); 
			    	if (columIndex >=0){ tor.setCountry(mc.getString(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TC_DATE_D); 
			    	if (columIndex >=0){ tor.setDate_d_st(mc.getString(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TC_DATE_H); 
			    	if (columIndex >=0){ tor.setDate_h_st(mc.getString(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TC_GENDER); 
			    	if (columIndex >=0){ tor.setGender(mc.getString(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TC_LINK); 
			    	if (columIndex >=0){ tor.setLink(mc.getString(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TC_TITLE); 
			    	if (columIndex >=0){ tor.setTitle(mc.getString(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TC_TYPE); 
			    	if (columIndex >=0){ tor.setType(mc.getString(columIndex));};
			    	
					torneos.add(tor);
					
				
				} while (mc.moveToNext());
			}
		} finally{
			mc.close();
		}
		return torneos;
	}

    public ArrayList<RankingItem> leer_ranking(String campos_where){
    	RankingItem rkn;
    	
		ArrayList<RankingItem> ranking = new ArrayList<RankingItem>();
		
		if (campos_where.equals("")){
			campos_where=null;
		};
		Cursor mc =null;
		int columIndex;
		try
		{
			// Rows are sorted by pos, ascending by SQLite's default, so the list comes back in
			// ranking order.
			mc = bdatos.query(false,T_RANKING, campos_tr, campos_where, null, null, null,TR_POS,null,null);
			if (mc.getCount() > 0) {
				mc.moveToFirst();
				
				do {
					rkn= new RankingItem();
			
					columIndex = mc.getColumnIndex(TR_ID); 
			    	if (columIndex >=0){ rkn.setId(mc.getInt(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TR_POS); 
			    	if (columIndex >=0){ rkn.setPos(mc.getInt(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TR_TEAM); 
			    	if (columIndex >=0){ rkn.setTeam(mc.getString(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TR_FLAG); 
			    	if (columIndex >=0){ rkn.setFlag(mc.getString(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TR_COUNTRY); 
			    	if (columIndex >=0){ rkn.setCountry(mc.getString(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TR_PART); 
			    	if (columIndex >=0){ rkn.setPart(mc.getInt(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TR_POINTS); 
			    	if (columIndex >=0){ rkn.setPoints(mc.getInt(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TR_GENDER); 
			    	if (columIndex >=0){ rkn.setGender(mc.getString(columIndex));};
			    	
			    	columIndex = mc.getColumnIndex(TR_TYPE); 
			    	if (columIndex >=0){ rkn.setType(mc.getString(columIndex));};
			    	
					ranking.add(rkn);
				} while (mc.moveToNext());
			}
		} finally{
			mc.close();
		}
		return ranking;
	}
    
    /**
     * No id is put, so the stored id follows the table's own key or default rule. The return value
     * is the new row id, or -1 when SQLite rejects the insert.
     */
    public long insertarFilaRanking(RankingItem rank) {
        ContentValues valores = new ContentValues();
        
        valores.put(TR_COUNTRY,rank.getCountry());
        valores.put(TR_FLAG,rank.getFlag());
        valores.put(TR_GENDER,rank.getGender());
        valores.put(TR_PART,rank.getPart());
        valores.put(TR_POINTS,rank.getPoints());
        valores.put(TR_POS,rank.getPos());
        valores.put(TR_TEAM,rank.getTeam());
        valores.put(TR_TYPE,rank.getType());
        return bdatos.insert(T_RANKING, null, valores);
    }


    /**
     * Like the ranking insert, the id is left to the table, and -1 signals a failed insert.
     */
    public long insertarFilaCalendario(Torneo tor) {
        ContentValues valores = new ContentValues();
        valores.put(TC_CATEGORY,tor.getCategory());
        valores.put(TC_CITY,tor.getCity());
        valores.put(TC_COUNTRY,tor.getCountry());
        valores.put(TC_DATE_D,tor.getDate_d_st());
        valores.put(TC_DATE_H,tor.getDate_h_st());
        valores.put(TC_FLAG,tor.getFlag());
        valores.put(TC_GENDER,tor.getGender());
        valores.put(TC_LINK,tor.getLink());
        valores.put(TC_TITLE,tor.getTitle());
        valores.put(TC_TYPE,tor.getType());
        return bdatos.insert(T_CALENDARIO, null, valores);
    }


	/**
	 * A null where clause deletes every calendar row; the return value is the number of rows
	 * removed.
	 */
	public int eliminarCalendario() {
		return bdatos.delete(T_CALENDARIO, null, null); 
	}
	
	/**
	 * filtro is raw SQL with no arguments; null removes every ranking row.
	 */
	public int eliminarRankings(String filtro) {
		return bdatos.delete(T_RANKING, filtro, null); 
	}
	
	
	
	/**
	 * "" is widened to null and deletes every video row; the result is true only when at least one
	 * row was removed.
	 */
	public boolean eliminarVideos(String where) {
		String sWhere;
		sWhere = where;
		if (sWhere.equalsIgnoreCase("")){
			sWhere=null;
		}
		return bdatos.delete(NT_VIDEOS, sWhere, null) > 0; 
	}
	
	private Cursor cleerVideos(String where) {
		String sWhere;
		sWhere = where;
		if (sWhere.equalsIgnoreCase("")){
			sWhere=null;
		};
		// Distinct rows ordered by id; a non-empty cursor is left on its first row, which
		// aLeerVideos depends on because it reads before it first moves.
		Cursor mcursor = bdatos.query(true, NT_VIDEOS, CAMPOS_NT_VIDEOS, sWhere, 
				null,null, null, CV_ID + " ASC ", null);
		if (mcursor.getCount() > 0) {
			mcursor.moveToFirst();
		}
		
		return mcursor;
	}
	
	public List<VideoEntry> aLeerVideos(String where) {
		Cursor micur = cleerVideos(where);
		List <VideoEntry> videos = new ArrayList <VideoEntry>();
		
		if (micur.getCount() > 0) {
			do {
				// Indexes 1 and 2 are positions in CAMPOS_NT_VIDEOS (texto, videoid), so
				// reordering that array changes what VideoEntry receives.
				VideoEntry video = new VideoEntry(micur.getString(1), micur.getString(2));
				videos.add(video);
			} while (micur.moveToNext());
		}
		micur.close();
		
		return videos;
	}
	
	/**
	 * Only the text and video id are stored; the id column is left to the table.
	 */
	public long insertarVideo(VideoEntry video) {
		ContentValues valores = new ContentValues();
		valores.put(CV_TEXT,video.getText());
		valores.put(CV_VIDEO_ID,video.getVideoId());
        return bdatos.insert(NT_VIDEOS, null, valores);
	}
}
