/*
 * Two-method contract: fill receives a HashMap to add entries to, and timeout takes no arguments.
 */
package com.meta.android.mpg.common.api;

import java.util.HashMap;

public interface PayParams {
    void fill(HashMap params);

    void timeout();
}
