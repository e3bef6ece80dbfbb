package org.mj.zippo.http;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts to the school's server and parses the JSON reply into the given class. Every request
 * carries the logged-in "admid" and the school's "sch_id" unless the caller gives them.
 */
public class HttpUtil {

    /**
     * Server root ending with "/"; paths and returned file paths are relative to it.
     */
    public static String baseUrl;
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    public static <T> Observable<T> post(String path, Class<T> clazz, String... keysAndValues) {
        return post(path, clazz, null, keysAndValues);
    }

    /**
     * keysAndValues alternate key and value; a null value is sent as "". With files the request
     * is multipart, each file under its map key (e.g. "images[]").
     */
    public static <T> Observable<T> post(final String path, final Class<T> clazz, final Map<String, List<File>> files, final String... keysAndValues) {
        final Callable<T> exchange = new Callable<T>() {
            @Override
            public T call() throws Exception {
                Map<String, String> fields = new LinkedHashMap<>();
                for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                    fields.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
                }
                if (!fields.containsKey("admid")) {
                    fields.put("admid", SPUtils.getInstance().getString("admid"));
                }
                if (!fields.containsKey("sch_id")) {
                    fields.put("sch_id", SPUtils.getInstance().getString("jsChoolId"));
                }
                RequestBody body;
                if (files == null) {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> field : fields.entrySet()) {
                        form.add(field.getKey(), field.getValue());
                    }
                    body = form.build();
                } else {
                    MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Map.Entry<String, String> field : fields.entrySet()) {
                        multipart.addFormDataPart(field.getKey(), field.getValue());
                    }
                    for (Map.Entry<String, List<File>> entry : files.entrySet()) {
                        for (File file : entry.getValue()) {
                            multipart.addFormDataPart(entry.getKey(), file.getName(),
                                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
                        }
                    }
                    body = multipart.build();
                }
                Request request = new Request.Builder().url(baseUrl + path).post(body).build();
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + path);
                    }
                    return gson.fromJson(response.body().string(), clazz);
                }
            }
        };
        // A request dropped with its screen ends quietly: its failure has no one left to reach.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    emitter.onNext(exchange.call());
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.tryOnError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
