/*
 * Declares an empty type with no fields or methods, so its instances carry no data.
 */
package ixravia.cn.vcfilm.base.bean.lockselectedseat;

public class LockSelectedSeat {
}
