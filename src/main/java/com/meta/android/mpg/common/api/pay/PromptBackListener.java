/*
 * Closes the download prompt by hiding the prompt block and showing the login block again,
 * reversing what SwitchModeListener does when the host app is missing.
 */
package com.meta.android.mpg.common.api.pay;

import android.view.View;

class PromptBackListener implements View.OnClickListener {

    final LoginImpl loginImpl;

    PromptBackListener(LoginImpl loginImpl) {
        this.loginImpl = loginImpl;
    }

    @Override
    public void onClick(View view) {
        loginImpl.loginLayout.setVisibility(View.VISIBLE);
        loginImpl.promptLayout.setVisibility(View.GONE);
    }
}
