/*
 * Serves several roles from one object: a gate for Android log output under the "AppAuth" tag, a
 * digit-count validation rule, a preparer of DigitState, and a source of a colour or dimension
 * value. The `type` field picks the wording of validation text, while the shared `level` field is
 * read differently by each role. getInstance lazily builds one shared logger through the
 * no-argument constructor, which probes Log.isLoggable to choose the minimum priority. debug
 * always goes through that shared instance, so its threshold is fixed when it is first created.
 */
package app.auth;

import app.callback.StringBuilders;

import android.content.Context;
import android.util.Log;

import app.util2.AndroidUiUtils;

import app.text2.CommonUtils;

import app.modules.VersionSource;

import app.validation.ValidationRule;

import app.state.DigitState;
import app.state.State;
import app.state.StatePreparer;

public final class AppAuthLogger implements VersionSource, ValidationRule, StatePreparer {
    /**
     * Created on the first getInstance call and reused afterwards; debug never uses any other
     * instance.
     */
    public static AppAuthLogger instance;
    /**
     * Read as the minimum log priority by log, as the digit limit by getErrorText, getMaxDigits
     * and prepareState, as a dp value by resolveDimension, and as an override result by
     * resolveVersion.
     */
    public int level;
    public final int type;

    public AppAuthLogger(int type) {
        this.type = type;
    }

    public static int resolveVersion(AppAuthLogger appAuthLogger, Context context, int i2, int i4) {
        if (appAuthLogger == null) {
            return AndroidUiUtils.resolveColor(context, i2, i4);
        }
        // A null logger or a level of 0 falls back to AndroidUiUtils.resolveColor; any other level
        // is returned as it is, so a level of 5 yields 5.
        int i8 = appAuthLogger.level;
        return i8 == 0 ? AndroidUiUtils.resolveColor(context, i2, i4) : i8;
    }

    public static void debug(String str, Object... objArr) {
        // Priority 3 is Log.DEBUG, so debug output is dropped whenever the shared level is 4 or
        // higher.
        getInstance().log(3, null, str, objArr);
    }

    public static synchronized AppAuthLogger getInstance() {
        AppAuthLogger appAuthLogger;
        // The first caller builds the instance with the probing constructor; every later caller
        // gets that same object.
        synchronized (AppAuthLogger.class) {
            if (instance == null) {
                instance = new AppAuthLogger();
            }
            appAuthLogger = instance;
        }
        return appAuthLogger;
    }

    @Override
    public int getErrorCode(Context context, String str, boolean z) {
        return 0;
    }

    @Override
    public String getErrorText() {
        // Type 7 words the limit as a lower bound; every other type, including 0 from the
        // no-argument constructor, words it as an upper bound.
        switch (this.type) {
            case 7:
                StringBuilder sb = new StringBuilder("expected at least ");
                return StringBuilders.appendValueAndText(this.level, " digits", sb);
            default:
                StringBuilder sb2 = new StringBuilder("expected at most ");
                return StringBuilders.appendValueAndText(this.level, " digits", sb2);
        }
    }

    @Override
    public int getMaxDigits(Context context, String str) {
        return this.level;
    }

    public int resolveDimension(Context context) {
        int i2 = this.level;
        // Integer.MIN_VALUE marks an unset dimension and gives 0; any other level is treated as dp
        // and converted to pixels, with the fraction cut off by the int cast.
        if (i2 != Integer.MIN_VALUE) {
            return (int) AndroidUiUtils.dpToPx(i2, context);
        }
        return 0;
    }

    public int getDigits() {
        // Every branch returns level, so type has no effect on the result.
        switch (this.type) {
            case 1:
                return this.level;
            case 2:
                return this.level;
            default:
                return this.level;
        }
    }

    @Override
    public State prepareState(State state) {
        DigitState previous;
        if (state instanceof DigitState) {
            previous = (DigitState) state;
        } else {
            previous = null;
        }
        // A previous DigitState that already has this digit count is reused in place: its count is
        // reset to 0 and the same object is returned.
        if (previous != null && previous.digits == this.level) {
            previous.count = 0;
            return previous;
        }
        // Otherwise a fresh state is built with this level; first through fourth are copied from a
        // previous DigitState, and any other kind of input state is dropped.
        DigitState digitState = new DigitState();
        digitState.count = 0;
        digitState.digits = this.level;
        if (previous != null) {
            digitState.first = previous.first;
            digitState.second = previous.second;
            digitState.third = previous.third;
            digitState.fourth = previous.fourth;
        }
        return digitState;
    }

    public void log(int i2, Exception exc, String str, Object... objArr) {
        // Priorities below level are dropped. With level 4 (INFO), a priority-3 debug call returns
        // here.
        if (this.level > i2) {
            return;
        }
        // Formatting runs only when arguments are given, so a message without arguments reaches
        // Log.println as written, even if it contains '%'.
        if (objArr.length >= 1) {
            str = String.format(str, objArr);
        }
        // The stack trace follows the message after a newline, so both go out as one log entry.
        if (exc != null) {
            str = CommonUtils.concatStrings(str, "\n").append(Log.getStackTraceString(exc)).toString();
        }
        Log.println(i2, "AppAuth", str);
    }

    public AppAuthLogger(int level, int type) {
        this.type = type;
        this.level = level;
    }

    public AppAuthLogger() {
        this.type = 0;
        int i2 = 7;
        // Find the lowest priority that is still loggable for the tag
        while (true) {
            if (i2 < 2 || !Log.isLoggable("AppAuth", i2)) {
                break;
            } else {
                i2--;
            }
        }
        // If priorities 7 down to 4 are loggable and 3 is not, the loop stops at 3 and level
        // becomes 4. If all of 2 to 7 are loggable, it ends at 1 and level is 2. If 7 is not
        // loggable, level becomes 8 and log prints nothing.
        this.level = i2 + 1;
    }
}
