/*
 * Turns a list of Torneo records into list rows showing the day, month name, title and a country
 * flag from the app's own drawables. getView reuses a recycled row when one is passed in and
 * inflates item_noticia only when none is. A ViewHolder stored in the row's tag keeps the child
 * views found the first time. The constructor also sets up a Volley queue and image loader, but
 * getView never uses them.
 */
package com.zalvara.adapters;

import android.content.Context;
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
import com.boo.utiles.Utils;
import com.zalvara.clases.BitmapCache;
import com.zalvara.clases.Torneo;
import com.zalvara.worldtourbv.R;

import java.util.List;

public class AdapterTorneos extends BaseAdapter {

	private List<Torneo> items;
	private static final String TAG = "AdapterTorneos";
	private LayoutInflater inflater = null;
	private Context mictx;
	private static RequestQueue requestqueue;
	ImageLoader imageloader;
	
	public AdapterTorneos(Context ctx, List<Torneo> torn){
		super();
		
		Log.v(TAG, "Constructing Resultados");
		
		this.items = torn;
		this.mictx = ctx;
		
		inflater = LayoutInflater.from(ctx);

		if (requestqueue == null) requestqueue = Volley.newRequestQueue(ctx);
		imageloader = new ImageLoader(requestqueue, new BitmapCache(30));
		
		
	}
	
	@Override
	public int getCount() {
		return items.size() ;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Torneo torneo = items.get(position);
		
		// Reusing convertView means the holder lookups run once per row view. Every field below
		// must therefore be set on each call, or a recycled row keeps the previous tournament's
		// values.
		View v = convertView;

		if(v == null)
		{			
			v = inflater.inflate(R.layout.item_noticia, null);

			
			ViewHolder viewholder = new ViewHolder();

			viewholder.tv_dates_dia = (TextView) v.findViewById(R.id.tv_dates_dia);
			viewholder.tv_dates_mes = (TextView) v.findViewById(R.id.tv_dates_mes);
			viewholder.tv_title = (TextView) v.findViewById(R.id.tv_title);
			viewholder.iv_flag= (ImageView) v.findViewById(R.id.iv_flag);


			v.setTag(viewholder);
		}

		ViewHolder vh = (ViewHolder) v.getTag();

		// The day is the first two characters of getDate_d_st, so that string must hold at least
		// two characters. For example, a value starting "07" shows "07". The whole string goes to
		// Utils.obtener_nombre_mes for the month text.
		vh.tv_dates_dia.setText(torneo.getDate_d_st().substring(0, 2));
		vh.tv_dates_mes.setText(Utils.obtener_nombre_mes(torneo.getDate_d_st()));
		vh.tv_title.setText(torneo.getTitle());
		
		// Country names are matched without regard to case against the bundled flag drawables. An
		// empty country gets the transparent colour resource. Any country not listed keeps the
		// value 0. getCountry must be non-null.
		int id_img  = 0;
		
		if (torneo.getCountry().equalsIgnoreCase("China"))
			id_img = R.drawable.china;
		else if (torneo.getCountry().equalsIgnoreCase("Switzerland"))
			id_img = R.drawable.suiza;
		else if (torneo.getCountry().equalsIgnoreCase("Czech Republic"))
			id_img = R.drawable.rep_checa;
		else if (torneo.getCountry().equalsIgnoreCase("Russia"))
			id_img = R.drawable.rusia;
		else if (torneo.getCountry().equalsIgnoreCase("Croatia"))
			id_img = R.drawable.croacia;
		else if (torneo.getCountry().equalsIgnoreCase("Norway"))
			id_img = R.drawable.noruega;
		else if (torneo.getCountry().equalsIgnoreCase("USA"))
			id_img = R.drawable.estados_unidos;
		else if (torneo.getCountry().equalsIgnoreCase("Netherlands"))
			id_img = R.drawable.holanda;
		else if (torneo.getCountry().equalsIgnoreCase("Japan"))
			id_img = R.drawable.japon;
		else if (torneo.getCountry().equalsIgnoreCase("Turkey"))
			id_img = R.drawable.turquia;
		else if (torneo.getCountry().equalsIgnoreCase("Poland"))
			id_img = R.drawable.polonia;
		else if (torneo.getCountry().equalsIgnoreCase("Mexico"))
			id_img = R.drawable.mexico;	
		else if (torneo.getCountry().equalsIgnoreCase("Qatar"))
			id_img = R.drawable.qatar;
		else if (torneo.getCountry().equalsIgnoreCase("South Africa"))
			id_img = R.drawable.sudafrica;	
		else if (torneo.getCountry().equalsIgnoreCase("brazil"))
			id_img = R.drawable.brasil;	
		else
			if (torneo.getCountry().equalsIgnoreCase(""))
			id_img = R.color.transparente;	
		
		// The image is set on every call, so a recycled row's old flag is always replaced.
		vh.iv_flag.setImageResource(id_img);
		
		return v;
	}

	static class ViewHolder{
		protected LinearLayout ly_principal;
		protected TextView tv_dates_dia;
		protected TextView tv_dates_mes;
		protected TextView tv_title;
		protected ImageView iv_flag;
	}
	
	
}
