// Stand-in for the ads SDK's ad request: it only carries the network extras it was given.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {

	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	private final List<Object> networkExtras;

	private AdRequest(List<Object> networkExtras) {
		this.networkExtras = networkExtras;
	}

	public static final class Builder {
		private final List<Object> networkExtras = new ArrayList<Object>();

		public Builder addNetworkExtras(Object extras) {
			networkExtras.add(extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(networkExtras);
		}
	}
}
