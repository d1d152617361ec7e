package com.brilarel.dingdang.base;

/**
 * Base of the dialog-like screens; same template as BaseActivity.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
