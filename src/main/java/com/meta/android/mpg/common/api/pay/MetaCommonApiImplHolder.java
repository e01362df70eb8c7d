/*
 * Holds the shared MetaCommonApiImpl, created when this class is first initialized.
 */
package com.meta.android.mpg.common.api.pay;

class MetaCommonApiImplHolder {
    static MetaCommonApiImpl instance = new MetaCommonApiImpl();
}
