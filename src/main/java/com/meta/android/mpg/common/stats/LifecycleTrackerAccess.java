/*
 * Declares a package-private class in this package that has no members.
 */
package com.meta.android.mpg.common.stats;

class LifecycleTrackerAccess {
}
