/*
 * Lazily builds one shared Firebase Remote Config instance with a one-hour minimum fetch interval
 * and in-app defaults, then starts a single background fetch-and-activate; fetchAdsConfig parses
 * the adsConfig value into an AdsConfig with Gson. Callers go through Companion.getRemoteConfig,
 * which creates the instance on first use and stores it in the static remoteConfig field that both
 * FetchRunnable and fetchAdsConfig read. Until fetched values are activated, reads return the
 * defaults, and the completion listener only logs a successful fetch.
 */
package app.media.util;

import android.util.Log;

import app.ms.whatstat.models.AdsConfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigHelper {

    /**
     * Null until the first getRemoteConfig call; after that it is shared by every caller and read
     * by FetchRunnable on a pool thread.
     */
    public static FirebaseRemoteConfig remoteConfig;

    public static final RemoteConfigHelper.Companion Companion = new RemoteConfigHelper.Companion();

    public static final class Companion {

        /**
         * Configures the instance only when the field is still null; later calls return the cached
         * instance.
         */
        public final FirebaseRemoteConfig getRemoteConfig() {
            if (remoteConfig == null) {
                FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
                // One hour is 3600 seconds, so a fetch requested within an hour of the last one is
                // served from cached values rather than the network.
                long minimumFetchInterval = TimeUnit.HOURS.toSeconds(1L);
                // Can only trigger if the interval is changed to a negative value; the builder
                // requires a non-negative number.
                if (minimumFetchInterval < 0L) {
                    throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                            + minimumFetchInterval + " is an invalid argument");
                }
                settingsBuilder.setMinimumFetchIntervalInSeconds(minimumFetchInterval);
                FirebaseRemoteConfigSettings remoteSettings = settingsBuilder.build();
                Intrinsics.checkNotNullExpressionValue(remoteSettings, "FirebaseRemoteConfigSett\u2026                 .build()");
                FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
                // The returned task is not awaited, so the settings are applied in the background.
                config.setConfigSettingsAsync(remoteSettings);

                // In-app default values used until fetched values are activated
                Pair[] defaultPairs = new Pair[3];
                defaultPairs[0] = new Pair<>("feedbackFormLink",
                        "https://docs.google.com/forms/d/e/FEEDBACK_FORM_ID/viewform?usp=sf_link");
                defaultPairs[1] = new Pair<>("appShareContent",
                        "I am using WhatStat to save the WhatsApp statuses on my phone's gallery. Download Now https://share.example/app");
                defaultPairs[2] = new Pair<>("adsConfig",
                        "{\"showHomeScreenBannerAds\":true,\"showPhotoStatusNativeAds\":true,\"showVideoStatusNativeAds\":true,\"showSettingsPageNativeAds\":true,\"showHelpScreenNativeAds\":true,\"photoStatusAdsIndexes\":[6],\"videoStatusAdsIndexes\":[6]}");
                // Capacity 3 / 0.75 + 1 = 5 lets the three entries fit without a resize, and
                // insertion order is kept.
                LinkedHashMap myDefaultValue = new LinkedHashMap<>((int) (3 / 0.75F + 1.0F));
                for (int index = 0; index < 3; index++) {
                    Pair pair = defaultPairs[index];
                    myDefaultValue.put(pair.getFirst(), pair.getSecond());
                }

                HashMap defaultsMap = new HashMap<>();
                // Copies every default into a String map, decoding byte arrays with the platform
                // charset and calling toString on anything else; all three defaults here are
                // already strings.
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

                // Defaults answer reads for any key that has no activated fetched value.
                config.setDefaultsAsync(defaultsMap);

                Intrinsics.checkNotNullExpressionValue(config, "FirebaseRemoteConfig.get\u2026nfig())\n                }");
                // Assigned before the fetch is submitted, because FetchRunnable reads this static
                // field and throws if it is still null.
                remoteConfig = config;

                // A three-thread pool receives a single task; shutdown right after lets that task
                // finish and then frees the threads, without blocking this call.
                ExecutorService executor = Executors.newFixedThreadPool(3);
                Intrinsics.checkNotNullExpressionValue(executor, "Executors.newFixedThreadPool(THREAD_COUNT)");

                executor.execute(FetchRunnable.INSTANCE);
                executor.shutdown();
            }

            // Reads the field back and throws if it is still null, so the return value is never
            // null.
            FirebaseRemoteConfig current = remoteConfig;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                throw null;
            }
            return current;
        }

        /**
         * Stateless task run on the pool thread; it only starts the fetch, and the outcome arrives
         * later through FetchCompleteListener.
         */
        public static final class FetchRunnable implements Runnable {

            public FetchRunnable() {

            }

            /**
             * Shared instance, so no new runnable is made for each use.
             */
            public static final FetchRunnable INSTANCE = new FetchRunnable();

            public final void run() {
                FirebaseRemoteConfig config = RemoteConfigHelper.remoteConfig;
                if (config == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                    throw null;
                }
                // Fetches and applies new values in one step; the task's result reaches the
                // listener as a Boolean.
                config.fetchAndActivate().addOnCompleteListener(FetchCompleteListener.INSTANCE);
            }

            public static final class FetchCompleteListener implements OnCompleteListener<Boolean> {

                public FetchCompleteListener() {

                }

                /**
                 * Shared instance; the listener holds no state.
                 */
                public static final FetchCompleteListener INSTANCE = new FetchCompleteListener();

                /**
                 * The result is logged only when the task succeeded. Otherwise nothing happens.
                 */
                @Override
                public final void onComplete(Task<Boolean> task) {
                    if (task == null) {
                        Intrinsics.checkNotNullParameter(task, "it");
                        throw null;
                    } else if (task.isSuccessful()) {
                        StringBuilder message = new StringBuilder("Updated Params : ");
                        // Produces text such as "Updated Params : true", built from the task's
                        // Boolean result.
                        String text = message.append((Boolean) task.getResult()).toString();

                        Util.writeLog("RemoteConfig", text);
                    }
                }

            }
        }

        /**
         * Parses the current adsConfig string with Gson, reading it leniently. An empty string
         * leaves the parsed value null, syntax and read errors become JsonSyntaxException, and
         * content left over after the first value raises JsonIOException.
         */
        public final AdsConfig fetchAdsConfig() {
            Gson gson = new Gson();
            String json = this.getRemoteConfig().getString("adsConfig");
            Object parsed = null;
            StringReader stringReader = new StringReader(json);
            JsonReader reader = gson.newJsonReader(stringReader);
            // Saves the reader's leniency so that finally can restore it whatever the outcome.
            boolean lenient = reader.isLenient();
            boolean isEmpty = true;
            reader.setLenient(true);
            try {
                // peek forces the first token; an EOFException while isEmpty is still true means
                // an empty document and leaves parsed null instead of failing.
                reader.peek();
                isEmpty = false;
                parsed = gson.getAdapter(TypeToken.get(AdsConfig.class)).read(reader);
            } catch (EOFException exception) {
                // An empty document yields null
                if (!isEmpty) {
                    throw new JsonSyntaxException(exception);
                }
            } catch (IllegalStateException exception) {
                throw new JsonSyntaxException(exception);
            } catch (IOException exception) {
                throw new JsonSyntaxException(exception);
            } catch (AssertionError error) {
                // Rewraps the AssertionError with a prefixed message, keeping the original as its
                // cause.
                AssertionError wrapped = new AssertionError("AssertionError (GSON 2.8.6): " + error.getMessage());
                wrapped.initCause(error);
                throw wrapped;
            } finally {
                // Runs even when parsing throws, so the reader never stays lenient.
                reader.setLenient(lenient);
            }

            if (parsed != null) {
                try {
                    // Checked only after a non-null value: any token left after it, such as a
                    // second JSON value, fails the whole parse.
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException exception) {
                    throw new JsonSyntaxException(exception);
                } catch (IOException exception) {
                    throw new JsonIOException(exception);
                }
            }

            // Primitive types are boxed before the cast
            Class<?> type = AdsConfig.class;
            // AdsConfig is a class, not a primitive, so this chain always ends with the class
            // itself and the cast below is a plain type check.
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
            // Class.cast passes null through unchanged.
            Object adsConfig = boxedType.cast(parsed);
            // Throws when the value is null, so an empty adsConfig string ends in an exception
            // here rather than a null return.
            Intrinsics.checkNotNullExpressionValue(adsConfig, "Gson().fromJson(getRemot\u2026), AdsConfig::class.java)");
            return (AdsConfig) adsConfig;
        }


    }


}
