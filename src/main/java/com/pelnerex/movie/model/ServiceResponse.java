/*
 * Holds a raw JSON string and, on demand, parses it with a new Gson into the given class; callers
 * cast the Object result.
 */
package com.pelnerex.movie.model;

import com.google.gson.Gson;

public class ServiceResponse {

    public String serviceResponse;

    public Object getServiceResponse(Class<?> classOfT) {
        Gson gson = new Gson();
        return gson.fromJson(serviceResponse, classOfT);
    }

    public void setServiceResponse(String serviceResponse) {
        this.serviceResponse = serviceResponse;
    }

    @Override
    public String toString() {
        return serviceResponse;
    }
}
