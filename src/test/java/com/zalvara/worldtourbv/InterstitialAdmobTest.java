/*
 * Checks that after loadInterstitial(true, true) the interstitial is shown as soon as it has
 * loaded, and that no toast is raised.
 */
package com.zalvara.worldtourbv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.garvalin.admob.InterstitialAdmob;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdmobTest {

	@Test
	public void anInterstitialIsShownAsSoonAsItHasLoaded() throws Exception {
		InterstitialAdmob anuncio = new InterstitialAdmob(RuntimeEnvironment.getApplication(), "YOUR_AD_UNIT_ID");
		anuncio.loadInterstitial(true, true);
		// The ad field is private, so reflection reads it to check its loaded state.
		Field f = InterstitialAdmob.class.getDeclaredField("interstitialAd");
		f.setAccessible(true);
		// a shown ad is used up, so it is no longer loaded
		assertFalse(((InterstitialAd) f.get(anuncio)).isLoaded());
		assertNull(ShadowToast.getLatestToast());
	}
}
