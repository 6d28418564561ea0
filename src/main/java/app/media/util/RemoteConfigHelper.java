package app.media.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.ms.whatstat.models.AdsConfig;

import c.s.t;

import e.b.b.d.f.a.k81;
import e.b.b.d.j.f0;
import e.b.b.d.j.h_2;
import e.b.c.r.f_2;
import e.b.c.r.g_2;
import e.b.c.r.l;
import e.b.c.r.o;
import e.b.c.r.q.k_2;
import e.b.d.j_2;
import e.b.d.p;
import e.b.d.w;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one shared remote-config instance, built on first use with in-app defaults, and starts a
 * background fetch at that time.
 */
public final class RemoteConfigHelper {

    public static g_2 remoteConfig;

    public static final RemoteConfigHelper.Companion Companion = new RemoteConfigHelper.Companion();

    public static final class Companion {

        /**
         * The first call builds the config, installs the defaults and queues a fetch. Later calls
         * return the cached instance.
         */
        public final g_2 getRemoteConfig() {
            if (remoteConfig == null) {
                l.b settingsBuilder = new l.b();
                // One hour is 3600 seconds, the minimum gap between fetches.
                long minimumFetchInterval = TimeUnit.HOURS.toSeconds(1L);
                if (minimumFetchInterval < 0L) {
                    throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                            + minimumFetchInterval + " is an invalid argument");
                }
                settingsBuilder.c = minimumFetchInterval;
                l remoteSettings = new l(settingsBuilder, null);
                i.g.b.b.a(remoteSettings, "FirebaseRemoteConfigSett\u2026                 .build()");
                e.b.c.c_2 firebaseApp = e.b.c.c_2.b();
                firebaseApp.a();
                g_2 config = firebaseApp.d.a(o.class).c();
                k81.j(config.b, new f_2(config, remoteSettings));

                // In-app default values used until fetched values are activated
                i.c_2[] defaultPairs = new i.c_2[3];
                defaultPairs[0] = new i.c_2<>("feedbackFormLink",
                        "https://docs.google.com/forms/d/e/FEEDBACK_FORM_ID/viewform?usp=sf_link");
                defaultPairs[1] = new i.c_2<>("appShareContent",
                        "I am using WhatStat to save the WhatsApp statuses on my phone's gallery. Download Now https://share.example/app");
                // This default is a JSON string. fetchAdsConfig turns it into an AdsConfig by
                // matching keys to field names.
                defaultPairs[2] = new i.c_2<>("adsConfig",
                        "{\"showHomeScreenBannerAds\":true,\"showPhotoStatusNativeAds\":true,\"showVideoStatusNativeAds\":true,\"showSettingsPageNativeAds\":true,\"showHelpScreenNativeAds\":true,\"photoStatusAdsIndexes\":[6],\"videoStatusAdsIndexes\":[6]}");
                // The capacity is (int)(3 / 0.75 + 1) = 5, so the three defaults fit without a
                // resize.
                LinkedHashMap myDefaultValue = new LinkedHashMap<>((int) (3 / 0.75F + 1.0F));
                for (int index = 0; index < 3; index++) {
                    i.c_2 pair = defaultPairs[index];
                    myDefaultValue.put(pair.b, pair.c);
                }

                // Every default is stored as a string. Byte arrays are decoded with the platform
                // charset and anything else goes through toString.
                HashMap defaultsMap = new HashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) myDefaultValue.entrySet()) {
                    Object value = entry.getValue();
                    boolean isBytes = value instanceof byte[];
                    String key = (String) entry.getKey();
                    if (isBytes) {
                        defaultsMap.put(key, new String((byte[]) value));
                        continue;
                    }
                    defaultsMap.put(key, value.toString());
                }

                // If the defaults cannot become JSON, the error is logged, no defaults are set,
                // and creation still goes on.
                setDefaults: {
                    e.b.c.r.q.f_2 defaultConfig;
                    try {
                        e.b.c.r.q.f_2.b configBuilder = e.b.c.r.q.f_2.b();
                        configBuilder.a = new JSONObject(defaultsMap);
                        defaultConfig = configBuilder.a();
                    } catch (JSONException exception) {
                        Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", exception);
                        k81.f0(null);
                        break setDefaults;
                    }
                    config.e_4.e(defaultConfig).l(e.b.c.r.a.a);
                }

                i.g.b.b.a(config, "FirebaseRemoteConfig.get\u2026nfig())\n                }");
                remoteConfig = config;

                i.g.b.b.a(Executors.newSingleThreadExecutor(), "Executors.newSingleThreadExecutor()");
                // The fetch runs on a pool thread, so the first call returns before any fetched
                // value exists.
                Executor executor = Executors.newFixedThreadPool(3);
                i.g.b.b.a(executor, "Executors.newFixedThreadPool(THREAD_COUNT)");
                new Handler(Looper.getMainLooper());

                executor.execute(FetchRunnable.INSTANCE);
            }

            g_2 current = remoteConfig;
            if (current == null) {
                i.g.b.b.e("remoteConfig");
                throw null;
            }
            return current;
        }

        public static final class FetchRunnable implements Runnable {

            public FetchRunnable() {

            }

            public static final FetchRunnable INSTANCE = new FetchRunnable();

            public final void run() {
                g_2 config = RemoteConfigHelper.remoteConfig;
                if (config == null) {
                    i.g.b.b.e("remoteConfig");
                    throw null;
                }
                k_2 fetchHandler = config.f;
                // The stored interval is used, or k_2.j if none is stored. Developer mode forces
                // the interval to 0.
                long minimumInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", k_2.j);
                long fetchInterval = fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false) ? 0L : minimumInterval;
                h_2 fetchTask = fetchHandler.f.b()
                        .g(fetchHandler.c, previousTask -> k_2.b(fetchHandler, fetchInterval, previousTask))
                        .l(e.b.c.r.e_2.a)
                        .m(config.b, new e.b.c.r.c_2(config));
                ((f0) fetchTask).b(e.b.b.d.j.j_2.a, FetchCompleteListener.INSTANCE);
            }

            public static final class FetchCompleteListener implements e.b.b.d.j.c_2<Boolean> {

                public FetchCompleteListener() {

                }

                public static final FetchCompleteListener INSTANCE = new FetchCompleteListener();

                /**
                 * The result is logged only when task.k() is true. Otherwise nothing happens.
                 */
                @Override
                public final void a(h_2<Boolean> task) {
                    if (task == null) {
                        i.g.b.b.d("it");
                        throw null;
                    } else if (task.k()) {
                        StringBuilder message = new StringBuilder("Updated Params : ");
                        String text = message.append((Boolean) task.i()).toString();

                        t.x("RemoteConfig", text);
                    }
                }

            }
        }

        /**
         * Parses the adsConfig string with Gson. Malformed JSON throws. An empty string leaves the
         * parsed value null before the cast.
         */
        public final AdsConfig fetchAdsConfig() {
            j_2 gson = new j_2();
            String json = this.getRemoteConfig().a("adsConfig");
            Object parsed = null;
            StringReader stringReader = new StringReader(json);
            e.b.d.e0.a reader = new e.b.d.e0.a(stringReader);
            boolean lenient = gson.g;
            reader.c = lenient;
            boolean isEmpty = true;
            // Leniency is forced on for this read, and the finally block restores the Gson
            // setting.
            reader.c = true;
            try {
                reader.g0();
                // This is cleared only after the first token is peeked. End of input before it
                // means an empty document, and after it means a truncated one.
                isEmpty = false;
                parsed = gson.b(new e.b.d.d0.a<>(AdsConfig.class)).a(reader);
            } catch (EOFException exception) {
                // An empty document yields null
                if (!isEmpty) {
                    throw new w(exception);
                }
            } catch (IllegalStateException exception) {
                throw new w(exception);
            } catch (IOException exception) {
                throw new w(exception);
            } catch (AssertionError error) {
                AssertionError wrapped = new AssertionError("AssertionError (GSON 2.8.6): " + error.getMessage());
                wrapped.initCause(error);
                throw wrapped;
            } finally {
                reader.c = lenient;
            }

            // Any token after the first value rejects the whole input, even in lenient mode.
            if (parsed != null) {
                try {
                    if (reader.g0() != e.b.d.e0.b.END_DOCUMENT) {
                        throw new p("JSON document was not fully consumed.");
                    }
                } catch (e.b.d.e0.d_2 exception) {
                    throw new w(exception);
                } catch (IOException exception) {
                    throw new p(exception);
                }
            }

            // Primitive types are boxed before the cast
            Class<?> type = AdsConfig.class;
            // AdsConfig is not primitive, so this always resolves to AdsConfig.class.
            Class<?> boxedType = type == int.class ? Integer.class
                    : type == float.class ? Float.class
                    : type == byte.class ? Byte.class
                    : type == double.class ? Double.class
                    : type == long.class ? Long.class
                    : type == char.class ? Character.class
                    : type == boolean.class ? Boolean.class
                    : type == short.class ? Short.class
                    : type == void.class ? Void.class
                    : type;
            Object adsConfig = boxedType.cast(parsed);
            i.g.b.b.a(adsConfig, "Gson().fromJson(getRemot\u2026), AdsConfig::class.java)");
            return (AdsConfig) adsConfig;
        }


    }


}
