/*
 * Declares a package-private class in this package with no fields or methods.
 */
package com.meta.android.mpg.common.stats;

class EventDispatcherAccess {
}
