/*
 * Declares an empty activity that only inherits BaseActivity's behaviour.
 */
package cinema.cn.vcfilm.ui.activity;

public class ConfirmOrderActivity extends BaseActivity {
}
