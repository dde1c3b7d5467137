/*
 * Builds one Retrofit client for the game server API and wraps its asynchronous calls so that
 * callers only ever receive successful bodies. getClient creates the client once, with Gson
 * converting the JSON and a callback executor that posts every callback to the main looper.
 * enqueue then runs a call and either passes the body to a CallbackResponse or shows a server
 * error toast.
 */
package com.brinerix.android.rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brinerix.android.R;
import com.brinerix.android.rest.models.response.InAppsResponse;
import com.brinerix.android.rest.models.response.RatingResponse;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class RestFactory {
    /**
     * This is the base URL for every request. Tests read its port to start a local server on that
     * port.
     */
    public static final String SERVER_URL = "http://localhost:8080/";

    private static Api client;

    public interface Api {
        @GET("inapps")
        Call<InAppsResponse> getInApps();

        @GET("rating/{type}")
        Call<RatingResponse> getRating(@Path("type") String type);
    }

    public interface CallbackResponse<T> {
        void result(T data);
    }

    public static Api getClient() {
        if (client == null) {
            client = new Retrofit.Builder().baseUrl(SERVER_URL).addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posting here makes both the result callback and the error toast run
                            // on the main thread.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    }).build().create(Api.class);
        }
        return client;
    }

    public static <T> void enqueue(Call<T> call, final CallbackResponse<T> callback, final Context context) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    // The body is passed on exactly as Gson parsed it.
                    callback.result(response.body());
                } else {
                    // A non-2xx status is handled like a network failure: the callback is not
                    // called and the same toast is shown.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
