package com.valmeza.mike.http;

import android.content.Context;

/**
 * The service CATService.initDefaultService creates: the batching and upload of CATService as
 * they are.
 */
class DefaultCATService extends CATService {

	DefaultCATService(Context ctx, String url) {
		super(ctx, url);
	}
}
