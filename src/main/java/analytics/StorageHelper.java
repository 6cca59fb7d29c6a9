/*
 * Groups several helpers over four untyped fields, each valid only on instances from the matching
 * constructor. The installation-id methods lazily open a file store, encrypt the id under a
 * keystore key with a fresh IV when a key exists, store plaintext otherwise, and reverse this on
 * read. submitTask and submitTaskChained keep the tail of a task chain in buffer and append each
 * callable under a lock. The scope methods form a parent-linked chain of variable maps for an
 * evaluator, and the bundle methods persist string, long and double values to SharedPreferences as
 * a JSON array, caching the Bundle.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.crypto.MemoryRegion;
import app.crypto.OperatingSystem;
import app.request.DispatchRunnable;

import callbacks.CallbackRegistry;
import ciphers.CipherTypes;

import com.google.android.gms.internal.measurement.b9;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.f_2;
import com.google.android.gms.internal.measurement.l8;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o3_2;
import com.google.android.gms.internal.measurement.o_2;

import executors.ExecutorState;
import files.Checks;
import handlers.MultiHandler;
import jsonutil.JsonDefaults;
import listeners.InstallListener;
import metrics.MetricsLogger;
import metrics.MetricsService;
import metrics.PreferenceStore;
import platform.ApiLevel;
import shared.SharedState;
import stacktrace.StackTrimmer;
import tasks.ContinuationListener;
import tasks.Task;
import tasks.TaskSource;
import text.StringHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The roles of the untyped fields depend on which constructor built the instance.
public final class StorageHelper {
  public static SharedState sharedState;
  public static Boolean cachedValue;
  public Object buffer;
  public Object state;
  public Object extra;
  public Object holder;

  /**
   * Type 2 sets an empty list and an empty-string holder, type 3 a root scope with a child scope,
   * and type 12 empty JSON containers. Types 9 and 10 leave every field null, and any other type
   * sets only the payload serializer the installation-id methods use.
   */
  public StorageHelper(int type) {
    if (type != 2) {
      if (type != 3) {
        if (type != 9) {
          if (type != 10) {
            if (type != 12) {
              state = null;
              buffer = null;
              holder = null;
              extra = new PayloadSerializer(new ByteCodec(4));
            } else {
              state = new JSONObject();
              buffer = JsonDefaults.DEFAULT_VALUE;
              extra = new JSONArray();
              holder = new JSONObject();
            }
          }
        }
      } else {
        // The root scope has no parent and shares this evaluator; require and runtime.counter are
        // defined in it, and internal.platform goes into the registry held in holder.
        state = new UnityFlutterDetector(12);
        StorageHelper context = new StorageHelper(null, (UnityFlutterDetector) state);
        extra = context;
        buffer = context.createChildScope();
        holder = new CallbackRegistry(10);
        ((StorageHelper) extra)
            .assignVariable("require", new b9((CallbackRegistry) holder));
        Callable platformFactory = l8::new;
        ((Map) ((CallbackRegistry) holder).entries).put("internal.platform", platformFactory);
        ((StorageHelper) extra)
            .assignVariable("runtime.counter", new com.google.android.gms.internal.measurement.g_2(Double.valueOf(0.0)));
      }
    } else {
      buffer = new ArrayList();
      state = null;
      extra = null;
      holder = "";
    }
  }

  /**
   * Registers an InstallListener built on this instance with the handler, keeps the storage in
   * buffer and starts an empty set in state.
   */
  public StorageHelper(MultiHandler listener, com.google.android.gms.internal.measurement.n3_2 storage) {
    this.buffer = storage;
    this.extra = listener;
    InstallListener installListener = new InstallListener(this, 0);
    this.holder = installListener;
    listener.addListener(installListener);
    this.state = new HashSet();
  }

  /**
   * Captures message, class name and trimmed stack, then recurses on the cause, so holder links
   * one instance per cause and ends in null.
   */
  public StorageHelper(Throwable throwable, StackTrimmer levels) {
    state = throwable.getLocalizedMessage();
    buffer = throwable.getClass().getName();
    extra = levels.trim(throwable.getStackTrace());
    Throwable cause = throwable.getCause();
    if (cause != null) {
      holder = new StorageHelper(cause, levels);
    } else {
      holder = null;
    }
  }

  /**
   * Type 8 starts a task chain: buffer is an already-completed tail, extra is the lock for the
   * submit methods, and a DispatchRunnable goes to the executor at once. Other types start two
   * empty lists in the INITIAL state.
   */
  public StorageHelper(Executor executor, int type) {
    if (type != 8) {
      buffer = new ArrayList();
      extra = new ArrayList();
      holder = ExecutorState.INITIAL;
      state = executor;
    } else {
      buffer = CollectionUtils.completedWith(null);
      extra = new Object();
      holder = new ThreadLocal();
      state = executor;
      executor.execute(new DispatchRunnable(this, 18));
    }
  }

  /**
   * state is the preferences key and buffer an empty Bundle used as the fallback; extra stays null
   * until the first load.
   */
  public StorageHelper(PreferenceStore controller) {
    holder = controller;
    AppGlobals.checkNotEmpty("default_event_parameters");
    this.state = "default_event_parameters";
    buffer = new Bundle();
  }

  /**
   * extra maps this scope's names to values, holder lists names that setLocalVariable and
   * assignVariable refuse to change, and state is the enclosing scope or null at the root.
   */
  public StorageHelper(StorageHelper parent, UnityFlutterDetector registry) {
    this.state = parent;
    buffer = registry;
    extra = new HashMap();
    holder = new HashMap();
  }

  public StorageHelper(ReportContext w, String x, String y, String z) {
    this.holder = w;
    this.state = x;
    this.buffer = y;
    this.extra = z;
  }

  /**
   * Lazily creates the handler in state that supplies the KeyStore, then looks up a fixed alias
   * with no password; a missing keystore or alias, or any lookup exception, yields null, and saves
   * then store plaintext.
   */
  public final Key loadSecretKey() {
    Key key = null;
    if ((MultiHandler) state == null) {
      state = new MultiHandler(1, 0);
    }
    KeyStore keyStore = (KeyStore) ((MultiHandler) state).value;
    if (keyStore != null) {
      try {
        key = keyStore.getKey("fl.install.id.sec.key", null);
      } catch (KeyStoreException e) {
        return null;
      } catch (UnrecoverableKeyException e) {
        return null;
      } catch (NoSuchAlgorithmException e) {
        return null;
      }
    }
    return key;
  }

  /**
   * Only builds a path and creates nothing. From API 21 it starts at the platform no-backup
   * directory, earlier at files/no_backup, then adds a dot-named subdirectory and the file name
   * installationNum.
   */
  public static File getInstallationFile() {
    StringBuilder filepath = new StringBuilder();
    Context context = AppGlobals.appContext;
    File noBackupDir;
    if (ApiLevel.isAtLeast(21)) {
      noBackupDir = context.getNoBackupFilesDir();
    } else {
      noBackupDir = new File(StringHelper.appendAll(
          new StringBuilder().append(context.getFilesDir().getPath()), File.separator, "no_backup"));
    }
    String flurryDir = StringHelper.appendAll(
        new StringBuilder().append(noBackupDir.getPath()), File.separator, ".flurryNoBackup");
    return new File(filepath.append(new File(flurryDir).getPath())
        .append(File.separator).append("installationNum").toString());
  }

  /**
   * Does work only while holder is null, so on the first call. Any id the file already holds is
   * read with the current key and, if found, written straight back: under a new IV when a key
   * exists, otherwise as plaintext.
   */
  public final void ensureInstallationLoaded() {
    if ((com.google.android.gms.internal.measurement.n3_2) holder == null) {
      holder = new com.google.android.gms.internal.measurement.n3_2(
          getInstallationFile(),
          "installationNum",
          1,
          new CallbackRegistry(this, 1));
      byte[] legacyInstallID = readInstallationId(loadSecretKey());

      if (legacyInstallID != null) {
        Checks.prepare(getInstallationFile());
        saveInstallationId(legacyInstallID);
      }
    }
  }

  public final void saveInstallationId(byte[] iidBuffer) {
    try {
      Checks.prepare(getInstallationFile());
      // A new 16-byte IV per save makes the same id encrypt to different bytes each time; the IV
      // is stored with the ciphertext for reading.
      SecureRandom random = new SecureRandom();
      byte[] iv = new byte[16];
      random.nextBytes(iv);
      IvParameterSpec param = new IvParameterSpec(iv);
      PayloadSerializer serializer = (PayloadSerializer) extra;
      Key secKey = loadSecretKey();
      byte[] encryptedId;

      if (iidBuffer != null && secKey != null) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        serializer.codec.write(out, iidBuffer);
        byte[] serialized = out.toByteArray();
        try {
          Cipher cipher = Cipher.getInstance(kotlinx.coroutines.internal.n_2.b(2));
          // Mode 1 is Cipher.ENCRYPT_MODE; any listed cipher exception leaves encryptedId null, so
          // the plaintext record is written instead.
          cipher.init(1, secKey, param);
          encryptedId = cipher.doFinal(serialized);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException | NoSuchPaddingException e) {
          e.getMessage();
          encryptedId = null;
        }
      } else {
        encryptedId = null;
      }

      // Without a key or on cipher failure the id is stored unencrypted.
      EncryptedPayload encryptedPayload = encryptedId != null
          ? new EncryptedPayload(encryptedId, iv, true, CipherTypes.code(2))
          : new EncryptedPayload(iidBuffer, new byte[0], false, CipherTypes.code(2));
      ((com.google.android.gms.internal.measurement.n3_2) holder).b(encryptedPayload);
    } catch (Throwable th) {
      th.getMessage();
      Log.getStackTraceString(th);
    }
  }

  /**
   * Plaintext records come back unchanged. Encrypted ones need a non-null key, IV and payload, are
   * decrypted in mode 2 (Cipher.DECRYPT_MODE) and deserialized by the codec. A missing record, a
   * missing piece, a cipher failure or any other Throwable gives null.
   */
  public final byte[] readInstallationId(Key secKey) {
    byte[] result = null;
    try {
      EncryptedPayload encryptedPayload = (EncryptedPayload) ((com.google.android.gms.internal.measurement.n3_2) holder).g();
      if (encryptedPayload != null) {
        byte[] payload = encryptedPayload.payload;
        if (encryptedPayload.encrypted) {
          byte[] iv = encryptedPayload.iv;
          int keyType = encryptedPayload.keyType;
          // Pick the cipher type whose code matches the stored key type, defaulting to 1.
          int cipherType = 1;
          // Records from saveInstallationId carry CipherTypes.code(2), so they resolve to that
          // candidate when values(3) includes it.
          for (int candidate : CipherTypes.values(3)) {
            if (CipherTypes.code(candidate) == keyType) {
              cipherType = candidate;
              break;
            }
          }
          if (iv != null && payload != null) {
            PayloadSerializer serializer = (PayloadSerializer) extra;
            IvParameterSpec param = new IvParameterSpec(iv);
            Object iid = null;
            if (secKey != null) {
              byte[] decrypted = null;
              try {
                Cipher cipher = Cipher.getInstance(kotlinx.coroutines.internal.n_2.b(cipherType));
                cipher.init(2, secKey, param);
                decrypted = cipher.doFinal(payload);
              } catch (InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException | NoSuchPaddingException e) {
                e.getMessage();
              }
              if (decrypted != null) {
                ByteArrayInputStream in = new ByteArrayInputStream(decrypted);
                iid = serializer.codec.read(in);
              }
            }
            result = (byte[]) iid;
          }
          return result;
        }
        result = payload;
      }
    } catch (Throwable th) {
    }
    return result;
  }

  /**
   * Every missing required field is collected before throwing; holder is optional. With state and
   * extra null the message reads Missing required properties: baseAddress name.
   */
  public final MemoryRegion buildMemoryRegion() {
    String str = "";
    if (state == null) {
      str = " baseAddress";
    }
    if (buffer == null) {
      str = str.concat(" size");
    }
    if (extra == null) {
      str = StringHelper.concat(str, " name");
    }
    if (!str.isEmpty()) {
      throw new IllegalStateException("Missing required properties:".concat(str));
    }

    return new MemoryRegion(
        (Long) state,
        (Long) buffer,
        (String) extra,
        (String) holder);
  }

  /**
   * All four fields are required here, holder included; with buffer and holder null the message
   * ends in version jailbroken.
   */
  public final OperatingSystem buildOperatingSystem() {
    String str = "";
    if (state == null) {
      str = " platform";
    }
    if (buffer == null) {
      str = str.concat(" version");
    }
    if (extra == null) {
      str = StringHelper.concat(str, " buildVersion");
    }
    if (holder == null) {
      str = StringHelper.concat(str, " jailbroken");
    }
    if (!str.isEmpty()) {
      throw new IllegalStateException("Missing required properties:".concat(str));
    }

    return new OperatingSystem(
        (Integer) state,
        (String) buffer,
        (String) extra,
        (Boolean) holder);
  }

  /**
   * Needs the type-8 Executor instance. Under the lock the callable continues the current tail,
   * and buffer becomes a further continuation of that result, so the next submission chains after
   * this one. The caller gets the callable's own task, not the new tail.
   */
  public final Task submitTask(Callable callable) {
    synchronized (extra) {
      Task iidFuture = ((TaskSource) buffer).continueWith((Executor) state, new TaskContinuation(16, this, callable));
      Executor executor = (Executor) state;
      MultiHandler callback = new MultiHandler(this, 17);
      buffer = iidFuture.continueWith(executor, callback);
      return iidFuture;
    }
  }

  /**
   * Builds the same chain by hand: a fresh Task gets the callable's result through a
   * ContinuationListener queued on the current tail, and buffer then moves past it.
   */
  public final Task submitTaskChained(Callable callable) {
    synchronized (extra) {
      TaskSource timestampCallback = (TaskSource) buffer;
      Executor executor = (Executor) state;
      TaskContinuation callback = new TaskContinuation(16, this, callable);
      Task task = (Task) timestampCallback;
      Task timestamp = new Task();
      ContinuationListener listener = new ContinuationListener(executor, callback, timestamp, 1);
      task.listenerQueue.add(listener);
      task.flushIfComplete();
      buffer = timestamp.continueWith((Executor) state, new MultiHandler(this, 17));
      return timestamp;
    }
  }

  /**
   * Uses the type-3 layout, with state as the evaluator and extra as the root scope. Only o_2 or
   * m_2 results of o3_2.e go to the evaluator in the given scope; the last statement's value is
   * returned, or n_2.g when none are passed.
   */
  public final n_2 evaluateStatements(
      StorageHelper scope,
      f3_2... statements) {
    n_2 supplier = n_2.g;
    for (f3_2 statement : statements) {
      supplier = o3_2.e(statement);
      o3_2.r((StorageHelper) extra);
      if ((supplier instanceof o_2) ||
          (supplier instanceof m_2)) {
        supplier = ((UnityFlutterDetector) state).evaluate(scope, supplier);
      }
    }
    return supplier;
  }

  /**
   * The child shares this evaluator and links back to this scope, so lookups fall through to it
   * while new local names stay in the child.
   */
  public final StorageHelper createChildScope() {
    return new StorageHelper(this, (UnityFlutterDetector) buffer);
  }

  /**
   * Elements run in the order the block's index iterator gives; the first f_2 result stops the
   * loop and is returned, and an empty block yields n_2.g.
   */
  public final n_2 evaluateBlock(d_2 block) {
    n_2 supplier = n_2.g;
    Iterator indexes = block.p();
    while (indexes.hasNext()) {
      int i = ((Integer) indexes.next());
      supplier = ((UnityFlutterDetector) buffer).evaluate(this, block.n(i));
      if ((supplier instanceof f_2)) {
        break;
      }
    }
    return supplier;
  }

  public final n_2 evaluate(n_2 supplier) {
    return ((UnityFlutterDetector) buffer).evaluate(this, supplier);
  }

  /**
   * Searches this scope, then each parent in turn, so an inner definition hides an outer one; a
   * name undefined up to the root throws, for example with x is not defined.
   */
  public final n_2 getVariable(String name) {
    if (((Map) extra).containsKey(name)) {
      return (n_2) ((Map) extra).get(name);
    }
    if (state != null) {
      return ((StorageHelper) state).getVariable(name);
    }
    throw new IllegalArgumentException(String.format("%s is not defined", new Object[] { name }));
  }

  /**
   * Writes into this scope even when a parent defines the name; names in holder stay untouched,
   * and null removes the local entry.
   */
  public final void setLocalVariable(String name, n_2 supplier) {
    if (((Map) holder).containsKey(name)) {
      return;
    }
    if (supplier == null) {
      ((Map) extra).remove(name);
    } else {
      ((Map) extra).put(name, supplier);
    }
  }

  /**
   * Updates the nearest scope that already defines the name: if only a parent has x, the call
   * recurses there. Otherwise the name is set here under the same holder and null rules as
   * setLocalVariable.
   */
  public final void assignVariable(String name, n_2 supplier) {
    if ((!((Map) extra).containsKey(name)) &&
        (state != null) &&
        (((StorageHelper) state).hasVariable(name))) {
      ((StorageHelper) state).assignVariable(name, supplier);
    } else {
      if (((Map) holder).containsKey(name)) {
        return;
      }
      if (supplier == null) {
        ((Map) extra).remove(name);
      } else {
        ((Map) extra).put(name, supplier);
      }
    }
  }

  /**
   * Same search as getVariable, but the root returns false instead of throwing.
   */
  public final boolean hasVariable(String name) {
    if (((Map) extra).containsKey(name)) {
      return true;
    }
    if (state != null) {
      return ((StorageHelper) state).hasVariable(name);
    }
    return false;
  }

  /**
   * Reads preferences only while extra is null. Each element holds n (name), t (type) and v (value
   * as text); s, d and l become String, Double and Long, other types are logged and skipped, and a
   * bad element is dropped alone. For [{"n":"a","t":"l","v":"5"}] the Bundle gets a = 5L.
   */
  private void ensureBundleLoaded() {
    Bundle persisted = null;
    if ((Bundle) extra == null) {
      String persistenceKey = (String) this.state;
      String serializedBundle = ((PreferenceStore) this.holder).getPreferences().getString(persistenceKey, null);
      if (serializedBundle != null) {
        try {
          Bundle jsonBundle = new Bundle();
          JSONArray arrayBundle = new JSONArray(serializedBundle);

          for (int i = 0; i < arrayBundle.length(); ++i) {
            try {
              JSONObject bundleJson = arrayBundle.getJSONObject(i);
              String bundlePrefName = bundleJson.getString("n");
              String bundlePrefType = bundleJson.getString("t");
              String bundlePrefValue;

              switch (bundlePrefType) {
                case "s":
                  bundlePrefValue = bundleJson.getString("v");
                  jsonBundle.putString(bundlePrefName, bundlePrefValue);

                  break;
                case "d":
                  Double doubleValue = Double.parseDouble(bundleJson.getString("v"));
                  jsonBundle.putDouble(bundlePrefName, doubleValue);

                  break;
                case "l":
                  Long longValue = Long.parseLong(bundleJson.getString("v"));
                  jsonBundle.putLong(bundlePrefName, longValue);

                  break;
                default:
                  MetricsLogger logger = ((PreferenceStore) this.holder).service.logger;

                  MetricsService.checkInitialized(logger);
                  logger.warnings.logWithValue(bundlePrefType, "Unrecognized persisted bundle type. Type");

                  break;
              }
            } catch (JSONException | NumberFormatException e) {
              MetricsLogger logger = ((PreferenceStore) this.holder).service.logger;
              MetricsService.checkInitialized(logger);
              logger.warnings.log("Error reading value from SharedPreferences. Value dropped");
            }
          }
          persisted = jsonBundle;
        } catch (JSONException e) {
          MetricsLogger logger = ((PreferenceStore) this.holder).service.logger;
          MetricsService.checkInitialized(logger);
          logger.warnings.log("Error loading bundle from SharedPreferences. Values will be lost");
        }
      }

      extra = persisted;

      // With nothing stored or an unreadable string, the constructor's empty Bundle becomes the
      // cache, so later calls skip the read.
      if ((Bundle) extra == null) {
        extra = (Bundle) buffer;
      }
    }
  }

  /**
   * Returns the cached Bundle itself, so edits to it change the cache until the next save replaces
   * it.
   */
  public final Bundle loadBundleFromPrefs() {
    ensureBundleLoaded();

    return (Bundle) extra;
  }

  /**
   * A null or empty Bundle removes the key. Otherwise each non-null value becomes an n, v, t
   * object in the format ensureBundleLoaded reads, and types other than String, Long and Double
   * are logged and skipped. A Double 1.5 under k becomes {"n":"k","v":"1.5","t":"d"}.
   */
  public final void saveBundleToPrefs(Bundle instanceParameters) {
    Bundle parameters = instanceParameters;

    if (instanceParameters == null) {
      parameters = new Bundle();
    }
    PreferenceStore controller = (PreferenceStore) holder;
    SharedPreferences prefs = controller.getPreferences();
    SharedPreferences.Editor editor = prefs.edit();
    if (parameters.size() == 0) {
      editor.remove((String) state);
    } else {
      String persistenceKey = (String) state;
      JSONArray arrayBundle = new JSONArray();

      for (String key : parameters.keySet()) {
        Object value = parameters.get(key);

        if (value != null) {
          try {
            JSONObject mapBundle = new JSONObject();
            mapBundle.put("n", key);
            mapBundle.put("v", value.toString());
            String type;

            if ((value instanceof String)) {
              type = "s";
            } else {
              if ((value instanceof Long)) {
                type = "l";
              } else {
                if ((value instanceof Double)) {
                  type = "d";
                } else {
                  MetricsLogger logger = ((PreferenceStore) holder).service.logger;
                  MetricsService.checkInitialized(logger);
                  logger.warnings
                      .logWithValue(value.getClass(), "Cannot serialize bundle value to SharedPreferences. Type");
                  continue;
                }
              }
            }
            mapBundle.put("t", type);
            arrayBundle.put(mapBundle);
          } catch (JSONException e) {
            MetricsLogger logger = ((PreferenceStore) holder).service.logger;
            MetricsService.checkInitialized(logger);
            logger.warnings.logWithValue(e, "Cannot serialize bundle value to SharedPreferences");
          }
        }
      }
      editor.putString(persistenceKey, arrayBundle.toString());
    }
    // apply writes asynchronously; the cache then becomes the Bundle just saved, including any
    // values that were skipped.
    editor.apply();
    extra = parameters;
  }
}
