/*
 * Both methods have empty bodies, so calls do nothing unless overridden.
 */
package ixravia.cn.vcfilm.base.weibo;

public class WeiboListener {
	public void onResult(){}
	/**
	 * The flag argument is currently ignored by this empty body.
	 */
	public void init(boolean flag){}
}
