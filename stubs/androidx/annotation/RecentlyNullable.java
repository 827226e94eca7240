package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in: androidx.annotation.RecentlyNullable (not in the served annotation 1.1.0 jar), not
 * served here; only the members the tree's copies call.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNullable {
}
