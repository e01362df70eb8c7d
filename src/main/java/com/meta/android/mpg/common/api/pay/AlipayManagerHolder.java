/*
 * Holds the lone AlipayManager, created when this class is first loaded.
 */
package com.meta.android.mpg.common.api.pay;

class AlipayManagerHolder {

    static AlipayManager instance = new AlipayManager();
}
