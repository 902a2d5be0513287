// Stand-in for androidx.annotation.RecentlyNonNull, which ships only in the Android SDK's
// android.jar (not in the AndroidX annotation artifact or Robolectric's android-all).
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
