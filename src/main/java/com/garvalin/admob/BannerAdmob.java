package com.garvalin.admob;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.mediation.inmobi.InMobiAdapterExtras;
import com.google.ads.mediation.millennial.MillennialAdapterExtras;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Anuncio Banner de Admob
 */
public class BannerAdmob {

    //Esto son las diferentes posibilidades de anuncio
    public static final AdSize BANNER = AdSize.BANNER;
    public static final AdSize SMART_BANNER = AdSize.SMART_BANNER;
    public static final AdSize FULL_BANNER = AdSize.FULL_BANNER;
    public static final AdSize LARGE_BANNER = AdSize.LARGE_BANNER;
    public static final AdSize LEADERBOARD = AdSize.LEADERBOARD;
    public static final AdSize MEDIUM_RECTANGLE = AdSize.MEDIUM_RECTANGLE;
    public static final AdSize WIDE_SKYSCRAPER = AdSize.WIDE_SKYSCRAPER;

    // Parametro de emulacion de anuncio
    private boolean emulacion=false;

    //Peticion de anuncio
    AdRequest adRequest=null ;

    //Anuncio que se emplea
    private AdView adView;

    /**
     * Constructor cuando se quiere poner en un recurso del layout
     * @param ctx de la aplicación o la actividad
     * @param unitId obtenido desde admob
     * @param adsize tipo de anuncio tipo AdSize
     * @param parent objeto padre de la View que contiene al layout
     * @param layoutPos id del layout donde irá el anuncio
     */
    public BannerAdmob(Context ctx, String unitId,  AdSize adsize, View parent, int layoutPos){
        // Create an ad.
        adView = new AdView(ctx);
        adView.setAdUnitId(unitId);
        adView.setAdSize(adsize);

        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        LinearLayout layout = (LinearLayout) parent.findViewById(layoutPos);
        // layoutPos must identify a LinearLayout under parent. Otherwise the cast throws, or
        // layout is null and addView fails.
        layout.addView(adView);

        }

    /**
     * Same as the other constructor but takes the target layout directly. The ad view is appended
     * after the layout's existing children.
     */
    public BannerAdmob(Context ctx, String unitId,  AdSize adsize, LinearLayout ly){
        // Create an ad.
        adView = new AdView(ctx);
        adView.setAdUnitId(unitId);
        adView.setAdSize(adsize);

        ly.addView(adView);
    }

    /**
     * Builds a fresh request and starts loading. Each flag adds extras for one mediation network,
     * sending a fixed annual income of 65000 as targeting. With both flags false the request
     * carries no extras.
     */
    public void cargar(boolean anyadir_inmobi, boolean anyadir_mm){

        AdRequest.Builder requestbuilder=new AdRequest.Builder();

        if (anyadir_inmobi){
            InMobiAdapterExtras inMobiExtras = new InMobiAdapterExtras();
            inMobiExtras.setIncome(65000);//el ingreso estimado anualmente del usuario
            requestbuilder.addNetworkExtras(inMobiExtras);
        }

        if (anyadir_mm){
            MillennialAdapterExtras millennialExtras=new MillennialAdapterExtras();
            millennialExtras.setIncomeInUsDollars(65000);//el ingreso estimado anualmente del usuario
            requestbuilder.addNetworkExtras(millennialExtras);
        }


        // Kept in a field, so each call replaces the previous request.
        adRequest = requestbuilder.build();
        adView.loadAd(adRequest);
    }

    /**
     * Pause, Resume and Destroy only forward to the AdView. The owner calls them from its matching
     * activity callbacks.
     */
    public void Pause(){
        adView.pause();
    }

    public void Resume(){
        adView.resume();
    }

    public void Destroy(){
        adView.destroy();
    }
}
