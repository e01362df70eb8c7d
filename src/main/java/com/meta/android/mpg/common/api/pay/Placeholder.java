/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.meta.android.mpg.common.api.pay;

class Placeholder {
}
