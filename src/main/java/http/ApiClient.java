/*
 * Turns an annotated interface into working calls through a dynamic proxy: create builds the
 * proxy, the handler gathers each call's form and URL, and post sends the form and returns the
 * reply text, which Gson parses into the Observable's type argument. The URL and form are fixed
 * when the method is called, but the network request runs only on subscribe, once per
 * subscription.
 */
package http;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.utils.ConfigUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's client for {@link ApiPath} interfaces: each call posts its {@link ApiParam} arguments
 * as a form to the server URL (ConfigUtils) plus the path, and parses the JSON reply into the type
 * its Observable declares. The request runs on the io scheduler when subscribed.
 */
public class ApiClient {
    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> api) {
        // Every interface method except Object's needs an ApiPath and a generic return type such
        // as Observable<T>, or the handler throws when that method is called.
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(api, args);
            }
            StringBuilder form = new StringBuilder();
            Annotation[][] annotations = method.getParameterAnnotations();
            // Parameters without ApiParam are left out, and a null argument is sent as the text
            // null; for example, ApiParam a = "x y" and ApiParam b = 2 give a=x+y&b=2.
            for (int i = 0; i < annotations.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof ApiParam) {
                        form.append(form.length() == 0 ? "" : "&").append(((ApiParam) annotation).value())
                                .append('=').append(URLEncoder.encode(String.valueOf(args[i]), "UTF-8"));
                    }
                }
            }
            String url = ConfigUtils.getInstance().getServerUrl() + method.getAnnotation(ApiPath.class).value();
            // The first type argument, such as Foo for Observable<Foo>, is the type Gson parses
            // the reply into.
            Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            // fromCallable defers the request to subscription; an empty reply parses to null,
            // which RxJava 2 reports as an error.
            return Observable.fromCallable(() -> GSON.fromJson(post(url, form.toString()), type))
                    .subscribeOn(Schedulers.io());
        });
    }

    private static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            // Any status but 200 becomes an IOException, which reaches the subscriber as onError.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
