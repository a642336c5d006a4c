/*
 * Activity entry point whose behaviour is entirely inherited from SDKActivity.
 */
package com.ixvelio.yysctl.uc;

import com.zenvemex.common.SDKActivity;

public class UCActivity extends SDKActivity {
}
