// Stand-in for LitePal's @Encrypt annotation (not the real library).
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a String field to be stored encrypted. Only "AES" is done (fixed key, Base64 text);
 * the mark is ignored on fields that are not Strings.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Encrypt {
    /**
     * Only AES is honoured here, while LitePal also accepts MD5.
     */
    String algorithm();
}
