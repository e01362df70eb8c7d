/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.meta.android.mpg.common.api.pay;

class UnusedPlaceholder {
}
