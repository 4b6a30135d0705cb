/*
 * Wraps one interstitial ad. The constructor binds it to an ad unit and installs a listener,
 * loadInterstitial builds and sends a request, and the listener shows the ad as soon as a load
 * succeeds. Callers only need loadInterstitial; showInterstitial is reached from onAdLoaded but
 * can also be called directly. A failed load is logged and shown to the user as a short toast.
 */
package com.garvalin.admob;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.ads.mediation.inmobi.InMobiAdapterExtras;
import com.google.ads.mediation.millennial.MillennialAdapterExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdmob {

    //Objeto que contiene el anuncio intersticial
    private InterstitialAd interstitialAd;

    /**
     * ctx is final because the anonymous listener uses it for the failure toast.
     */
    public InterstitialAdmob(final Context ctx, final String unitId){

        // Create an interstitial ad
        interstitialAd = new InterstitialAd(ctx);
        interstitialAd.setAdUnitId(unitId);

        // Create ad listener

        interstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                // Showing from inside this callback means every successful load is displayed at
                // once, with no separate show step for the caller.
                Log.i("InterStitialAd","onAdLoaded");
                //Si el anuncio se cargó correctamente lo visualizamos
                showInterstitial();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                //Mostramos el error en la consola
                String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
                Log.d("InterStitialAd", message);
                //Avisamos al usuario del error
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Each flag adds one network's extras with the same fixed income; with both false the request
     * has no extras. A new builder is used on every call.
     */
    public void loadInterstitial(boolean anyadir_inmobi, boolean anyadir_mm) {
        // solicitar un nuevo anuncio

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

        AdRequest adRequest=requestbuilder.build();
        interstitialAd.loadAd(adRequest);
    }

    public void showInterstitial(){

        // If no load has finished, this only logs and returns without showing anything.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

        } else {
            Log.e("Interstital", "Interstitial ad was not ready to be shown.");
        }

    }

    /**
     * The switch has no default branch, so any code other than these four constants returns the
     * initial empty string, giving a message like "onAdFailedToLoad ()".
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }
}
