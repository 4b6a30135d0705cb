/*
 * Turns a list of Resultado match records into list rows showing date, time, teams, ranks, set
 * counts, per-set points, group, round and duration. getView fills a new item_resultado layout for
 * each position, marks the winning team and the higher score of each set, and starts Volley image
 * requests for the two team flags. Flag requests go through one request queue held by the class
 * and a bitmap cache held by each adapter instance.
 */
package com.zalvara.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvara.clases.BitmapCache;
import com.zalvara.clases.Resultado;
import com.zalvara.worldtourbv.R;

import java.util.List;

public class AdapterResultados extends BaseAdapter {

	/**
	 * The list passed to the constructor is stored as is, and getCount, getItem and getView all
	 * index straight into it.
	 */
	private List<Resultado> items;
	private static final String TAG = "Adapter Resultados";
	private LayoutInflater inflater = null;
	private Context ctx;
	private static RequestQueue requestqueue;
	ImageLoader imageloader;



	/**
	 * Each adapter builds its own BitmapCache, so flag images are cached per adapter instance; the
	 * Volley queue is built once for this class and then reused.
	 */
	public AdapterResultados(Context ctx, List<Resultado> resultados){

		Log.v(TAG, "Constructing Resultado Item");

		this.items = resultados;
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);

		if (requestqueue == null) requestqueue = Volley.newRequestQueue(ctx);
		imageloader = new ImageLoader(requestqueue, new BitmapCache(30));

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The position must be within the list, or List.get throws before any view is built.
		Resultado res = items.get(position);
		View v = inflater.inflate(R.layout.item_resultado, null);

		ViewHolder viewholder = new ViewHolder();

		viewholder.tv_dia = (TextView) v.findViewById(R.id.tv_dia);
		viewholder.tv_hora = (TextView) v.findViewById(R.id.tv_hora);
		viewholder.iv_flag_teaml = (ImageView) v.findViewById(R.id.iv_flag_equipo1);
		viewholder.tv_teaml = (TextView) v.findViewById(R.id.tv_equipo1);
		viewholder.tv_rank_teaml = (TextView) v.findViewById(R.id.tv_rank_equipo1);
		viewholder.iv_flag_teamv = (ImageView) v.findViewById(R.id.iv_flag_equipo2);
		viewholder.tv_teamv = (TextView) v.findViewById(R.id.tv_equipo2);
		viewholder.tv_rank_teamv = (TextView) v.findViewById(R.id.tv_rank_equipo2);
		viewholder.tv_setl = (TextView) v.findViewById(R.id.tv_setL);
		viewholder.tv_setv = (TextView) v.findViewById(R.id.tv_setV);
		viewholder.tv_num_match = (TextView) v.findViewById(R.id.tv_num_match);
		viewholder.tv_duracion = (TextView) v.findViewById(R.id.tv_duracion);
		viewholder.tv_grupo = (TextView) v.findViewById(R.id.tv_round);
		viewholder.tv_puntos_set1l = (TextView) v.findViewById(R.id.tv_puntos_set1L);
		viewholder.tv_puntos_set1v = (TextView) v.findViewById(R.id.tv_puntos_set1V);
		viewholder.tv_puntos_set2l= (TextView) v.findViewById(R.id.tv_puntos_set2L);
		viewholder.tv_puntos_set2v= (TextView) v.findViewById(R.id.tv_puntos_set2V);
		viewholder.tv_puntos_set3l= (TextView) v.findViewById(R.id.tv_puntos_set3L);
		viewholder.tv_puntos_set3v= (TextView) v.findViewById(R.id.tv_puntos_set3V);

		// The holder is stored as the view's tag and read back into vh, and all the styling and
		// text below goes through vh.
		v.setTag(viewholder);



		ViewHolder vh = (ViewHolder) v.getTag();

		// Baseline styles: names and set counts are normal, per-set points are bold, and names use
		// the default dark text colour. The branches below change only the side they pick.
		vh.tv_teaml.setTypeface(null, Typeface.NORMAL);
		vh.tv_teamv.setTypeface(null, Typeface.NORMAL);
		vh.tv_setl.setTypeface(null, Typeface.NORMAL);
		vh.tv_setv.setTypeface(null, Typeface.NORMAL);
		vh.tv_puntos_set1v.setTypeface(null, Typeface.BOLD);
		vh.tv_puntos_set1l.setTypeface(null, Typeface.BOLD);
		vh.tv_puntos_set2v.setTypeface(null, Typeface.BOLD);
		vh.tv_puntos_set2l.setTypeface(null, Typeface.BOLD);
		vh.tv_puntos_set3v.setTypeface(null, Typeface.BOLD);
		vh.tv_puntos_set3l.setTypeface(null, Typeface.BOLD);

		vh.tv_teaml.setTextColor(ctx.getResources().getColor(android.R.color.primary_text_light));
		vh.tv_teamv.setTextColor(ctx.getResources().getColor(android.R.color.primary_text_light));

		//SI SET LOCAL ES MENOR O IGUAL AL SET VISITANTE Y EQUIPO_2 NO ESTA LESIONADO, RETIRADO O EN BYE
		if (res.getSet_l() <= res.getSet_v() && !res.getEquipo_2().equals("Bye") 
				&& !res.getMarcador().equals("injury team B") 
				&& !res.getMarcador().equals("forfeit team B")){
			//SI ADEMAS SET_L ES MAYOR O IGUAL QUE SET_V Y EQUIPO_1 NO ESTA EN BYE, LESIONADO O RETIRADO
			if (res.getSet_l() >= res.getSet_v() && !res.getEquipo_1().equals("Bye") 
					&& !res.getMarcador().equals("injury team A")
					&& !res.getMarcador().equals("forfeit team A") ){
				// Reached only when the set counts are equal and neither team is marked out, e.g.
				// an unplayed 0-0 match. If the home name contains "Winner" or "Loser", both names
				// turn gray. Otherwise both keep the baseline style.
				if (res.getEquipo_1().indexOf("Winner")>-1 || res.getEquipo_1().indexOf("Loser")>-1){
					vh.tv_teamv.setTypeface(null, Typeface.NORMAL);
					vh.tv_teamv.setTextColor(ctx.getResources().getColor(R.color.gray));
					vh.tv_setv.setTypeface(null, Typeface.NORMAL);
					vh.tv_teaml.setTypeface(null, Typeface.NORMAL);
					vh.tv_teaml.setTextColor(ctx.getResources().getColor(R.color.gray));
					vh.tv_setl.setTypeface(null, Typeface.NORMAL);
				}
			}else{
				// The visitor is shown as winner in bold gold. Example: sets 0-2 pass the outer
				// test and fail the inner one. Sets 1-1 with marcador "forfeit team A" also end
				// here because the inner test rejects it.
				vh.tv_teamv.setTypeface(null, Typeface.BOLD);
				vh.tv_teamv.setTextColor(ctx.getResources().getColor(R.color.icono_oro));
				vh.tv_setv.setTypeface(null, Typeface.BOLD);
			}
		}else{
			// The home team is shown as winner. Examples: sets 2-0, a visitor named "Bye", or
			// marcador "injury team B", even at 0-0. These tests call equals on getEquipo_1,
			// getEquipo_2 and getMarcador, so each must be non-null.
			vh.tv_teaml.setTypeface(null, Typeface.BOLD);
			vh.tv_teaml.setTextColor(ctx.getResources().getColor(R.color.icono_oro));
			vh.tv_setl.setTypeface(null, Typeface.BOLD);
		}

		//MARCAR EL SET MAS ALTO.
		if (res.getPoints_set1_l()> res.getPoints_set1_v()){
			// Only the losing side of each set is dimmed to gray and normal weight. A tied set,
			// such as 0-0 in an unplayed third set, leaves both scores bold. For 21-18, the
			// visitor's 18 turns gray.
			vh.tv_puntos_set1v.setTypeface(null, Typeface.NORMAL);
			vh.tv_puntos_set1v.setTextColor(ctx.getResources().getColor(R.color.gray));
		}else if (res.getPoints_set1_l() < res.getPoints_set1_v()){
			vh.tv_puntos_set1l.setTypeface(null, Typeface.NORMAL);
			vh.tv_puntos_set1l.setTextColor(ctx.getResources().getColor(R.color.gray));
		}

		if (res.getPoints_set2_l() > res.getPoints_set2_v()){
			vh.tv_puntos_set2v.setTextColor(ctx.getResources().getColor(R.color.gray));
			vh.tv_puntos_set2v.setTypeface(null, Typeface.NORMAL);
		}else if (res.getPoints_set2_l() < res.getPoints_set2_v()){
			vh.tv_puntos_set2l.setTypeface(null, Typeface.NORMAL);
			vh.tv_puntos_set2l.setTextColor(ctx.getResources().getColor(R.color.gray));
		}

		if (res.getPoints_set3_l() > res.getPoints_set3_v()){
			vh.tv_puntos_set3v.setTextColor(ctx.getResources().getColor(R.color.gray));
			vh.tv_puntos_set3v.setTypeface(null, Typeface.NORMAL);
		}else if (res.getPoints_set3_l() < res.getPoints_set3_v()){
			vh.tv_puntos_set3l.setTypeface(null, Typeface.NORMAL);
			vh.tv_puntos_set3l.setTextColor(ctx.getResources().getColor(R.color.gray));
		}

		vh.tv_dia.setText(res.getDia());
		vh.tv_hora.setText(res.getHora());
		vh.tv_teaml.setText(res.getEquipo_1());
		vh.tv_teamv.setText(res.getEquipo_2());
		vh.tv_setl.setText(String.valueOf(res.getSet_l()));
		vh.tv_setv.setText(String.valueOf(res.getSet_v()));
		vh.tv_puntos_set1l.setText(String.valueOf(res.getPoints_set1_l()));
		vh.tv_puntos_set1v.setText(String.valueOf(res.getPoints_set1_v()));
		vh.tv_puntos_set2l.setText(String.valueOf(res.getPoints_set2_l()));
		vh.tv_puntos_set2v.setText(String.valueOf(res.getPoints_set2_v()));
		vh.tv_puntos_set3l.setText(String.valueOf(res.getPoints_set3_l()));
		vh.tv_puntos_set3v.setText(String.valueOf(res.getPoints_set3_v()));
		vh.tv_rank_teaml.setText(String.valueOf(res.getRank_equipo1()));
		vh.tv_rank_teamv.setText(String.valueOf(res.getRank_equipo2()));
		vh.tv_grupo.setText(res.getGrupo());
		// The marcador is checked for "injury" before "forfeit", so a marcador containing both
		// words shows the injury text. Only a marcador containing neither shows the stored
		// duration.
		if (res.getMarcador().indexOf("injury")>-1)
			vh.tv_duracion.setText("Injury");
		else if (res.getMarcador().indexOf("forfeit")>-1)
			vh.tv_duracion.setText("Fortfeit");
		else
			vh.tv_duracion.setText(res.getDuracion());
		// The round number is shown with a leading hash, e.g. round 5 becomes "#5".
		vh.tv_num_match.setText("#"+String.valueOf(res.get_round()));


		// A null or empty flag URL sets the launcher icon directly and sends no network request.
		if (res.getFlag_equipo1() ==null ||  res.getFlag_equipo1().equalsIgnoreCase("")){
			vh.iv_flag_teaml.setImageResource(R.drawable.ic_launcher);
		}
		else{
			// ImageLoader loads the flag through the shared queue and this adapter's cache. The
			// listener shows ic_launcher while loading and also if the request fails.
			imageloader.get(res.getFlag_equipo1(), ImageLoader.getImageListener(vh.iv_flag_teaml,
					R.drawable.ic_launcher, R.drawable.ic_launcher));
		}

		if (res.getFlag_equipo2() ==null || res.getFlag_equipo2().equalsIgnoreCase("")){
			vh.iv_flag_teamv.setImageResource(R.drawable.ic_launcher);
		}
		else{
			imageloader.get(res.getFlag_equipo2(), ImageLoader.getImageListener(vh.iv_flag_teamv,
					R.drawable.ic_launcher, R.drawable.ic_launcher));
		}



		return v;
	}

	/**
	 * Holds the child views found in getView so they can be reached again through the row's tag.
	 */
	static class ViewHolder{
		protected TextView tv_dia;
		protected TextView tv_hora;
		protected ImageView iv_flag_teaml;
		protected TextView tv_teaml;
		protected TextView tv_rank_teaml;
		protected ImageView iv_flag_teamv;
		protected TextView tv_teamv;
		protected TextView tv_rank_teamv;
		protected LinearLayout ly_principal;
		protected TextView tv_setl;
		protected TextView tv_setv;
		protected TextView tv_num_match;
		protected TextView tv_duracion;
		protected TextView tv_grupo;
		protected TextView tv_puntos_set1l;
		protected TextView tv_puntos_set2l;
		protected TextView tv_puntos_set3l;

		protected TextView tv_puntos_set1v;
		protected TextView tv_puntos_set2v;
		protected TextView tv_puntos_set3v;
	}

}
