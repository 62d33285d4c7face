/*
 * Receives a service request's outcome, either a response or an error, tagged with its request
 * type.
 */
package com.pelnerex.movie.callback;

import com.pelnerex.movie.model.ServiceResponse;

public interface RequestCallback {
	void onResponse(ServiceResponse response, ServiceRequestType requestType);

	void onError(Throwable error, ServiceRequestType requestType);
}
