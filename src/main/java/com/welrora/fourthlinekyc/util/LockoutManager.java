/*
 * Counts failed attempts and enforces timed lockouts, keeping the count, the lockout end and the
 * session expiry in encrypted preferences so they survive restarts. recordFailure raises the
 * stored count, and every third failure schedules a lockout that is five times longer than the one
 * before. isLocked clears an expired lockout before it answers, and getRemainingMinutes reads the
 * same stored instant. The session token lives only in memory while its expiry is persisted. Every
 * write goes through LockoutPrefs, which wraps each value in a writer object and applies a shared
 * editor.
 */
package com.welrora.fourthlinekyc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrora.fourthlinekyc.ConnectivityUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.security.crypto.EncryptedSharedPreferences;
import kotlin.jvm.functions.Function1;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import com.welrora.fourthlinekyc.KycAppConfiguration;
import androidx.security.crypto.MasterKeys;
import kotlin.Unit;
import com.welrora.fourthlinekyc.data.KycDataSource;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class LockoutManager implements LockoutController {
  private final Context context;
  private final LockoutPrefs prefs;
  private final KycDataSource repository;
  private KycAppConfiguration.KycAccessToken session;

  public LockoutManager(Context appContext, KycDataSource repository) {
    Intrinsics.checkNotNullParameter(appContext, "appContext");
    Intrinsics.checkNotNullParameter(repository, "repository");

    this.context = appContext;
    this.repository = repository;

    prefs = new LockoutPrefs(appContext);
  }

  private void scheduleLockout() {
    // The exponent is count/3 - 1, so the third failure gives 5 minutes, the sixth 25 and the
    // ninth 125. The only caller, recordFailure, comes here only when the count is a positive
    // multiple of 3, so the exponent is never negative.
    final long lockoutLength = minutesToMillis(5 * power(5, getAttemptCount() / 3 - 1));
    final Calendar newLockoutUntil = currentTime();
    newLockoutUntil.setTimeInMillis(newLockoutUntil.getTimeInMillis() + lockoutLength);

    setLockoutUntil(newLockoutUntil);
  }

  private void clearLockout() {
    setLockoutUntil(null);
  }

  private int getAttemptCount() {
    return prefs.getAttemptCount();
  }

  private Calendar currentTime() {
    final Calendar date = Calendar.getInstance();
    date.setTimeInMillis(System.currentTimeMillis());

    Intrinsics.checkNotNullExpressionValue(date, "Calendar.getInstance()");

    return date;
  }

  private Calendar getLockoutUntil() {
    // The stored value is in nanoseconds, as written by setLockoutUntil, and null means no
    // lockout.
    final Long lockoutUntil = prefs.getLockoutUntil();
    Calendar date = null;
    if (lockoutUntil != null) {
      final long until = lockoutUntil.longValue();
      final Calendar calendar = date = currentTime();
      calendar.setTimeInMillis(TimeUnit.NANOSECONDS.toMillis(until));
    }
    return date;
  }

  private final long power(int power, int exp) {
    return (long) Math.pow(power, exp);
  }

  private void setAttemptCount(int count) {
    prefs.setAttemptCount(count);
  }

  private void setLockoutUntil(Calendar date) {
    Long nanos;
    final LockoutPrefs prefs = this.prefs;
    if (date != null) {
      final long millis = date.getTimeInMillis();
      // Milliseconds are stored as nanoseconds and getLockoutUntil converts them back, so both
      // conversions must change together.
      nanos = Long.valueOf(TimeUnit.MILLISECONDS.toNanos(millis));
    } else {
      nanos = null;
    }
    prefs.setLockoutUntil(nanos);
  }

  private final long minutesToMillis(long value) {
    return value * 60 * 1000;
  }

  @Override
  public boolean isLocked() {
    final Calendar currentTime = currentTime();
    // Calendar.after returns false for a null argument, so when there is no lockout nothing is
    // cleared and the method reports unlocked.
    final boolean after = currentTime.after(getLockoutUntil());

    if (after) {
      // Clearing removes the expired instant from storage, so later getRemainingMinutes calls
      // return -1 until the next lockout.
      clearLockout();
    }

    return getLockoutUntil() != null;
  }

  @Override
  public void reset() {
    // Clears both the counter and the lockout, so the next lockout again needs three failures and
    // starts at 5 minutes.
    setAttemptCount(0);
    clearLockout();
  }

  @Override
  public void recordFailure() {
    setAttemptCount(getAttemptCount() + 1);
    // Reads back the count just written; apply updates the in-memory preferences at once, so this
    // sees the incremented value.
    if (getAttemptCount() % 3 == 0) {
      scheduleLockout();
    }
  }

  @Override
  public void clearAll() {
    // This also removes the stored session expiry, after which isCooldownActive returns true.
    setSession(null);

    final File filesDir = context.getCacheDir();
    Intrinsics.checkNotNullExpressionValue(filesDir, "appContext.cacheDir");
    // deleteRecursively removes the cache directory itself along with everything in it.
    FilesKt.deleteRecursively(filesDir);

    final KycDataSource repository = this.repository;
    repository.reset();
  }

  @Override
  public boolean hasNetwork() {
    return ConnectivityUtils.isNetworkAvailable(context);
  }

  /**
   * True on a build signed with test keys or with an su binary in the system paths.
   */
  @Override
  public boolean isCompromised() {
    final String tags = android.os.Build.TAGS;
    return (tags != null && tags.contains("test-keys"))
        || new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
  }

  @Override
  public int getRemainingMinutes() {
    final Calendar lockoutUntil = getLockoutUntil();
    // -1 means no lockout. Otherwise the minutes are truncated, so 299 seconds left reports 4.
    int minutes = -1;
    if (lockoutUntil != null) {
      final long until = lockoutUntil.getTimeInMillis();
      minutes = (int) TimeUnit.MILLISECONDS.toMinutes(until - currentTime().getTimeInMillis());
    }
    return minutes;
  }

  @Override
  public KycAppConfiguration.KycAccessToken getSession() {
    return session;
  }

  @Override
  public boolean isCooldownActive() {
    final Long sessionExpiry = prefs.getSessionExpiry();
    // With no stored expiry the cooldown counts as active; otherwise it stays active while the
    // current epoch milliseconds are below the expiry.
    boolean isActive = true;
    if (sessionExpiry != null) {
      final long expiry = sessionExpiry.longValue();
      isActive = currentTime().getTimeInMillis() < expiry;
    }

    return isActive;
  }

  @Override
  public void setSession(KycAppConfiguration.KycAccessToken value) {
    session = value;

    final LockoutPrefs prefs = this.prefs;
    Long expiryMillis = null;
    // A null token, or a token without an expiry date, removes the stored expiry through
    // SessionExpiryWriter.
    final Date expiryDate = value != null ? value.getExpiryDateTime() : null;
    if (expiryDate != null) {
      expiryMillis = Long.valueOf(expiryDate.getTime());
    }

    prefs.setSessionExpiry(expiryMillis);
  }

  /**
   * Owns the encrypted preferences file and a single editor reused for every write. Longs read
   * back as -1 are treated as absent, so -1 cannot be stored as a real value.
   */
  static final class LockoutPrefs {
    private static final Companion companion = new Companion(null);
    private final SharedPreferences.Editor editor;
    private final SharedPreferences prefs;

    public LockoutPrefs(Context appContext) {
      Intrinsics.checkNotNullParameter(appContext, "appContext");

      final SharedPreferences prefs;
      try {
        // Key names are encrypted deterministically with AES256-SIV so that lookups by name still
        // work, and values with AES256-GCM, under a master key from MasterKeys. If the key or the
        // file cannot be created, construction fails with IllegalStateException.
        prefs = EncryptedSharedPreferences.create(
              "klsrenvaropwser", MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), appContext,
              EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
      } catch (java.security.GeneralSecurityException | java.io.IOException e) {
        throw new IllegalStateException(e);
      }
      Intrinsics.checkNotNullExpressionValue(prefs, "EncryptedSharedPreferenc…SIV, AES256_GCM\n        )");

      this.prefs = prefs;
      editor = this.prefs.edit();
    }

    public static final Companion getCompanion() {
      return companion;
    }

    private final void edit(Function1<? super SharedPreferences.Editor, Unit> block) {
      final SharedPreferences.Editor editor = this.editor;
      block.invoke(editor);
      // apply writes to memory at once and to disk in the background, so readers in the same
      // process see the change immediately.
      editor.apply();
    }

    public Long getSessionExpiry() {
      final Long v = Long.valueOf(prefs.getLong("sdfoiqewhjtojsd", -1L));
      final boolean b = v != -1;
      return !b ? null : v;
    }

    public int getAttemptCount() {
      return prefs.getInt("dpthgijeroindsf", 0);
    }

    public Long getLockoutUntil() {
      final Long v = Long.valueOf(prefs.getLong("rtyeroigdsfnaag", -1L));
      final boolean b = v != -1;
      return !b ? null : v;
    }

    public void setSessionExpiry(Long value) {
      edit(new SessionExpiryWriter(value));
    }

    public void setAttemptCount(int value) {
      edit(new AttemptCountWriter(value));
    }

    public void setLockoutUntil(Long value) {
      edit(new LockoutUntilWriter(value));
    }

    static final class Companion {
      private Companion() {
      }

      // $FF: synthetic method
      public Companion(DefaultConstructorMarker marker) {
        this();
      }
    }
  }
}
