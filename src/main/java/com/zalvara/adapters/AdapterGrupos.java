/*
 * Adapts a list of Posicion standings to rows built from the item_grupo layout for a list widget.
 * getCount and getItem read straight from the list given to the constructor, which is kept by
 * reference rather than copied, and getView fills a row with position, team, points, wins, losses
 * and the set and point totals. Flags are fetched through a Volley ImageLoader that uses this
 * adapter's own bitmap cache and a request queue shared by the whole class. The launcher icon is
 * shown while a flag loads, when it fails, and when no flag URL is given.
 */
package com.zalvara.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvara.clases.BitmapCache;
import com.zalvara.clases.Posicion;
import com.zalvara.worldtourbv.R;

import java.util.List;

public class AdapterGrupos extends BaseAdapter {
	private static final String TAG="AdapterGrupo";
	private LayoutInflater inflater = null;
	private Context mictx;
	private List<Posicion> items;
	/**
	 * Static, so every AdapterGrupos uses one queue, built from the Context of the first instance
	 * created; Contexts passed to later instances are not used for it.
	 */
	private static RequestQueue requestqueue;
	ImageLoader imageloader;
	
	
	/**
	 * Each adapter builds its own bitmap cache, so flag images fetched here are not shared with the
	 * other adapters; the Volley request queue is built once for this class and then reused.
	 */
	public AdapterGrupos(Context c,List<Posicion> d){
		Log.v(TAG,"Constructing Grupos");
		items = d;
		this.mictx=c;
		inflater=LayoutInflater.from(c);
		if (requestqueue == null) requestqueue = Volley.newRequestQueue(c);
		imageloader=new ImageLoader(requestqueue, new BitmapCache(30));

	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The id is the index itself, so it names a slot in the list rather than a particular team
		// if the list is reordered.
		return position;
	}

	/**
	 * Holds one row's views; it is stored as the row's tag and read back within the same getView
	 * call.
	 */
	static class ViewHolder{
		
		protected TextView  tv_pos ,tv_team,tv_points,tv_wins,tv_lost,tv_sf,tv_sc,tv_pf,tv_pc;
	    protected ImageView iv_flag;

	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Posicion posicion = items.get(position);	
		
		// A new row is inflated on every call and convertView is never read, so no color or image
		// carries over from an earlier row, and the gold color below needs no branch to reset it.
		View v=inflater.inflate(R.layout.item_grupo, null);
		
		ViewHolder viewholder=new ViewHolder();
		viewholder.tv_pos=(TextView)v.findViewById(R.id.tv_pos);
		viewholder.iv_flag=(ImageView)v.findViewById(R.id.iv_flag);
		viewholder.tv_team=(TextView)v.findViewById(R.id.tv_team);
		viewholder.tv_points=(TextView)v.findViewById(R.id.tv_points);
		viewholder.tv_wins=(TextView)v.findViewById(R.id.tv_w);
		viewholder.tv_lost=(TextView)v.findViewById(R.id.tv_l);
		viewholder.tv_sf=(TextView)v.findViewById(R.id.tv_sf);			
		viewholder.tv_sc=(TextView)v.findViewById(R.id.tv_sc);			
		viewholder.tv_pf=(TextView)v.findViewById(R.id.tv_pf);	 		
		viewholder.tv_pc=(TextView)v.findViewById(R.id.tv_pc);	
		v.setTag(viewholder);
		
		 ViewHolder vh=(ViewHolder)v.getTag();
		 
		// Only positions below 4 get the gold team name: with positions 1 to 4, rows 1, 2 and 3
		// turn gold while row 4 keeps the layout's default color.
		if(posicion.getPos()<4){
			vh.tv_team.setTextColor(mictx.getResources().getColor(R.color.icono_oro));
		}
		 vh.tv_pos.setText(String.valueOf(posicion.getPos()));
		 vh.tv_team.setText(posicion.getTeam());
		 vh.tv_points.setText(String.valueOf(posicion.getPoints()));
		 vh.tv_wins.setText(String.valueOf(posicion.getWins()));
		 vh.tv_lost.setText(String.valueOf(posicion.getLosts()));
		 vh.tv_sf.setText(String.valueOf(posicion.getSetf()));
		 vh.tv_sc.setText(String.valueOf(posicion.getSetc()));
		 vh.tv_pf.setText(String.valueOf(posicion.getPuntosf()));
		 vh.tv_pc.setText(String.valueOf(posicion.getPuntosc()));
		
		 
		 // A null or empty URL skips the network and shows the launcher icon directly; otherwise
		 // the listener shows the launcher icon until the bitmap arrives and keeps it if the
		 // request fails.
		 if(posicion.getFlag()!=null && !posicion.getFlag().equalsIgnoreCase("")){			 
			 imageloader.get(posicion.getFlag(), ImageLoader.getImageListener(vh.iv_flag,
		                     R.drawable.ic_launcher,
		                     R.drawable.ic_launcher));
		 }else{
			 vh.iv_flag.setImageResource(R.drawable.ic_launcher);
		 }
		 
		 
		return v;
	}

}
